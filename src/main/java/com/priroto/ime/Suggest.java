/*
 * Forwards suggestion requests to one provider held in a static field, so every Suggest instance
 * uses whichever provider was registered last. Results always arrive through the callback,
 * including the empty result when nothing is registered.
 */
package com.priroto.ime;

import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.settings.SettingsValuesForSuggestion;

/**
 * Gets the suggestions for the word being typed from the suggestion provider the app registers
 * (the engine).
 */
public final class Suggest {
    /**
     * Shared by all instances, null until the first registration, and replaced by each later one.
     */
    private static SuggestionProvider sProvider;

    public interface OnGetSuggestedWordsCallback {
        void onGetSuggestedWords(final SuggestedWords suggestedWords);
    }

    public static void registerProvider(final SuggestionProvider provider) {
        sProvider = provider;
    }

    /** With no provider registered there is nothing to suggest: the callback gets an empty list. */
    public void getSuggestedWords(final WordComposer wordComposer, final NgramContext ngramContext,
            final Keyboard keyboard, final SettingsValuesForSuggestion settingsValuesForSuggestion,
            final boolean isCorrectionEnabled, final int inputStyle, final int sequenceNumber,
            final OnGetSuggestedWordsCallback callback, final boolean fromSC) {
        // The field is read once into a local, so the null check and the call use the same
        // provider even if registerProvider runs in between.
        final SuggestionProvider provider = sProvider;
        if (provider == null) {
            callback.onGetSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        // All arguments pass through unchanged; whether and when the callback runs is up to the
        // provider.
        provider.getSuggestedWords(wordComposer, ngramContext, keyboard, settingsValuesForSuggestion,
                isCorrectionEnabled, inputStyle, sequenceNumber, callback, fromSC);
    }
}
