/*
 * Builds all of its child views once in the constructor: a chevron pinned at the end, the text
 * sticker to its start, the horizontal word strip filling the rest, and the clip view and BOE
 * RecyclerView spanning the whole width. showOnly keeps exactly one of strip, clip and BOE visible
 * and hides the sticker and chevron along with the strip, so whoever shows the strip again must
 * call updateTextSticker and updateChevronState. setSuggestions hands the pooled word views to
 * SuggestionStripLayoutHelper and stores the index it returns, which the chevron reads, and
 * onClick tells words, clip and sticker apart by identity and by Integer tag.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.clipboard.Clip;
import com.priroto.xploree.clipboard.EasyClipboardManager;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.fancyfont.TextViewOutline;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.suggestionbar.boebar.BOEBarHandler;

import java.util.ArrayList;

/**
 * The main suggestion strip of the bar. It shows, one at a time: the suggested words (laid out by
 * SuggestionStripLayoutHelper), the latest copied clip, or the BOE shortcut strip (filled by
 * BOEBarHandler). When the editor takes images, the text before the cursor is offered as a text
 * sticker beside the words. Written from its callers: KPTCandidateLayout, KPTSuggestionBarView and
 * PrestoKeyClickEventHandler.
 */
public class SuggestionStripView extends RelativeLayout implements View.OnClickListener {

    /**
     * Told when the strip hides the BOE strip by itself, so the bar can turn its arrow back.
     */
    public interface Listener {
        /**
         * Called from setSuggestions when new words replace a BOE strip that was showing.
         */
        void boeStripHidden();
    }

    /**
     * Preference in the BOEBarHandler.PREF_BOE_BAR file that records whether the BOE strip was
     * left open.
     */
    private static final String PREF_BOE_STRIP_SHOWN = "pref_boe_strip_shown";
    /**
     * Size of the pool of word and divider views, made once and shared with the layout helper.
     */
    private static final int MAX_WORD_VIEWS = 20;
    /**
     * Clips longer than this many characters are cut and end with an ellipsis.
     */
    private static final int CLIP_MAX_LENGTH = 30;

    private final Listener mListener;
    private final SuggestionStripLayoutHelper mLayoutHelper;
    private final LinearLayout mSuggestionsStrip;
    private final RecyclerView mBoeStrip;
    private final TextView mClipView;
    private final TextViewOutline mTextStickerView;
    private final TextView mChevronView;
    private final ArrayList<EmojiTextView> mWordViews = new ArrayList<>();
    private final ArrayList<View> mDividerViews = new ArrayList<>();
    private final SharedPreferences mPreferences;
    private SuggestionActionListener mSuggestionActionListener;
    /**
     * Starts empty rather than null, so onClick and updateChevronState can call size before any
     * suggestions arrive.
     */
    private SuggestedWords mSuggestedWords = SuggestedWords.getEmptyInstance();
    private SuggestionBarExtension mExtension;
    private ThemeModel mThemeModel;
    private boolean mIsEditorHasText;
    private boolean mEditorSupportsImage;
    private boolean mDisplayExtendedSuggestions;
    private String mTextBeforeCursor;
    /**
     * Returned by layoutSuggestions; updateChevronState treats the words from this index on as
     * left out of the strip.
     */
    private int mStartIndexOfMoreSuggestions;

    public SuggestionStripView(Context context, AttributeSet attrs, Listener listener) {
        super(context, attrs, R.attr.suggestionStripViewStyle);
        mListener = listener;
        mPreferences = context.getSharedPreferences(BOEBarHandler.PREF_BOE_BAR, Context.MODE_PRIVATE);
        // All the strips share this height.
        int stripHeight = getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);

        mChevronView = new TextView(context);
        mChevronView.setId(View.generateViewId());
        mChevronView.setText(R.string.shortcuts_reveal_arrow);
        mChevronView.setGravity(Gravity.CENTER);
        mChevronView.setVisibility(GONE);
        RelativeLayout.LayoutParams chevronParams = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_edge_key_width), stripHeight);
        // The chevron is anchored first, so the sticker and then the strip can be laid out to its
        // start.
        chevronParams.addRule(ALIGN_PARENT_END);
        addView(mChevronView, chevronParams);

        // Inflated without attaching, so the layout params from the XML come back as
        // RelativeLayout params and can take the START_OF rule.
        mTextStickerView = (TextViewOutline) LayoutInflater.from(context).inflate(R.layout.suggestion_strip_text_sticker, this, false);
        mTextStickerView.setId(View.generateViewId());
        mTextStickerView.setOnClickListener(this);
        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) mTextStickerView.getLayoutParams();
        stickerParams.addRule(START_OF, mChevronView.getId());
        addView(mTextStickerView, stickerParams);

        mSuggestionsStrip = new LinearLayout(context);
        mSuggestionsStrip.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, stripHeight);
        // The strip ends where the sticker begins.
        stripParams.addRule(START_OF, mTextStickerView.getId());
        addView(mSuggestionsStrip, stripParams);

        mClipView = new TextView(context);
        mClipView.setGravity(Gravity.CENTER);
        mClipView.setSingleLine();
        mClipView.setEllipsize(TextUtils.TruncateAt.END);
        mClipView.setVisibility(GONE);
        mClipView.setOnClickListener(this);
        addView(mClipView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, stripHeight));

        mBoeStrip = new RecyclerView(context);
        mBoeStrip.setVisibility(GONE);
        addView(mBoeStrip, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, stripHeight));

        int padding = getResources().getDimensionPixelSize(R.dimen.config_suggestion_text_horizontal_padding);
        // Each word view gets a divider at the same index, so both lists end with MAX_WORD_VIEWS
        // entries.
        for (int pos = 0; pos < MAX_WORD_VIEWS; pos++) {
            final EmojiTextView word = new EmojiTextView(context);
            // A default description for a view that holds no word.
            word.setContentDescription(getResources().getString(R.string.spoken_empty_suggestion));
            word.setOnClickListener(this);
            word.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.config_suggestion_min_width));
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.config_suggestion_text_size));
            word.setGravity(Gravity.CENTER);
            word.setPadding(padding, 0, padding, 0);
            word.setHapticFeedbackEnabled(false);
            word.setFocusable(false);
            word.setSingleLine();
            word.setEllipsize(TextUtils.TruncateAt.END);
            mWordViews.add(word);
            final TextView divider = new TextView(context);
            divider.setWidth(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_width));
            divider.setHeight(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_height));
            mDividerViews.add(divider);
        }
        // The helper gets the same view lists, so it fills and measures the views this class
        // created.
        mLayoutHelper = new SuggestionStripLayoutHelper(context, attrs, R.attr.suggestionStripViewStyle, mWordViews, mDividerViews);
        // BOEBarHandler is shared through getInstance and fills mBoeStrip with shortcuts.
        BOEBarHandler.getInstance().initBOEShortcuts(mBoeStrip);
    }

    /**
     * The sticker and chevron belong to the word strip and are hidden with it; showing the strip
     * does not bring them back, which is why callers follow with updateTextSticker and
     * updateChevronState.
     */
    private void showOnly(View view) {
        mSuggestionsStrip.setVisibility(view == mSuggestionsStrip ? VISIBLE : GONE);
        mClipView.setVisibility(view == mClipView ? VISIBLE : GONE);
        mBoeStrip.setVisibility(view == mBoeStrip ? VISIBLE : GONE);
        if (view != mSuggestionsStrip) {
            mTextStickerView.setVisibility(GONE);
            mChevronView.setVisibility(GONE);
        }
    }

    private void updateTextSticker() {
        // All five conditions must hold: an image-capable editor, text in the editor, non-empty
        // text before the cursor, and StickerText's version check and selected style.
        boolean showSticker = mEditorSupportsImage && mIsEditorHasText && !TextUtils.isEmpty(mTextBeforeCursor)
                && StickerText.getInstance().checkAndroidVersion() && StickerText.getInstance().getSelectedStickerModel() != null;
        if (showSticker) {
            // Renders the text into the sticker view before it becomes visible.
            mLayoutHelper.setTextSticker(mTextBeforeCursor, mTextStickerView, null);
        }
        mTextStickerView.setVisibility(showSticker ? VISIBLE : GONE);
    }

    public void setExtension(SuggestionBarExtension extension) {
        mExtension = extension;
        BOEBarHandler.getInstance().setExtension(extension);
    }

    public void setSmartThemePriorityManager(SmartThemePriorityManager smartThemePriorityManager) {
        BOEBarHandler.getInstance().setSmartThemePriorityManager(smartThemePriorityManager);
        handleSmartThemesInShortcuts();
    }

    public void handleSmartThemesInShortcuts() {
        BOEBarHandler.getInstance().refresh();
    }

    public void refreshBOEShortcuts() {
        BOEBarHandler.getInstance().checkAndUpdate();
    }

    public void setSuggestionActionListener(SuggestionActionListener suggestionActionListener) {
        mSuggestionActionListener = suggestionActionListener;
    }

    /**
     * This setter and setTextBeforeCursor only store the value; the sticker picks it up at the
     * next updateTextSticker, which editorSupportsImage, setSuggestions and hideBOEStrip run.
     */
    public void setIsEditorHasText(boolean isEditorHasText) {
        mIsEditorHasText = isEditorHasText;
    }

    public void setTextBeforeCursor(String textBeforeCursor) {
        mTextBeforeCursor = textBeforeCursor;
    }

    public void editorSupportsImage(boolean imageSupported) {
        mEditorSupportsImage = imageSupported;
        updateTextSticker();
    }

    /**
     * Hidden strips keep their space (INVISIBLE) unless the editor is full screen.
     */
    public void updateVisibility(boolean shouldBeVisible, boolean isFullscreenMode) {
        setVisibility(shouldBeVisible ? VISIBLE : (isFullscreenMode ? GONE : INVISIBLE));
    }

    public void setSuggestions(SuggestedWords suggestedWords, boolean isRtlLanguage, boolean displayExtendedSuggestions,
                               int defaultSuggestionCount, String script) {
        mSuggestedWords = suggestedWords;
        mDisplayExtendedSuggestions = displayExtendedSuggestions;
        // Only the word strip follows the language direction; the clip and BOE views keep their
        // own.
        ViewCompat.setLayoutDirection(mSuggestionsStrip,
                isRtlLanguage ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
        // Read before showOnly hides the BOE strip, or the listener would never hear that it
        // closed.
        boolean boeWasShown = isBOEStripShown();
        // The old word views are detached first so the helper can add the pooled views again.
        mSuggestionsStrip.removeAllViews();
        showOnly(mSuggestionsStrip);
        // The helper returns the index that updateChevronState later compares with the word count.
        mStartIndexOfMoreSuggestions = mLayoutHelper.layoutSuggestions(getContext(), suggestedWords, mSuggestionsStrip,
                false, false, defaultSuggestionCount, false, false, script);
        updateTextSticker();
        updateChevronState();
        if (boeWasShown && mListener != null) {
            // Called only when this update closed a BOE strip that had been open.
            mListener.boeStripHidden();
        }
    }

    /**
     * The chevron shows when extended suggestions are on and some words did not fit the strip.
     */
    public void updateChevronState() {
        // With 8 words and mStartIndexOfMoreSuggestions at 5, three are left over and the chevron
        // shows if the strip is visible; at 8 nothing is left over and the chevron hides.
        boolean hasMore = mDisplayExtendedSuggestions && mStartIndexOfMoreSuggestions < mSuggestedWords.size();
        mChevronView.setVisibility(hasMore && mSuggestionsStrip.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void dismissMoreSuggestions() {
        // Hides the chevron only until the next updateChevronState, which may show it again.
        mChevronView.setVisibility(GONE);
    }

    /**
     * Shows the latest copied clip, shortened, in place of the words; a tap inserts it.
     */
    public void showClipboardClip() {
        Clip clip = getClipboardManager().getLatestClip();
        // No clip, or an empty one, leaves the current strip in place.
        if (clip == null || TextUtils.isEmpty(clip.getText())) {
            return;
        }
        String text = clip.getText();
        // A 40-character clip shows its first 30 characters and an ellipsis; shorter clips show
        // whole.
        mClipView.setText(text.length() > CLIP_MAX_LENGTH ? text.substring(0, CLIP_MAX_LENGTH) + "\u2026" : text);
        showOnly(mClipView);
    }

    public void showBOEStrip(boolean shouldUpdatePreference) {
        showOnly(mBoeStrip);
        if (shouldUpdatePreference) {
            // The preference is written only on request, so showing the strip for the moment
            // leaves the saved choice alone.
            mPreferences.edit().putBoolean(PREF_BOE_STRIP_SHOWN, true).apply();
        }
    }

    public void hideBOEStrip(boolean shouldUpdatePreference) {
        // Switching back happens only when the BOE strip was shown; when asked, the preference is
        // written either way.
        if (isBOEStripShown()) {
            showOnly(mSuggestionsStrip);
            updateTextSticker();
            updateChevronState();
        }
        if (shouldUpdatePreference) {
            mPreferences.edit().putBoolean(PREF_BOE_STRIP_SHOWN, false).apply();
        }
    }

    public boolean isBOEStripShown() {
        return mBoeStrip.getVisibility() == VISIBLE;
    }

    public void updateTheme(ThemeModel themeModel) {
        mThemeModel = themeModel;
        mLayoutHelper.updateTheme(themeModel);
        // Word, clip and chevron text take the primary colour, and the dividers take the secondary
        // one as their background.
        mClipView.setTextColor(themeModel.getPrimaryTextColor());
        mChevronView.setTextColor(themeModel.getPrimaryTextColor());
        for (TextView word : mWordViews) {
            word.setTextColor(themeModel.getPrimaryTextColor());
        }
        for (View divider : mDividerViews) {
            divider.setBackgroundColor(themeModel.getSecondaryTextColor());
        }
        BOEBarHandler.getInstance().updateTheme();
    }

    private EasyClipboardManager getClipboardManager() {
        // Assumes the application object is XploreeApp; any other application class fails this
        // cast.
        return ((XploreeApp) getContext().getApplicationContext()).getClipboardManager();
    }

    @Override
    public void onClick(View view) {
        // A clip tap inserts the clip through the listener, then clears it even when no listener
        // is set so it is not offered again, and returns to the words.
        if (view == mClipView) {
            EasyClipboardManager clipboardManager = getClipboardManager();
            Clip clip = clipboardManager.getLatestClip();
            if (clip != null && mSuggestionActionListener != null) {
                mSuggestionActionListener.onClipTextSelected(clip.getText());
            }
            clipboardManager.clearLatestClip();
            showOnly(mSuggestionsStrip);
            return;
        }
        if (view == mTextStickerView) {
            // Shares a bitmap of what the sticker view shows.
            Bitmap bitmap = mTextStickerView.getBitmap();
            StickerText.getInstance().shareTextSticker(getContext(), bitmap);
            return;
        }
        final Object tag = view.getTag();
        // Only views with an Integer tag are treated as words; the tag is their index in
        // mSuggestedWords.
        if (tag instanceof Integer) {
            int index = (int) tag;
            // A tag left over from a longer list points past the end of the current words, so the
            // click is dropped.
            if (index >= mSuggestedWords.size()) {
                return;
            }
            KPTSuggestion suggestion = mSuggestedWords.getInfo(index);
            if (mSuggestionActionListener != null) {
                mSuggestionActionListener.onSuggestionPicked(suggestion, false, "Main");
            }
        }
    }
}
