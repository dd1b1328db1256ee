/*
 * Lets the user edit the name and phone number of a board contact in a themed panel. After
 * inflation, initViews applies theme colours and wires throttled back and done clicks. The host
 * then calls init with a listener, the board name and the contact, which fills the two fields.
 * Done checks that both fields are filled, saves through BoardsJsonUtil on an io thread, and
 * notifies the listener on the main thread. onMeasure gives the content area whatever height is
 * left below the top bar.
 */
package com.priroto.xploree.boards.view;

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

import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardsJsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class BoardsEditContactsLayout extends LinearLayout {
    /**
     * Holds the back and done click subscriptions made in initViews. Only clear disposes them, and
     * a disposed CompositeDisposable disposes anything added to it later.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private BoardContactEditListener mBoardContactEditListener;
    private String mBoardName;
    /**
     * Contact handed to editContactData together with the new values. It may be null, in which
     * case init leaves both fields empty.
     */
    private BoardThing mEditContactThing;
    private View mTopBar;
    private View mEditContentLayout;
    private EditText mContactNameEditText, mContactNumEditText;

    public BoardsEditContactsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The name is checked before the number, so when both are empty only the name toast shows.
     * TextUtils.isEmpty passes text made only of spaces, so such input reaches the save.
     */
    private void handleDoneViewListener() {
        Editable nameEditable = mContactNameEditText.getText();
        if (TextUtils.isEmpty(nameEditable)) {
            ToastUtils.displayToast(getContext(), getResources().getString(R.string.enter_contact_name));
            return;
        }
        Editable numEditable = mContactNumEditText.getText();
        if (TextUtils.isEmpty(numEditable)) {
            ToastUtils.displayToast(getContext(), getResources().getString(R.string.enter_contact_number));
            return;
        }
        performDoneAction(nameEditable.toString(), numEditable.toString());
    }

    /**
     * Runs once from onFinishInflate, so every findViewById here finds an inflated child. The
     * theme is read once, and a later theme switch is not applied here.
     */
    private void initViews() {
        final ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        int textColor = themeModel.getPrimaryTextColor();
        int menuColor;
        // A value of -1 means the theme sets no menu item colour, so the resource colour is used
        // instead. The same colour fills the top bar and both field backgrounds.
        if (themeModel.getKbMenuItemBgColor() != -1) {
            menuColor = themeModel.getKbMenuItemBgColor();
        } else {
            menuColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        mTopBar = findViewById(R.id.board_edit_contacts_top_bar);
        mTopBar.setBackgroundColor(menuColor);

        TopbarArrowLayout topbarArrowLayout = findViewById(R.id.board_extended_top_bar_back_btn_view);
        topbarArrowLayout.updateTheme(themeModel);
        // throttleFirst lets through only the first click in each 400 ms window, so a quick double
        // tap sends one back callback.
        mCompositeDisposable.add(RxView.clicks(topbarArrowLayout).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(
                (Object ignored) ->{
                    if (mBoardContactEditListener != null) {
                        mBoardContactEditListener.onBackPressedFromBoardContactItemEdit();
                    }
                },
                throwable -> Timber.e(throwable, "Error while performing Back operation")));

        TextView topBarTitle = findViewById(R.id.board_extended_top_bar_title_view);
        topBarTitle.setTextColor(textColor);
        topBarTitle.setText(getResources().getString(R.string.edit));

        mEditContentLayout = findViewById(R.id.board_edit_content_view);

        mContactNameEditText = findViewById(R.id.board_edit_contact_name_edit_text);
        // The name field starts focused, so getFocusedEditText returns it until the number field
        // takes focus.
        mContactNameEditText.requestFocus();
        mContactNameEditText.setTextColor(textColor);
        mContactNumEditText = findViewById(R.id.board_edit_contact_num_edit_text);
        mContactNumEditText.setTextColor(textColor);

        View nameEditViewParentLayout = findViewById(R.id.board_edit_contact_name_edit_view_parent);
        Drawable nameEditViewParentBg = nameEditViewParentLayout.getBackground();
        // Only a GradientDrawable background gets recoloured; any other background keeps its own
        // colour.
        if (nameEditViewParentBg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) nameEditViewParentBg;
            gradientDrawable.setColor(menuColor);
        }

        View numEditViewParentLayout = findViewById(R.id.board_edit_contact_num_edit_view_parent);
        Drawable numEditViewParentBg = numEditViewParentLayout.getBackground();
        if (numEditViewParentBg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) numEditViewParentBg;
            gradientDrawable.setColor(menuColor);
        }

        setBackgroundColor(themeModel.getSuggBarBGColor());

        TextView topBarDone = findViewById(R.id.board_extended_top_bar_done_view);
        topBarDone.setTextColor(textColor);
        mCompositeDisposable.add(RxView.clicks(topBarDone).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(
                (Object ignored) -> handleDoneViewListener(),
                throwable -> Timber.e(throwable, "Error while performing Done operation")));

        XploreeKeyboardFontTextView nameIcon = findViewById(R.id.board_edit_contact_name_icon_view);
        nameIcon.setTextColor(textColor);

        XploreeKeyboardFontTextView numIcon = findViewById(R.id.board_edit_contact_num_icon_view);
        numIcon.setTextColor(textColor);
    }

    /**
     * subscribeOn moves the map, and so the JSON edit, onto an io thread, and observeOn brings the
     * result back to the main thread. This observer is not added to mCompositeDisposable, so clear
     * does not affect it; it disposes itself on completion or error.
     */
    private void performDoneAction(String name, String number) {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(aBoolean -> {
                    // mBoardName and mEditContactThing are read when the map runs on the io
                    // thread, not when Done was tapped.
                    Boolean status = BoardsJsonUtil.getInstance(getContext()).editContactData(
                            mBoardName, mEditContactThing, name, number);
                    return status;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error while editing Contact thing save action");
                        dispose();
                    }

                    @Override
                    public void onNext(Boolean callDialogOnBackPressed) {
                        // The listener is called whether the returned status is true or false.
                        // Only an error skips it.
                        if (mBoardContactEditListener != null) {
                            mBoardContactEditListener.onSaveContactEdit();
                        }
                    }
                });
    }

    public void clear() {
        mCompositeDisposable.dispose();
    }

    /**
     * The number field is returned only while it has focus. In every other case, including when
     * neither field is focused, the name field is returned.
     */
    public EditText getFocusedEditText() {
        if (mContactNumEditText.isFocused()) {
            return mContactNumEditText;
        }
        return mContactNameEditText;
    }

    /**
     * Must run after inflation because it writes into the EditTexts. The selection puts the cursor
     * after the text, for example at 3 for the name "Sam".
     */
    public void init(BoardContactEditListener editListener, String boardName, BoardThing boardThing) {
        this.mBoardContactEditListener = editListener;
        this.mBoardName = boardName;
        this.mEditContactThing = boardThing;
        if (mEditContactThing != null) {
            if (!TextUtils.isEmpty(mEditContactThing.getName())) {
                mContactNameEditText.setText(mEditContactThing.getName());
                mContactNameEditText.setSelection(mEditContactThing.getName().length());
            }
            if (!TextUtils.isEmpty(mEditContactThing.getTelephone())) {
                mContactNumEditText.setText(mEditContactThing.getTelephone());
                mContactNumEditText.setSelection(mEditContactThing.getTelephone().length());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * After the normal pass, the content child is measured again with an EXACTLY height equal to
     * this view's height minus the top bar. For example, 600 px minus a 120 px bar gives 480 px.
     * The width spec is passed through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight = getMeasuredHeight() - mTopBar.getMeasuredHeight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        mEditContentLayout.measure(widthMeasureSpec, childHeightSpec);
    }

    /**
     * Callbacks to the host. Back comes from the throttled arrow click, and save comes after a
     * Done save finishes without error.
     */
    public interface BoardContactEditListener {
        void onBackPressedFromBoardContactItemEdit();

        void onSaveContactEdit();
    }
}
