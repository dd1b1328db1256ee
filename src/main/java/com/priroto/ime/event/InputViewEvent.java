package com.priroto.ime.event;

import android.view.View;

/**
 * POJO to receive the input view information from the IME
 * This information is passed to the ixtelin analytics UI manager
 */

public class InputViewEvent {
    /**
     * The same view is returned as both the candidate view and the view, and only the latest
     * event's view counts, since each event registers a new listener.
     */
    public View inputView;
}
