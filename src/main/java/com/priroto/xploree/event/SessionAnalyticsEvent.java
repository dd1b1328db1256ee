/*
 * Wraps one AnalyticsEvent from the shared API in a public field.
 */
package com.priroto.xploree.event;

import com.priroto.api.event.AnalyticsEvent;

public class SessionAnalyticsEvent {
    public AnalyticsEvent event;
}
