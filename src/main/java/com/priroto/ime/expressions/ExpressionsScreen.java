/*
 * Hosts four alternative input panels (emoji palettes, stickers, GIFs and photo effects) above a
 * bottom row with an alphabet key, four tab buttons and a delete key, and measures itself to the
 * default keyboard size. Each set*Keyboard method records currentScreen, marks its tab selected,
 * hides the other panels and asks the KeyboardSwitcher to hide the main keyboard view and the
 * search bar. Holding delete runs a repeat loop on a static Handler that reads the static action
 * listener and timing fields, so all instances share that state. Event-bus subscriptions are added
 * on attach and cleared on detach. Expected order: inflation (onFinishInflate finds the children),
 * then initExpressionsScreen, then setKeyboardActionListener.
 */
package com.priroto.ime.expressions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.ime.R;
import com.priroto.ime.editphoto.PhotoEffectsContainer;
import com.priroto.ime.emoji.EmojiPalettesView;
import com.priroto.ime.event.StickerShareSuccessEvent;
import com.priroto.ime.gifs.GifsScreen;
import com.priroto.ime.internal.KeyDrawParams;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.keyboard.KeyboardActionListener;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.stickers.StickersMainView;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import timber.log.Timber;

public class ExpressionsScreen extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Static, so it is shared by every instance and reachable from the static repeat code. It
     * starts as EMPTY_LISTENER rather than null, and setKeyboardActionListener replaces it.
     */
    private static KeyboardActionListener mKeyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
    /**
     * Each MSG_REPEAT_KEY message carries the key code in arg1 and the current tick count in arg2.
     * Handling one passes arg2 + 1, so every repeat moves the tick forward by one.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPEAT_KEY:
                    // onDeleteKeyRepeat posts the next message itself, so the loop keeps running
                    // until removeTimers drops the pending message.
                    ExpressionsScreen.onDeleteKeyRepeat(msg.arg1, msg.arg2 + 1 /* tick count */);
                    break;
            }
        }
    };
    private KeyVisualAttributes keyVisualAttributes;
    private TextView mKeyAlphabet;
    private TextView emojiBtnTextView;
    private TextView stickerBtnTextView;
    private TextView gifsBtnTextView;
    private TextView pixturesBtnTextView;
    private ImageView indicatorView;
    /**
     * The theme's transparent key background. Each button gets its own copy through
     * getConstantState().newDrawable(), so pressed or selected state on one button does not change
     * the drawable shown on another.
     */
    private StateListDrawable mFunctionalKeyBackgroundId;

    private EmojiPalettesView emojisScreen;
    private StickersMainView stickersScreen;
    private GifsScreen gifsScreen;
    private PhotoEffectsContainer photoEffectsContainer;
    private int pixturesBtnDisableColor;
    /**
     * Fixed height of the bottom action row. measureParts takes it off the height budget before
     * sizing the active panel.
     */
    private int bottomRowHeight;
    /**
     * Height of one key row from calculateKeyHeight, used to size the alphabet key label in
     * initExpressionsScreen.
     */
    private int keyHeight;
    /**
     * Taken off the panel height only for stickers and GIFs, and only while the switcher reports
     * that the search bar is shown.
     */
    private int searchBarHeight;
    /**
     * Set by initExpressionsScreen or fetched lazily by checkAndResetKeyboardSwitcher.
     * measureParts uses it without a null check in the stickers and GIF branches.
     */
    private KeyboardSwitcher keyboardSwitcher;
    private static final int MSG_REPEAT_KEY = 1;

    private SharedPreferences sharedPreferences;


    private TextView deleteButton;
    private DeleteKeyOnTouchListener mDeleteKeyOnTouchListener;
    /**
     * Repeat timings are static and are written in init, so the most recently constructed instance
     * sets them for all. Both default to 0 when the style has no value, which means no delay.
     */
    private static int mKeyRepeatInterval;
    private static int mKeyRepeatStartTimeout;
    private LinearLayout bottomRowActionBar;
    private View pixturesBtnLayout;

    public enum Screen {EMOJIS, STICKERS, GIFS, PIXTURES}

    private CompositeDisposable compositeDisposable;


    /**
     * Null until one of the set*Keyboard methods runs. Switching on a null enum throws, so
     * getCurrentExpressionIconResId needs one of those methods to have run first.
     */
    private Screen currentScreen;

    /**
     * Uses emojiPalettesViewStyle as the default style attribute when the caller gives none.
     */
    public ExpressionsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, R.attr.emojiPalettesViewStyle);
    }

    public ExpressionsScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        compositeDisposable = new CompositeDisposable();
        // Repeat timings come from the MainKeyboardView styleable, so this view follows the same
        // attribute sources as the main keyboard.
        final TypedArray mainKeyboardViewAttr = getContext().obtainStyledAttributes(
                attrs, R.styleable.MainKeyboardView, defStyle, R.style.MainKeyboardView);
        mDeleteKeyOnTouchListener = new DeleteKeyOnTouchListener();
        mKeyRepeatStartTimeout = mainKeyboardViewAttr.getInt(
                R.styleable.MainKeyboardView_keyRepeatStartTimeout, 0);
        mKeyRepeatInterval = mainKeyboardViewAttr.getInt(
                R.styleable.MainKeyboardView_keyRepeatInterval, 0);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }


    /**
     * Child views can be found only after inflation has finished. initViews must run before
     * readValues and before any method that touches the panel or button fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        readValues();
    }

    /**
     * The four panels are found by id here. recreateEmojiAndStickerViews later replaces them by
     * child position 0 to 3, so these fields always point at the views currently attached.
     */
    private void initViews() {
        emojisScreen = findViewById(R.id.emojis_screen);
        stickersScreen = findViewById(R.id.stickers_screen);
        gifsScreen = findViewById(R.id.gifs_screen);
        photoEffectsContainer = findViewById(R.id.photo_effects_container);
        bottomRowActionBar = findViewById(R.id.expressions_bottom_row);
        inflateBottomRow();
    }

    private void readValues() {
        // getDimension returns a float in pixels, and the cast truncates it. For example, 48.75
        // becomes 48.
        bottomRowHeight = (int) getResources().getDimension(R.dimen.expressions_screen_bottom_row_height);
        searchBarHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);
        keyHeight = calculateKeyHeight();
        pixturesBtnDisableColor = getResources().getColor(R.color.unviewed_tab_font);
    }

    /**
     * The alphabet key is tagged with the Integer -14, so onClick and onTouch send it as a key
     * code. The tab buttons have no Integer tag, so their clicks go to handleClicksOnScreenBtns.
     * The delete button gets its -5 tag only in initExpressionsScreen.
     */
    private void inflateBottomRow() {
        mKeyAlphabet = findViewById(R.id.expression_keyboard_alphabet_left);
        mKeyAlphabet.setTag(-14);
        mKeyAlphabet.setOnTouchListener(this);
        mKeyAlphabet.setOnClickListener(this);
        Themes themes = Themes.getInstance();
        emojiBtnTextView = findViewById(R.id.emoji_btn_text_view);
        emojiBtnTextView.setTypeface(themes.getCurrentKBFontTypeface());
        emojiBtnTextView.setOnClickListener(this);
        stickerBtnTextView = findViewById(R.id.sticker_btn_text_view);
        stickerBtnTextView.setTypeface(themes.getCurrentKBFontTypeface());
        stickerBtnTextView.setOnClickListener(this);
        gifsBtnTextView = findViewById(R.id.gif_btn_text_view);
        gifsBtnTextView.setTypeface(themes.getCurrentKBFontTypeface());
        gifsBtnTextView.setOnClickListener(this);
        pixturesBtnLayout = findViewById(R.id.pixture_btn_layout);
        pixturesBtnTextView = findViewById(R.id.pixtures_btn_text_view);
        pixturesBtnTextView.setTypeface(themes.getCurrentKBFontTypeface());
        pixturesBtnLayout.setOnClickListener(this);
        indicatorView = findViewById(R.id.indicatorview);
        // The dot on the Pixtures tab stays visible until the preference flag is set by
        // dismissDotIndicator on the first visit.
        if (sharedPreferences.getBoolean("pixtures_tab_visited_once", false))
            indicatorView.setVisibility(GONE);
        else
            indicatorView.setVisibility(VISIBLE);
        deleteButton = findViewById(R.id.delete_btn);
        deleteButton.setTypeface(themes.getCurrentKBFontTypeface());
        deleteButton.setOnClickListener(this);
        // DeleteKeyOnTouchListener returns true for down, up, cancel and move, so the view's own
        // touch handling never sees them and a tap produces no click. Delete input comes from the
        // touch listener.
        deleteButton.setOnTouchListener(mDeleteKeyOnTouchListener);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addObservers();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // onAttachedToWindow can add new ones.
        compositeDisposable.clear();
    }

    private void addObservers() {
        // The map step runs on the io scheduler and records the shared item in the recents of its
        // source tab. The subscriber then runs on the main thread and refreshes the GIF recents
        // category. The panel fields are read when each event arrives, so panels replaced by
        // recreateEmojiAndStickerViews get the updates.
        compositeDisposable.add(RxEventBus.observableForEvent(StickerShareSuccessEvent.class)
                .observeOn(Schedulers.io())
                .map(new Function<StickerShareSuccessEvent, StickerShareSuccessEvent>() {
                    @Override
                    public StickerShareSuccessEvent apply(StickerShareSuccessEvent stickerShareSuccessEvent) throws Exception {
                        switch (stickerShareSuccessEvent.sticker.fromTab) {

                            case CUSTOM_STICKERS:
                            case STICKERS:
                                stickersScreen.onStickerShareSuccess(stickerShareSuccessEvent.sticker);
                                break;
                            case GIFS:
                                gifsScreen.onGifShareSuccess(stickerShareSuccessEvent.sticker);
                                break;
                            case EDITED_PICTURES:
                                // Recent edits are recorded only in portrait, which matches
                                // photoEffectsContainer.init being called only in portrait.
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    photoEffectsContainer.addToRecentEdits(stickerShareSuccessEvent.sticker);
                                }
                                break;
                            default:
                                break;
                        }
                        return stickerShareSuccessEvent;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StickerShareSuccessEvent>() {
                    @Override
                    public void accept(StickerShareSuccessEvent stickerShareSuccessEvent) throws Exception {
                        switch (stickerShareSuccessEvent.sticker.fromTab) {
                            case CUSTOM_STICKERS:
                                break;
                            case STICKERS:
                                break;
                            case GIFS:
                                gifsScreen.addRecentsCategory();
                                break;
                            case EDITED_PICTURES:
                                break;
                            default:
                                break;
                        }

                    }
                })

        );

        // Every ThemeUpdateEvent reapplies the current theme to the bottom-row buttons on the main
        // thread.
        compositeDisposable.add(RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {
                    @Override
                    public void accept(ThemeUpdateEvent themeUpdateEvent) throws Exception {
                        applyCurrentTheme();
                    }
                })
        );
    }

    /**
     * Height of one of four key rows, taking account of keyboard padding and
     * verticalGap
     */
    private int calculateKeyHeight() {
        // getFraction scales each fraction by the default keyboard height. For example, with
        // height 1000, bottom padding 20, top padding 10 and gap 40: totalHeight is 970, rowHeight
        // is (970 + 40) / 4 = 252 in integer division, and the result is 252 - (40 - 20) / 2 - 20
        // = 222.
        final Resources res = getResources();
        final int defaultKeyboardHeight = ResourceUtils.getDefaultKeyboardHeight(
                res, false);
        final int bs = (int) res.getFraction(
                R.fraction.config_keyboard_bottom_padding_holo,
                defaultKeyboardHeight, defaultKeyboardHeight);

        final int ts = (int) res.getFraction(
                R.fraction.config_keyboard_top_padding_holo,
                defaultKeyboardHeight, defaultKeyboardHeight);

        final int verticalGap = (int) res.getFraction(
                R.fraction.config_key_vertical_gap_holo,
                defaultKeyboardHeight, defaultKeyboardHeight);

        int totalHeight = defaultKeyboardHeight - bs - ts;
        int rowHeight = (totalHeight + verticalGap) / 4;
        return rowHeight - ((verticalGap - bs) / 2) - bs;

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width is the default keyboard width plus horizontal padding. The height budget adds the
        // suggestions strip and vertical padding to the default keyboard height. The measured
        // height is what measureParts returns, not this budget.
        final Resources res = getContext().getResources();
        final int width = ResourceUtils.getDefaultKeyboardWidth(res)
                + getPaddingLeft() + getPaddingRight();
        final int defaultKeyboardHeight = ResourceUtils.getDefaultKeyboardHeight(
                res, false);
        final int keyboardHeight = defaultKeyboardHeight
                + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();
        final int totalAdditionalHeight = measureParts(width, keyboardHeight);
        setMeasuredDimension(width, totalAdditionalHeight);
    }

    /**
     * Only the first panel that is not GONE is measured, checked in the order emojis, stickers,
     * GIFs, photo effects. For example, with a budget of 1200, a bottom row of 150, stickers
     * active and a search bar of 120, the panel gets 930 and the result is 150 + 930 = 1080. If
     * every panel is GONE, only the bottom row height is returned.
     */
    private int measureParts(final int width, int totalHeight) {
        int bottomHeight = 0;
        if (bottomRowActionBar.getVisibility() != View.GONE) {
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(bottomRowHeight, MeasureSpec.EXACTLY);
            bottomRowActionBar.measure(widthMeasureSpec, heightMeasureSpec);
            bottomHeight = bottomRowHeight;
            totalHeight -= bottomHeight;
        }
        int currentHeight = 0;
        if (emojisScreen.getVisibility() != View.GONE) {
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
            emojisScreen.measure(widthMeasureSpec, heightMeasureSpec);
            currentHeight = emojisScreen.getMeasuredHeight();
        } else if (stickersScreen.getVisibility() != View.GONE) {
            if (keyboardSwitcher.isSearchBarShown()) {
                totalHeight -= searchBarHeight;
            }
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
            stickersScreen.measure(widthMeasureSpec, heightMeasureSpec);
            currentHeight = stickersScreen.getMeasuredHeight();
        } else if (gifsScreen.getVisibility() != View.GONE) {
            if (keyboardSwitcher.isSearchBarShown()) {
                totalHeight -= searchBarHeight;
            }
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
            gifsScreen.measure(widthMeasureSpec, heightMeasureSpec);
            currentHeight = gifsScreen.getMeasuredHeight();
        } else if (photoEffectsContainer.getVisibility() != View.GONE) {
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.EXACTLY);
            photoEffectsContainer.measure(widthMeasureSpec, heightMeasureSpec);
            currentHeight = photoEffectsContainer.getMeasuredHeight();
        }
        return bottomHeight + currentHeight;
    }

    @Override
    public void onClick(View view) {
        // Views with an Integer tag (the alphabet key, and delete once it is tagged) act as keys:
        // code input, then release. Any other view is treated as a tab button.
        final Object tag = view.getTag();
        if (tag instanceof Integer) {
            final int code = (Integer) tag;
            mKeyboardActionListener.onCodeInput(code, -1, -1, false /* isKeyRepeat */, false /* isMultiTap */);
            mKeyboardActionListener.onReleaseKey(code, false /* withSliding */);
        } else {
            handleClicksOnScreenBtns(view);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A press is reported only on ACTION_DOWN. Returning false lets the view go on with its
        // normal handling, so the click that follows still reaches onClick.
        final int action = motionEvent.getActionMasked();
        final Object tag = view.getTag();
        if (action != MotionEvent.ACTION_DOWN) return false;
        if (!(tag instanceof Integer)) return false;
        final int code = (Integer) tag;
        mKeyboardActionListener.onPressKey(code, 0, true);
        return false;
    }

    /**
     * Tapping the tab that is already active does nothing, so the active panel is not restarted.
     */
    private void handleClicksOnScreenBtns(View view) {
        if (view.getId() == R.id.emoji_btn_text_view) {
            if (currentScreen != Screen.EMOJIS)
                setEmojiKeyboard();
        } else if (view.getId() == R.id.sticker_btn_text_view) {
            if (currentScreen != Screen.STICKERS)
                setStickersKeybard(null);
        } else if (view.getId() == R.id.gif_btn_text_view) {
            if (currentScreen != Screen.GIFS)
                setGifKeyboard(null);
        } else if (view.getId() == R.id.pixture_btn_layout) {
            if (currentScreen != Screen.PIXTURES)
                setPixturesKeyboard(null);
        }
    }

    private void checkAndResetKeyboardSwitcher() {
        if (keyboardSwitcher == null)
            keyboardSwitcher = KeyboardSwitcher.getInstance();
    }


    /**
     * The next tick is scheduled before the delete is sent. The code argument is not used; -5 is
     * hard-coded. Trace: touch down posts tick 1 after the start timeout, and the handler then
     * calls this method with tick 2, which posts again after the interval. Each later tick sends
     * one press and one delete.
     */
    public static void onDeleteKeyRepeat(int code, int tickCount) {
        startKeyRepeatTimer(tickCount);
        mKeyboardActionListener.onPressKey(-5, tickCount, true);
        mKeyboardActionListener.onCodeInput(-5, -1, -1, false, false);

    }

    private static void startKeyRepeatTimer(int tickCount) {
        // tickCount == 1 into Start timeout of key repeat
        // tickCount > 1 into Interval of key repeat
        final long delay = (tickCount == 1) ? mKeyRepeatStartTimeout : mKeyRepeatInterval;
        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(MSG_REPEAT_KEY, -5, tickCount), delay
        );
    }

    /**
     * Removes every pending repeat message from the shared Handler, which ends the loop started by
     * startRepeatKey.
     */
    private static void removeTimers() {
        mHandler.removeMessages(MSG_REPEAT_KEY);
    }

    private static void startRepeatKey() {
        startKeyRepeatTimer(1);
    }

    private static void setupAlphabetKey(TextView keyAlphabetView,
                                         String alphabetString, KeyDrawParams keyDrawParams) {
        keyAlphabetView.setText(alphabetString);
        // The label size from KeyDrawParams is in pixels, so COMPLEX_UNIT_PX stops it from being
        // scaled again.
        keyAlphabetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyDrawParams.mLabelSize);
        keyAlphabetView.setTypeface(keyDrawParams.mTypeface);
    }


    /**
     * Must run after inflation, because it uses mKeyAlphabet, deleteButton and keyHeight. It also
     * supplies the keyVisualAttributes that the sticker and emoji panels receive when they start.
     */
    public void initExpressionsScreen(String alphabetString, KeyVisualAttributes keyVisualAttributes, KeyboardSwitcher keyboardSwitcher) {
        this.keyVisualAttributes = keyVisualAttributes;
        this.keyboardSwitcher = keyboardSwitcher;
        final KeyDrawParams keyDrawParams = new KeyDrawParams();
        keyDrawParams.updateParams(keyHeight, keyVisualAttributes);
        setupAlphabetKey(mKeyAlphabet, alphabetString, keyDrawParams);
        // Tagging delete with -5 makes it a key for onClick and onTouch. Its touch input is still
        // handled by DeleteKeyOnTouchListener.
        deleteButton.setTag(-5);
        applyCurrentTheme();
    }

    /**
     * Each button gets a fresh drawable from the same constant state. The text color is the
     * theme's primary color in both branches, and the selected flag is what marks the active tab.
     * The null checks allow this to run before the buttons have been found.
     */
    private void applyCurrentTheme() {
        final ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        mFunctionalKeyBackgroundId = currentTheme.getTransparentKeyBG();
        if (mKeyAlphabet != null) {
            mKeyAlphabet.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            mKeyAlphabet.setTextColor(currentTheme.getPrimaryTextColor());
        }
        if (emojiBtnTextView != null) {
            emojiBtnTextView.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            if (currentScreen == Screen.EMOJIS) {
                emojiBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                emojiBtnTextView.setSelected(true);
            } else {
                emojiBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                emojiBtnTextView.setSelected(false);
            }
        }
        if (stickerBtnTextView != null) {
            stickerBtnTextView.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            if (currentScreen == Screen.STICKERS) {
                stickerBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                stickerBtnTextView.setSelected(true);
            } else {
                stickerBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                stickerBtnTextView.setSelected(false);
            }
        }
        if (gifsBtnTextView != null) {
            gifsBtnTextView.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            if (currentScreen == Screen.GIFS) {
                gifsBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                gifsBtnTextView.setSelected(true);
            } else {
                gifsBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                gifsBtnTextView.setSelected(false);
            }
        }
        if (pixturesBtnTextView != null) {
            pixturesBtnTextView.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            if (currentScreen == Screen.PIXTURES) {
                pixturesBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                pixturesBtnTextView.setSelected(true);
            } else {
                pixturesBtnTextView.setTextColor(currentTheme.getPrimaryTextColor());
                pixturesBtnTextView.setSelected(false);
            }
        }
        if (deleteButton != null) {
            deleteButton.setBackground(mFunctionalKeyBackgroundId.getConstantState().newDrawable());
            deleteButton.setTextColor(currentTheme.getPrimaryTextColor());
        }
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible and the view is
     * attached to a window.
     */
    public boolean isShowingEmojiPalettes() {
        return emojisScreen != null && emojisScreen.isShown();
    }

    public boolean isShowingStickersView() {
        return stickersScreen != null && stickersScreen.isShown();
    }

    public boolean isShowingGifsView() {
        return gifsScreen != null && gifsScreen.isShown();
    }

    public boolean isShowingPixturesView() {
        return photoEffectsContainer != null && photoEffectsContainer.isShown();
    }

    /**
     * GIFs are checked before stickers. If neither panel is shown, the search text is dropped.
     */
    public void performSearch(String supportInfo) {
        if (isShowingGifsView()) {
            gifsScreen.performSearch(supportInfo);
        } else if (isShowingStickersView()) {
            stickersScreen.performSearch(supportInfo);
        }
    }

    /**
     * Updates the static listener, which is shared by all instances and used by the repeat loop,
     * and forwards it to the emoji panel and the delete listener. The photo panel receives it
     * later, each time setPixturesKeyboard runs.
     */
    public void setKeyboardActionListener(KeyboardActionListener mKeyboardActionListener) {
        ExpressionsScreen.mKeyboardActionListener = mKeyboardActionListener;
        emojisScreen.setKeyboardActionListener(mKeyboardActionListener);
        mDeleteKeyOnTouchListener.setKeyboardActionListener(mKeyboardActionListener);
    }

    public void clearEmojiKeyboardCache() {
        emojisScreen.clearEmojiKeyboardCache();
    }


    /**
     * Holds its own listener for the release step, while the repeat ticks use the outer static
     * listener. Both are set by setKeyboardActionListener.
     */
    private static class DeleteKeyOnTouchListener implements OnTouchListener {
        private KeyboardActionListener mKeyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;

        public DeleteKeyOnTouchListener() {
        }

        public void setKeyboardActionListener(KeyboardActionListener listener) {
            mKeyboardActionListener = listener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchUp(view);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    final float x = event.getX();
                    final float y = event.getY();
                    // Moving outside the view's bounds only calls onTouchCanceled. The repeat
                    // timer keeps running until ACTION_UP or ACTION_CANCEL arrives.
                    if (x < 0 || view.getWidth() < x || y < 0 || view.getHeight() < y) {
                        onTouchCanceled(view);
                    }
                    return true;
            }
            return false;
        }

        private void onTouchDown(View view) {
            startRepeatKey();
            view.setPressed(true);
        }

        /**
         * Every release sends one -5. A plain tap therefore deletes once, and a hold deletes once
         * per repeat tick plus once more on release.
         */
        private void onTouchUp(View view) {
            removeTimers();
            mKeyboardActionListener.onCodeInput(-5, -1, -1, false /* isKeyRepeat */, false /* isMultiTap */);
            mKeyboardActionListener.onReleaseKey(-5, false);
            view.setPressed(false);
        }

        private void onTouchCanceled(View view) {
            // Replaces the themed background with a transparent color. The themed background comes
            // back only when applyCurrentTheme runs again.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Selects the first view and deselects the other three. Each caller passes all four tab views,
     * with the new active tab first.
     */
    private void applyBGsForButtons(View selectedButton, View item1, View item2, View item3) {
        selectedButton.setSelected(true);
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Only enabling is handled. Passing false returns without changing the layer type, and only
     * the emoji and sticker panels are told.
     */
    public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
        if (!enabled) return;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        emojisScreen.setHardwareAcceleratedDrawingEnabled(enabled);
        stickersScreen.setHardwareAcceleratedDrawingEnabled(enabled);
    }

    /**
     * Stickers are checked by their visibility, but GIFs by currentScreen. The GIF panel can
     * therefore be told to switch back even when it is not on screen.
     */
    public void handleSwitchingBack() {
        if (isShowingStickersView()) {
            stickersScreen.handleSwitchingBack();
        } else if (currentScreen == Screen.GIFS)
            gifsScreen.handleSwitchingBack();
    }


    /**
     * The source map is passed to both setSource and startStickerScreen, and it is null when the
     * tab button opens the panel. initPage receives keyVisualAttributes, which stays null until
     * initExpressionsScreen has run.
     */
    public void setStickersKeybard(HashMap<String, String> source) {
        checkAndResetKeyboardSwitcher();
        currentScreen = Screen.STICKERS;
        applyBGsForButtons(stickerBtnTextView, gifsBtnTextView, emojiBtnTextView, pixturesBtnTextView);
        emojisScreen.setVisibility(GONE);
        photoEffectsContainer.setVisibility(GONE);
        keyboardSwitcher.hideKeyboardView();
        gifsScreen.setVisibility(GONE);
        stickersScreen.setVisibility(VISIBLE);
        stickersScreen.setSource(source);
        stickersScreen.initPage(keyVisualAttributes);
        stickersScreen.startStickerScreen(keyboardSwitcher, source);
        keyboardSwitcher.hideSearchBar();

    }

    public void setGifsTabVisibility(boolean state) {
        // GONE takes the tab out of the row's layout altogether, instead of leaving an empty slot.
        gifsBtnTextView.setVisibility(state ? VISIBLE : GONE);
    }


    public void setGifKeyboard(HashMap<String, String> source) {
        checkAndResetKeyboardSwitcher();
        currentScreen = Screen.GIFS;
        applyBGsForButtons(gifsBtnTextView, emojiBtnTextView, stickerBtnTextView, pixturesBtnTextView);
        emojisScreen.setVisibility(GONE);
        keyboardSwitcher.hideKeyboardView();

        stickersScreen.setVisibility(GONE);
        photoEffectsContainer.setVisibility(GONE);
        gifsScreen.setVisibility(VISIBLE);
        keyboardSwitcher.hideSearchBar();
        gifsScreen.startGifScreen(keyboardSwitcher, source);

    }


    /**
     * The current static listener is handed to the photo panel every time the panel opens. The
     * panel is initialised with the text only in portrait, and opening it clears the first-visit
     * dot.
     */
    public void setPixturesKeyboard(String inputConnectionText) {
        checkAndResetKeyboardSwitcher();
        currentScreen = Screen.PIXTURES;
        applyBGsForButtons(pixturesBtnTextView, gifsBtnTextView, emojiBtnTextView, stickerBtnTextView);
        emojisScreen.setVisibility(GONE);
        keyboardSwitcher.hideKeyboardView();

        stickersScreen.setVisibility(GONE);
        gifsScreen.setVisibility(GONE);
        photoEffectsContainer.setVisibility(VISIBLE);
        photoEffectsContainer.setKeyboardActionListener(mKeyboardActionListener);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            photoEffectsContainer.init(inputConnectionText);
        keyboardSwitcher.hideSearchBar();
        dismissDotIndicator();
    }

    /**
     * Runs its body only until the flag is stored. commit writes the flag synchronously, so the
     * dot stays hidden in the next inflateBottomRow.
     */
    private void dismissDotIndicator() {
        if (!sharedPreferences.getBoolean("pixtures_tab_visited_once", false)) {
            if (indicatorView != null) {
                indicatorView.setVisibility(GONE);
                sharedPreferences.edit().putBoolean("pixtures_tab_visited_once", true).commit();
            }
        }
    }

    public void setPixturesTabVisibility(boolean state) {
        pixturesBtnLayout.setVisibility(state ? VISIBLE : GONE);
    }

    public void recreateEmojiAndStickerViews(KPTAdaptxtIME kptadaptxtIME) {
        // A panel counts as visible only if this container is visible too. This captured state
        // decides which panel is reopened after the views are rebuilt.
        int emojisScreenVisibility = (emojisScreen != null && this.getVisibility() == VISIBLE &&
                emojisScreen.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE;
        int stickersScreenVisibility = (stickersScreen != null && this.getVisibility() == VISIBLE &&
                stickersScreen.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE;
        int gifsScreenVisibility = (gifsScreen != null && this.getVisibility() == VISIBLE &&
                gifsScreen.getVisibility() == VISIBLE) ? VISIBLE : GONE;
        int photoScreenVisibility = (photoEffectsContainer != null && this.getVisibility() == VISIBLE &&
                photoEffectsContainer.getVisibility() == VISIBLE) ? VISIBLE : GONE;

        final LayoutInflater inflater = LayoutInflater.from(kptadaptxtIME);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Inflating with a null parent ignores the layout root's own parameters, so bottom-gravity
        // params are passed explicitly. The replacements assume the panels are the first four
        // children, in the order emojis, stickers, GIFs, photo effects.
        emojisScreen = (EmojiPalettesView) inflater.inflate(R.layout.emoji_palettes_view, null);
        this.removeViewAt(0);
        this.addView(emojisScreen, 0, params);

        stickersScreen = (StickersMainView) inflater.inflate(R.layout.stickers_main_view, null);
        this.removeViewAt(1);
        this.addView(stickersScreen, 1, params);


        gifsScreen = (GifsScreen) inflater.inflate(R.layout.gifs_screen, null);
        this.removeViewAt(2);
        this.addView(gifsScreen, 2, params);

        photoEffectsContainer = (PhotoEffectsContainer) inflater.inflate(R.layout.photo_effects_container, null);
        this.removeViewAt(3);
        this.addView(photoEffectsContainer, 3, params);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            photoEffectsContainer.init(null);

        emojisScreen.setVisibility(emojisScreenVisibility);
        stickersScreen.setVisibility(stickersScreenVisibility);
        gifsScreen.setVisibility(gifsScreenVisibility);
        photoEffectsContainer.setVisibility(photoScreenVisibility);

        // Reopening through the set*Keyboard methods restores currentScreen, the selected tab and
        // the switcher state for the new views, not just their visibility.
        if (emojisScreenVisibility == View.VISIBLE) {
            Timber.d("gifex - recreateEmojiAndStickers - setEmojiKeyboard called");
            setEmojiKeyboard();
        }
        if (stickersScreenVisibility == View.VISIBLE) {
            Timber.d("gifex - recreateEmojiAndStickers - setStickersKeyboard called");
            setStickersKeybard(null);
        }
        if (gifsScreenVisibility == View.VISIBLE) {
            Timber.d("gifex - recreateEmojiAndStickers - setGifKeyboard called");
            setGifKeyboard(null);
        }
        if (photoScreenVisibility == View.VISIBLE) {
            Timber.d("gifex - recreateEmojiAndStickers - setPixturesKeyboard called");
            setPixturesKeyboard(null);
        }
        // The IME object becomes the emoji panel's listener directly, while the static listener
        // field is left as it was.
        emojisScreen.setKeyboardActionListener(kptadaptxtIME);
    }

    public void setEmojiKeyboard() {
        checkAndResetKeyboardSwitcher();
        currentScreen = Screen.EMOJIS;
        applyBGsForButtons(emojiBtnTextView, stickerBtnTextView, gifsBtnTextView, pixturesBtnTextView);
        stickersScreen.setVisibility(GONE);
        gifsScreen.setVisibility(GONE);
        photoEffectsContainer.setVisibility(GONE);
        keyboardSwitcher.hideKeyboardView();
        keyboardSwitcher.hideSearchBar();
        emojisScreen.setVisibility(VISIBLE);
        // The label is cleared after the palettes have started, so startEmojiPalettes can still
        // see the previous value.
        emojisScreen.startEmojiPalettes(keyVisualAttributes);
        emojisScreen.mEmojiLabel = null;
    }

    public EmojiPalettesView getEmojisScreen() {
        if (emojisScreen != null) {
            return emojisScreen;
        }
        return null;
    }

    public StickersMainView getStickersScreen() {
        if (stickersScreen != null) {
            return stickersScreen;
        }
        return null;
    }

    public GifsScreen getGifsScreen() {
        if (gifsScreen != null) {
            return gifsScreen;
        }
        return null;
    }

    /**
     * Stickers are checked by visibility. In every other case the GIF panel is told, even when it
     * is not showing.
     */
    public void showCategoriesRow() {
        if (isShowingStickersView()) {
            stickersScreen.showCategoriesRow();
        } else {
            gifsScreen.showCategoriesRow();
        }
    }

    /**
     * Maps the active panel to its icon string. The final return is reached only if the switch
     * matches no case.
     */
    public int getCurrentExpressionIconResId() {
        switch (currentScreen) {
            case EMOJIS:
                return R.string.icontext_emoji;
            case STICKERS:
                return R.string.icontext_sticker;
            case GIFS:
                return R.string.icontext_gif;
            case PIXTURES:
                return R.string.icontext_pixtures;
        }
        return R.string.icontext_emoji;
    }

    public void stopEmojiPallettes() {
        emojisScreen.stopEmojiPalettes();
    }

    public void onNetworkConnected() {
        gifsScreen.onNetworkConnected();
    }
}
