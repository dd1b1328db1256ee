/*
 * Wraps an emoji search screen as a keyboard extension that keeps the alphabet keyboard visible
 * and forwards key codes and inserted text to that screen. initState lazily inflates the screen
 * and must run before getHeight, getView, handleCodeInput or insertTextIntoEditor, because those
 * read the screen without a null check. clear drops the screen, so after hide the next initState
 * inflates a fresh one. Through the shared XploreeExtensionManager, the screen can ask for the
 * alphabet keyboard or close the extension.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.EmojiSearchScreen;

public class EmojiSearchExtension extends BaseExtension {

    private final XploreeExtensionManager mXploreeExtensionManager;
    private Context context;
    private EmojiSearchScreen mEmojiSearchScreen;
    /**
     * Reported by needsCodeInput; both initState and showAlphabetKeyboard set it to true, so key
     * codes keep reaching the screen.
     */
    private boolean shouldShowIME = true;
    private EditText emojiSearchEditor;

    public EmojiSearchExtension(Context context, XploreeExtensionManager extensionManager) {
        this.context = context;
        this.mXploreeExtensionManager = extensionManager;
    }

    /**
     * After this runs, the screen-reading methods need initState again before they are used.
     */
    public void clear() {
        if (mEmojiSearchScreen != null) {
            mEmojiSearchScreen.clear();
        }
        mEmojiSearchScreen = null;
    }

    @Override
    public int getHeight() {
        return mEmojiSearchScreen.getHeight();
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    @Override
    public View getView() {
        return mEmojiSearchScreen;
    }

    @Override
    public boolean needsCodeInput() {
        return shouldShowIME;
    }

    @Override
    public boolean handleCodeInput(boolean fromSuggest, int primaryCode, int textInputMethod) {
        // The base call always returns false, so only the screen's answer decides whether the key
        // was consumed.
        super.handleCodeInput(fromSuggest, primaryCode, textInputMethod);
        return mEmojiSearchScreen.handleCodeInput(fromSuggest, primaryCode, textInputMethod);
    }

    public void hide() {
        // The screen is released first, then the manager is asked to hide the default extension
        // and the emoji search extension.
        clear();
        mXploreeExtensionManager.hideDefaultExtension();
        mXploreeExtensionManager.hideEmojiSearchCreationExtension();
    }

    @Override
    public void hideNow() {
        if(mEmojiSearchScreen != null) {
            mEmojiSearchScreen.dismissEmojiSearchSkinTonePopupWindow();
        }
    }

    public void initState(int height) {
        // An existing screen is reused, so repeated calls only reset the flag and the height.
        if (mEmojiSearchScreen == null) {
            mEmojiSearchScreen = (EmojiSearchScreen) LayoutInflater.from(context).inflate(R.layout.emoji_search_creation_screen, null);
            mEmojiSearchScreen.setExtensionReference(this);
        }
        shouldShowIME = true;
        mEmojiSearchScreen.setInputViewHeight(height);
    }

    @Override
    public void insertTextIntoEditor(String text) {
        super.insertTextIntoEditor(text);
        mEmojiSearchScreen.insertTextIntoEditor(text);
    }

    public void showAlphabetKeyboard(EditText emojiSearchEditor) {
        shouldShowIME = true;
        this.emojiSearchEditor = emojiSearchEditor;
        mXploreeExtensionManager.showAlphabetKeyboardForEditor(true, 0);
    }

    public void updateTheme(ThemeModel theme) {
        if (mEmojiSearchScreen != null) {
            mEmojiSearchScreen.updateViewBackground(theme);
        }
    }
}
