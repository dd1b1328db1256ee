/*
 * Shows the device contacts as a themed, scrollable list inside the keyboard, with a loading
 * indicator while they are fetched and a message when none are found. The theme is captured once
 * in the constructor. onFinishInflate then looks up and colors the views and wires Done and Back,
 * and init stores the listener and starts the fetch. Contacts are read through ContactsUtil on an
 * IO thread and bound to a new BoardContactsAdapter on the main thread. Every subscription is held
 * in one CompositeDisposable that clear disposes.
 */
package com.priroto.xploree.boards.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.itemdecoration.DividerItemDecoration;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.adapter.BoardContactsAdapter;
import com.priroto.xploree.boards.util.ContactsUtil;
import com.turingtechnologies.materialscrollbar.AlphabetIndicator;
import com.turingtechnologies.materialscrollbar.DragScrollBar;
import com.turingtechnologies.materialscrollbar.MaterialScrollBar;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import com.jakewharton.rxbinding2.view.RxView;

public class BoardsContactsLayout extends LinearLayout {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Read once at construction, so a theme change afterwards does not recolor this view.
     */
    private final ThemeModel mThemeModel;
    private BoardContactsAdapter.ContactListener mContactListener;
    private RecyclerView mContactsRecyclerView;
    private View mContentLayout, mTopBar, mContactsRecyclerViewParent;
    /**
     * Tracks the current fetch separately so a repeated setAdapter can cancel the previous one.
     */
    private Disposable mContactsDisposable;
    private TextView mNoContactsTextView;
    private AVLoadingIndicatorView mLoadingIndicator;

    public BoardsContactsLayout(Context context) {
        this(context, null);
    }

    public BoardsContactsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThemeModel = Themes.getInstance().getCurrentTheme();
    }

    /**
     * Requires onFinishInflate to have run, since it uses the indicator, the message view and the
     * list looked up there.
     */
    private void setAdapter(BoardContactsAdapter.ContactListener contactListener, String parentWrapKey) {

        mLoadingIndicator.setVisibility(VISIBLE);
        mLoadingIndicator.show();
        // Disposing an in-flight fetch triggers its doOnDispose, which tells ContactsUtil to stop
        // fetching, so an older load does not deliver after a newer one starts.
        if (mContactsDisposable != null && !mContactsDisposable.isDisposed()) {
            mContactsDisposable.dispose();
        }
        // getContacts runs on an IO thread and the list is handled on the main thread. Because
        // this fetch is also added to the composite, clear cancels it through the same doOnDispose
        // hook.
        mContactsDisposable = Observable.just(getContext())
                .subscribeOn(Schedulers.io())
                .map(context -> ContactsUtil.getInstance().getContacts(context))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> ContactsUtil.getInstance().stopFetchingContacts())
                .subscribe(list -> {
                    if (mLoadingIndicator != null && mLoadingIndicator.isShown()) {
                        mLoadingIndicator.hide();
                    }
                    // An empty list hides the list container and shows the no-contacts text.
                    // Otherwise the reverse happens, and a fresh adapter carrying the listener and
                    // parentWrapKey replaces any previous one.
                    if (list.isEmpty()) {
                        mNoContactsTextView.setVisibility(VISIBLE);
                        mContactsRecyclerViewParent.setVisibility(GONE);
                    } else {
                        mContactsRecyclerViewParent.setVisibility(VISIBLE);
                        mNoContactsTextView.setVisibility(GONE);
                        BoardContactsAdapter adapter = new BoardContactsAdapter(list, mThemeModel, contactListener, parentWrapKey);
                        mContactsRecyclerView.setAdapter(adapter);
                    }
                }, throwable -> Timber.e(throwable, "error while setting the contacts"));
        // If clear has already run, add disposes this fetch immediately.
        mCompositeDisposable.add(mContactsDisposable);
    }

    public void clear() {
        mCompositeDisposable.dispose();
    }

    /**
     * Stores the listener for the Done and Back handlers before loading starts.
     */
    protected void init(BoardContactsAdapter.ContactListener contactListener, String parentWrapKey) {
        mContactListener = contactListener;
        setAdapter(contactListener, parentWrapKey);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int menuItemFGColor, menuItemBGColor;
        menuItemFGColor = mThemeModel.getPrimaryTextColor();

        mTopBar = findViewById(R.id.board_contacts_top_bar);
        // use theme keyboard menu item bg color
        if (mThemeModel.getKbMenuItemBgColor() != -1) {
            menuItemBGColor = mThemeModel.getKbMenuItemBgColor();
        } else {
            // A theme value of -1 means no menu item color is set, so the resource color is the
            // fallback.
            menuItemBGColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        mTopBar.setBackgroundColor(menuItemBGColor);
        mContentLayout = findViewById(R.id.board_contact_content_layout);

        TopbarArrowLayout backButton = findViewById(R.id.board_extended_top_bar_back_btn_view);
        backButton.updateTheme(mThemeModel);

        TextView headingTextView = findViewById(R.id.board_extended_top_bar_title_view);
        headingTextView.setTextColor(menuItemFGColor);
        headingTextView.setText(getResources().getString(R.string.contacts_title));
        setBackgroundColor(mThemeModel.getSuggBarBGColor());

        mContactsRecyclerViewParent = findViewById(R.id.board_contacts_recycler_parent);
        mContactsRecyclerView = findViewById(R.id.board_contacts_recycler_view);
        mContactsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The drag scroll bar gets an alphabet indicator. Its text takes the suggestion bar
        // background color, the bar takes the menu background and the handle takes the text color.
        MaterialScrollBar scrollBar = (DragScrollBar) findViewById(R.id.dragScrollBar);
        scrollBar.setIndicator(new AlphabetIndicator(getContext()), true);
        scrollBar.setTextColor(mThemeModel.getSuggBarBGColor());
        scrollBar.setBarColor(menuItemBGColor);
        scrollBar.setHandleColor(menuItemFGColor);
        ColorDrawable dividerDrawable = new ColorDrawable(menuItemFGColor);
        mContactsRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mNoContactsTextView = findViewById(R.id.board_no_contacts_txt_view);
        mNoContactsTextView.setTextColor(menuItemFGColor);

        mLoadingIndicator = findViewById(R.id.board_contacts_loading_indicator_view);
        mLoadingIndicator.setIndicatorColor(menuItemFGColor);

        TextView doneView = findViewById(R.id.board_extended_top_bar_done_view);
        doneView.setTextColor(menuItemFGColor);
        // Done and Back both call onBackPressedFromContacts, each throttled to the first click per
        // 400 ms.
        mCompositeDisposable.add(RxView.clicks(doneView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (mContactListener != null) {
                        mContactListener.onBackPressedFromContacts();
                    }
                }, throwable -> Timber.e(throwable, "error while handling done in contacts screen")));
        mCompositeDisposable.add(RxView.clicks(backButton)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (mContactListener != null) {
                        mContactListener.onBackPressedFromContacts();
                    }
                }, throwable -> Timber.e(throwable, "error while handling back in contacts screen")));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gives the content exactly the height left below the top bar, so a 600 px layout with a
        // 120 px bar leaves 480 px for the list.
        int contentHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - mTopBar.getMeasuredHeight(), MeasureSpec.EXACTLY);
        mContentLayout.measure(widthMeasureSpec, contentHeight);
    }
}
