/*
 * Builds a horizontal bar in code from three child views: a back arrow, a one-line text view, and
 * a clear cross that starts hidden. Text arrives through insertTextIntoSearchBar, which appends it
 * and reveals the cross. The cross empties the text and hides itself again. Touches go to the one
 * TouchActionListener set from outside: a click on the back arrow, and a finger lifted on the
 * text, which also shows the cursor. applyTheme tints all three views from a single text colour.
 */
package com.priroto.ime;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search bar over the keys while searching emoji, GIFs or stickers: a back arrow, the text
 * typed on the keyboard with its cursor, and a cross that clears it. The keyboard types into it,
 * not into the editor.
 */
public class GenericSearchBar extends LinearLayout {
    /**
     * Callbacks for whoever owns the bar; while no listener is set, both touches are ignored.
     */
    public interface TouchActionListener {
        void onBackArrowClicked();

        void onSearchBarTouched();
    }

    private final ImageView mBackArrow;
    private final TextView mSearchText;
    private final ImageView mCrossMark;
    private TouchActionListener mTouchActionListener;
    /**
     * Set by updateAutoSpaceFlag and read only when text is inserted, to decide on a separating
     * space.
     */
    private boolean mAutoSpace;

    public GenericSearchBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackArrow = new ImageView(context);
        mBackArrow.setImageResource(R.drawable.ic_search_back);
        mSearchText = new TextView(context);
        mSearchText.setSingleLine(true);
        // Long queries are cut at the start, so the end being typed stays visible.
        mSearchText.setEllipsize(TextUtils.TruncateAt.START);
        mCrossMark = new ImageView(context);
        mCrossMark.setImageResource(R.drawable.ic_search_clear);
        mCrossMark.setVisibility(GONE);
        addView(mBackArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 lets the text take all the space the two icons leave.
        addView(mSearchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mCrossMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mBackArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mTouchActionListener != null) {
                    mTouchActionListener.onBackArrowClicked();
                }
            }
        });
        mCrossMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing goes only through setText and hideCrossMark; the listener is not told.
                setText("");
                hideCrossMark();
            }
        });
        mSearchText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Only the lift of the finger counts, and only while a listener is set. Returning
                // true consumes every event, so the text view itself never handles the touch.
                if (event.getAction() == MotionEvent.ACTION_UP && mTouchActionListener != null) {
                    showCursor();
                    mTouchActionListener.onSearchBarTouched();
                }
                return true;
            }
        });
    }

    public void setTouchListener(final TouchActionListener touchActionListener) {
        mTouchActionListener = touchActionListener;
    }

    public void applyTheme(final int textColor, final int backgroundColor) {
        mSearchText.setTextColor(textColor);
        // The hint is the text colour at alpha 128 of 255, about half opacity; e.g. 0xFF202020
        // gives 0x80202020.
        mSearchText.setHintTextColor(Color.argb(128, Color.red(textColor), Color.green(textColor),
                Color.blue(textColor)));
        mBackArrow.setColorFilter(textColor);
        mCrossMark.setColorFilter(textColor);
        setBackgroundColor(backgroundColor);
    }

    public void setText(final String text) {
        mSearchText.setText(text);
    }

    public void setHint(final String hint) {
        mSearchText.setHint(hint);
    }

    /**
     * Adds text at the end; after a word taken from the suggestions (auto space on), the next
     * word gets a space before it.
     */
    public void insertTextIntoSearchBar(final String text) {
        final CharSequence current = mSearchText.getText();
        final StringBuilder sb = new StringBuilder(current);
        // A space is added only when auto space is on and the current text is non-empty and does
        // not already end in a space; e.g. "cat" plus "dog" gives "cat dog", and "cat " plus "dog"
        // also gives "cat dog".
        if (mAutoSpace && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
            sb.append(' ');
        }
        sb.append(text);
        mSearchText.setText(sb);
        // The cross is shown whenever the result is non-empty. It is hidden again only by the
        // cross itself or by hideCrossMark.
        if (sb.length() > 0) {
            mCrossMark.setVisibility(VISIBLE);
        }
    }

    public CharSequence getTextBeforeCursor(final int size) {
        final CharSequence text = mSearchText.getText();
        // The cursor is always taken to be at the end, so this returns the last size characters,
        // or the whole text when it is no longer; e.g. "hello" with size 3 gives "llo".
        return text.length() <= size ? text : text.subSequence(text.length() - size, text.length());
    }

    public void updateAutoSpaceFlag(final boolean autoSpace) {
        mAutoSpace = autoSpace;
    }

    public void hideCrossMark() {
        mCrossMark.setVisibility(GONE);
    }

    public void showCursor() {
        setCursorVisible(true);
    }

    /**
     * Cursor visibility and selected state are set together, so they always switch on and off as
     * one.
     */
    public void setCursorVisible(final boolean visible) {
        mSearchText.setCursorVisible(visible);
        mSearchText.setSelected(visible);
    }
}
