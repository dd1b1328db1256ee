package com.priroto.ime.keyboard;

import com.priroto.ime.common.InputPointers;

/**
 * Listener for virtual keyboard events.
 */
public interface KeyboardActionListener {

    /**
     * Called when the user presses a key.
     *
     * @param primaryCode the unicode of the key being pressed.
     */
    void onPressKey(int primaryCode, int repeatcount, boolean x_skip_wordseditor);

    /**
     * Called when the user releases a key.
     *
     * @param primaryCode the code of the key that was released
     */
    void onReleaseKey(int primaryCode, boolean withSliding);

    /**
     * Called in place of onReleaseKey when a key is let go after a long press.
     */
    void onReleaseKeyOnLongPress(int primaryCode);

    /**
     * Send a key code to the listener.
     *
     * @param primaryCode this is the key that was pressed
     * @param x           x-coordinate pressed on keyboard
     * @param y           y-coordinate pressed on keyboard
     * @param isKeyRepeat this is a key repeat from holding down a key
     * @param isMultiTap  this is not a keyboard tap but a tap selection from long press popup dialog
     */
    void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat, boolean isMultiTap);


    /**
     * Sends a string of characters to the listener.
     *
     * @param text The string of characters to be displayed.
     */
    void onTextInput(String text, boolean fromSuggestions);

    /**
     * Called when user triggered a cancel of input operation.
     */
    void onCancelInput();

    /**
     * The batch callbacks follow the order onStartBatchInput, onUpdateBatchInput repeated, then
     * onEndBatchInput or onCancelBatchInput.
     */
    void onCancelBatchInput();

    void onFinishSlidingInput();

    void onStartBatchInput();

    void onUpdateBatchInput(InputPointers batchPointers);

    void onEndBatchInput(InputPointers batchPointers);

    /**
     * Called when the currntly active keyboard layout changes
     */
    void onLanguageChange();


    /**
     * Requests custom actions.
     *
     * @param requestCode the predefined code for a custom action requested
     * @return must return true if the action was consumed
     */
    boolean onCustomRequest(int requestCode);

    /**
     * A shared no-op listener, so callers can hold a non-null listener instead of checking for
     * null.
     */
    KeyboardActionListener EMPTY_LISTENER = new Adapter();

    /**
     * Every method does nothing, so subclasses override only the events they need.
     */
    class Adapter implements KeyboardActionListener {

        @Override
        public void onPressKey(int primaryCode, int repeatCount, boolean x_skip_wordseditor) {
        }

        @Override
        public void onReleaseKey(int primaryCode, boolean withSliding) {
        }

        @Override
        public void onReleaseKeyOnLongPress(int primaryCode) {
        }

        @Override
        public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat, boolean isMultiTap) {
        }

        @Override
        public void onTextInput(String text, boolean fromSuggestions) {
        }

        @Override
        public void onCancelInput() {
        }

        @Override
        public void onCancelBatchInput() {
        }

        @Override
        public void onFinishSlidingInput() {
        }

        @Override
        public void onStartBatchInput() {
        }

        @Override
        public void onUpdateBatchInput(InputPointers batchPointers) {
        }

        @Override
        public void onEndBatchInput(InputPointers batchPointers) {
        }

        @Override
        public void onLanguageChange() {
        }

        @Override
        public boolean onCustomRequest(int requestCode) {
            // Reports the custom request as not consumed.
            return false;
        }
    }
}
