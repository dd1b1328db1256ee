/*
 * Text entry screen with a top bar, an EditText set in a bundled font, and a color slider that
 * tints the text. Text can come from the keyboard or from outside: insertTextIntoEditor places
 * text at the cursor and handleDeleteKey removes the character before the cursor, so another key
 * source can drive the field. initState resets the field for a new entry in the slider's current
 * color. The done button hands non-empty text and the current color to the ActionListener.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class TextEditorLayout extends LinearLayout {

    public interface ActionListener {

        void backFromTextEditor();

        void onTextEditingDone(String text, int textColor);
    }

    private View topBar;
    private View contentLayout;

    private EditText mAddTextEditText;
    private ColorSeekBar colorSeekBar;

    private ActionListener listener;

    public TextEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View backView = findViewById(R.id.text_editor_back_btn);
        View doneView = findViewById(R.id.text_editor_done);
        topBar = findViewById(R.id.text_editor_top_bar);
        contentLayout = findViewById(R.id.text_editor_content_layout);
        mAddTextEditText = findViewById(R.id.text_editor_edit_text);
        colorSeekBar = findViewById(R.id.text_editor_color_slider);

        // createFromAsset throws if the asset path does not exist in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-CondBold.ttf");
        mAddTextEditText.setTypeface(typeface);

        RxView.clicks(backView).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(listener != null){
                        listener.backFromTextEditor();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
        RxView.clicks(doneView).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> doneClicked(), ObservableUtils.GENERIC_ERROR_ACTION);
        // Each slider move recolors both the hint and the typed text, so the empty field's hint
        // previews the color. Any exception is logged and swallowed.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                try{
                    mAddTextEditText.setHintTextColor(color);
                    mAddTextEditText.setTextColor(color);
                }catch (Exception e){
                    Timber.e(e, "exception on color changed");
                }            }
        });
        initializeColorSeekbar();
    }

    private void initializeColorSeekbar() {
        // Colors come from the seek_bar_colors array. With a maximum position of 100, position 90
        // starts the thumb near the end of that range.
        colorSeekBar.setColorSeeds(R.array.seek_bar_colors);
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorBarPosition(90);
    }

    public void handleDeleteKey() {
        // Needs a non-empty field and a cursor past position 0. getSelectionStart is -1 when there
        // is no selection, so that case also does nothing.
        if (mAddTextEditText.getText().length() > 0
                && mAddTextEditText.getSelectionStart() > 0) {

            // Removes the single character before the cursor; for example, "abc" with the cursor
            // at 2 becomes "ac" with the cursor at 1, and that position is then set again.
            mAddTextEditText.getText().delete(
                    mAddTextEditText.getSelectionStart() - 1,
                    mAddTextEditText.getSelectionStart());
            mAddTextEditText.setSelection(mAddTextEditText.getSelectionStart());

        }
    }

    public void initState(){
        // Reads the color from the slider, so a new entry keeps the last chosen color instead of
        // resetting it.
        int color = colorSeekBar.getColor();

        mAddTextEditText.setText("");
        mAddTextEditText.setHint(R.string.enter_your_text_hint);
        mAddTextEditText.setHintTextColor(color);
        mAddTextEditText.setTextColor(color);
        showCursor();
    }

    private void showCursor() {
        mAddTextEditText.requestFocus();
        mAddTextEditText.setCursorVisible(true);
    }

    public void insertTextIntoEditor(String text) {
        String s = mAddTextEditText.getText().toString();
        String charText;
        try {
            // The text after the cursor decides the path: if there is any, the new text is
            // inserted at the cursor, for example "ab|c" plus "x" gives "abxc"; otherwise it is
            // appended. A -1 selection makes subSequence throw, and the catch falls back to
            // appending.
            charText = (String) s.subSequence(mAddTextEditText.getSelectionStart(), mAddTextEditText.length());
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "something wrong with getting cursor position handling in pixtures");
            charText = "";
        }
        if (charText.length() > 0) {
            mAddTextEditText.getEditableText().insert(mAddTextEditText.getSelectionStart(), text);
        } else {
            mAddTextEditText.getEditableText().append(text);
        }
    }

    public void doneClicked(){
        String text = mAddTextEditText.getText().toString();
        // With empty text or no listener, nothing happens and the editor stays as it is.
        if(!TextUtils.isEmpty(text) && listener != null){
            listener.onTextEditingDone(text, colorSeekBar.getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int topHeight = topBar.getMeasuredHeight();
        int totalHeight = getMeasuredHeight();
        int contentHeight = totalHeight - topHeight;
        if(contentLayout.getVisibility() != View.GONE) {
            // Same re-measure as the recent-backgrounds layout: the content area gets exactly the
            // measured height minus the top bar.
            int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            contentLayout.measure(widthMeasureSpec, heightSpec);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
