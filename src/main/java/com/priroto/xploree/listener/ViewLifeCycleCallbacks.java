/*
 * Callbacks reporting a view's visible, gone, attached and detached transitions.
 */
package com.priroto.xploree.listener;

public interface ViewLifeCycleCallbacks {
    public void onVisible();
    public void onGone();
    public void onAttached();
    public void onDetached();
}
