/*
 * Platform EditText that reports its focus and cursor to RxEventBus. It publishes a focus event,
 * holding the input connection created in the constructor, when focus actually flips, and a cursor
 * event with selection start and end when the selection moves while focused. The focus listener
 * keeps mHasFocus current, and onSelectionChanged reads it, so cursor events depend on that
 * listener staying installed.
 */
package com.priroto.api.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.InternalEditTextCursorUpdate;
import com.priroto.api.event.InternalEditTextFocusChanged;

import timber.log.Timber;

public class XploreeEditText extends EditText {

    /**
     * Created once from a new EditorInfo during construction and attached to each focus event;
     * focus changes do not refresh it.
     */
    private InputConnection mInputConnection;

    /**
     * Selection last recorded while focused, starting at 0; moving the cursor to position 0 before
     * any other change is not reported.
     */
    private int mSelStart;
    private int mSelEnd;

    /**
     * Updated only in the focus listener and read by onSelectionChanged to decide whether to
     * publish.
     */
    private boolean mHasFocus;

    public XploreeEditText(Context context) {
        super(context);
        addFocusChangeListener();
        createInputConnection();
    }

    public XploreeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFocusChangeListener();
        createInputConnection();
    }

    public XploreeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addFocusChangeListener();
        createInputConnection();
    }

    /**
     * Four-argument form adds a default style resource; like the other constructors it must
     * install the listener and build the connection after super.
     */
    public XploreeEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addFocusChangeListener();
        createInputConnection();
    }

    private void addFocusChangeListener() {
        // Any later setOnFocusChangeListener call replaces this listener, stopping focus events
        // and leaving mHasFocus stale for cursor tracking.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Comparing with the stored state suppresses events when the reported focus has
                // not changed.
                boolean currentFocus = mHasFocus;
                mHasFocus = hasFocus;
                if (currentFocus != mHasFocus) {
                    publishFocusChangedEvent(mHasFocus);
                    Timber.d("hasFocus---" + hasFocus);
                }
            }
        });
    }

    private void createInputConnection() {
        mInputConnection = onCreateInputConnection(new EditorInfo());
    }

    private void publishFocusChangedEvent(boolean hasFocus) {
        InternalEditTextFocusChanged editTextFocusEvent = new InternalEditTextFocusChanged();
        editTextFocusEvent.inFocus = hasFocus;
        editTextFocusEvent.inputConnection = mInputConnection;
        RxEventBus.publishEvent(editTextFocusEvent);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Changes made without focus are dropped entirely, not just unpublished, so the stored
        // selection reflects only focused edits.
        if (mHasFocus) {
            int oldStart = mSelStart;
            int oldEnd = mSelEnd;
            mSelStart = selStart;
            mSelEnd = selEnd;
            // An event fires if either bound moved, for example a caret going from (3,3) to (4,4)
            // or a selection widening from (3,3) to (3,7).
            if (oldStart != mSelStart || oldEnd != mSelEnd) {
                InternalEditTextCursorUpdate cursorMoveEvent = new InternalEditTextCursorUpdate();
                cursorMoveEvent.selStart = selStart;
                cursorMoveEvent.selEnd = selEnd;
                RxEventBus.publishEvent(cursorMoveEvent);
                Timber.d("curStart->" + selStart + ", curEnd->" + selEnd);
            }
        }
    }
}
