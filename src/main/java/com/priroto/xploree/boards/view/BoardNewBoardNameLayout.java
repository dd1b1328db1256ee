/*
 * Provides the keyboard panel for naming a new board or renaming an existing one. After inflation,
 * initViews themes the views and puts the back, done and text-change subscriptions into one
 * CompositeDisposable. init then supplies the listener, a launch value that is handed back on back
 * press, and the current name, whose presence selects rename mode. Done trims the name and skips
 * all work if it is unchanged. Otherwise it checks the name against existing titles and writes it
 * through BoardsJsonUtil on an io thread, then reports on the main thread.
 */
package com.priroto.xploree.boards.view;

import com.jakewharton.rxbinding2.widget.RxTextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.utils.ToastUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.util.BoardsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class BoardNewBoardNameLayout extends LinearLayout {

    private EditText mBoardTitleEditText;
    private TextView mBoardTitleView;
    private AddNewBoardListener mAddNewBoardListener;
    /**
     * Name of the board being renamed; an empty or null value means a new board is being created.
     */
    private String mBoardName;
    /**
     * Value from init that is only handed back through onBackPressedFromNewBoardCreation.
     */
    private int mLaunchFrom;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BoardNewBoardNameLayout(final Context context) {
        this(context, null);
    }


    public BoardNewBoardNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AddNewBoardListener {
        void onSaveNewBoard(String boardName , boolean isEdited);
        void onBackPressedFromNewBoardCreation(int launchedFrom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views can only be found after inflation; init must come after this because it writes to
        // mBoardTitleView and mBoardTitleEditText.
        initViews();
    }

    private void initViews() {
        final ThemeModel themeModel =  Themes.getInstance().getCurrentTheme();
        final int primaryTextColor = themeModel.getPrimaryTextColor();
        final int disabledColor = ColorUtils.adjustAlpha(primaryTextColor, 0.5f);
        mBoardTitleEditText = (EditText) findViewById(R.id.board_title_edit_text);
        mBoardTitleEditText.requestFocus();
        mBoardTitleEditText.setHintTextColor(primaryTextColor);
        mBoardTitleEditText.setTextColor(primaryTextColor);

        final TopbarArrowLayout backArrow = (TopbarArrowLayout) findViewById(R.id.board_extended_top_bar_back_btn_view);
        backArrow.updateTheme(themeModel);

        // throttleFirst passes the first tap and ignores any more within 400 ms, so a double tap
        // does not notify the listener twice.
        mCompositeDisposable.add(
                RxView.clicks(backArrow)
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                                    if (mAddNewBoardListener != null) {
                                        mAddNewBoardListener.onBackPressedFromNewBoardCreation(mLaunchFrom);
                                    }
                                },
                                e -> Timber.e(e, "Error while performing Back operation")));

        mBoardTitleView = (TextView) findViewById(R.id.board_extended_top_bar_title_view);
        mBoardTitleView.setTextColor(primaryTextColor);

        final TextView doneAction = (TextView) findViewById(R.id.board_extended_top_bar_done_view);
        doneAction.setTextColor(primaryTextColor);

        // Throttled the same way so that a double tap cannot start two saves.
        mCompositeDisposable.add(RxView.clicks(doneAction)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            handleDoneViewListener();
                        },
                        e -> Timber.e(e, "Error while performing Done operation")));

        final View topBar = findViewById(R.id.board_name_top_bar_view);
        int backgroundColor;
        // A value of -1 from the theme means no menu item color, so the menu_box_color resource is
        // used for the top bar and the input background.
        if (themeModel.getKbMenuItemBgColor() != -1) {
            backgroundColor = themeModel.getKbMenuItemBgColor();
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        topBar.setBackgroundColor(backgroundColor);

        final View adNewName = findViewById(R.id.board_add_name_content_view);
        final Drawable drawable = adNewName.getBackground();

        // Only a GradientDrawable can be tinted in place; other backgrounds are left as they are.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(backgroundColor);
        }

        setBackgroundColor(themeModel.getSuggBarBGColor());


        // textChanges emits the current text at subscription, so done starts disabled for an empty
        // box; whitespace-only text keeps it disabled.
        mCompositeDisposable.add(RxTextView.textChanges(mBoardTitleEditText).subscribe(s -> {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                doneAction.setEnabled(true);
                doneAction.setClickable(true);
                doneAction.setTextColor(primaryTextColor);
            } else {
                doneAction.setEnabled(false);
                doneAction.setClickable(false);
                doneAction.setTextColor(disabledColor);
            }

        }, e -> {
            Timber.e(e, "error while observing text changes");
        }));

    }

    /**
     * Handle Done Button Click Event. Check if Title String is filled. It checks for duplicate names in Boards Title list and add if not matched.
     */
    private void handleDoneViewListener() {
        //Check whether the entered text is empty.
        Editable titleEditable = mBoardTitleEditText.getText();
        if (TextUtils.isEmpty(titleEditable)) {
            ToastUtils.displayToast(getContext(), getResources().getString(R.string.enter_name));
        } else {
            String boardName = mBoardTitleEditText.getText().toString().trim();

            // Handles a rename to the same name. Editing "Travel" and pressing done on "Travel "
            // trims to "Travel", so the listener is told it was edited without any storage work or
            // duplicate check.
            if(!TextUtils.isEmpty(mBoardName) && mBoardName.equals(boardName) ){
                //No update required
                if(mAddNewBoardListener != null){
                    mAddNewBoardListener.onSaveNewBoard(boardName, true);
                }
                return;
            }

            performAddOrEditAction(boardName);

        }
    }

    public void init(AddNewBoardListener boardListener, int launchFrom, String boardName) {
        mAddNewBoardListener = boardListener;
        mLaunchFrom = launchFrom;
        mBoardName = boardName;
        // In rename mode the box is filled with the current name and the cursor is placed at its
        // end; otherwise the title reads as a new board.
        if(!TextUtils.isEmpty(mBoardName)){
            mBoardTitleView.setText(getResources().getString(R.string.edit));
            mBoardTitleEditText.setText(mBoardName);
            mBoardTitleEditText.setSelection(mBoardName.length());
        }else {
            mBoardTitleView.setText(getResources().getString(R.string.new_board));

        }
    }

    public EditText getFocusedEditText() {
        return mBoardTitleEditText;
    }

    private void performAddOrEditAction(String boardName) {

        // Fetched on the calling thread; only its methods run on the io thread below.
        BoardsJsonUtil jsonUtil = BoardsJsonUtil.getInstance(getContext());
        Observable.just(boardName)
                .subscribeOn(Schedulers.io())
                .filter(boardName1 -> {
                    ArrayList<String> newNames = jsonUtil.getAllBoardsTitles();
                    if (newNames != null && !newNames.isEmpty() &&
                            BoardsUtil.getInstance().listContainsIgnoreCase(boardName, newNames)) {
                        //Board Name Exists.
                        ToastUtils.displayToast(getContext(), getResources().getString(R.string.board_name_exists));
                        return false;
                    }
                    return true;
                }).map(s -> {
            // mBoardName is read at run time; if it is non-empty the board is renamed from
            // mBoardName to s, otherwise a new board entry is added.
            boolean editBoard = !TextUtils.isEmpty(mBoardName);

            if (editBoard) {
                //Its an Edit Board request.
                jsonUtil.editBoardName(mBoardName, s);
            } else {
                //Its a New Board add
                jsonUtil.addNewBoardEntry(s);
            }

            return editBoard;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isEdited) {
                        if (mAddNewBoardListener != null) {
                            // Reports the trimmed name captured by this method, with whether it
                            // was a rename.
                            mAddNewBoardListener.onSaveNewBoard(boardName, isEdited);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error while handling new/edit board creation save action");
                        // Errors are only logged; the listener is not called.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    public void clear() {
        // Ends back, done and text-change handling; the save subscription is separate and is not
        // stopped by this.
        mCompositeDisposable.dispose();
    }
}
