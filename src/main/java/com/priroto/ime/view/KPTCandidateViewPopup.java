/*
 * Draws a popup grid of suggestions, three per row, and lets the user pick one by touch. The owner
 * supplies the list, the start index, the maximum count, the truncation mode and the callback.
 * onDraw paints the cells and also uses the last touch coordinates to record which suggestion lies
 * under the finger. onTouch reads that recorded choice on release, inserts it through the callback
 * and dismisses the popup. While the view is attached, a ViewClickedEvent subscription on the
 * event bus also dismisses the popup.
 */
package com.priroto.ime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.ime.AudioAndHapticFeedbackManager;
import com.priroto.ime.R;
import com.priroto.ime.event.ViewClickedEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KPTCandidateViewPopup extends View implements View.OnTouchListener {

    /**
     * Implemented by the owner; whenever a suggestion is chosen, insertSuggestion is followed by
     * dismissPopup.
     */
    public interface PopupCallBack {
        void insertSuggestion(KPTSuggestion suggestion);

        void dismissPopup();
    }

    /**
     * Marks that no touch is in progress; onDraw skips hit testing while either coordinate holds
     * this value.
     */
    private static final int OUT_OF_BOUNDS = -1;
    private static final int DIVIDER_VERTICAL_PADDING = 30;
    /**
     * Horizontal gap in pixels added after each cell, so column n starts at n times (cell width +
     * 2).
     */
    private static final int RIGHT_PADDING = 2;

    private static final int[] EMPTY_INT_ARRAY = new int[0];

    private static final int[] PRESSED_STATE_INT_ARRAY = new int[]
            {
                    android.R.attr.state_pressed
            };
    /**
     * Number of columns per row; it also sets the cell width and, together with the maximum count,
     * the number of rows.
     */
    public static final int NO_OF_SUGGS_PER_ROW = 3;

    private final TextView mTextView;
    /**
     * Taken from a TextView that is never attached, and used to draw both the labels and the
     * divider lines.
     */
    private final TextPaint mPaint;

    private List<KPTSuggestion> mSuggestions;
    /**
     * Set by the hit test in onDraw and consumed by onTouch on ACTION_UP.
     */
    private KPTSuggestion mSelectedSuggestion;

    private PopupCallBack mCallback;

    private Disposable mViewClickedDisposable;

    private ThemeModel mTheme;
    private Drawable mSuggBackgroundDrawable;

    private int mTouchX = OUT_OF_BOUNDS;
    private int mTouchY = OUT_OF_BOUNDS;

    private TextUtils.TruncateAt truncateAt;
    private int paddingValue;


    /**
     * Index in mSuggestions of the first entry drawn; entries before it are skipped.
     */
    private int suggestionStartIndex;

    /**
     * Limits how many entries are visited and sets the row count. It must be above zero before a
     * draw with a list, or the height division in onDraw throws.
     */
    private int maxNumberOfSuggestions;

    public KPTCandidateViewPopup(Context context) {
        this(context, null);
    }

    public KPTCandidateViewPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The global current theme is used until setSuggestion or updateThemeModel supplies
        // another one.
        mTheme = Themes.getInstance().getCurrentTheme();

        updateDrawables();

        mTextView = new TextView(getContext());
        mPaint = mTextView.getPaint();
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.config_suggestion_text_size));
        mPaint.setStrokeWidth(0);
        paddingValue = context.getResources().getDimensionPixelSize(R.dimen.config_extended_suggestion_text_padding);
        registerOnTouchEvent();

        registerViewClickedEvent();
    }

    private void dismissPopUp() {
        if (null != mCallback) {
            mCallback.dismissPopup();
        }
    }

    private void insertPopupSuggestion(KPTSuggestion suggestion) {
        if (null != mCallback)
            mCallback.insertSuggestion(suggestion);

        dismissPopUp();
    }

    private void registerOnTouchEvent() {
        this.setOnTouchListener(this);
    }


    /**
     * Clicks are debounced by 50 ms and observed on the main thread, so dismissal runs there.
     */
    private void registerViewClickedEvent() {
        mViewClickedDisposable = RxEventBus.observableForEvent(ViewClickedEvent.class)
                .debounce(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ViewClickedEvent>() {
                    @Override
                    public void accept(ViewClickedEvent viewClickedEvent) throws Exception {
                        dismissPopUp();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends an Rx stream, so the error handler subscribes again and
                        // replaces the stored disposable.
                        registerViewClickedEvent();
                    }
                });
    }

    private void updateDrawables() {
        if (mTheme == null) {
            mTheme = Themes.getInstance().getCurrentTheme();
        }

        // A single drawable serves every cell; onDraw resets its state and bounds before drawing
        // each one.
        mSuggBackgroundDrawable = mTheme.createGradientDrawable(mTheme.getSuggBarBGColor());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already subscribed, so this only subscribes again after a detach has
        // disposed the previous subscription.
        if (mViewClickedDisposable == null || mViewClickedDisposable.isDisposed()) {
            registerViewClickedEvent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewClickedDisposable != null) {
            // Releases the bus subscription so that clicks no longer dismiss the popup while it is
            // detached.
            mViewClickedDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        if (canvas != null) {
            super.onDraw(canvas);
        }
        if (null == mSuggestions) {
            return;
        }
        final int size = mSuggestions.size();
        // Visits at most maxNumberOfSuggestions entries, or fewer when the list is shorter.
        final int measuredSuggCount = size <= maxNumberOfSuggestions ? mSuggestions.size() : maxNumberOfSuggestions;

        final int width = getWidth();
        final int straightWidth = width / NO_OF_SUGGS_PER_ROW;
        // The row count is rounded up: a maximum of 7 gives 3 rows, so a 600x300 view has cells of
        // 200x100.
        final int heightDivisor = (int) Math.ceil(((float) maxNumberOfSuggestions / NO_OF_SUGGS_PER_ROW));
        final int straightHeight = getHeight() / heightDivisor;

        final int defaultTextColor = mTheme.getPrimaryTextColor();
        int suggCount = 0;
        int row = -1;
        int xPos = 0;
        int yPos = 0;

        if (canvas != null) {
            // The selection is recomputed on every real draw; a null canvas leaves the previous
            // selection in place.
            mSelectedSuggestion = null;
        }
        int popupSuggLength = mSuggestions.size();
        // counts every visited entry, including those without text
        int visitedCount = 0;
        for (int index = suggestionStartIndex; index < popupSuggLength; index++, visitedCount++) {
            // The cap counts entries from the start index, so an entry with no text uses up part
            // of the quota without taking a cell.
            if (visitedCount >= measuredSuggCount)
                break;
            CharSequence sequence = mSuggestions.get(index).getsuggestionString();
            if (sequence != null) {
                mSuggBackgroundDrawable.setState(EMPTY_INT_ARRAY);
                mPaint.setColor(defaultTextColor);
                // Every third drawn entry opens a new row: yPos moves to that row's bottom edge
                // and x returns to the left.
                if (suggCount % NO_OF_SUGGS_PER_ROW == 0) {
                    row++;
                    yPos += straightHeight;
                    xPos = 0;
                    suggCount = 0;
                }

                // With 200x100 cells, a touch at (450, 150) falls in the third column (x from 404
                // up to 604) and in row 150/100 = 1, which selects the sixth drawn cell.
                if (mTouchX != OUT_OF_BOUNDS && mTouchX >= xPos && mTouchX < xPos
                        + straightWidth && mTouchY != OUT_OF_BOUNDS) {
                    if (canvas != null && row == mTouchY / straightHeight) {
                        mSelectedSuggestion = mSuggestions.get(index);
                        mSuggBackgroundDrawable
                                .setState(PRESSED_STATE_INT_ARRAY);
                    }
                }
                if (canvas != null) {
                    mSuggBackgroundDrawable.setBounds(xPos, yPos - straightHeight, xPos
                            + straightWidth, yPos);

                    mSuggBackgroundDrawable.draw(canvas);

                    //get truncated Text
                    CharSequence truncatedString = TextUtils.ellipsize(sequence.toString(), mPaint, straightWidth - paddingValue, truncateAt);
                    // The label is ellipsized to the cell width minus the padding, centred by the
                    // paint's CENTER alignment, and placed with its baseline a third of the row
                    // height above the cell's bottom.
                    canvas.drawText(truncatedString, 0, truncatedString.length(), straightWidth / 2 + xPos, yPos - straightHeight / 3, mPaint);

                    if (suggCount != 0) {//draw divider line
                        // Each cell after the first in a row gets a divider on its left edge,
                        // spanning the middle half of the row height in the text colour.
                        canvas.drawLine(xPos, yPos - straightHeight + straightHeight / 4, xPos, yPos
                                - straightHeight / 4, mPaint);
                    }
                    xPos += straightWidth + RIGHT_PADDING;
                }
                // Only entries that have text advance the column count.
                suggCount++;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        // Coordinates are stored for every action, including ACTION_UP and actions not handled
        // below.
        mTouchX = (int) me.getX();
        mTouchY = (int) me.getY();
        final int action = me.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Redrawing makes onDraw recompute the selected cell and its pressed state under
                // the finger.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The suggestion is inserted only if the release is no lower than the view's
                // bottom edge; the feedback call runs first.
                if (mTouchY <= getHeight() && mSelectedSuggestion != null) {
                    AudioAndHapticFeedbackManager.getInstance().performHapticAndAudioFeedback(-15, this);
                    insertPopupSuggestion(mSelectedSuggestion);
                }
                // Resetting here means the next gesture starts with no selection and onDraw skips
                // hit testing.
                mSelectedSuggestion = null;
                mTouchX = OUT_OF_BOUNDS;
                mTouchY = OUT_OF_BOUNDS;
                break;
        }
        // Every event is consumed.
        return true;
    }

    public void setCallback(PopupCallBack callback) {
        mCallback = callback;
    }

    public void setMaxNumberOfSuggestions(int maxNumberOfSuggestions) {
        this.maxNumberOfSuggestions = maxNumberOfSuggestions;
    }

    public void setSuggestion(List<KPTSuggestion> suggestion, ThemeModel theme) {
        // The list is kept by reference, so later changes to it appear on the next draw.
        mSuggestions = suggestion;
        updateThemeModel(theme);
    }

    public void setSuggestionStartIndex(int suggestionStartIndex) {
        this.suggestionStartIndex = suggestionStartIndex;
    }

    public void setTruncateAt(TextUtils.TruncateAt truncateAtValue) {
        this.truncateAt = truncateAtValue;
    }

    /**
     * Rebuilds the cell background from the new theme and redraws; a null theme falls back to the
     * global current theme.
     */
    public void updateThemeModel(final ThemeModel theme) {
        mTheme = theme;
        updateDrawables();
        invalidate();
    }
}
