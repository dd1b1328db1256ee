/*
 * Provides the shared base for the keyboard's input-logic variants. It owns the
 * RichInputConnection that all editing goes through, and its abstract methods leave typing, batch
 * input, suggestion picking and selection tracking to subclasses. Its concrete helpers all work on
 * that connection: addMathResultIfExists rewrites a suggestion list when the composing text is an
 * arithmetic expression, and the Smart Edit handlers restyle the current selection. Web fields get
 * Ctrl key shortcuts, a marker-based messaging app gets marker characters wrapped around the text,
 * and other fields get Android spans, while a chosen font is converted through FancyFontManager.
 * The formatting paths read the current SettingsValues to learn which app and field kind is
 * targeted.
 */
package com.priroto.ime.inputlogic;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.priroto.api.event.TextFormatDismissedEvent;
import com.priroto.api.event.TextFormatEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.RichInputConnection;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.InputTypeUtils;
import com.priroto.ime.utils.SpannableStringUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

import java.math.RoundingMode;
import java.util.ArrayList;

import timber.log.Timber;

import net.objecthunter.exp4j.ExpressionBuilder;

public abstract class AbstractInputLogic {
    /**
     * Marker characters placed on both sides of the selected text in the marker-based app; a
     * marker only counts as present when it sits within the first three characters of the
     * selection.
     */
    private static final String BOLD_MARKER = "*" ;
    private static final String ITALIC_MARKER ="_" ;
    private static final String STRIKETHROUGH_MARKER ="~" ;

    /**
     * Created in the constructor and exposed to subclasses; every edit and key event sent by this
     * class goes through it.
     */
    public final RichInputConnection mConnection;
    KPTAdaptxtIME mLatinIME;
     /**
      * Set from outside through setMoreSuggIndex and starts at 0; nothing in this class reads it.
      */
     int mMoreSuggIndex;
     int inputLogicId = 1;
    /**
     * Format codes that tell isWhatsAppFormatted which marker to look for; any other value makes
     * it return false.
     */
    private static final int BOLD = 1;
    private static final int ITALIC = 2;
    private static final int STRIKE_THROUGH = 3;

    /**
     * Each input-logic instance builds its own RichInputConnection bound to the IME.
     */
    AbstractInputLogic(KPTAdaptxtIME latinIME) {
        mLatinIME = latinIME;
        mMoreSuggIndex = 0;
        mConnection = new RichInputConnection(latinIME);
    }

    /**
     * Replaces the suggestions with the result of the math expression in the composing text, if any
     *
     * @param suggestedWords suggestions to update
     */
    public void addMathResultIfExists(SuggestedWords suggestedWords) {
        // The outer catch logs any failure and leaves the suggestion list in whatever state it had
        // reached, which may already be cleared.
        try {
            if (mConnection.getComposingText() != null) {
                // Lowercasing happens first, so an upper-case X is also turned into '*' further
                // down.
                String expression = mConnection.getComposingText().toString().toLowerCase();
                if (SpannableStringUtils.MATH_SYMBOLS_REGEX.matcher(expression).find()) {
                    // only the part before an equal sign is evaluated
                    int equalIndex = expression.indexOf("=");
                    if (equalIndex != -1) {
                        expression = expression.substring(0, equalIndex);
                    }
                    // Parsing with Double.valueOf serves as the test: text such as "42" parses and
                    // returns at once, and only text that fails to parse reaches the evaluation in
                    // the catch block.
                    try {
                        // a plain number gets no math suggestion
                        Double.valueOf(expression);
                        return;
                    } catch (Exception notANumber) {
                        // Maps the escaped operator character to '/' and every 'x' to '*' so exp4j
                        // can parse it; for example, "12x3=" has already been cut to "12x3" and
                        // becomes "12*3", which evaluates to 36.0.
                        String parsableExpression = expression.replace('\u00f7', '/').replace('x', '*');
                        // The flag decides whether the suggestions change, not the value of
                        // result, because -1.0 is also a valid outcome of an expression.
                        boolean isEvaluated = false;
                        double result;
                        try {
                            result = new ExpressionBuilder(parsableExpression).build().evaluate();
                            isEvaluated = true;
                        } catch (Exception evaluationError) {
                            result = -1.0;
                        }
                        if (isEvaluated) {
                            ArrayList<KPTSuggestion> suggestions = suggestedWords.getmSuggestedWordInfoList();
                            // The existing suggestions are dropped, so on success the list holds
                            // only the two maths entries.
                            suggestions.clear();
                            // HALF_UP rounds to the nearest shown digit, so a tiny floating-point
                            // error does not change the displayed result.
                            SpannableStringUtils.MATHS_DECIMAL_FORMAT.setRoundingMode(RoundingMode.HALF_UP);
                            // MATHS_DECIMAL_FORMAT is a shared static, so the rounding mode set
                            // above stays on it for every later user of that format.
                            String formattedResult = SpannableStringUtils.MATHS_DECIMAL_FORMAT.format(result);
                            KPTSuggestion resultSuggestion = new KPTSuggestion("=" + formattedResult);
                            // A maths result marks the "=result" suggestion; getSuggestionString strips
                            // its leading "=" when picked.
                            resultSuggestion.setsuggestionType(KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT);
                            suggestions.add(resultSuggestion);
                            // The second entry shows the whole equation built from the cut
                            // expression before the 'x' to '*' mapping, so the user sees their own
                            // operators, for example "12x3=" followed by the formatted 36.
                            KPTSuggestion equationSuggestion = new KPTSuggestion(expression + "=" + formattedResult);
                            equationSuggestion.setsuggestionType(KPTSuggestion.KPT_SUGGS_TYPE_MATHS_EXPRESSION_RESULT);
                            KPTAdaptxtIME latinIME = mLatinIME;
                            // With transliteration on for the current language, the equation goes
                            // to index 0 ahead of the result; otherwise it is appended after the
                            // result.
                            if (latinIME != null && latinIME.isTransliterationEnabledForcurrLang()) {
                                suggestions.add(0, equationSuggestion);
                                return;
                            }
                            suggestions.add(equationSuggestion);
                        }
                        return;
                    }
                }
            }
        } catch (Exception exception) {
            Timber.e(exception, "Error while adding math result to suggestion");
        }
    }

    public int getInputLogicId() {
        return inputLogicId;
    }

    /**
     * Subclasses supply these hooks; the concrete methods in this class only use the connection,
     * the settings and the IME.
     */
    public abstract int getCurrentRecapitalizeState();
    public abstract int getCurrentAutoCapsState(SettingsValues mSettingsValues);
    public abstract void setSuggestedWords(SuggestedWords suggestedWords);
    public abstract SuggestionActionListener getSuggestionActionListener();
    public abstract SuggestedWords getPreviousSuggestions();
    public abstract void performUpdateSuggestionStripSync(int inputStyle);
    public abstract void startInput(String filename, SettingsValues settingsValues);
    /**
     * Default is a no-op for logics that ignore batch mode.
     */
    public void setBatchMode(boolean isBatch) {}
    public abstract InputTransaction onCodeInputEvent(final KeyboardSwitcher keyboardSwitcher, final Event event,
                                                      KPTAdaptxtIME.UIHandler mHandler);
    public abstract void onStartBatchInput(final KeyboardSwitcher keyboardSwitcher , KPTAdaptxtIME.UIHandler mHandler);
    public abstract void onCancelBatchInput(KPTAdaptxtIME.UIHandler mHandler);
    public abstract InputTransaction onPickSuggestionManually(final KeyboardSwitcher mKeyboardSwitcher,
                                                              KPTSuggestion suggestion, boolean isClickPickAllowed,final int suggStripStartIndex, int position, KPTAdaptxtIME.UIHandler mHandler);
    public abstract void onUpdateTailBatchInputCompleted(final SettingsValues currentSettingsValues, final SuggestedWords suggestedWords, final KeyboardSwitcher switcher);
    public abstract boolean retryResetCachesAndReturnSuccess(final boolean tryResumeSuggestions,
                                                             final int remainingTries, KPTAdaptxtIME.UIHandler handler);
    public abstract  void finishInput();
    public void setMoreSuggIndex(int index) {
        mMoreSuggIndex = index;
    }
    public abstract boolean onUpdateSelection(final int lastSelectionStart, final int lastSelectionEnd,
                                              final int oldSelStart, final int oldSelEnd, final SettingsValues settingsValues,
                                              final KeyboardSwitcher keyboardSwitcher, final boolean isBatchMode);
    public abstract void onUpdateBatchInput(final InputPointers batchPointers);
    public abstract void onEndBatchInput(final InputPointers batchPointers);
    public abstract void onSubtypeChanged(final String oldSubtypeLocaleString, final SettingsValues settingsValues);
    public abstract void onOrientationChange(final SettingsValues settingsValues);
    public abstract InputTransaction onTextInput(final Event event, final KeyboardSwitcher keyboardSwitcher,
                                                 KPTAdaptxtIME.UIHandler mHandler);
    public abstract void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues, final boolean noComposingSpan, int mDisplayOrientation);
    public abstract void getSuggestedWords(final Keyboard keyboard, final int inputStyle, final int keyType, final int sequenceNumber,
                                           Suggest.OnGetSuggestedWordsCallback callback, boolean isTap);
    public abstract boolean isWordInComposing();

    /**
     * Tells whether a transliteration suggestion was picked from UI
     *
     * @return false by default
     */
    public boolean isTransSuggPicked() {
        return false;
    }

    /**
     * Get the suggestion string that will be shown in UI
     *
     * <p>Whenever math suggestion is present, equal symbol(=) is added before
     * the suggestion and it is removed here</p>
     *
     * @param info Suggestion that is manually picked
     * @return String that will be shown in UI
     */
    public String getSuggestionString(KPTSuggestion info) {
        // For a maths result the leading "=" is dropped, e.g. "=12" is shown as "12"; other types return
        // the string as is.
        return (info.getsuggestionType() != KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT) ? info.getsuggestionString()
                : info.getsuggestionString().substring(1, info.getsuggestionString().length());
    }

    /**
     * Gets the RichInputConnection
     *
     * @return connection
     */
    public RichInputConnection getConnection() {
        return mConnection;
    }


    /**
     * Sends down - up key events of Code
     *
     * @param code Keycode
     */
    public void sendDownUpKeyEvent(int code) {
        // Both events carry eventTime as their down time, which ties the up event to the same
        // press, while the up event gets a fresh uptime as its event time. Both come from the
        // virtual keyboard device with no repeat or meta state.
        final long eventTime = SystemClock.uptimeMillis();
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        mConnection.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime,
                KeyEvent.ACTION_UP, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Sets Composing text internally. This will not check the editorinfo.
     * @param s Composing text
     * @param newCursorPosition Composing text position
     */
    protected void setComposingTextInternal(CharSequence s, int newCursorPosition) {
        // Passing a transparent colour makes the helper skip span creation, so the text reaches
        // the connection unchanged, with the span end set to the full length.
        setComposingTextInternalWithBackgroundColor(s, newCursorPosition,
                Color.TRANSPARENT /* backgroundColor */, s.length());
    }

    /**
     * The text is wrapped in a composing background span only for a non-transparent colour. The
     * span runs from 0 to underlineSpanEnd, capped at the text length; for example, a 5-character
     * text with end 8 gets a span over 0..5.
     */
    private void setComposingTextInternalWithBackgroundColor(final CharSequence text, final int newCursorPosition,
                                                             final int color /* backgroundColor */, final int underlineSpanEnd) {
        final CharSequence composingText;
        if (color != Color.TRANSPARENT) {
            final SpannableString spannableString = new SpannableString(text);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
            spannableString.setSpan(backgroundColorSpan, 0,
                    Math.min(underlineSpanEnd, spannableString.length()), Spanned.SPAN_COMPOSING |
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            composingText = spannableString;
        } else {
            composingText = text;
        }
        mConnection.setComposingText(composingText,newCursorPosition);
    }

    /**
     * Marks the current composing text as the composing region again, assuming it ends right at
     * the cursor. With 10 characters before the cursor and composing text "abc", the region
     * becomes 7..10. Nothing happens without composing text or text before the cursor.
     */
    public void forceSetComposingRegion() {
        final CharSequence composingText = mConnection.getComposingText();
        if (composingText == null || composingText.length() <= 0) return;

        final CharSequence textBeforeCursor = mConnection.getTextBeforeCursor(0, 0);
        if (textBeforeCursor != null && textBeforeCursor.length() > 0) {
            //current position to the beginning of inserted text.
            final int start = textBeforeCursor.length() - composingText.length();
            final int end = textBeforeCursor.length();

            mConnection.forceSetComposingRegion(start, end);
        }
    }

    /** Handles formatting from SmartEdit Strip **/
    public void setFormattedText(final TextFormatEvent event) {
        // Any failure is caught and only logged, including a null target package name hitting the
        // contains call.
        try {
            String packageName = Settings.getInstance().getCurrent().mInputAttributes.mTargetApplicationPackageName;
            boolean isWhatsApp = packageName.contains("com.whatsapp");  // in Whatsapp app formatting is applied with markers around the text
            // A field counts as web when the input attributes say so or InputTypeUtils recognises
            // the package; such fields get key shortcuts instead of spans.
            boolean isWebApp = Settings.getInstance().getCurrent().mInputAttributes.mIsWebtextField || InputTypeUtils.isWebEditApp(packageName, mLatinIME.getApplicationContext());
            RichInputConnection ic = getConnection();
            CharSequence selectedText = ic.getSelectedText(0);
            // Without a non-empty selection nothing is done, since every branch rewrites the
            // selected text.
            if (selectedText != null && !selectedText.toString().isEmpty()) {
                // A chosen font takes the place of the style flags, except in web fields, where
                // the font is not applied here and the flags are handled as shortcuts.
                if ((!event.selectedFont.isEmpty()) && (!isWebApp)) {
                    setTextWithSelectedFont(selectedText.toString(), event.selectedFont);
                } else {
                    if (!isWhatsApp) {
                        // The field applies the formatting itself, so the event's previous-state
                        // values matter here: only styles that changed are sent.
                        if (isWebApp) {
                            if (event.isBold != event.isPrevBold) { // to check if prevous bold state and current bold state is same if same dont perform the task
                                performBold();
                            }
                            if (event.isItalic != event.isPrevItalic) {
                                performItalic();
                            }
                            if (event.isUnderline != event.isPrevUnderline) {
                                performUnderline();
                            }
                        } else {
                            // set a span for each selected format
                            Spannable spannable = new SpannableString(selectedText);
                            // Each span covers the whole selection and is exclusive at both ends,
                            // so text typed right next to it does not take on the style; flags
                            // that are false add no span.
                            if (event.isBold) {
                                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, selectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (event.isItalic) {
                                spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, selectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (event.isUnderline) {
                                spannable.setSpan(new UnderlineSpan(), 0, selectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            if (event.isStrikeThrough) {
                                spannable.setSpan(new StrikethroughSpan(), 0, selectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            // The spanned copy is committed over the selection; with all four
                            // flags false, the plain text is committed.
                            ic.commitTextWithSelection(spannable, 1);
                        }
                    } else {
                        handleWhatsAppFormatOption(selectedText, ic, event);
                    }
                }
            }


        } catch (Exception exception) {
            Timber.e(exception, "Error while applying text formatting from Smart edit strip");
        }
    }

    /**
     * Whatsapp formats text that is enclosed in marker characters.
     * Below code snippet parses the selected text (headerText) and adds or removes the markers
     * around it as per the formatting options of the event
     * Note : Each formatting has a specific symbol as marker
     * **/

    private void handleWhatsAppFormatOption(CharSequence selectedText, RichInputConnection ic, TextFormatEvent event) {
        // headerText shrinks as markers are removed, and startOffset counts how many marker pairs
        // were stripped.
        String headerText = selectedText.toString();
        int startOffset = 0;
        // Collects one marker per format to add, in the order bold, italic, strikethrough.
        StringBuilder footer = new StringBuilder("");

        if (event.isBold) {
            if (!isWhatsAppFormatted(headerText, BOLD)) { // check selected text is already formatted , if yes we need not add any specifier for formatting
                footer.append(BOLD_MARKER);
            }
        } else {
            // Removal deletes the first marker found and then its mirror at the same distance from
            // the end. For example, "*hi*" loses index 0 and then index 3-1=2, leaving "hi". In
            // "_*hi*_" the marker is at index 1, so after the first delete the mirror is at 5-2=3,
            // leaving "_hi_".
            StringBuilder stringBuilder = new StringBuilder(headerText);
            int index = headerText.indexOf(BOLD_MARKER);
            if ((index != -1) && (index <= 2)) { // marker counts only near the start of the text
                stringBuilder.deleteCharAt(index);
                stringBuilder.deleteCharAt(stringBuilder.length()-(index+1));
                headerText = stringBuilder.toString();
                startOffset++;
            }
        }
        if (event.isItalic) {
            if (!isWhatsAppFormatted(headerText, ITALIC)) { // check selected text is already formatted , if yes we need not add any specifier for formatting
                footer.append(ITALIC_MARKER);
            }

        } else {
            StringBuilder stringBuilder = new StringBuilder(headerText);
            int index = headerText.indexOf(ITALIC_MARKER);
            if ((index != -1) && (index <= 2)) {
                stringBuilder.deleteCharAt(index);
                stringBuilder.deleteCharAt(stringBuilder.length() - (index + 1));
                headerText = stringBuilder.toString();
                startOffset++;
            }
        }
        if (event.isStrikeThrough) {
            if (!isWhatsAppFormatted(headerText, STRIKE_THROUGH)) { // check selected text is already formatted , if yes we need not add any specifier for formatting
                footer.append(STRIKETHROUGH_MARKER);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder(headerText);
            int index = headerText.indexOf(STRIKETHROUGH_MARKER);
            if ((index != -1) && (index <= 2)) {
                stringBuilder.deleteCharAt(index);
                stringBuilder.deleteCharAt(stringBuilder.length() - (index + 1));
                headerText = stringBuilder.toString();
                startOffset++;
            }
        }
        // When any marker is added, the text is wrapped on both sides and the selection end passed
        // on grows by two per marker, so bold alone turns "hi" into "*hi*" with the end moved by
        // 2. Otherwise the stripped text is committed with the end reduced by two per removed
        // pair.
        int footerLen = footer.length();
        if (footerLen > 0) {
            ic.commitTextWithSelection(footer + headerText + footer.reverse() , 1 , ic.getExpectedSelectionStart(),ic.getExpectedSelectionEnd()+ ((footerLen*2)));
        } else {
            ic.commitTextWithSelection(headerText, 1, ic.getExpectedSelectionStart(), ic.getExpectedSelectionEnd()-((startOffset * 2)));
        }
    }


    /**
     * A format counts as applied when its marker appears within the first three characters,
     * leaving room for up to two other markers ahead of it. "_~*hi" counts as bold, "abc*d" does
     * not, and the end of the string is never checked.
     */
    private boolean isWhatsAppFormatted(String selectedStr, int formatType){
        if (formatType == BOLD) {
            int index = selectedStr.indexOf(BOLD_MARKER);
            return ((index != -1) && (index <= 2));
        } else if (formatType == ITALIC) {
            int index = selectedStr.indexOf(ITALIC_MARKER);
            return ((index != -1) && (index <= 2));
        } else if (formatType == STRIKE_THROUGH) {
            int index = selectedStr.indexOf(STRIKETHROUGH_MARKER);
            return ((index != -1) && (index <= 2));
        }
        return false;
    }

    /** Reverts the formatting options (bold, italics, underline and font)
     * applied from the Smart Edit strip in web text fields
     *
     * @param resetStyle with the list of formats that is to be reset
     */
    public void resetTextFormatting(final TextFormatDismissedEvent resetStyle) {

        // Settings are read outside any try block here, so failures reach the caller, unlike in
        // setFormattedText.
        InputAttributes mInputAttributes = Settings.getInstance().getCurrent().mInputAttributes;
        String packageName = mInputAttributes.mTargetApplicationPackageName;
        boolean isWebApp = mInputAttributes.mIsWebtextField || InputTypeUtils.isWebEditApp(packageName, mLatinIME.getApplicationContext());
        // Only web fields are handled; for any other field this method does nothing.
        if (isWebApp) {
            // Each flag set in resetStyle sends its toggle shortcut once more, which turns that
            // style back.
            if (resetStyle.isBold) {
                performBold();
            }
            if (resetStyle.isItalic) {
                performItalic();
            }
            if (resetStyle.isUnderline) {
                performUnderline();
            }
            RichInputConnection ic = getConnection();
            CharSequence selectedText = ic.getSelectedText(0);
            // The font is reapplied by converting the still-selected text with
            // resetStyle.selectedFont.
            if (!TextUtils.isEmpty(resetStyle.selectedFont)) {
                if (selectedText != null && !selectedText.toString().isEmpty())
                    setTextWithSelectedFont(selectedText.toString(), resetStyle.selectedFont);

            }
        }
    }

    private void performBold(){
        final long eventTime = SystemClock.uptimeMillis();
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
    }

    private void performItalic(){
        final long eventTime = SystemClock.uptimeMillis();
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_I, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_I, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
    }

    private void performUnderline(){
        final long eventTime = SystemClock.uptimeMillis();
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_U, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
        mConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_U, 0, KeyEvent.META_CTRL_ON, 4, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD));
    }


    /**
     * Change the font of the highlighted text in the input box, as selected in smartedit strip of sugestion options
     * @param selectedText text selected in the input box
     * @param selectedFont font selected in the smartedit strip
     */
    private void setTextWithSelectedFont(String selectedText, String selectedFont) {
        RichInputConnection ic = getConnection();
        // The conversion depends on the current language script as well as the chosen font.
        String currentTextLangId = Settings.getInstance().getCurrent().getCurrentLanguageScript();
        CharSequence convertedText = FancyFontManager.getInstance().getTextFromSelectedFont(selectedText, currentTextLangId, selectedFont);
        // The converted text may differ in length, so the selection end is shifted by the
        // difference to keep the new text selected; for example, 3 characters converted into 6
        // move the end 3 further.
        int diff = convertedText.length() - selectedText.length();
        ic.commitTextWithSelection(convertedText, 1, ic.getExpectedSelectionStart(), ic.getExpectedSelectionEnd() + diff);
    }

}
