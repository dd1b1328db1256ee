/*
 * Declares the operations the keyboard calls on whatever manages its extensions. These cover
 * setting up at the start of input from the editor's flags, choosing which extension is shown,
 * restored or dismissed, passing key codes and text through, and reacting to changes of keyboard
 * height, configuration and network. Nothing here fixes an order of calls; implementations hold
 * the current extension state.
 */
package com.priroto.ime.extension;

import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;

/**
 * What the keyboard asks of the manager of its extensions (the panels shown above or in place of
 * the keys).
 */
public interface ExtensionManager {
    /**
     * Takes the editor info plus the full-screen flag, the flags for which bars to show, the
     * editor's package name and whether images are supported.
     */
    void onStartInputView(EditorInfo info, boolean isKeyboardFullScreenMode,
                          boolean shouldShowSuggestion, String packageName,
                          boolean shouldShowSearchDiscoveryView, boolean shouldShowTransliterationBar,
                          boolean isImageSupported);

    void updateDefaultExtension(boolean showSuggestion, String currentEditorApp,
                                boolean showSearchDiscovery, boolean showTransliterationBar);

    void updateTransliterationState(boolean showTransliterationBar);

    void updateData(ExtensionMessage message);

    ArrayList<Extension> getExtensionView();

    void showDefaultExtension();

    void hideDefaultExtension();

    void showRequiredExtension();

    void closeCurrentAndShowDefaultExtension();

    void dismissCurrentExtension();

    void dismissOverlayExtension();

    void savePreviousExtensionState();

    boolean doesExtNeedKeyboard();

    boolean doesExtensionNeedCodeInput();

    boolean handleCodeInput(boolean literal, int primaryCode, int x);

    void insertTextIntoEditor(String text);

    void setHeightOfKeyboard(int keyboardHeight);

    void onConfigurationChanged(Configuration newConfig);

    void onNetworkConnected();

    void showBoardsExtension(String editorPackageName);

    void showClipboardExtension(String source);
}
