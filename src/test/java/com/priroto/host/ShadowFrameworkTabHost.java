package com.priroto.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ShadowTabHost keeps the tabs in a list of its own (no indicator reaches the TabWidget) and
 * finds the TabWidget only when the TabHost's context is an Activity, so a TabHost in the keyboard's view has
 * none. This shadow, with nothing of its own, lets the framework's TabHost run.
 */
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {
}
