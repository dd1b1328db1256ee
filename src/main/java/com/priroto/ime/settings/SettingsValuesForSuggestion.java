/*
 * An immutable holder for a single flag, the offensive-word filter, set at construction.
 */
package com.priroto.ime.settings;

/**
 * The settings a suggestion provider takes into account.
 */
public class SettingsValuesForSuggestion {
    public final boolean mBlockPotentiallyOffensive;

    public SettingsValuesForSuggestion(final boolean blockPotentiallyOffensive) {
        mBlockPotentiallyOffensive = blockPotentiallyOffensive;
    }
}
