/*
 * Holds a View and two boolean layout flags as public fields.
 */
package com.priroto.xploree.event;

import android.view.View;

public class CalendarTutorialEvent {
    public View calendarCTAView;
    public boolean isCalendarType;
    public boolean isFeedLayoutType;
}
