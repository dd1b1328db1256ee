/*
 * Shows transliteration candidates, or a single message view, in a keyboard suggestion strip. The
 * constructor inflates either a scrolling or a fixed layout, builds a pool of word views and
 * dividers, and hands that pool to SuggestionStripLayoutHelper, which lays the stored suggestions
 * into the strip container. setSuggestions stores the words and layout inputs, then either shows
 * the message or runs the layout. A tap reads the Integer tag on the tapped view as an index into
 * the stored SuggestedWords and reports the suggestion to the listener. An event-bus subscription,
 * made in the constructor, renewed on attach and disposed on detach, switches the strip's
 * visibility from notification events.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.emoji2.widget.EmojiTextView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.SuggestionUpdateEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.AudioAndHapticFeedbackManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.KPTCandidateViewPopup;
import com.priroto.kptengine.event.SuggestionNotificationEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.EditableConfigurations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * An extension of {@link RelativeLayout} which aims to feature four sections:
 * 1) Visibility management of the strip itself and its suggestions container.
 * 2) Initialize the data structures to maintain the different suggestion elements of the strip.
 * 3) Provide an interface to set/update the words that come as suggestions.
 * 4) Provide an interface to hook up/notify a {@link SuggestionActionListener} for any user action on these suggestion items.
 */
public final class TransliterationSuggestionStripView extends RelativeLayout implements
    View.OnClickListener {

  private final SuggestionStripLayoutHelper mLayoutHelper;
  private final ViewGroup mSuggestionsStrip;
  private final StripVisibilityGroup mStripVisibilityGroup;
  private SuggestionActionListener mSuggestionActionListener;
  private TextView mBoeTextView;
  private ThemeModel mKeyboardThemeModel;
  /**
   * Holds the value returned by whichever layout method showSuggestions last ran.
   */
  private int mStartIndexOfMoreSuggestions;
  /**
   * Pool of word views shared by reference with the layout helper, so theme changes here reach the
   * views the helper places.
   */
  private final ArrayList<EmojiTextView> mWordViews = new ArrayList<>();
  private final ArrayList<View> mDividerViews = new ArrayList<>();
  /**
   * Starts as the empty instance, so a tap before setSuggestions fails the size check in onClick
   * and does nothing.
   */
  private SuggestedWords mSuggestedWords = SuggestedWords.getEmptyInstance();
  private boolean scrollStripEnabled;
  private HorizontalScrollView mScrollView;
  private int[] mParentLocation = new int[2];
  private final float DIVIDER_ALPHA_VALUE = 0.4f;
  private KPTCandidateViewPopup mCandidateViewPopup;
  private int defaultSuggestionCount;
  private LinearLayout mExpandViewParentLayout;
  private String script;
  private Disposable mNotificationDisposable;

  /**
   * Resolves resource references first, so a value that points at another resource still yields
   * the final float.
   */
  private float getFloatingTypedValue(int resId) {
    TypedValue outValue = new TypedValue();
    getResources().getValue(resId, outValue, true /* resolveRefs */);
    return outValue.getFloat();
  }

  /**
   * Reports a pick with the source label "Extended", where taps on the strip report "Main"; it
   * does nothing while no listener is set.
   */
  private void handleInsertSuggestion(KPTSuggestion kptSuggestion) {
    if (mSuggestionActionListener != null) {
      mSuggestionActionListener.onSuggestionPicked(kptSuggestion, false, "Extended");
    }
  }

  /**
   * Resets the strip for new content: hides the message, scrolls back to the left edge in the
   * scroll layout, and detaches all children while the pooled views stay in mWordViews. Showing
   * the strip again also undoes the INVISIBLE state set by a type 1 notification.
   */
  public void clear() {
    mBoeTextView.setVisibility(GONE);
    if (scrollStripEnabled && mScrollView != null) {
      mScrollView.scrollTo(0, 0);
    }
    mSuggestionsStrip.removeAllViews();
    mStripVisibilityGroup.showSuggestionsStrip();
  }

  public boolean isScrollStripEnabled() {
    return scrollStripEnabled;
  }

  @Override
  public void onClick(View view) {
    // Feedback plays for every tap, including taps on the message view, before any filtering.
    AudioAndHapticFeedbackManager.getInstance().performHapticAndAudioFeedback(-15, this);
    if (view.getId() == R.id.transliteration_boe) {
      return;
    }

    final Object tag = view.getTag();
    // Only views whose tag is an Integer count as suggestions; other views are ignored.
    if (tag instanceof Integer) {
      int index = (int) tag;
      // Guards against pooled views that outnumber the stored candidates, e.g. a view tagged 5
      // while only 3 transliteration suggestions are stored.
      if (index >= mSuggestedWords.getTransliterationSuggsSize()) {
        return;
      }
      final KPTSuggestion candidateKptSuggestion = mSuggestedWords.getTransliterationSuggInfo(index);
      if (mSuggestionActionListener != null) {
        mSuggestionActionListener.onSuggestionPicked(candidateKptSuggestion, false, "Main");
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The constructor already subscribes, so on first attach the live disposable skips this; after
    // a detach has disposed it, re-attaching subscribes again.
    if (mNotificationDisposable == null || mNotificationDisposable.isDisposed()) {
      subscribeToNotifications();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mNotificationDisposable != null) {
      mNotificationDisposable.dispose();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    // If we don't have an width recorded yet, we're running for the first time.
    if (ow <= 0 && w > 0) {
      // maybeShowImportantNoticeTitle returns true unconditionally, so the first-sizing branch
      // ends here.
      if (maybeShowImportantNoticeTitle()) {
        return;
      }
    }
  }

  public void setSuggestionActionListener(SuggestionActionListener suggestionActionListener) {
    mSuggestionActionListener = suggestionActionListener;
  }

  /**
   * Saves the count and script for showSuggestions, which reads them again whenever it runs. When
   * isMoreIconVisible is false, the message is shown instead of the words.
   */
  public void setSuggestions(SuggestedWords suggestedWords, final boolean isRtlLanguage, boolean isKeyboardShown, int defaultSuggestionCount, boolean isMoreIconVisible, String script) {
    this.defaultSuggestionCount = defaultSuggestionCount;
    this.script = script;
    mStripVisibilityGroup.setLayoutDirection(isRtlLanguage);
    mSuggestedWords = suggestedWords;
    if (!isMoreIconVisible) {
      showMessage();
    } else {
      showSuggestions();
    }
  }

  public void showMessage() {
    clear();
    mBoeTextView.setVisibility(VISIBLE);
  }

  /**
   * The scroll layout uses layoutTransliteratedSuggestions and the fixed layout uses
   * layoutSuggestions. If this is called before setSuggestions, it passes a count of 0 and a null
   * script.
   */
  public void showSuggestions() {
    clear();
    mBoeTextView.setVisibility(GONE);
    if (scrollStripEnabled) {
      mStartIndexOfMoreSuggestions = mLayoutHelper.layoutTransliteratedSuggestions(getContext(), mSuggestedWords, mSuggestionsStrip, true, false, defaultSuggestionCount, false, false, script);
    } else {
      mStartIndexOfMoreSuggestions = mLayoutHelper.layoutSuggestions(getContext(), mSuggestedWords, mSuggestionsStrip, true, false, defaultSuggestionCount, false, false, script);
    }
  }

  /**
   * The background comes from a fixed color resource and not from the theme. Word views take text
   * color and background from the theme, and dividers take its secondary color at 0.4 alpha.
   */
  public void updateTheme(ThemeModel StripThemeModel) {
    mKeyboardThemeModel = StripThemeModel;
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.intenticon_bg_state_color));
    mBoeTextView.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
    for (TextView textView : mWordViews) {
      // Each view gets its own Drawable from the constant state, so pooled views do not share one
      // drawable's bounds and state.
      textView.setBackground(mKeyboardThemeModel.getTransSuggBGDrawable().getConstantState().newDrawable());
      textView.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
    }
    for (View view : mDividerViews) {
      view.setBackgroundColor(mKeyboardThemeModel.getSecondaryTextColor());
      view.setAlpha(DIVIDER_ALPHA_VALUE);
    }
    mLayoutHelper.updateTheme(StripThemeModel);
  }

  public void updateVisibility(boolean isTransliterationEnabled, boolean isTransliterationLanguageSelected) {
    // The strip is visible only when transliteration is enabled and a transliteration language is
    // selected.
    if (isTransliterationEnabled && isTransliterationLanguageSelected) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  public boolean maybeShowImportantNoticeTitle() {
    return true;
  }

  /**
   * A helper class to manage visibility and layout direction of the suggestions strip.
   */
  private static class StripVisibilityGroup {
    /**
     * The outer strip view, which receives only layout direction.
     */
    private final View mTransSuggestionStripView;
    /**
     * The suggestions container, which receives both visibility and layout direction.
     */
    private final View mTransSuggestionsStrip;

    public StripVisibilityGroup(final View transSuggestionsStripActionStrip, final ViewGroup transSuggestionsStrip) {
      mTransSuggestionStripView = transSuggestionsStripActionStrip;
      mTransSuggestionsStrip = transSuggestionsStrip;
      showSuggestionsStrip();
    }

    public void hideSuggestionsStrip() {
      mTransSuggestionsStrip.setVisibility(GONE);
    }

    public void setLayoutDirection(boolean isRtlLanguage) {
      ViewCompat.setLayoutDirection(
          mTransSuggestionStripView, isRtlLanguage ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
      ViewCompat.setLayoutDirection(
          mTransSuggestionsStrip, isRtlLanguage ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
    }

    /**
     * INVISIBLE hides the words but keeps their space in the layout, unlike the GONE used by
     * hideSuggestionsStrip.
     */
    public void showImportantNoticeStrip() {
      mTransSuggestionsStrip.setVisibility(INVISIBLE);
    }

    public void showSuggestionsStrip() {
      mTransSuggestionsStrip.setVisibility(VISIBLE);
    }
  }

  public TransliterationSuggestionStripView(final Context context, final AttributeSet attrs) {
    this(context, attrs, R.attr.suggestionStripViewStyle);
  }

  public TransliterationSuggestionStripView(final Context context, final AttributeSet attrs,
                                            final int defStyle) {
    super(context, attrs, defStyle);
    // The theme must be read before the pool loop, because the dividers take its secondary text
    // color.
    mKeyboardThemeModel = Themes.getInstance().getCurrentTheme();
    final LayoutInflater inflater = LayoutInflater.from(context);
    // This flag is read once. It fixes the layout, padding, minimum width and layout method for
    // the life of the view.
    scrollStripEnabled = EditableConfigurations.isTransliterationScrollStripEnabled(context);
    if (scrollStripEnabled) {
      inflater.inflate(R.layout.trans_suggestions_scroll_strip, this);
      // The scroll view exists only in the scroll layout and stays null otherwise, which is why
      // clear checks it.
      mScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
    } else {
      inflater.inflate(R.layout.trans_suggestions_strip, this);
    }
    mSuggestionsStrip = findViewById(R.id.trans_suggestions_strip_parent);
    mBoeTextView = (TextView) findViewById(R.id.transliteration_boe);
    int suggestionTextPaddingDimen = 0;
    if (scrollStripEnabled) {
      suggestionTextPaddingDimen = context.getResources().getDimensionPixelSize(R.dimen.config_transliteration_suggestion_text_horizontal_padding);
    } else {
      suggestionTextPaddingDimen = context.getResources().getDimensionPixelSize(R.dimen.config_suggestion_text_horizontal_padding);
    }
    mStripVisibilityGroup = new StripVisibilityGroup(this, mSuggestionsStrip);

    // Builds 20 word views and 20 dividers up front; nothing here adds them to the strip, the
    // layout helper receives the lists.
    for (int pos = 0; pos < 20; pos++) {
      final EmojiTextView word = new EmojiTextView(context);
      word.setContentDescription(getResources().getString(R.string.spoken_empty_suggestion));
      word.setOnClickListener(this);
      // A minimum width applies only in the fixed strip, so scrolling words are sized by their
      // text.
      if (!scrollStripEnabled) {
        word.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.config_suggestion_min_width));

      }
      // getDimensionPixelSize already yields pixels, so the unit is COMPLEX_UNIT_PX to avoid
      // scaling twice.
      word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.config_transliteration_suggestion_text_size));

      word.setGravity(Gravity.CENTER);
      word.setPadding(suggestionTextPaddingDimen, 0, suggestionTextPaddingDimen, 0);
      word.setHapticFeedbackEnabled(false);
      word.setFocusable(false);
      // Keeps each candidate on one unbroken line; setEllipsize(null) means overlong text is not
      // shortened with an ellipsis.
      word.setSingleLine();
      word.setEllipsize(null);
      mWordViews.add(word);
      final TextView divider = new TextView(context);
      divider.setWidth(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_width));
      divider.setHeight(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_height));
      divider.setGravity(Gravity.CENTER);
      divider.setBackgroundColor(mKeyboardThemeModel.getSecondaryTextColor());
      mDividerViews.add(divider);
    }
    mLayoutHelper = new SuggestionStripLayoutHelper(context, attrs, defStyle, mWordViews, mDividerViews);
    final TypedArray keyboardAttr = context.obtainStyledAttributes(
        attrs, com.priroto.ime.R.styleable.Keyboard, defStyle, R.style.SuggestionStripView);
    keyboardAttr.recycle();

    // Subscribing here leaves a live disposable, so the first onAttachedToWindow does not
    // subscribe a second time.
    subscribeToNotifications();
    // Runs last so the theme reaches every pooled view and the layout helper.
    updateTheme(mKeyboardThemeModel);
  }

  private void subscribeToNotifications() {
    // Events are delivered on the main thread because the handler changes view visibility.
    mNotificationDisposable = RxEventBus.observableForEvent(SuggestionNotificationEvent.class, RxEventBus.Type.Behavior)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<SuggestionNotificationEvent>() {

          @Override
          public void accept(SuggestionNotificationEvent suggestionNotificationEvent) throws Exception {
            // Type 1 hides the words but keeps their space, type 2 shows them, and type 0
            // publishes a SuggestionUpdateEvent; any other value is ignored.
            int type = suggestionNotificationEvent.stateNotification;
            if (type == 1) {
              mStripVisibilityGroup.showImportantNoticeStrip();
            } else if (type == 2) {
              mStripVisibilityGroup.showSuggestionsStrip();
            } else if (type == 0) {
              RxEventBus.publishEvent(new SuggestionUpdateEvent());
            }
          }
        });
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    return true;
  }

}
