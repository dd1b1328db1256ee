/*
 * Defines the contract between Suggest and the engine: take the composing word, its preceding
 * context, the keyboard and the settings, and hand the result to the callback instead of returning
 * it.
 */
package com.priroto.ime;

import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.settings.SettingsValuesForSuggestion;

/**
 * Where suggestions come from; the app registers one with Suggest.registerProvider.
 */
public interface SuggestionProvider {
    /**
     * sequenceNumber and inputStyle arrive exactly as the caller of Suggest.getSuggestedWords
     * passed them.
     */
    void getSuggestedWords(WordComposer wordComposer, NgramContext ngramContext, Keyboard keyboard,
                           SettingsValuesForSuggestion settingsValuesForSuggestion,
                           boolean isCorrectionEnabled, int inputStyle, int sequenceNumber,
                           Suggest.OnGetSuggestedWordsCallback callback, boolean fromSC);
}
