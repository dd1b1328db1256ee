/*
 * Cancellation flag for one pending parse, set when a newer parse targets the same view.
 */
package com.priroto.xploree.utils.htmlparser;

public class Action {

    boolean isCancelled;

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
