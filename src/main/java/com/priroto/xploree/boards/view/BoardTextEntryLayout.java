/*
 * Builds a themed keyboard panel where the user types a title and a description for a board text
 * item, either creating a new one or editing an existing one. Inflation triggers onFinishInflate,
 * which looks up and colors the views and subscribes the click and text-change streams into one
 * CompositeDisposable. init must follow to bind the listener, the board name and the optional item
 * being edited. Done reads both fields, writes through BoardsJsonUtil on an IO thread and reports
 * back on the main thread. Touches on either field report the cursor's caps mode so the keyboard
 * shift state can follow.
 */
package com.priroto.xploree.boards.view;

import com.jakewharton.rxbinding2.widget.RxTextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.extensions.BoardsExtension;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.util.EditTextOperationUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import com.jakewharton.rxbinding2.view.RxView;

public class BoardTextEntryLayout extends LinearLayout {

    /**
     * Holds every stream subscribed in initViews; once clear disposes it, anything added later is
     * disposed at once, so the view cannot be reused after clear.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private EditText mTextTitleEditText, mTextDescEditText;
    private TextView mTextTitleView;
    private BoardTextListener mBoardTextListener;
    /**
     * Null for a new entry; non-null means edit mode, which chooses the heading text, the save
     * branch and the flag passed on Back.
     */
    private BoardThing mEditTextThing;
    private View mTopBar, mContentLayout;
    private String mBoardName;

    public BoardTextEntryLayout(Context context) {
        this(context, null);
    }

    public BoardTextEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        mCompositeDisposable.dispose();
    }

    public EditText getFocusedEditText() {
        // Returns the description field only while it holds focus; otherwise, including when
        // neither field is focused, the title field is returned.
        return mTextDescEditText.isFocused() ? mTextDescEditText : mTextTitleEditText;
    }

    /**
     * Must run after inflation, because the views it fills are looked up in onFinishInflate. When
     * editing, each non-empty name or description is copied in with the cursor at its end, so a
     * 5-character name puts the selection at 5.
     */
    public void init(BoardTextListener boardTextListener, String boardName, BoardThing editTextThing) {
        // check if it is new Text entry or Edit Text
        mBoardTextListener = boardTextListener;
        mBoardName = boardName;
        mEditTextThing = editTextThing;
        if (null != mEditTextThing) {
            mTextTitleView.setText(getResources().getString(R.string.edit));
            if (!TextUtils.isEmpty(mEditTextThing.getName())) {
                mTextTitleEditText.setText(mEditTextThing.getName());
                mTextTitleEditText.setSelection(mEditTextThing.getName().length());
            }
            if (!TextUtils.isEmpty(mEditTextThing.getDescription())) {
                mTextDescEditText.setText(mEditTextThing.getDescription());
                mTextDescEditText.setSelection(mEditTextThing.getDescription().length());
            }
        } else {
            mTextTitleView.setText(getResources().getString(R.string.board_text_title));
        }
    }

    private void initViews() {
        final ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        int menuItemFGColor = themeModel.getPrimaryTextColor();
        // Alpha-adjusted version of the text color, used for the Done label while it is disabled.
        int hintColor = ColorUtils.adjustAlpha(menuItemFGColor, 0.5f);
        // Use keyboard menu item bg color
        int menuItemBGColor;
        // A theme value of -1 means no keyboard menu item color is set, so the
        // R.color.menu_box_color resource is used instead.
        if (themeModel.getKbMenuItemBgColor() != -1) {
            menuItemBGColor = themeModel.getKbMenuItemBgColor();
        } else {
            menuItemBGColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        mTopBar = findViewById(R.id.board_text_top_bar_view);
        mTopBar.setBackgroundColor(menuItemBGColor);
        mContentLayout = findViewById(R.id.board_text_content_view);

        mTextTitleEditText = findViewById(R.id.board_text_title_edit_text_view);
        // Focus starts in the title field, so getFocusedEditText returns it until the description
        // is touched.
        mTextTitleEditText.requestFocus();
        mTextTitleEditText.setTextColor(menuItemFGColor);
        mTextTitleEditText.setHintTextColor(menuItemFGColor);
        mTextTitleEditText.setOnTouchListener((v, event) -> {
            // Clearing the other field's focus keeps getFocusedEditText pointing at the field just
            // touched; returning false lets the EditText still handle the touch itself.
            mTextDescEditText.clearFocus();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // apply caps/shift state for the target edit text
                updateShiftState(mTextTitleEditText);
            }
            return false;
        });

        mTextDescEditText = findViewById(R.id.board_text_desc_edit_text_view);
        mTextDescEditText.setTextColor(menuItemFGColor);
        mTextDescEditText.setHintTextColor(menuItemFGColor);
        mTextDescEditText.setOnTouchListener((v, event) -> {
            mTextTitleEditText.clearFocus();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // apply caps/shift state for the target edit text
                updateShiftState(mTextDescEditText);
            }
            return false;
        });
        TopbarArrowLayout backBtn = findViewById(R.id.board_extended_top_bar_back_btn_view);
        backBtn.updateTheme(themeModel);

        // throttleFirst lets the first click through and drops further clicks within 400 ms, so a
        // double tap fires Back once. The flag tells the listener whether an existing item was
        // being edited.
        mCompositeDisposable.add(RxView.clicks(backBtn)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            if (null != mBoardTextListener) {
                                mBoardTextListener.onBackPressedFromBoardTextLayout(mEditTextThing != null);
                            }
                        }, throwable -> Timber.e(throwable,
                                "Error while performing Back operation")));

        TextView doneView = findViewById(R.id.board_extended_top_bar_done_view);
        doneView.setTextColor(menuItemFGColor);
        // The same 400 ms throttle means a double tap cannot start two saves.
        mCompositeDisposable.add(RxView.clicks(doneView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> handleDoneViewListener(),
                        throwable -> Timber.e(throwable,
                                "Error while performing Done operation")));

        mTextTitleView = findViewById(R.id.board_extended_top_bar_title_view);
        mTextTitleView.setTextColor(menuItemFGColor);

        XploreeKeyboardFontTextView textGlyph = findViewById(R.id.board_text_title_icon_view);
        textGlyph.setTextColor(menuItemFGColor);
        textGlyph = findViewById(R.id.board_text_desc_icon_view);
        textGlyph.setTextColor(menuItemFGColor);

        // Only a GradientDrawable background is recolored, which keeps its shape; any other
        // background is left as it is.
        Drawable drawable = findViewById(R.id.board_text_title_edit_view_parent).getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(menuItemBGColor);
        }
        drawable = findViewById(R.id.board_text_desc_edit_view_parent).getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(menuItemBGColor);
        }
        setBackgroundColor(themeModel.getSuggBarBGColor());

        // Enable the done view only while the description has non-blank text
        mCompositeDisposable.add(RxTextView.textChanges(mTextDescEditText)
                .subscribe(text -> {
                    // RxTextView emits the current text on subscribe, so Done starts disabled when
                    // the description is empty. Whitespace-only text such as three spaces trims to
                    // empty and also disables it.
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
                        doneView.setEnabled(true);
                        doneView.setClickable(true);
                        doneView.setTextColor(menuItemFGColor);
                    } else {
                        doneView.setEnabled(false);
                        doneView.setClickable(false);
                        doneView.setTextColor(hintColor);
                    }
                }, throwable -> Timber.e(throwable,
                        "error while observing text changes")));
    }

    /**
     * An empty description shows a toast and stops here. The title is optional: an empty title is
     * passed on as null.
     */
    private void handleDoneViewListener() {
        Editable description = mTextDescEditText.getText();
        if (TextUtils.isEmpty(description)) {
            // Display error message
            ToastUtils.displayToast(getContext(), getResources()
                    .getString(R.string.enter_your_text));
            return;
        }
        Editable editTitle = mTextTitleEditText.getText();
        String title = null;
        if (!TextUtils.isEmpty(editTitle)) {
            title = editTitle.toString();
        }
        performAddOrEditAction(title, description.toString());
    }

    /**
     * The JSON write runs on an IO thread, and its result, the edit flag, is delivered on the main
     * thread, where only the listener call is made. On error the failure is logged and
     * onSaveTextEntry is not called. The observer disposes itself on completion or error.
     */
    private void performAddOrEditAction(String title, String description) {
        Observable.just(description).subscribeOn(Schedulers.io())
                .map(text -> {
                    BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
                    boolean isEdit = mEditTextThing != null;
                    if (isEdit) {
                        boardsJsonUtil.editTextData(mEditTextThing, title, text, mBoardName);
                    } else {
                        boardsJsonUtil.addTextDataToWrapper(title, text, mBoardName);
                    }
                    return isEdit;
                }).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (null != mBoardTextListener) {
                            mBoardTextListener.onSaveTextEntry();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "Error while handling new/edit Text thing save action");
                            dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private void updateShiftState(EditText editText) {
        // Reads the caps mode at the cursor of the given field and forwards it to the listener so
        // the keyboard's shift state matches that field.
        int capsModEnabled = EditTextOperationUtils.getCursorCapsMode(getContext(), editText);
        mBoardTextListener.updateShiftState(capsModEnabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation finishes, so all lookups and subscriptions happen
        // here rather than in the constructor.
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures the content below the top bar at exactly the leftover height: a 600 px
        // layout with a 120 px top bar gives the content exactly 480 px.
        int contentHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - mTopBar.getMeasuredHeight(), MeasureSpec.EXACTLY);
        mContentLayout.measure(widthMeasureSpec, contentHeight);
    }

    /**
     * Callbacks for the host; updateShiftState comes from the inherited shift-state interface and
     * receives the caps mode.
     */
    public interface BoardTextListener extends BoardsExtension.IShiftStateUpdate {

        void onBackPressedFromBoardTextLayout(boolean isEdit);

        void onSaveTextEntry();
    }
}
