/*
 * Hosts the sticky-boards panel: a top bar above a FrameLayout that holds one screen at a time,
 * such as the boards grid, a board's items, the add-item options, a picker or an entry editor.
 * Each show method inflates a fresh view, swaps it into panelContainer and records it in
 * mCurrentSubLayout. The is...Showing checks then compare that reference with the field last set
 * for each screen, and onMeasure, clearViewsData and the back button all depend on those checks.
 * Adapters and sub-layouts call back through the listener interfaces implemented here, which pick
 * the next screen and ask the BoardsExtension to open or close its keyboard or hide the panel.
 * Top-bar clicks are subscribed with RxView when the view is attached and cleared when it is
 * detached, and init sets the extension before it opens the first screen.
 */
package com.priroto.xploree.boards.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.adapter.BoardContactsAdapter;
import com.priroto.xploree.boards.adapter.BoardDataAdapter;
import com.priroto.xploree.boards.adapter.BoardsAdapter;
import com.priroto.xploree.boards.adapter.NewBoardOptionsAdapter;
import com.priroto.xploree.boards.extensions.BoardsExtension;
import com.priroto.xploree.boards.util.AddBoardKeysWrapper;
import com.priroto.xploree.boards.util.BoardsItemActionsUtil;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.util.BoardsUtil;
import com.priroto.xploree.boards.util.SpacesItemDecoration;
import com.priroto.xploree.view.XploreeFontTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * This class handles the Boards panels show/hide logic based on the
 * action clicks/longclicks on items or change in screen options like
 * Edit, Share, Delete etc.
 * 
 * It also passes the listener call from its sub views to extension and 
 * handles theme update to the views and sub-views of the stickies extension
 * 
 * Entry point for the entire panel is here in {@link #init}
 */
public class BoardsLayout extends LinearLayout implements
        BoardNewBoardNameLayout.AddNewBoardListener, BoardsAdapter.BoardListener,
        BoardDataAdapter.BoardDataListener, BoardContactsAdapter.ContactListener,
        BoardsEditContactsLayout.BoardContactEditListener, BoardTextEntryLayout.BoardTextListener,
        BoardLinkEntryLayout.BoardLinkListener, BoardGalleryLayout.BoardGalleryListener,
        BoardScribbleLayout.BoardScribbleListener {

    /**
     * Grid of add-item options. Its identity marks the add-keys screen for
     * isAddBoardKeysScreenShowing and for the back button, which returns from it to the board's
     * items.
     */
    private RecyclerView addBoardKeysRecyclerView;
    /**
     * Host extension, set by init. It supplies the input view height and handles showing or
     * closing the keyboard, hiding the panel and shift state. The entry and picker screens read
     * its height when they open, so init must set it before they do.
     */
    private BoardsExtension extension;
    private BoardNewBoardNameLayout mAddNewBoardNameLayout;
    private BoardsAdapter mBoardsAdapter;
    private BoardDataAdapter mBoardDataAdapter;
    private BoardLinkEntryLayout mBoardLinkEntryLayout;
    private BoardTextEntryLayout mBoardTextEntryLayout;
    private BoardsContactsLayout mContactsLayout;
    private BoardsEditContactsLayout mContactsEditLayout;
    /**
     * Name of the board being viewed. Null means none has been chosen yet, and getCurrentBoardName
     * then falls back to the stored default board.
     */
    private String mCurrentBoardName;
    private BoardGalleryLayout mGalleryLayout;
    private BoardScribbleLayout mScribbleLayout;
    /**
     * Height given to the last full-panel screen: the larger of the default keyboard height and 82
     * percent of the extension's input view height. onMeasure reads it to grow the panel while a
     * picker or entry screen is showing.
     */
    private int mTargetHeight;
    /**
     * Container whose only child is the current screen. Every show method empties it before adding
     * its own view.
     */
    private FrameLayout panelContainer;
    private RecyclerView mBoardDataRecyclerView;
    private View mEmptyBoardLayout;
    private RecyclerView mBoardsRecyclerView;

    /**
     * Exact height that measureParts gives the top bar, read in onFinishInflate from the
     * suggestions strip dimension.
     */
    private int topBarHeight;
    private View mTopBar;
    private TopbarArrowLayout mTopBarBackView;
    private TextView mTopBarTitleView;
    private View mTopBarCloseViewParent;

    /**
     * Group shown after a board is long-pressed. It holds the edit, share and delete buttons that
     * are looked up below.
     */
    private View mTopBarBoardActionsParentGroup;
    private View mTopBarBoardEditViewParent;
    private View mTopBarBoardShareViewParent;
    private View mTopBarBoardDeleteViewParent;

    /**
     * Delete button shown after a board item is long-pressed. Its click deletes
     * mLongPressBoardItemThing from the current board.
     */
    private View mTopBarBoardItemDeleteViewParent;

    // For storing and using the long press board item from its data adapter
    private BoardThing mLongPressBoardItemThing = null;
    // provided theme model for current theme of boards view
    private ThemeModel mThemeModel;

    /**
     * View now in panelContainer. Each is...Showing method compares it by identity with one screen
     * field, and null means no screen matches.
     */
    private View mCurrentSubLayout;
    // Listener from the new board options adapter when a new board item option is clicked
    private final NewBoardOptionsAdapter.NewBoardOptionsActionListener mNewBoardOptionsActionListener = new NewBoardOptionsAdapter.NewBoardOptionsActionListener() {

        // The chosen option's title picks the screen by exact string match. A title that matches
        // none of the cases opens nothing, but the analytics event below is still sent.
        @Override
        public void onItemClicked(CharSequence title) {
            if (title == null || TextUtils.isEmpty(title)) return;

            BoardsUtil boardsUtil = BoardsUtil.getInstance();
            String itemTitle = title.toString();

            switch (itemTitle) {
                case "Text":
                    showTextEntryLayout(null);
                    break;
                case "Image":
                    // The image and contact pickers open only when BoardsUtil allows them for this
                    // context. When it refuses, the options grid stays in place.
                    if (boardsUtil.isToShowImagesView(getContext())) {
                        showImageSelectionLayout();
                    }
                    break;
                case "Contact":
                    if (boardsUtil.isToShowContactsView(getContext())) {
                        showContactsView();
                    }
                    break;
                case "Link":
                    showLinkEntryLayout(null);
                    break;
                case "Scribble":
                    showScribbleLayout();
                    break;
            }
            // Sent for every non-empty title, naming the option and the board the new item would
            // go to.
            boardsUtil.sendBoardItemAnalyticsEvent(getContext(), "Add", itemTitle, BoardsLayout.this
                    .getCurrentBoardName());
        }

        // Opens the contact picker over the whole panel with the top bar hidden. It is sized the
        // same way as the other full screens.
        private void showContactsView() {
            hideTopBar();

            mContactsLayout = (BoardsContactsLayout) mLayoutInflater.inflate(R.layout
                    .board_contacts_layout, panelContainer, false);

            int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
            int height = ResourceUtils
                    .getDefaultKeyboardHeight(getResources(), true);

            // When extension is null, mTargetHeight keeps whatever value the last screen left in
            // it.
            if (extension != null) {
                int extensionInputViewHeight = extension.getInputViewHeight();
                // Example: a default keyboard height of 700 px and an input view of 1000 px give
                // max(700, 820) = 820 px.
                mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));
            }

            mContactsLayout.setMinimumWidth(width);
            mContactsLayout.setMinimumHeight(mTargetHeight);

            // Fixes the view at keyboard width by the target height, matching the minimum size set
            // just above.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
            mContactsLayout.setLayoutParams(layoutParams);
            // Passes this layout as the listener, so onContactSelected or
            // onBackPressedFromContacts brings control back here.
            mContactsLayout.init(BoardsLayout.this, getCurrentBoardName());
            panelContainer.removeAllViews();
            panelContainer.addView(mContactsLayout);
            mCurrentSubLayout = mContactsLayout;
        }

        // Sized like the contact picker. Its listener calls return through
        // onBoardGalleryPhotoSelected or onBackPressedFromGallery.
        private void showImageSelectionLayout() {
            hideTopBar();

            mGalleryLayout = (BoardGalleryLayout) mLayoutInflater.inflate(R.layout
                    .board_gallery_layout, panelContainer, false);

            int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
            int height = ResourceUtils
                    .getDefaultKeyboardHeight(getResources(), true);

            int extensionInputViewHeight = extension.getInputViewHeight();
            mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

            mGalleryLayout.setMinimumWidth(width);
            mGalleryLayout.setMinimumHeight(mTargetHeight);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
            mGalleryLayout.setLayoutParams(layoutParams);
            mGalleryLayout.init(BoardsLayout.this, getCurrentBoardName());
            panelContainer.removeAllViews();
            panelContainer.addView(mGalleryLayout);
            mCurrentSubLayout = mGalleryLayout;
        }

        // Opens the scribble pad over the whole panel. It returns through onBoardScribbleSaved or
        // onBackPressedFromScribble.
        private void showScribbleLayout() {
            hideTopBar();

            mScribbleLayout = (BoardScribbleLayout) mLayoutInflater.inflate(R.layout
                    .board_scribble_layout, panelContainer, false);

            int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
            int height = ResourceUtils
                    .getDefaultKeyboardHeight(getResources(), true);

            int extensionInputViewHeight = extension.getInputViewHeight();
            mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

            mScribbleLayout.setMinimumWidth(width);
            mScribbleLayout.setMinimumHeight(mTargetHeight);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
            mScribbleLayout.setLayoutParams(layoutParams);
            // Unlike the other screens, the scribble layout also receives the width and target
            // height it was given.
            mScribbleLayout.init(BoardsLayout.this, getCurrentBoardName(), width, mTargetHeight);
            panelContainer.removeAllViews();
            panelContainer.addView(mScribbleLayout);
            mCurrentSubLayout = mScribbleLayout;
        }
    };
    /**
     * Holds the top-bar click subscriptions made in onAttachedToWindow. They are cleared on detach
     * and disposed in clearViewsData.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final LayoutInflater mLayoutInflater;

    /**
     * Reads the current theme early so mThemeModel is set from the start. onFinishInflate reads it
     * again before styling the views.
     */
    public BoardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(getContext());
        mThemeModel = Themes.getInstance().getCurrentTheme();
        resetCurrentBoardName();
    }

    /**
     * Resolves the board name lazily. A null or empty name falls back to BoardsJsonUtil's default
     * board, which is then cached in the field until the next reset.
     */
    private String getCurrentBoardName() {
        if (TextUtils.isEmpty(mCurrentBoardName)) {
            BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
            mCurrentBoardName = boardsJsonUtil.getDefaultBoardName();
        }
        return mCurrentBoardName;
    }

    /**
     * Opens the editor that matches the item's type. Any other type opens nothing, and the
     * long-press item is cleared whenever the item is not null.
     */
    private void handleBoardItemEditAction(BoardThing boardThing) {
        if (boardThing != null) {
            String boardThingType = boardThing.getType();
            switch (boardThingType) {
                case "Contact":
                    showContactEditScreen(boardThing);
                    break;
                case "Text":
                    showTextEntryLayout(boardThing);
                    break;
                case "Link":
                    showLinkEntryLayout(boardThing);
                    break;
            }
            resetLongPressBoardItemThing();
        }
    }

    /**
     * Shows the bar but hides all three action groups. The landscape notice uses this mode.
     */
    private void hideAllOptionsOfTopBar() {
        showTopBar();
        mTopBarCloseViewParent.setVisibility(GONE);
        mTopBarBoardActionsParentGroup.setVisibility(GONE);
        mTopBarBoardItemDeleteViewParent.setVisibility(GONE);
    }

    private void hideTopBar() {
        mTopBar.setVisibility(GONE);
    }

    /**
     * Builds the two-column staggered list for a board's items and makes it the current screen.
     * The adapter is attached separately by showBoardDataAdapter.
     */
    private void initBoardDataLayout() {
        mTopBarTitleView.setText(getCurrentBoardName());
        // recycler view for data
        mBoardDataRecyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout
                .board_data_layout, panelContainer, false);
        StaggeredGridLayoutManager staggeredGridLayoutManager
                = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mBoardDataRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // For defining the spacing between items
        mBoardDataRecyclerView.addItemDecoration(
                new SpacesItemDecoration(20, 20,
                        20, 10,
                        2));
        mBoardDataRecyclerView.setBackgroundColor(mThemeModel.getSuggBarBGColor());
        panelContainer.removeAllViews();
        panelContainer.addView(mBoardDataRecyclerView);
        mCurrentSubLayout = mBoardDataRecyclerView;
    }

    /**
     * Styles the single item-delete button. The circular background child gets the bar's
     * background color and the icon child gets the primary text color.
     */
    private void initBoardItemLongPressViews(ThemeModel themeModel) {
        mTopBarBoardItemDeleteViewParent = findViewById(R.id.board_item_delete_icon_parent);
        View deleteIconBg = mTopBarBoardItemDeleteViewParent.findViewById(R.id.boards_circular_bg_view);
        ((XploreeFontTextView) deleteIconBg).setTextColor(themeModel.getSuggBarBGColor());
        TextView deleteIcon = (XploreeKeyboardFontTextView) mTopBarBoardItemDeleteViewParent
                .findViewById(R.id.boards_circular_icon_view);
        deleteIcon.setText(getResources().getString(R.string.board_delete_icon));
        deleteIcon.setTextColor(themeModel.getPrimaryTextColor());
    }

    /**
     * The edit, share and delete parents each hold children with the same ids, so every lookup is
     * scoped to its own parent to reach the right icon.
     */
    private void initBoardLongPressViews(ThemeModel themeModel) {
        mTopBarBoardActionsParentGroup = findViewById(R.id.board_long_press_options_group);
        mTopBarBoardEditViewParent = findViewById(R.id.board_edit_icon_parent);
        View editIconBg = mTopBarBoardEditViewParent.findViewById(R.id.boards_circular_bg_view);
        ((XploreeFontTextView) editIconBg).setTextColor(themeModel.getSuggBarBGColor());
        TextView editIcon = (XploreeKeyboardFontTextView) mTopBarBoardEditViewParent
                .findViewById(R.id.boards_circular_icon_view);
        editIcon.setText(getResources().getString(R.string.board_edit_icon));
        editIcon.setTextColor(themeModel.getPrimaryTextColor());
        mTopBarBoardShareViewParent = findViewById(R.id.board_share_icon_parent);
        View shareIconBg = mTopBarBoardShareViewParent.findViewById(R.id.boards_circular_bg_view);
        ((XploreeFontTextView) shareIconBg).setTextColor(themeModel.getSuggBarBGColor());
        TextView shareIcon = (XploreeKeyboardFontTextView) mTopBarBoardShareViewParent
                .findViewById(R.id.boards_circular_icon_view);
        shareIcon.setText(getResources().getString(R.string.board_share_icon));
        shareIcon.setTextColor(themeModel.getPrimaryTextColor());
        mTopBarBoardDeleteViewParent = findViewById(R.id.board_delete_icon_parent);
        View deleteIconBg = mTopBarBoardDeleteViewParent.findViewById(R.id.boards_circular_bg_view);
        ((XploreeFontTextView) deleteIconBg).setTextColor(themeModel.getSuggBarBGColor());
        TextView deleteIcon = (XploreeKeyboardFontTextView) mTopBarBoardDeleteViewParent
                .findViewById(R.id.boards_circular_icon_view);
        deleteIcon.setText(getResources().getString(R.string.board_delete_icon));
        deleteIcon.setTextColor(themeModel.getPrimaryTextColor());
    }

    /**
     * Measures the top bar at exactly topBarHeight when it is not GONE and gives the container the
     * rest. Example: a height of 900 with topBarHeight 120 leaves 780 for the container; with the
     * bar GONE the container gets all 900.
     */
    private void measureParts(int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        if (mTopBar.getVisibility() != GONE) {
            int newLineSpec
                    = View.MeasureSpec.makeMeasureSpec(topBarHeight, View.MeasureSpec.EXACTLY);
            mTopBar.measure(widthSpec, newLineSpec);
            height -= topBarHeight;
        }

        int heightSpec
                = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        panelContainer.measure(widthSpec, heightSpec);
    }

    private void resetCurrentBoardName() {
        mCurrentBoardName = null;
    }

    private void resetLongPressBoardItemThing() {
        mLongPressBoardItemThing = null;
    }

    private void setCurrentBoardName(String boardName) {
        mCurrentBoardName = boardName;
    }

    /**
     * Fills the add-options grid from the stored key items. If the wrapper or its graph is null,
     * it returns early and the grid stays empty under the top bar.
     */
    private void showAddBoardKeysAdapter() {
        BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
        AddBoardKeysWrapper addBoardKeysWrapper = boardsJsonUtil.getUpdatedBoardKeyItems(getContext());
        List<Thing> addBoardKeysList;
        if (addBoardKeysWrapper != null && addBoardKeysWrapper.getGraph() != null) {
            addBoardKeysList = addBoardKeysWrapper.getGraph();
        } else {
            return;
        }

        // The column count comes from the wrapper's initial count for the current orientation. The
        // same number goes to the spacing decoration, as the two-column grids below pass 2 for 2
        // spans.
        int configurationValue;
        if (getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            configurationValue = addBoardKeysWrapper.getInitialCountPortrait();
        } else {
            configurationValue = addBoardKeysWrapper.getInitialCountLandscape();
        }
        addBoardKeysRecyclerView.addItemDecoration(
                new SpacesItemDecoration(20,
                        20, 20,
                        10, configurationValue));
        addBoardKeysRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), configurationValue));
        NewBoardOptionsAdapter newBoardOptionsAdapter = new NewBoardOptionsAdapter(getContext(), addBoardKeysList, mThemeModel,
                mNewBoardOptionsActionListener);
        addBoardKeysRecyclerView.setAdapter(newBoardOptionsAdapter);
    }

    /**
     * Shows the add-item options under the current board's name. The back button returns from here
     * to that board's items.
     */
    private void showAddBoardKeysScreen() {
        showTopBar();
        mTopBarTitleView.setText(getCurrentBoardName());

        addBoardKeysRecyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout
                .add_board_keys_layout, panelContainer, false);

        addBoardKeysRecyclerView.setBackgroundColor(mThemeModel.getSuggBarBGColor());
        addBoardKeysRecyclerView.setHasFixedSize(true);
        panelContainer.removeAllViews();
        panelContainer.addView(addBoardKeysRecyclerView);
        mCurrentSubLayout = addBoardKeysRecyclerView;
        showAddBoardKeysAdapter();
    }

    /**
     * Opens the board name editor. boardsPanel is an ordinal handed back in
     * onBackPressedFromNewBoardCreation to decide where back leads. A non-empty boardTitle means
     * renaming and is reported as Edit, otherwise as Add.
     */
    private void showAddNewBoardScreen(int boardsPanel, String boardTitle) {
        hideTopBar();

        mAddNewBoardNameLayout = (BoardNewBoardNameLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.board_add_name_layout, panelContainer, false);

        int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
        int height = ResourceUtils
                .getDefaultKeyboardHeight(getResources(), true);

        int extensionInputViewHeight = extension.getInputViewHeight();
        mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

        mAddNewBoardNameLayout.setMinimumWidth(width);
        mAddNewBoardNameLayout.setMinimumHeight(mTargetHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
        mAddNewBoardNameLayout.setLayoutParams(layoutParams);
        mAddNewBoardNameLayout.init(BoardsLayout.this, boardsPanel, boardTitle);
        panelContainer.removeAllViews();
        panelContainer.addView(mAddNewBoardNameLayout);
        mCurrentSubLayout = mAddNewBoardNameLayout;
        // Requests layout so that onMeasure runs again now that this screen counts as showing,
        // applying its target height.
        mCurrentSubLayout.requestLayout();
        // Entry screens need typing, so the alphabet keyboard is brought up. shouldShowKeyboard
        // lists the same four screens.
        extension.showAlphabetKeyboard();
        boolean isBoardRenaming = !TextUtils.isEmpty(boardTitle);
        BoardsUtil.getInstance().sendBoardAnalyticsEvent(isBoardRenaming ?
                "Edit" : "Add");
    }

    /**
     * A new adapter is made on each visit and replaces mBoardDataAdapter, which the item-delete
     * click and the visibility handlers use.
     */
    private void showBoardDataAdapter(List<BoardThing> boardThingsList) {
        mBoardDataAdapter = new BoardDataAdapter(getContext(), boardThingsList, this,
                mThemeModel);
        mBoardDataRecyclerView.setAdapter(mBoardDataAdapter);
    }

    /**
     * Loads the current board's items, then builds the list. initBoardDataLayout must run before
     * showBoardDataAdapter, because the adapter is set on the recycler view that
     * initBoardDataLayout creates.
     */
    private void showBoardDataLayout() {
        showTopBarAddAndCloseView();
        BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
        List<BoardThing> boardThingsList = boardsJsonUtil.getBoardThingsList(getCurrentBoardName());
        initBoardDataLayout();
        showBoardDataAdapter(boardThingsList);
    }

    private void showBoardsAdapter() {
        BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
        ArrayList<String> allBoardsTitles =
                boardsJsonUtil.getAllBoardsTitles();
        mBoardsAdapter = new BoardsAdapter(getContext(), allBoardsTitles, this, mThemeModel);
        mBoardsRecyclerView.setAdapter(mBoardsAdapter);
    }

    /**
     * Clears the current board name first, so the title shows the stickies heading and a later
     * board screen picks either the tapped board or the default one.
     */
    private void showBoardsScreen() {
        resetCurrentBoardName();
        showTopBarAddAndCloseView();
        mTopBarTitleView.setText(getResources().getString(R.string.stickies_title));
        mBoardsRecyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout.boards_layout,
                panelContainer, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                2, GridLayoutManager.VERTICAL, false);
        mBoardsRecyclerView.setLayoutManager(gridLayoutManager);
        // For defining the spacing between items
        mBoardsRecyclerView.addItemDecoration(
                new SpacesItemDecoration(20, 20,
                        20, 10,
                        2));
        mBoardsRecyclerView.setBackgroundColor(mThemeModel.getSuggBarBGColor());
        mBoardsRecyclerView.setHasFixedSize(true);
        panelContainer.removeAllViews();
        panelContainer.addView(mBoardsRecyclerView);
        mCurrentSubLayout = mBoardsRecyclerView;
        showBoardsAdapter();
    }

    /**
     * Opens the contact editor for an existing item with the top bar hidden and the alphabet
     * keyboard shown.
     */
    private void showContactEditScreen(BoardThing boardThing) {
        hideTopBar();

        mContactsEditLayout = (BoardsEditContactsLayout) mLayoutInflater.inflate(R.layout
                .board_edit_contacts_layout, panelContainer, false);

        int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
        int height = ResourceUtils
                .getDefaultKeyboardHeight(getResources(), true);

        int extensionInputViewHeight = extension.getInputViewHeight();
        mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

        mContactsEditLayout.setMinimumWidth(width);
        mContactsEditLayout.setMinimumHeight(mTargetHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
        mContactsEditLayout.setLayoutParams(layoutParams);
        mContactsEditLayout.init(BoardsLayout.this, getCurrentBoardName(), boardThing);
        panelContainer.removeAllViews();
        panelContainer.addView(mContactsEditLayout);
        mCurrentSubLayout = mContactsEditLayout;
        mCurrentSubLayout.requestLayout();
        extension.showAlphabetKeyboard();
    }

    /**
     * Shown for a board without items, under its name and with the add and close buttons.
     */
    private void showEmptyBoardLayout() {
        showTopBarAddAndCloseView();
        mTopBarTitleView.setText(getCurrentBoardName());
        mEmptyBoardLayout = mLayoutInflater.inflate(R.layout.empty_board_layout,
                panelContainer, false);
        mEmptyBoardLayout.setBackgroundColor(mThemeModel.getSuggBarBGColor());
        XploreeKeyboardFontTextView emptyIcon = mEmptyBoardLayout.findViewById(R.id.empty_board_icon);
        emptyIcon.setTextColor(mThemeModel.getPrimaryTextColor());
        TextView emptyMainText = mEmptyBoardLayout.findViewById(R.id.empty_board_main_text);
        emptyMainText.setTextColor(mThemeModel.getPrimaryTextColor());
        TextView emptySubText = mEmptyBoardLayout.findViewById(R.id.empty_board_sub_text);
        emptySubText.setTextColor(mThemeModel.getPrimaryTextColor());
        panelContainer.removeAllViews();
        panelContainer.addView(mEmptyBoardLayout);
        mCurrentSubLayout = mEmptyBoardLayout;
    }

    /**
     * boardThing is null for a new link chosen from the options grid, and it is the existing item
     * when editing.
     */
    private void showLinkEntryLayout(BoardThing boardThing) {
        hideTopBar();

        mBoardLinkEntryLayout = (BoardLinkEntryLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.board_link_entry_layout, panelContainer, false);

        int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
        int height = ResourceUtils
                .getDefaultKeyboardHeight(getResources(), true);

        int extensionInputViewHeight = extension.getInputViewHeight();
        mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

        mBoardLinkEntryLayout.setMinimumWidth(width);
        mBoardLinkEntryLayout.setMinimumHeight(mTargetHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
        mBoardLinkEntryLayout.setLayoutParams(layoutParams);
        mBoardLinkEntryLayout.init(BoardsLayout.this, getCurrentBoardName(), boardThing);
        panelContainer.removeAllViews();
        panelContainer.addView(mBoardLinkEntryLayout);
        mCurrentSubLayout = mBoardLinkEntryLayout;
        mCurrentSubLayout.requestLayout();
        extension.showAlphabetKeyboard();
    }

    /**
     * Notice shown for the landscape panel: the title is cleared, the action groups are hidden and
     * the colors come from the theme.
     */
    private void showNoSupportLandscapeScreen() {
        hideAllOptionsOfTopBar();
        mTopBarTitleView.setText("");

        View landscapeView = mLayoutInflater.inflate(R.layout
                .board_extension_landscape_no_support, panelContainer, false);
        XploreeFontTextView rotateIcon = landscapeView.findViewById(R.id.rotate_board_icon);
        rotateIcon.setTextColor(mThemeModel.getPrimaryTextColor());
        TextView rotateMainMsg = landscapeView.findViewById(R.id.rotate_board_main_text);
        rotateMainMsg.setTextColor(mThemeModel.getPrimaryTextColor());
        TextView rotateSubMsg = landscapeView.findViewById(R.id.rotate_board_sub_text);
        rotateSubMsg.setTextColor(mThemeModel.getPrimaryTextColor());
        View rotateSubBg = landscapeView.findViewById(R.id.rotate_board_sub_parent);
        rotateSubBg.setBackgroundColor(mThemeModel.getKeyNormalColor());
        landscapeView.setBackgroundColor(mThemeModel.getSuggBarBGColor());
        panelContainer.removeAllViews();
        panelContainer.addView(landscapeView);
        mCurrentSubLayout = landscapeView;
    }

    /**
     * boardThing is null for new text from the options grid, and it is the existing item when
     * editing.
     */
    private void showTextEntryLayout(BoardThing boardThing) {
        hideTopBar();

        mBoardTextEntryLayout = (BoardTextEntryLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.board_text_entry_layout, panelContainer, false);

        int width = ResourceUtils.getDefaultKeyboardWidth(getResources());
        int height = ResourceUtils
                .getDefaultKeyboardHeight(getResources(), true);

        int extensionInputViewHeight = extension.getInputViewHeight();
        mTargetHeight = Math.max(height, (int) (extensionInputViewHeight * 0.82F));

        mBoardTextEntryLayout.setMinimumWidth(width);
        mBoardTextEntryLayout.setMinimumHeight(mTargetHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mTargetHeight);
        mBoardTextEntryLayout.setLayoutParams(layoutParams);
        mBoardTextEntryLayout.init(BoardsLayout.this, getCurrentBoardName(), boardThing);
        panelContainer.removeAllViews();
        panelContainer.addView(mBoardTextEntryLayout);
        mCurrentSubLayout = mBoardTextEntryLayout;
        mCurrentSubLayout.requestLayout();
        extension.showAlphabetKeyboard();
    }

    private void showTopBar() {
        mTopBar.setVisibility(VISIBLE);
    }

    /**
     * Each of the three top-bar modes shows one button group and hides the other two: add and
     * close for browsing, board actions after a board long press, item delete after an item long
     * press.
     */
    private void showTopBarAddAndCloseView() {
        showTopBar();
        mTopBarCloseViewParent.setVisibility(VISIBLE);
        mTopBarBoardActionsParentGroup.setVisibility(GONE);
        mTopBarBoardItemDeleteViewParent.setVisibility(GONE);

    }

    private void showTopBarBoardActionsParentLayout() {
        showTopBar();
        mTopBarBoardActionsParentGroup.setVisibility(VISIBLE);
        mTopBarCloseViewParent.setVisibility(GONE);
        mTopBarBoardItemDeleteViewParent.setVisibility(GONE);
    }

    private void showTopBarBoardItemActionsParentLayout() {
        showTopBar();
        mTopBarBoardItemDeleteViewParent.setVisibility(VISIBLE);
        mTopBarBoardActionsParentGroup.setVisibility(GONE);
        mTopBarCloseViewParent.setVisibility(GONE);
    }

    /**
     * Call this to clear all the views data and release the references
     * held on the views
     */
    public void clearViewsData() {
        // Disposes the click subscriptions, then clears only the screen now showing. The else-if
        // chain stops at the first match.
        mCompositeDisposable.dispose();

        if (isAddNewBoardScreenShowing()) {
            if (mAddNewBoardNameLayout != null) mAddNewBoardNameLayout.clear();
        } else if (isContactsScreenShowing()) {
            if (mContactsLayout != null) mContactsLayout.clear();
        } else if (isBoardTextEntryScreenShowing()) {
            if (mBoardTextEntryLayout != null) mBoardTextEntryLayout.clear();
        } else if (isBoardLinkEntryScreenShowing()) {
            if (mBoardLinkEntryLayout != null) mBoardLinkEntryLayout.clear();
        } else if (isScribbleScreenShowing()) {
            if (mScribbleLayout != null) mScribbleLayout.clear();
        } else if (isGalleryScreenShowing()) {
            if (mGalleryLayout != null) mGalleryLayout.clear();
        } else if (isContactEditScreenShowing()) {
            if (mContactsEditLayout != null) mContactsEditLayout.clear();
        }
    }

    /**
     * Returns the field being edited in whichever of the four entry screens is showing, or null
     * for any other screen.
     */
    public EditText getFocusedEditText() {
        if (isAddNewBoardScreenShowing()) {
            return mAddNewBoardNameLayout.getFocusedEditText();
        } else if (isContactEditScreenShowing()) {
            return mContactsEditLayout.getFocusedEditText();
        } else if (isBoardTextEntryScreenShowing()) {
            return mBoardTextEntryLayout.getFocusedEditText();
        } else if (isBoardLinkEntryScreenShowing()) {
            return mBoardLinkEntryLayout.getFocusedEditText();
        } else {
            return null;
        }
    }

    /**
     * Sets the extension and shows the requested boards panel.
     */
    public void init(BoardsExtension boardsExtension, BoardsExtension.BoardsPanel panelToShow) {
        // Stored first because the show methods below read the extension. A long-press item left
        // from an earlier visit is also dropped.
        extension = boardsExtension;
        resetLongPressBoardItemThing();
        switch (panelToShow) {
            // INITIAL leaves the container and mCurrentSubLayout as they are.
            case INITIAL:
                break;

            case EMPTY_BOARD:
                showEmptyBoardLayout();
                break;

            case SHOW_BOARD_DATA:
                showBoardDataLayout();
                break;

            case SHOW_BOARDS:
                showBoardsScreen();
                break;

            case ADD_BOARD_KEYS:
                showAddBoardKeysScreen();
                break;

            case ADD_NEW_BOARD:
                // Passing INITIAL as the origin makes back from the name screen close the keyboard
                // and hide the extension, instead of returning to the boards grid.
                showAddNewBoardScreen(BoardsExtension.BoardsPanel.INITIAL.ordinal(), null);
                break;

            case LANDSCAPE:
                showNoSupportLandscapeScreen();
                break;
        }
    }

    /**
     * All of these checks compare references, so a screen counts as showing only while it is the
     * exact view last recorded in mCurrentSubLayout.
     */
    public boolean isAddBoardKeysScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == addBoardKeysRecyclerView;
    }

    public boolean isAddNewBoardScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mAddNewBoardNameLayout;
    }

    public boolean isBoardDataScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mBoardDataRecyclerView;
    }

    public boolean isBoardLinkEntryScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mBoardLinkEntryLayout;
    }

    public boolean isBoardTextEntryScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mBoardTextEntryLayout;
    }

    public boolean isContactEditScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mContactsEditLayout;
    }

    public boolean isContactsScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mContactsLayout;
    }

    public boolean isEmptyBoardScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mEmptyBoardLayout;
    }

    public boolean isGalleryScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mGalleryLayout;
    }

    public boolean isScribbleScreenShowing() {
        return mCurrentSubLayout != null && mCurrentSubLayout == mScribbleLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Back moves up one level. The add options go to the board's items, a board's items or its
        // empty view go to the boards grid, and any other screen hides the extension.
        mCompositeDisposable.add(RxView.clicks(mTopBarBackView)
                .subscribe(o -> {
                    if (isAddBoardKeysScreenShowing()) {
                        showBoardDataLayout();
                    } else if (isBoardDataScreenShowing() || isEmptyBoardScreenShowing()) {
                        showBoardsScreen();
                    } else {
                        extension.hideExtension();
                    }
                }));

        mCompositeDisposable.add(RxView.clicks(mTopBarCloseViewParent)
                .subscribe(o -> extension.hideExtension()));

        // Edit reopens the name screen with the long-pressed board's title and SHOW_BOARDS as the
        // origin, so back or save then returns to the grid.
        mCompositeDisposable.add(RxView.clicks(mTopBarBoardEditViewParent)
                .subscribe(o -> {
                    if (mBoardsAdapter != null) {
                        // here use the long clicked board name
                        String boardTitle = mBoardsAdapter.getLongPressedBoardName();
                        showAddNewBoardScreen(BoardsExtension.BoardsPanel.SHOW_BOARDS.ordinal(), boardTitle);
                    }
                }));

        // Deletes the long-pressed board from storage, reloads all the titles into the adapter and
        // returns the bar to add and close.
        mCompositeDisposable.add(RxView.clicks(mTopBarBoardDeleteViewParent)
                .subscribe(o -> {
                    if (mBoardsAdapter != null) {
                        // here use the long clicked board name
                        String boardTitle = mBoardsAdapter.getLongPressedBoardName();
                        BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
                        boardsJsonUtil.deleteBoardEntry(boardTitle);
                        ArrayList<String> tmpList = boardsJsonUtil.getAllBoardsTitles();
                        mBoardsAdapter.updateData(tmpList);
                        resetLongClickActions();
                        // analytics for board delete
                        BoardsUtil.getInstance().sendBoardAnalyticsEvent("Delete");
                    }
                }));

        mCompositeDisposable.add(RxView.clicks(mTopBarBoardShareViewParent)
                .subscribe(o -> { }));

        mCompositeDisposable.add(RxView.clicks(mTopBarBoardItemDeleteViewParent)
                .subscribe(o -> {
                    // Deletes the long-pressed item, refreshes the list with the items returned by
                    // storage and reports the deletion.
                    if (mLongPressBoardItemThing != null) {
                        BoardsJsonUtil boardsJsonUtil = BoardsJsonUtil.getInstance(getContext());
                        String boardName = getCurrentBoardName();
                        List<BoardThing> newThingsList = boardsJsonUtil.handleBoardItemDelete(boardName, mLongPressBoardItemThing);
                        if (mBoardDataAdapter != null) {
                            mBoardDataAdapter.updateData(newThingsList);
                        }
                        // The type is read before the reset below, which sets
                        // mLongPressBoardItemThing to null.
                        String boardThingType = mLongPressBoardItemThing.getType();
                        resetBoardDataLongClickActions();
                        // analytics for board item delete
                        BoardsUtil.getInstance().sendBoardItemAnalyticsEvent(getContext(), "Delete",
                                boardThingType, boardName);
                    }
                }));
    }

    /**
     * Closes the keyboard and clears the editor before returning to the board's items.
     */
    @Override
    public void onBackPressedFromBoardContactItemEdit() {
        extension.closeKeyboard();
        if (mContactsEditLayout != null) mContactsEditLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onBackPressedFromBoardLinkLayout(boolean returnToBoardDataLayout) {
        extension.closeKeyboard();
        if (mBoardLinkEntryLayout != null) mBoardLinkEntryLayout.clear();
        if (returnToBoardDataLayout) {
            showBoardDataLayout();
        } else {
            showAddBoardKeysScreen();
        }
    }

    @Override
    public void onBackPressedFromBoardTextLayout(boolean showBoardDataLayout) {
        extension.closeKeyboard();
        if (mBoardTextEntryLayout != null) mBoardTextEntryLayout.clear();
        if (showBoardDataLayout) {
            showBoardDataLayout();
        } else {
            showAddBoardKeysScreen();
        }
    }

    /**
     * The pickers do not bring up the keyboard when opened, so back only clears the view and
     * returns to the add options.
     */
    @Override
    public void onBackPressedFromContacts() {
        if (mContactsLayout != null) mContactsLayout.clear();
        showAddBoardKeysScreen();
    }

    @Override
    public void onBackPressedFromGallery() {
        if (mGalleryLayout != null) mGalleryLayout.clear();
        showAddBoardKeysScreen();
    }

    @Override
    public void onBackPressedFromNewBoardCreation(int fromPanel) {
        if (mAddNewBoardNameLayout != null) mAddNewBoardNameLayout.clear();
        if (fromPanel == BoardsExtension.BoardsPanel.SHOW_BOARDS.ordinal()) {
            extension.closeKeyboard();
            showBoardsScreen();
        } else {
            extension.closeKeyboardAndHideExtension();
        }
    }

    @Override
    public void onBackPressedFromScribble() {
        if (mScribbleLayout != null) mScribbleLayout.clear();
        showAddBoardKeysScreen();
    }

    @Override
    public void onBoardClicked(String boardTitle) {
        setCurrentBoardName(boardTitle);
        showBoardDataLayout();
    }

    @Override
    public void onBoardDataClicked(int actionType, BoardThing boardThing) {
        if (boardThing != null) {
            String analyticsActionName = null;
            switch (actionType) {
                case 5:
                    analyticsActionName = "OpenInBrowser";
                    BoardsItemActionsUtil.getInstance().browseLinkData(getContext(), boardThing, null);
                    break;
                case 4:
                    analyticsActionName = "Call";
                    BoardsItemActionsUtil.getInstance().callContactData(getContext(), boardThing.getTelephone());
                    break;
                case 1:
                    analyticsActionName = "Edit";
                    handleBoardItemEditAction(boardThing);
                    break;
                case 2:
                    analyticsActionName = "Insert";
                    BoardsItemActionsUtil.getInstance().handleBoardItemInsertAction(extension, boardThing);
                    break;
                case 3:
                    analyticsActionName = "Share";
                    BoardsItemActionsUtil.getInstance().handleBoardItemShareAction(getContext(), boardThing);
                    break;
                default:
                    break;
            }
            // send analytics from here [on board data item click]
            BoardsUtil.getInstance().sendBoardItemAnalyticsEvent(getContext(),
                    analyticsActionName, boardThing.getType(), getCurrentBoardName());
        } else {
            ToastUtils.displayToast(getContext(), getContext().getResources().getString(R.string.try_again));
        }
    }

    @Override
    public void onBoardDataLongClicked(BoardThing longPressBoardItemThing) {
        mLongPressBoardItemThing = longPressBoardItemThing;
        showTopBarBoardItemActionsParentLayout();
    }

    @Override
    public void onBoardGalleryPhotoSelected() {
        if (mGalleryLayout != null) mGalleryLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onBoardLongClicked(String boardTitle) {
        showTopBarBoardActionsParentLayout();
    }

    @Override
    public void onBoardScribbleSaved() {
        if (mScribbleLayout != null) mScribbleLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onContactSelected() {
        if (mContactsLayout != null) mContactsLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onCreateNewBoardClicked() {
        showAddNewBoardScreen(BoardsExtension.BoardsPanel.SHOW_BOARDS.ordinal(), null);
    }

    @Override
    public void onCreateNewBoardItemClicked() {
        showAddBoardKeysScreen();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears rather than disposes, so the container stays usable and onAttachedToWindow can
        // add fresh subscriptions on the next attach.
        super.onDetachedFromWindow();
        mCompositeDisposable.clear();
    }

    @Override
    protected void onFinishInflate() {
        // Looks up and styles the top bar and the container once the children exist. These views
        // must be set before init or onAttachedToWindow use them.
        super.onFinishInflate();

        mThemeModel = Themes.getInstance().getCurrentTheme();
        setBackgroundColor(mThemeModel.getSuggBarBGColor());

        panelContainer = findViewById(R.id.boards_panel);

        topBarHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);

        int topBarBgColor;
        // A white menu color from the theme is replaced by the app's menu box color for the top
        // bar background.
        int themeValue = mThemeModel.getKbMenuItemBgColor();
        if (themeValue != Color.WHITE) {
            topBarBgColor = themeValue;
        } else {
            topBarBgColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }

        mTopBar = findViewById(R.id.boards_top_bar);
        mTopBar.setBackgroundColor(topBarBgColor);
        mTopBarBackView = findViewById(R.id.boards_top_bar_back_view);
        mTopBarBackView.updateTheme(mThemeModel);
        mTopBarTitleView = findViewById(R.id.boards_top_bar_title_view);
        mTopBarTitleView.setText(getResources().getString(R.string.stickies_title));
        mTopBarTitleView.setTextColor(mThemeModel.getPrimaryTextColor());

        mTopBarCloseViewParent = findViewById(R.id.boards_top_bar_close_view_parent);
        View mTopBarCloseIconBgView = mTopBarCloseViewParent
                .findViewById(R.id.boards_circular_bg_view);
        ((XploreeFontTextView) mTopBarCloseIconBgView).setTextColor(mThemeModel
                .getSuggBarBGColor());
        TextView mTopBarCloseIconView = (XploreeKeyboardFontTextView) mTopBarCloseViewParent
                .findViewById(R.id.boards_circular_icon_view);
        mTopBarCloseIconView.setText(getResources().getString(R.string.board_keyboard_icon));
        mTopBarCloseIconView.setTextColor(mThemeModel.getPrimaryTextColor());

        // The long-press button groups are styled with the same theme.
        initBoardItemLongPressViews(mThemeModel);
        initBoardLongPressViews(mThemeModel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The panel is the keyboard width plus horizontal padding, and the keyboard height plus
        // the suggestions strip plus vertical padding, so it covers the keyboard and its strip.
        Resources res = getContext().getResources();
        int width = ResourceUtils.getDefaultKeyboardWidth(res)
                + getPaddingLeft() + getPaddingRight();
        int ret = ResourceUtils.getDefaultKeyboardHeight(res, true);
        int height = ret + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();
        // Pickers grow the panel to mTargetHeight when that is larger. Example: a base of 820 and
        // a target of 900 give 900.
        if (isContactsScreenShowing() || isGalleryScreenShowing() || isScribbleScreenShowing()) {
            height = Math.max(mTargetHeight, height);
        } else if (isAddNewBoardScreenShowing() || isContactEditScreenShowing() ||
                isBoardTextEntryScreenShowing() || isBoardLinkEntryScreenShowing()) {
            // Entry screens take the larger of mTargetHeight minus the base and the base itself.
            // Example: a base of 820 and a target of 900 give max(80, 820) = 820.
            height = Math.max(mTargetHeight - height, height);
        }

        // Children are measured with the final size before it is set as this view's measured size.
        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSaveContactEdit() {
        extension.closeKeyboard();
        if (mContactsEditLayout != null) mContactsEditLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onSaveLinkEntry() {
        extension.closeKeyboard();
        if (mBoardLinkEntryLayout != null) mBoardLinkEntryLayout.clear();
        showBoardDataLayout();
    }

    @Override
    public void onSaveNewBoard(String newBoardName, boolean fromBoards) {
        extension.closeKeyboard();
        if (mAddNewBoardNameLayout != null) mAddNewBoardNameLayout.clear();
        // fromBoards true returns to the grid. Otherwise the new board becomes current and its
        // items are shown.
        if (fromBoards) {
            showBoardsScreen();
        } else {
            // set the current board name and show the board data
            setCurrentBoardName(newBoardName);
            showBoardDataLayout();
        }
    }

    @Override
    public void onSaveTextEntry() {
        extension.closeKeyboard();
        if (mBoardTextEntryLayout != null) mBoardTextEntryLayout.clear();
        showBoardDataLayout();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A hide of this view or of an ancestor dismisses any open item action popup.
        if (visibility != VISIBLE) {
            if (mBoardDataAdapter != null) mBoardDataAdapter.dismissActionPopupAndNotifyDataItem();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window does the same, so no item popup stays open while the panel is off
        // screen.
        if (visibility != VISIBLE) {
            if (mBoardDataAdapter != null) mBoardDataAdapter.dismissActionPopupAndNotifyDataItem();
        }
    }

    @Override
    public void resetBoardDataLongClickActions() {
        // Forgets the long-pressed item and returns the bar to add and close. The item-delete
        // click calls it after deleting.
        resetLongPressBoardItemThing();
        showTopBarAddAndCloseView();
    }

    public void resetCurrentSubLayout() {
        // After this every is...Showing check returns false, so onMeasure uses the base height and
        // clearViewsData clears no screen.
        mCurrentSubLayout = null;
    }

    @Override
    public void resetLongClickActions() {
        // Restores the add and close buttons. The board-delete click calls it after deleting.
        showTopBarAddAndCloseView();
    }

    public boolean shouldShowKeyboard() {

        // True for the four text-entry screens, which also bring up the alphabet keyboard when
        // they open.
        return isAddNewBoardScreenShowing() || isContactEditScreenShowing()
                || isBoardTextEntryScreenShowing() || isBoardLinkEntryScreenShowing();
    }

    @Override
    public void updateShiftState(int primaryCode) {
        // Forwards the shift code to the extension unchanged.
        extension.updateShiftState(primaryCode);
    }
}
