/*
 * Callbacks fired when clipboard text or a suggestion is picked.
 */
package com.priroto.api.suggestion;

public interface SuggestionActionListener {
    void onClipTextSelected(String text);

    void onSuggestionPicked(KPTSuggestion suggestionInfo, boolean isManual, String text);
}
