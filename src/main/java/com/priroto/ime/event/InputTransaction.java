/*
 * Holds one input's starting values in final fields and its outcome in flags that handlers raise
 * while processing it. Raised flags are never lowered, and the shift request only grows. A later
 * handler therefore cannot cancel an update an earlier one asked for.
 */
package com.priroto.ime.event;

import com.priroto.ime.settings.SettingsValues;

/**
 * One input's transaction: what came in, and what the keyboard must update after it (shift state,
 * suggestions).
 */
public class InputTransaction {
    public final SettingsValues mSettingsValues;
    public final Event mEvent;
    public final long mTimestamp;
    public final int mSpaceState;
    public final int mShiftState;

    // 0 no update, 1 update now, 2 update later
    private int mRequiredShiftUpdate = 0;
    private boolean mRequiresUpdateSuggestions = false;
    private boolean mDidAffectContents = false;
    private boolean mDidAutoCorrect = false;

    public InputTransaction(final SettingsValues settingsValues, final Event event,
            final long timestamp, final int spaceState, final int shiftState) {
        mSettingsValues = settingsValues;
        mEvent = event;
        mTimestamp = timestamp;
        mSpaceState = spaceState;
        mShiftState = shiftState;
    }

    /** Keeps the more urgent of the update already required and this one. */
    public void requireShiftUpdate(final int updateType) {
        // Keeps the larger value: 1 then 2 leaves 2, and a later 1 still leaves 2.
        mRequiredShiftUpdate = Math.max(mRequiredShiftUpdate, updateType);
    }

    public int getRequiredShiftUpdate() {
        return mRequiredShiftUpdate;
    }

    public void setRequiresUpdateSuggestions() {
        mRequiresUpdateSuggestions = true;
    }

    public boolean requiresUpdateSuggestions() {
        return mRequiresUpdateSuggestions;
    }

    public void setDidAffectContents() {
        mDidAffectContents = true;
    }

    public void setDidAutoCorrect() {
        mDidAutoCorrect = true;
    }

    public boolean didAutoCorrect() {
        return mDidAutoCorrect;
    }
}
