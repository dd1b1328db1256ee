/*
 * Shows a search bar over a single horizontal row of emojis that match what the user types, and
 * shows recently used emojis while the query is empty. onFinishInflate reads preferences, builds
 * and themes the child views, and loads keyword data for the current keyboard language. Every edit
 * to the search field goes to searchEmojiData, which converts fancy-font text to plain text. A
 * build flag decides whether the keyboard engine or a local keyword prefix filter supplies the
 * results, and results reach the adapter on the main thread. setExtensionReference must be called
 * before the back button, key code -11 or onTextInputRequested are used, because each of these
 * calls into the extension.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.JsonUtils;
import com.priroto.api.utils.ParameterizedListType;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.ime.emoji.ParseEmojiData;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.internal.CodesArrayParser;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.EmojiItem;
import com.priroto.ime.model.EmojiItemsWrapper;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.handlers.EmojiRenderableChecker;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.EmojiSearchAdapter;
import com.priroto.xploree.imeextensions.EmojiSearchExtension;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * View for the emoji search screen, listing emoji items that match the entered search keys.
 */

public class EmojiSearchScreen extends LinearLayout {
    /**
     * Emoji search bar layout
     */
    private LinearLayout emojiSearchBarLayout;

    /**
     * Textview for back - in Search bar
     */
    private TextView mEmojisearchBackButton;

    /**
     * EditText for search query
     */
    private AppCompatEditText mEmojiSearchEditor;

    /**
     * RecyclerView for rendering list of emojis based on search
     */
    private RecyclerView mRecyclerViewEmoji;

    /**
     * Emoji search adapter
     */
    private EmojiSearchAdapter emojiSearchAdapter;

    /**
     * Emoji data
     */
    private EmojiItemsWrapper emojiItemsWrapper;

    /**
     * Reference for EmojiSearch extension. Used for handling callbacks from view.
     */
    private EmojiSearchExtension emojiSearchExtension;

    /**
     * Disposable used for RxJava observable
     */
    private CompositeDisposable compositeDisposable;

    //Context the view was created with
    private Context mContext;

    /**
     * Checks whether emojis can be rendered
     */
    private EmojiRenderableChecker emojiRenderableChecker;

    /**
     * Creates the view.
     */
    public EmojiSearchScreen(Context context, AttributeSet attrs) {
        // Only the context is stored here; child views do not exist until onFinishInflate runs.
        super(context, attrs);
        mContext = context;
    }

    /* (non-Javadoc)
      * @see android.view.View#onFinishInflate()
      */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be assigned before initViews, because initViews builds the adapter from
        // getRecentEmojiLabels, which reads these preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Created before initViews because the adapter receives this same checker.
        emojiRenderableChecker = new EmojiRenderableChecker();
        initViews();
        // Created after the views but before any search can reach the local branch of
        // searchEmojiData, which adds its subscription here.
        compositeDisposable = new CompositeDisposable();
        // Emoji keywords for the current language's locale; the local search branch emits nothing
        // while this is null.
        emojiItemsWrapper = ParseEmojiData.getEmojiItemWrapper(mContext, Settings
                .getInstance().getCurrent().getCurrentLanguage().locale, false);
        // Separate private preferences read by filterEmojis to choose each emoji's skin-tone
        // variant.
        emojiSharedPrefs = mContext.getSharedPreferences("emoji_preference_file", Context
                .MODE_PRIVATE);
    }

    /**
     * To scale the alpha of a color
     *
     * @param color   - color value
     * @param opacity - factor applied to the alpha
     * @return int - color with the adjusted alpha
     */
    public int adjustAlpha(int color, float opacity) {
        // Only the alpha channel is scaled; for example, alpha 255 with opacity 0.7 gives 178.5,
        // which rounds to 179, while red, green and blue are kept.
        int alpha = Math.round(Color.alpha(color) * opacity);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Method for clearing up the objects for avoiding memory leak
     */
    public void clear() {
        // clear() disposes the pending local searches but leaves the container usable, so later
        // searches can still be added; the engine-search observer is not held here and disposes
        // itself.
        compositeDisposable.clear();
    }

    /**
     * Method for hiding the skintone-selector popup window
     */
    public void dismissEmojiSearchSkinTonePopupWindow() {
        // The adapter is created in initViews, so the check covers calls made before inflation.
        if (emojiSearchAdapter != null) {
            emojiSearchAdapter.dismissEmojiSearchSkinTonePopupWindow();
        }
    }

    /**
     * Returns true only for code -11, after hiding the search through the extension; the caller
     * must handle every other code itself.
     */
    public boolean handleCodeInput(boolean skipHandled, int primaryCode, int repeatCount) {
        boolean isHandled = false;
        int primaryCodeValue = skipHandled ? primaryCode : primaryCode;
        switch (primaryCodeValue) {
            case -11: // Hides the emoji search
                emojiSearchExtension.hide();
                isHandled = true;
                break;
        }
        return isHandled;
    }

    /**
     * Handle delete key action
     */
    public void handleDeleteKey() {
        CharSequence oldCharSequence = mEmojiSearchEditor.getText();
        // An empty or null field is left as it is.
        if (oldCharSequence != null && oldCharSequence.length() > 0) {
            // With the cursor at position 0 there is no character before it, so nothing is
            // deleted.
            if (mEmojiSearchEditor.getSelectionStart() > 0) {
                // Removes the single char before the cursor; for example, "cat" with the cursor at
                // 3 deletes the range 2 to 3 and leaves "ca".
                mEmojiSearchEditor.getText().delete(mEmojiSearchEditor.getSelectionStart() - 1, mEmojiSearchEditor.getSelectionStart());
                // Sets the cursor again to where the selection start ended up after the deletion.
                mEmojiSearchEditor.setSelection(mEmojiSearchEditor.getSelectionStart());
            }
        }
    }

    /**
     * To insert the data from emoji data view into search editor
     *
     * @param valueInCSV data to be inserted
     */
    public void insertTextIntoEditor(String valueInCSV) {
        if (mEmojiSearchEditor.getText() != null) {
            String s = mEmojiSearchEditor.getText().toString();
            String after = "";
            try {
                // Takes the text after the cursor; if the cursor is out of range, the exception is
                // logged and after stays empty, so the value is appended.
                after = (String) s.subSequence(mEmojiSearchEditor.getSelectionStart(), mEmojiSearchEditor.length());
            } catch (IndexOutOfBoundsException e) {
                Timber.e(e, "something wrong with Emoji search cursor position handling");
            }
            // Inserts at the cursor when text follows it, otherwise appends to the end.
            if (after.length() > 0) {
                mEmojiSearchEditor.getEditableText().insert(mEmojiSearchEditor.getSelectionStart(), valueInCSV);
            } else {
                mEmojiSearchEditor.getEditableText().append(valueInCSV);
            }
            // Searches again on the full text after the insertion.
            searchEmojiData(mEmojiSearchEditor.getText().toString());
        }
    }

    /**
     * Requests layout and shows the alphabet keyboard for the search editor.
     */
    public void onTextInputRequested() {
        requestLayout();
        // The extension is told which editor the alphabet keyboard should type into.
        emojiSearchExtension.showAlphabetKeyboard(mEmojiSearchEditor);
    }

    /**
     * This function parses the search queries from user and show appropriate emoji sets
     *
     * @param searchQuery Query string entered by user
     */
    public void searchEmojiData(String searchQuery) {
        // An empty query shows the recent emojis in place of search results.
        if (TextUtils.isEmpty(searchQuery)) {
            if (emojiSearchAdapter != null) {
                emojiSearchAdapter.updateEmoticonItems(getRecentEmojiLabels());
            }
            return;
        }

        CharSequence normalizedQuery = "";
        FancyFontManager fancyFontManager = FancyFontManager.getInstance();
        // When no FancyFontManager instance exists, normalizedQuery stays empty and the query is
        // used as typed.
        if (fancyFontManager != null) {
            normalizedQuery = fancyFontManager.getNormalText(searchQuery);
        }
        // The normalized text replaces the query only when it is non-empty.
        if (!TextUtils.isEmpty(normalizedQuery)) {
            searchQuery = normalizedQuery.toString();
        }

        if (BuildConfig.ENABLE_CORE_EMOJI_SEARCH) {
            // The engine returns raw suggestion strings; getAllRenderedEmojis keeps only those
            // that can be drawn, and it runs on whatever thread the engine emits on.
            RxKptEngine.getEmojiSearchSuggestions(searchQuery)
                    .map(new Function<String[], ArrayList<String>>() {
                        @Override
                        public ArrayList<String> apply(String[] allSuggestions) throws Exception {
                            return getAllRenderedEmojis(allSuggestions);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ArrayList<String>>() {
                        @Override
                        public void onNext(ArrayList<String> filteredEmojis) {
                            if (emojiSearchAdapter != null) {
                                emojiSearchAdapter.updateEmoticonItems(filteredEmojis);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "onError triggered while getting emojis from core");
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });
        } else {
            // Observable.just emits at once; observeOn moves the null check and the filtering onto
            // the io scheduler, away from the main thread.
            compositeDisposable.add(Observable.just(searchQuery)
                    .observeOn(Schedulers.io())
                    .filter(new Predicate<CharSequence>() {
                        @Override
                        public boolean test(CharSequence charSequence) throws Exception {

                            // When the emoji data failed to load, the query is dropped and the
                            // adapter keeps its current items.
                            return (emojiItemsWrapper != null) ? true : false;

                        }
                    }).map(new Function<CharSequence, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> apply(CharSequence charSequence) throws
                                Exception {
                            return filterEmojis(emojiItemsWrapper.allEmojis, charSequence);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<String>>() {
                        @Override
                        public void accept(ArrayList<String> filteredEmojis) throws Exception {
                            if (emojiSearchAdapter != null) {
                                emojiSearchAdapter.updateEmoticonItems(filteredEmojis);

                            }
                        }
                    }));
        }
    }

    /**
     * To set the EmojiSearchExtension reference in view.Used for handling callbacks from view.
     *
     * @param emojiSearchExtension Extension reference
     */
    public void setExtensionReference(EmojiSearchExtension emojiSearchExtension) {
        this.emojiSearchExtension = emojiSearchExtension;
    }

    /**
     * Variable indicates input/key view height.
     */
    public int inputViewHeight;
    /**
     * To set the key/inputview height.
     *
     * @param inputViewHeight inputview height
     */
    public void setInputViewHeight(int inputViewHeight) {
        // The height is stored and the alphabet keyboard is requested again for the search field.
        this.inputViewHeight = inputViewHeight;
        onTextInputRequested();
    }

    /**
     * To initialize the views of this ViewGroup
     */
    private void initViews() {
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        emojiSearchAdapter = new EmojiSearchAdapter(mContext, emojiRenderableChecker,
                getRecentEmojiLabels());
        emojiSearchBarLayout = findViewById(R.id.emojiSearchBarLayout);
        mEmojisearchBackButton = findViewById(R.id.emoji_search_bar_back_icon_view);
        mEmojiSearchEditor = findViewById(R.id.emojiSearcheditText);
        mRecyclerViewEmoji = findViewById(R.id.emojiSearchView);
        // The list background is the keyboard background start color with its alpha scaled by 0.7,
        // the same as in updateViewBackground.
        int backgroundColor = adjustAlpha(currentTheme.getKeyboardBGStartColor(), 0.7f);
        mRecyclerViewEmoji.setBackgroundColor(backgroundColor);
        emojiSearchBarLayout.setBackgroundColor(currentTheme.getSuggBarBGColor());
        mEmojiSearchEditor.requestFocus();
        mEmojiSearchEditor.setTextColor(currentTheme.getPrimaryTextColor());
        mEmojiSearchEditor.setHintTextColor(currentTheme.getPrimaryTextColor());
        mEmojisearchBackButton.setTextColor(currentTheme.getPrimaryTextColor());
        mEmojisearchBackButton.setTypeface(Themes.getInstance()
                .getCurrentKBFontTypeface());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewEmoji.setLayoutManager(linearLayoutManager);
        mRecyclerViewEmoji.setAdapter(emojiSearchAdapter);

        mEmojisearchBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setExtensionReference to have been called before the click.
                emojiSearchExtension.hide();
            }
        });

        mEmojiSearchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the field brings the
                // recent emojis back.
                searchEmojiData(s != null ? s.toString() : "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Actual method to filter matched emojis against entered query
     *
     * @param emojiItems  List of original emojis data
     * @param searchQuery Query string
     * @return Filtered list of emojis
     */
    private ArrayList<String> filterEmojis(ArrayList<EmojiItem> emojiItems, CharSequence
            searchQuery) {
        // The match is a case-insensitive prefix test on each keyword; for example, the query "Ca"
        // becomes "ca" and matches the keywords "cat" and "car".
        String searchQueryText = searchQuery.toString().toLowerCase();
        ArrayList<String> filteredEmojis = new ArrayList<>();
        for (EmojiItem emojiItem : emojiItems) {
            if (emojiItem.getKeyWord().toLowerCase().startsWith(searchQueryText)) {
                // One keyword can carry several emojis; each one is decoded, tested for rendering,
                // then mapped to its stored skin-tone variant.
                for (int emojiIndex = 0; emojiIndex < emojiItem.getEmojiunicode().length; emojiIndex++) {
                    String actualEmoji = CodesArrayParser.parseEmojiLabel(emojiItem.getEmojiunicode()[emojiIndex]);
                    if (this.emojiRenderableChecker.isRenderable(actualEmoji)) {
                        String skinToneEmoji = XploreeUtils.getEmojiSkinToneSuggestion(emojiSharedPrefs, actualEmoji);
                        //To remove the duplicated emojis from list
                        if (!filteredEmojis.contains(skinToneEmoji)) {
                            filteredEmojis.add(skinToneEmoji);
                        }
                    }
                }
            }
        }
        return filteredEmojis;
    }

    /**
     * Turns engine suggestions into a list of distinct, drawable entries, and returns an empty
     * list for null or empty input.
     */
    private ArrayList<String> getAllRenderedEmojis(String[] emojisCSV) {
        ArrayList<String> renderedEmojis = new ArrayList<>();
        if (emojisCSV != null && emojisCSV.length > 0) {
            for (String emojiStringValue : emojisCSV) {
                // A comma marks an entry holding several emojis; it is kept only in the form built
                // from its drawable parts, and dropped when none of them can be drawn.
                if (emojiStringValue.contains(",")) {
                    String[] emojiValues = emojiStringValue.split(",");
                    String emojiString = getRenderedEmojiData(emojiValues);
                    if (emojiString != null && !renderedEmojis.contains(emojiString)) {
                        renderedEmojis.add(emojiString);
                    }
                } else {
                    // A single emoji is kept only if it can be drawn and has not already been
                    // added.
                    if (this.emojiRenderableChecker.isRenderable(emojiStringValue)) {
                        if (!renderedEmojis.contains(emojiStringValue)) {
                            renderedEmojis.add(emojiStringValue);
                        }
                    }
                }
            }
        }
        return renderedEmojis;
    }

    /**
     * Joins the renderable emojis of the given values with commas
     *
     * @param emojiValues emoji values to check
     * @return comma separated renderable emojis, or null if none is renderable
     */
    private String getRenderedEmojiData(String[] emojiValues) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String emojiValue : emojiValues) {
            // Spaces around each part are removed, so "a, b" is checked as "a" and "b".
            String emoji = emojiValue.trim();
            if (this.emojiRenderableChecker.isRenderable(emoji)) {
                stringBuilder.append(emoji).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing comma left after the last appended emoji; for example, "a,b,"
            // becomes "a,b".
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return null;
    }
    /**
     * Default preferences, where the recent emoji keys are stored as JSON.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Emoji preferences used to look up skin-tone variants.
     */
    private SharedPreferences emojiSharedPrefs;

    //Reads the labels of the recent emoji keys from shared preferences
    private ArrayList<String> getRecentEmojiLabels() {
        ArrayList<String> labels = new ArrayList<>();
        // The stored JSON is parsed into a list of keys; each key's label is the emoji string
        // shown in the list.
        List<Key> keys = JsonUtils.fromJson(Settings.readEmojiRecentKeys
                        (sharedPreferences),
                new ParameterizedListType(Key.class));

        // Only the first key is checked for a label before all labels are read
        if (keys != null && !keys.isEmpty() && keys.get(0) != null &&
                keys.get(0).getLabel() != null) {
            for (Key mostRecentKey : keys) {
                labels.add(mostRecentKey.getLabel());
            }
        }
        // Returns an empty list when nothing is stored or the first key has no label.
        return labels;
    }

    /**
     * Update the colors in view based on changed theme
     * @param themeModel changed theme
     */
    public void updateViewBackground(ThemeModel themeModel) {
        int backgroundColor = adjustAlpha(themeModel.getKeyboardBGStartColor(), 0.7f);
        // Each view is null-checked because a theme change may arrive before inflation has created
        // them.
        if (mRecyclerViewEmoji != null) {
            mRecyclerViewEmoji.setBackgroundColor(backgroundColor);
        }
        if (emojiSearchAdapter != null) {
            // The adapter gets only the primary text color, for redrawing its items.
            emojiSearchAdapter.updateTheme(themeModel.getPrimaryTextColor());
        }
        if (emojiSearchBarLayout != null) {
            emojiSearchBarLayout.setBackgroundColor(themeModel.getSuggBarBGColor());
        }
        if (mEmojiSearchEditor != null && mEmojisearchBackButton != null) {
            mEmojiSearchEditor.setTextColor(themeModel.getPrimaryTextColor());
            mEmojiSearchEditor.setHintTextColor(themeModel.getPrimaryTextColor());
            mEmojisearchBackButton.setTextColor(themeModel.getPrimaryTextColor());
        }

    }

    /**
     * Item decoration class for setting margin between items in recyclerview
     */
    private static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels added to the right of each item.
         */
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Add margin only for the views which are not last
            if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) != parent
                    .getAdapter().getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }
}
