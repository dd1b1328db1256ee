/*
 * Provides the keyboard panel where a user types a web link to add to a board, or changes the link
 * of an existing board item. Inflation triggers initViews, which themes the views and puts the
 * back, done and text-change subscriptions into one CompositeDisposable. init must then be called
 * to supply the listener, the board name and an optional item, and that item decides between add
 * and edit mode. Done checks that the trimmed text is a web URL, writes it through BoardsJsonUtil
 * on an io thread, then reports to the listener on the main thread. clear ends the view
 * subscriptions.
 */
package com.priroto.xploree.boards.view;

import com.jakewharton.rxbinding2.widget.RxTextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.discoveryengine.model.ImageObject;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class BoardLinkEntryLayout extends LinearLayout {

    private EditText mLinkUrlEditText;
    private BoardLinkListener mBoardLinkListener;
    private String mBoardName;
    /**
     * Item being edited, or null when adding a new link; whether it is null is the only edit-mode
     * flag used by back, the title and save.
     */
    private BoardThing mEditLinkThing;
    private TextView mLinkTitleView;
    private View mTopBar;
    private View mContentLayout;
    /**
     * Holds the back, done and text-change subscriptions so clear can end them together; the save
     * subscription is kept outside it and disposes itself.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BoardLinkEntryLayout(final Context context) {
        this(context, null);
    }


    public BoardLinkEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface BoardLinkListener {
        void onSaveLinkEntry();

        void onBackPressedFromBoardLinkLayout(boolean editMode);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views can only be found once inflation finishes, so lookups happen here; init
        // relies on mLinkTitleView and mLinkUrlEditText having been set by this call.
        initViews();
    }

    private void initViews() {
        final ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        final int primaryTextColor = themeModel.getPrimaryTextColor();
        final int disabledColor = ColorUtils.adjustAlpha(primaryTextColor, 0.5f);
        int backgroundColor;

        // A menu item background of -1 means the theme sets none, so the menu_box_color resource
        // is used instead for both the top bar and the input box background.
        if (themeModel.getKbMenuItemBgColor() != -1) {
            backgroundColor = themeModel.getKbMenuItemBgColor();
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }


        mLinkUrlEditText = (EditText) findViewById(R.id.board_link_edit_text_view);
        mLinkUrlEditText.setTextColor(primaryTextColor);
        mLinkUrlEditText.setHintTextColor(primaryTextColor);
        mLinkUrlEditText.requestFocus();


        final TopbarArrowLayout backArrow = (TopbarArrowLayout) findViewById(R.id.board_extended_top_bar_back_btn_view);
        backArrow.updateTheme(themeModel);

        // throttleFirst passes the first tap and drops any others within 400 ms, so a quick double
        // tap does not notify the listener twice; the boolean tells the listener whether this
        // panel was in edit mode.
        mCompositeDisposable.add(
                RxView.clicks(backArrow)
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                                    if (mBoardLinkListener != null) {
                                        mBoardLinkListener.onBackPressedFromBoardLinkLayout(mEditLinkThing != null);
                                    }
                                },
                                e -> Timber.e(e, "Error while performing Back operation")));

        final TextView doneAction = (TextView) findViewById(R.id.board_extended_top_bar_done_view);
        doneAction.setTextColor(primaryTextColor);

        // Same 400 ms throttle; without it a double tap could start two saves of the same link.
        mCompositeDisposable.add(RxView.clicks(doneAction)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            handleDoneViewListener();
                        },
                        e -> Timber.e(e, "Error while performing Done operation")));


        mLinkTitleView = (TextView) findViewById(R.id.board_extended_top_bar_title_view);
        mLinkTitleView.setTextColor(primaryTextColor);

        mTopBar = findViewById(R.id.board_link_top_bar_view);
        mTopBar.setBackgroundColor(backgroundColor);

        //Content
        mContentLayout = findViewById(R.id.board_link_content_view);

        final XploreeKeyboardFontTextView linkIcon = (XploreeKeyboardFontTextView) findViewById(R.id.board_link_icon_view);
        linkIcon.setTextColor(primaryTextColor);

        final TextView titleView = (TextView) findViewById(R.id.board_link_desc_text_view);
        titleView.setTextColor(primaryTextColor);

        final View editTextParent = findViewById(R.id.board_link_edit_view_parent);
        final Drawable drawable = editTextParent.getBackground();

        // Only a GradientDrawable background can be recolored in place; any other background keeps
        // its own color.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(backgroundColor);
        }

        setBackgroundColor(themeModel.getSuggBarBGColor());

        // textChanges emits the current text on subscribe, so done starts disabled for an empty
        // box; text that is only whitespace, such as three spaces, also disables it, matching the
        // trim done before validation.
        mCompositeDisposable.add(RxTextView.textChanges(mLinkUrlEditText).subscribe(s -> {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                doneAction.setEnabled(true);
                doneAction.setClickable(true);
                doneAction.setTextColor(primaryTextColor);
            } else {
                doneAction.setTextColor(disabledColor);
                doneAction.setEnabled(false);
                doneAction.setClickable(false);
            }

        }, e -> {
            Timber.e(e, "error while observing text changes");
        }));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal pass, the content is remeasured to fill exactly the height the top bar
        // leaves: with 800 px measured and a 120 px top bar, the content gets exactly 680 px. This
        // must follow super.onMeasure, which sets both measured heights.
        int height = getMeasuredHeight() - mTopBar.getMeasuredHeight();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mContentLayout.measure(widthMeasureSpec, heightSpec);
    }

    private void handleDoneViewListener() {
        Editable urlEditable = mLinkUrlEditText.getText();
        // Reads the live text at click time, so an empty box still gets a toast rather than a save
        // even if a click gets through.
        if (TextUtils.isEmpty(urlEditable)) {
            ToastUtils.displayToast(getContext(), getResources().getString(R.string.enter_your_text));
            return;
        }
        String url = urlEditable.toString().trim();
        // matches requires the whole trimmed string to be a URL, so a link followed by other words
        // is rejected with a toast instead of being saved.
        Matcher urlMatcher = Patterns.WEB_URL.matcher(url);
        boolean isMatched = urlMatcher.matches();
        if (!isMatched) {
            ToastUtils.displayToast(getContext(), getResources().getString(R.string.enter_link_no_criteria));
        } else {
            //valid URL
            performAddOrEditAction(url);
        }
    }

    public void init(BoardLinkListener linkListener, String boardName, BoardThing boardThing) {
        mBoardLinkListener = linkListener;
        mBoardName = boardName;
        mEditLinkThing = boardThing;
        // In edit mode the box is filled from the first image's contentUrl, with the cursor at its
        // end; a null or empty list, a null first entry or an empty url leaves the box empty.
        if (mEditLinkThing != null) {
            mLinkTitleView.setText(getResources().getString(R.string.edit));
            ArrayList<ImageObject> images = mEditLinkThing.getImage();
            if (images != null && !images.isEmpty()) {
                ImageObject object = images.get(0);
                if (object != null) {
                    final String url = object.getContentUrl();
                    if (!TextUtils.isEmpty(url)) {
                        mLinkUrlEditText.setText(url);
                        mLinkUrlEditText.setSelection(url.length());
                    }
                }
            }

        } else {
            mLinkTitleView.setText(getResources().getString(R.string.board_link_title));
        }
    }

    public EditText getFocusedEditText() {
        return mLinkUrlEditText;
    }

    private void performAddOrEditAction(String url) {
        // The write runs on an io thread, and mEditLinkThing and mBoardName are read there, so
        // they take whatever values they hold when the work runs.
        Observable.just(url).subscribeOn(Schedulers.io()).map(u -> {
            boolean editLink = mEditLinkThing != null;
            BoardsJsonUtil jsonUtil = BoardsJsonUtil.getInstance(getContext());
            if (editLink) {
                //Its an Edit url request.
                jsonUtil.editLinkData(mEditLinkThing, u, mBoardName);
            } else {
                //Its a New Url add
                jsonUtil.addLinkDataToWrapper(u, mBoardName);
            }

            return editLink;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isEdited) {
                        // isEdited is not passed on, so the listener gets the same call for an add
                        // and for an edit.
                        if (mBoardLinkListener != null) {
                            mBoardLinkListener.onSaveLinkEntry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error while handling new/edit Link thing save action");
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
        // Ends back, done and text-change handling; a save that is already running is not in this
        // set and still reaches the listener.
        mCompositeDisposable.dispose();
    }
}
