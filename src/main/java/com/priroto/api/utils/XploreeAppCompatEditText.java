/*
 * EditText that tracks its own focus and selection and publishes changes on RxEventBus: a focus
 * event carrying an input connection built at construction, and a cursor event with the new
 * selection bounds while focused. Every constructor installs the focus listener and builds the
 * input connection, and events fire only when a value actually changes.
 */
package com.priroto.api.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.InternalEditTextCursorUpdate;
import com.priroto.api.event.InternalEditTextFocusChanged;

import timber.log.Timber;

public class XploreeAppCompatEditText extends AppCompatEditText {


    /**
     * Built once per view with a fresh EditorInfo and handed out with every focus event; it is not
     * rebuilt later.
     */
    private InputConnection mInputConnection;

    /**
     * Last selection seen while focused, starting at 0, so a focused selection of (0,0) before any
     * other change publishes nothing.
     */
    private int mSelStart;
    private int mSelEnd;

    /**
     * Written only by the focus listener; it gates whether selection changes are stored and
     * published.
     */
    private boolean mHasFocus;

    public XploreeAppCompatEditText(Context context) {
        super(context);
        addFocusChangeListener();
        createInputConnection();
    }

    public XploreeAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFocusChangeListener();
        createInputConnection();
    }

    public XploreeAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addFocusChangeListener();
        createInputConnection();
    }

    private void addFocusChangeListener() {
        // Calling setOnFocusChangeListener elsewhere replaces this listener, which stops focus
        // events and freezes mHasFocus, so cursor events stop or keep firing with stale focus.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The previous value is compared so repeated callbacks with the same focus state
                // publish no duplicate event.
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
        // Unfocused selection changes are neither stored nor published, so the first focused
        // change is compared against the last focused selection.
        if (mHasFocus) {
            int oldStart = mSelStart;
            int oldEnd = mSelEnd;
            mSelStart = selStart;
            mSelEnd = selEnd;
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
