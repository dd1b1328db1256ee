package com.priroto.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own ShadowTabSpec keeps a tab's indicator and content to itself, so the framework's TabHost (see
 * ShadowFrameworkTabHost) finds a tab with neither and refuses it. This shadow, with nothing of its own, lets the
 * framework's TabSpec keep them.
 */
@Implements(TabHost.TabSpec.class)
public class ShadowFrameworkTabSpec {
}
