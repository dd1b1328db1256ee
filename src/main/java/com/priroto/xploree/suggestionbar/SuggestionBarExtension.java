/*
 * Builds and manages the stack of bars above the keyboard: a vertical LinearLayout holding
 * promotional bars, a visual suggestion bar, transliteration and translation strips, the main
 * suggestion bar and a shortcuts panel. The constructor creates each view and wires the strips
 * into the suggestion bar view. setVisibility then picks which strips show from an integer state,
 * and getHeight adds up the heights that this state and the visible extras produce, so the two
 * methods must be kept in step. Smart-theme messages arriving through updateData change the
 * context indicator and decide where a click on it leads. The shortcuts panel is shown and hidden
 * together with the keyboard through the extension manager.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.compat.AppWorkaroundsUtils;
import com.priroto.ime.extension.ExtensionMessage;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.imeextensions.XploreeExtensionMessage;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.suggestionbar.boebar.BOEShortcutsWrapper;
import com.priroto.xploree.suggestionbar.boebar.MoreShortcutsPanel;
import com.priroto.xploree.suggestionbar.indicator.ArrowLayout;
import com.priroto.xploree.suggestionbar.indicator.SmartThemeUpdateValidator;
import com.priroto.xploree.suggestionbar.indicator.UIStateConverterFactory;
import com.priroto.xploree.uimodel.CustomLayoutResourceInfo;
import com.priroto.xploree.uimodel.UIState;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.EditableConfigurations;

import timber.log.Timber;

public class SuggestionBarExtension extends BaseExtension implements KPTSuggestionBarView.ClickHandler {

  /**
   * View-state codes passed to setVisibility and read by getHeight. There is no code 2, and any
   * value not listed here matches no branch in either method.
   */
  public static final int SUGGESTIONBAR_VIEW_ONLY = 0;
  public static final int TRANSLITERATED_LANG_VIEW_ONLY = 1;
  public static final int SUGG_AND_TRANS_LANG_BOTH = 3;
  public static final int SUGG_AND_TRANSLATION_BOTH = 4;
  public static final int NONE = 5;

  // Instance variables
  private KPTSuggestionBarView mSuggestionBarView;
  private TransliterationSuggestionStripView mTransliterationSuggestionStripView;
  private TranslationSuggestionStripView translationSuggestionStripView;
  private KPTSuggestionVisualBarView kptSuggestionVisualBarView;
  private PromotionalBarView promotionalBarView;
  private NewPromotionalBarView mNewPromotionalBarView;
  private MoreShortcutsPanel moreShortcutsPanel;

  // Height variables
  private int mSBVHeight;  // Suggestion Bar view height
  private int mTLVHeight;  // Transliteration view height
  /**
   * Extra height given only to the newer promotional bar, both in its layout params and in
   * getHeight.
   */
  private int paddingForNewAddPanel;
  /**
   * Height counted for the visual bar in getHeight. Its layout params use a separate dimension
   * resource.
   */
  private int visualBarHeight;

  private LinearLayout mParentExtensionView; // Layout parent for suggestion bar and transliteration bar views

  private boolean isImageSupported = false;
  /**
   * Set by clickedOnTextSticker. In the suggestion-only and suggestion-plus-transliteration states
   * it decides whether the visual bar is shown and counted.
   */
  private boolean isClickedSuggestion = false;
  /**
   * Public and also written by setVisibility. getHeight reads it, so writing it directly changes
   * the reported height without changing which views are shown.
   */
  public int mViewStates = SUGGESTIONBAR_VIEW_ONLY;

  private boolean resetTransliterationView;
  private UIStateConverterFactory uIStateConverterFactory;
  /**
   * Smart theme currently on the indicator; onContextIndicatorClicked routes on it.
   */
  private SmartThemeType smartThemeOnContextIndicator;
  private SmartThemePriorityManager smartThemePriorityManager;

  public SuggestionBarExtension(Context context) {

    final Resources res = context.getResources();
    // Both heights come from the same dimension resource, so they start out equal.
    mSBVHeight = res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
    mTLVHeight = res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
    paddingForNewAddPanel = res.getDimensionPixelSize(R.dimen.config_new_promotion_bar_padding);
    visualBarHeight = res.getDimensionPixelSize(R.dimen.config_suggestion_visualBar_height);
    resetTransliterationView = false;
    uIStateConverterFactory = new UIStateConverterFactory();

    if (mParentExtensionView == null) {
      mParentExtensionView = new LinearLayout(context);
      mParentExtensionView.setOrientation(LinearLayout.VERTICAL);
    }

    if (kptSuggestionVisualBarView == null) {
      kptSuggestionVisualBarView = new KPTSuggestionVisualBarView(context, null);
      kptSuggestionVisualBarView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        context.getResources().getDimensionPixelSize(R.dimen.visuai_suggestion_height)));
    }

    // The suggestion bar view must exist before the strips below are built, because each strip is
    // handed to it through a setter.
    if (mSuggestionBarView == null) {
      mSuggestionBarView = new KPTSuggestionBarView(context, this);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSBVHeight);
      mSuggestionBarView.getSuggestionBarlayout().setLayoutParams(layoutParams);

      // The indicator starts as the arrow layout with type NONE, so a click toggles the BOE strip
      // until an accepted smart theme arrives.
      smartThemeOnContextIndicator = SmartThemeType.NONE;
      ArrowLayout arrowLayout = (ArrowLayout) LayoutInflater.from(context).inflate(R.layout.arrow_layout, null);
      mSuggestionBarView.initContextIndicator(new UIState(UIState.Type.CUSTOM, new CustomLayoutResourceInfo(arrowLayout)));

      mSuggestionBarView.setClickHandler(this);
    }

    if (mTransliterationSuggestionStripView == null) {
      mTransliterationSuggestionStripView = new TransliterationSuggestionStripView(context, null);
      mTransliterationSuggestionStripView.setVisibility(View.GONE);
      mSuggestionBarView.setTransliterationView(mTransliterationSuggestionStripView);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTLVHeight);
      mTransliterationSuggestionStripView.setLayoutParams(layoutParams);
    }

    if (translationSuggestionStripView == null) {
      final LayoutInflater layoutInflater = LayoutInflater.from(context);
      // Inflated against the parent with attachToRoot false, so the layout resolves its params but
      // the view is only added later in the fixed order below.
      translationSuggestionStripView = (TranslationSuggestionStripView) layoutInflater.inflate(R.layout.translation_suggestions_strip, mParentExtensionView, false);
      translationSuggestionStripView.setVisibility(View.GONE);
      mSuggestionBarView.setTranslationView(translationSuggestionStripView);
      translationSuggestionStripView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTLVHeight));
    }

    if (mNewPromotionalBarView == null) {
        try {
          // The newer promotional bar is built only when the WebView package is enabled and its
          // version is neither empty nor the one listed version. Any exception leaves the field
          // null, and the code below checks for that.
          String webViewVersion = getWebViewInstalledVersion(context, "com.google.android.webview");
          if (!webViewVersion.equals("90.0.4430.82") && !webViewVersion.equals("")) {
            mNewPromotionalBarView = new NewPromotionalBarView(context, null);
            mNewPromotionalBarView.setVisibility(View.GONE);
            mSuggestionBarView.setNewPromotionalBarView(mNewPromotionalBarView);
            // This bar is one strip height plus extra padding, and getHeight adds the same amount
            // for it while it is visible.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTLVHeight + paddingForNewAddPanel);
            mNewPromotionalBarView.setLayoutParams(layoutParams);
          }
        } catch (Exception e) {
          Timber.d("NP Webview exception :" + e.getMessage());
        }
      }

    if (promotionalBarView == null) {
      promotionalBarView = new PromotionalBarView(context, null);
      promotionalBarView.setVisibility(View.GONE);
      promotionalBarView.setAdjustViewBounds(true);
      mSuggestionBarView.setPromotionalBarView(promotionalBarView);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      promotionalBarView.setLayoutParams(layoutParams);
    }

    if (moreShortcutsPanel == null) {
      moreShortcutsPanel = new MoreShortcutsPanel(context, this);
      moreShortcutsPanel.setVisibility(View.GONE);
    }

    // Children stack top to bottom in this order. checkAndRecreateTransliterationView relies on
    // the strip's index here to put a replacement back in the same slot.
    mParentExtensionView.removeAllViews();
    if (mNewPromotionalBarView != null) {
      mParentExtensionView.addView(mNewPromotionalBarView);
    }
    mParentExtensionView.addView(promotionalBarView);
    mParentExtensionView.addView(kptSuggestionVisualBarView);
    mParentExtensionView.addView(mTransliterationSuggestionStripView);
    mParentExtensionView.addView(translationSuggestionStripView);
    mParentExtensionView.addView(mSuggestionBarView.getSuggestionBarlayout());
    mParentExtensionView.addView(moreShortcutsPanel);
  }

  @Override
  public int getHeight() {
    // Example with strip height 40 and visual bar height 60: in SUGG_AND_TRANS_LANG_BOTH with the
    // transliteration strip and visual bar visible, the total is 40 + 40 + 60 = 140, and a visible
    // promotional bar adds 40 more for 180. For NONE or an unknown code the base stays 0 and only
    // the extras below count.
    int totalHeight = 0;
    if (mViewStates == SUGGESTIONBAR_VIEW_ONLY) {
      totalHeight = mSBVHeight;
      // In this state the visual bar counts only after a text-sticker click.
      if (isClickedSuggestion && kptSuggestionVisualBarView != null && kptSuggestionVisualBarView.getVisibility() == View.VISIBLE) {
        totalHeight += visualBarHeight;
      }
    } else if (mViewStates == TRANSLITERATED_LANG_VIEW_ONLY) {
      totalHeight = mTLVHeight;
    } else if (mViewStates == SUGG_AND_TRANS_LANG_BOTH) {
      totalHeight = mSBVHeight;
      if (mTransliterationSuggestionStripView != null && mTransliterationSuggestionStripView.getVisibility() == View.VISIBLE) {
        totalHeight += mTLVHeight;
      }
      if (kptSuggestionVisualBarView != null && kptSuggestionVisualBarView.getVisibility() == View.VISIBLE) {
        totalHeight += visualBarHeight;
      }
    } else if (mViewStates == SUGG_AND_TRANSLATION_BOTH) {
      totalHeight = mSBVHeight;
      if (translationSuggestionStripView != null && translationSuggestionStripView.getVisibility() == View.VISIBLE) {
        totalHeight += mTLVHeight;
      }
    }

    // These extras are added in every state, including NONE.
    if (promotionalBarView != null && promotionalBarView.isVisible()) {
      totalHeight += mTLVHeight;
    }

    if (mNewPromotionalBarView != null && mNewPromotionalBarView.isVisible()) {
      totalHeight += mTLVHeight + paddingForNewAddPanel;
    }

    if (moreShortcutsPanel != null && moreShortcutsPanel.isVisible()) {
      // Uses the last measured height, so the value is current only after a layout pass.
      totalHeight += moreShortcutsPanel.getMeasuredHeight();
    }
    return totalHeight;
  }

  @Override
  public View getView() {
    return mParentExtensionView;
  }

  /**
   * Stores the code, shows the parent and sets each strip's visibility. Translation is switched
   * off first and back on only for SUGG_AND_TRANSLATION_BOTH. NONE hides the parent and dismisses
   * both promotional bars but leaves the shortcuts panel as it is. An unknown code only stores the
   * value, shows the parent and disables translation.
   */
  public void setVisibility(int viewStates) {

    if (mParentExtensionView == null) {
      return;
    }
    mViewStates = viewStates;
    mParentExtensionView.setVisibility(View.VISIBLE);
    mSuggestionBarView.setTranslationEnabled(false);
    if (viewStates == SUGGESTIONBAR_VIEW_ONLY) {
      // In this state the visual bar is shown only after a text-sticker click.
      kptSuggestionVisualBarView.setVisibility(View.GONE);
      if (isClickedSuggestion) {
        kptSuggestionVisualBarView.setVisibility(View.VISIBLE);
      }
      mSuggestionBarView.setVisibility(View.VISIBLE);
      mTransliterationSuggestionStripView.setVisibility(View.GONE);
      translationSuggestionStripView.setVisibility(View.GONE);
    } else if (viewStates == TRANSLITERATED_LANG_VIEW_ONLY) {
      kptSuggestionVisualBarView.setVisibility(View.GONE);
      mSuggestionBarView.setVisibility(View.GONE);
      mTransliterationSuggestionStripView.setVisibility(View.VISIBLE);
      translationSuggestionStripView.setVisibility(View.GONE);
    } else if (viewStates == SUGG_AND_TRANSLATION_BOTH) {
      kptSuggestionVisualBarView.setVisibility(View.GONE);
      mSuggestionBarView.setVisibility(View.VISIBLE);
      translationSuggestionStripView.setVisibility(View.VISIBLE);
      mTransliterationSuggestionStripView.setVisibility(View.GONE);
      mSuggestionBarView.setTranslationEnabled(true);
    } else if (viewStates == SUGG_AND_TRANS_LANG_BOTH) {
      // Runs before the strip is shown, so a changed scroll-strip setting takes effect in a
      // rebuilt view.
      checkAndRecreateTransliterationView();
      kptSuggestionVisualBarView.setVisibility(View.GONE);
      if (isClickedSuggestion) {
        kptSuggestionVisualBarView.setVisibility(View.VISIBLE);
      }
      mSuggestionBarView.setVisibility(View.VISIBLE);
      translationSuggestionStripView.setVisibility(View.GONE);
      mTransliterationSuggestionStripView.setVisibility(View.VISIBLE);
    } else if (viewStates == NONE) {
      mParentExtensionView.setVisibility(View.GONE);
      mSuggestionBarView.setVisibility(View.GONE);
      kptSuggestionVisualBarView.setVisibility(View.GONE);
      mTransliterationSuggestionStripView.setVisibility(View.GONE);
      translationSuggestionStripView.setVisibility(View.GONE);
      promotionalBarView.dismissPromotionalBar();
      if (mNewPromotionalBarView != null) {
        mNewPromotionalBarView.dismissPromotionalBar();
      }
    }

  }


    void sendExpandAnalyticsEvent() {
        AnalyticsPublisher.publishEvent("ContextBar", "Expand");
    }

    public void resetTransliterationView() {
        resetTransliterationView = true;
    }

    /**
     * Swaps in a fresh transliteration strip when the scroll-strip setting differs from the
     * current strip's. The old strip is hidden and removed, and the new one is built on the
     * application context and registered with the suggestion bar. It is then inserted at the old
     * index so the stack order holds.
     */
    private void checkAndRecreateTransliterationView() {
        if (mTransliterationSuggestionStripView != null) {
            boolean isNewConfigEnabled = EditableConfigurations.isTransliterationScrollStripEnabled(mTransliterationSuggestionStripView.getContext());
            boolean isCurrentConfigEnabled = mTransliterationSuggestionStripView.isScrollStripEnabled();
            if (isNewConfigEnabled != isCurrentConfigEnabled) {
                int index = mParentExtensionView.indexOfChild(mTransliterationSuggestionStripView);
                mTransliterationSuggestionStripView.setVisibility(View.GONE);
                mParentExtensionView.removeView(mTransliterationSuggestionStripView);
                mTransliterationSuggestionStripView = new TransliterationSuggestionStripView(mParentExtensionView.getContext().getApplicationContext(), null);
                mSuggestionBarView.setTransliterationView(mTransliterationSuggestionStripView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTLVHeight);
                mTransliterationSuggestionStripView.setLayoutParams(layoutParams);
                mParentExtensionView.addView(mTransliterationSuggestionStripView, index);
            }
        }
    }

    /**
     * The shortcuts panel is null-checked here, while the other views are taken as built by the
     * constructor. The promotional bars are not themed.
     */
    public void updateTheme(ThemeModel themeModel) {
        mSuggestionBarView.updateTheme(themeModel);
        mTransliterationSuggestionStripView.updateTheme(themeModel);
        kptSuggestionVisualBarView.updateTheme(themeModel);
        translationSuggestionStripView.updateTheme(themeModel);
        mParentExtensionView.setBackgroundColor(themeModel.getSuggBarBGColor());
        if (moreShortcutsPanel != null) {
            moreShortcutsPanel.updateTheme(themeModel);
        }
    }

    @Override
    public void hideNow() {
        if (promotionalBarView != null) {
            promotionalBarView.dismissPromotionalBar();
        }

        if (mNewPromotionalBarView != null) {
            mNewPromotionalBarView.dismissPromotionalBar();
        }

        // Passes false so hiding the panel does not ask for the keyboard to reappear.
        hideMoreShortcutsPanel(false);
    }

    public void updatePrestoImage() {
        mSuggestionBarView.loadPrestoImage();
    }

    public void editorSupportsImage(boolean editorSupportsImage) {
        isImageSupported = editorSupportsImage;
        mSuggestionBarView.editorSupportsImage(isImageSupported);
    }

    /**
     * Only stores the flag; it takes effect on the next setVisibility and getHeight calls.
     */
    public void clickedOnTextSticker(boolean clickedOnTextSticker) {
        this.isClickedSuggestion = clickedOnTextSticker;
    }

    /**
     * Launches the action with the URI and the item serialized to JSON, tagged with the ContextBar
     * source, and always returns false.
     */
    public boolean handleKeyboardDeeplink(Uri uri, Thing thing) {
        Context context = mParentExtensionView.getContext();
        CTAPerformer.launchAction(context, uri.toString(), JsonUtils.ptModelToJson(thing), "ContextBar");
        return false;
    }

    @Override
    public boolean shouldShowKeyboard() {
        // False while the shortcuts panel is visible, and also when the panel is null.
        return ( moreShortcutsPanel != null && !moreShortcutsPanel.isVisible() );
    }

    private boolean isEditorOfXploree()  {
        String packageName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
            // Case-insensitive match against one fixed package name; a null name counts as no
            // match.
            if( packageName != null && packageName.equalsIgnoreCase("com.priroto.xploree.app"))  {
                return true;
            }
        return false;
    }

    /**
     * When the panel is hidden, opens it and logs an Expand event. Otherwise closes it and asks
     * for the keyboard back.
     */
    public void toggleMoreShortcutsPanel(BOEShortcutsWrapper boeShortcutsWrapper) {
        if (moreShortcutsPanel != null) {
            if (moreShortcutsPanel.isVisible()) {
                hideMoreShortcutsPanel(true);
            } else {
                showMoreShortcutsPanel(boeShortcutsWrapper);
                sendExpandAnalyticsEvent();
            }
        }
    }

    public void hideMoreShortcutsPanel(boolean canShowKeyBoard) {
        // Does nothing when the panel is already GONE, so the keyboard is not requested again.
        if (moreShortcutsPanel != null && moreShortcutsPanel.getVisibility() != View.GONE) {
            moreShortcutsPanel.setVisibility(View.GONE);
            if (canShowKeyBoard) {
                XploreeExtensionManager.getInstance().showKeyboard();
            }
        }
    }

    /**
     * Configures the panel each time it opens, then hides the keyboard through the extension
     * manager. hideMoreShortcutsPanel(true) reverses this.
     */
    private void showMoreShortcutsPanel(BOEShortcutsWrapper boeShortcutsWrapper) {
        if (moreShortcutsPanel != null) {
            moreShortcutsPanel.setVisibility(View.VISIBLE);
            moreShortcutsPanel.setEditorOfXploree(isEditorOfXploree());
            moreShortcutsPanel.setExtension(this);
            moreShortcutsPanel.setShortcutsWrapper(boeShortcutsWrapper);
            XploreeExtensionManager.getInstance().hideKeyboard();
        }
    }

    @Override
    public void onContextIndicatorClicked() {
        // CRICKET and FITNESS open their extensions, and NONE toggles the BOE strip. Any other
        // type does nothing.
        switch (smartThemeOnContextIndicator) {
            case CRICKET:
                XploreeExtensionManager.getInstance().showCricketExtension();
                break;
            case FITNESS:
                XploreeExtensionManager.getInstance().showFitnessExtension();
                break;
            case NONE:
                if (mSuggestionBarView != null) {
                    mSuggestionBarView.toggleBOEStrip();
                    return;
                }
                break;
        }
    }

    /**
     * Reads the version first but returns an empty string when the package is disabled, which the
     * constructor treats as no usable WebView.
     */
    private String getWebViewInstalledVersion(Context context, String webViewPackage) {
        String version = AppWorkaroundsUtils.isWebViewInstalledVersion(context);
        if (!AppWorkaroundsUtils.isAppEnabled(context, webViewPackage)) {
          return "";
        }
        return version;
    }

    /**
     * Kept for the validation in updateData and also passed on to the suggestion bar view.
     */
    public void setSmartThemePriorityManager(SmartThemePriorityManager smartThemePriorityManager) {
        this.smartThemePriorityManager = smartThemePriorityManager;
        if (mSuggestionBarView != null) {
            mSuggestionBarView.setSmartThemePriorityManager(smartThemePriorityManager);
        }
    }

    @Override
    public void updateData(ExtensionMessage message) {
        // The message must be an XploreeExtensionMessage, or this cast throws.
        XploreeExtensionMessage.Type type = ((XploreeExtensionMessage) message).getType();
        if (!isMessageTypeSupported(type)) {
            return;
        }
        switch (type) {
            case SMART_THEME:
                SmartThemeUpdate theme = (SmartThemeUpdate) message.getObj();
                // The validator weighs the update against the current indicator theme and the
                // priority manager. Only if it accepts is the type stored and the matching
                // converter used to turn the update into the indicator's UI state.
                if (SmartThemeUpdateValidator.shouldHandle(theme, smartThemeOnContextIndicator, smartThemePriorityManager)) {
                    smartThemeOnContextIndicator = theme.getSmartThemeType();
                    UIState uiState = uIStateConverterFactory.getConverter(smartThemeOnContextIndicator).getUIState(theme);
                    mSuggestionBarView.updateContextIndicator(uiState);
                }
                break;
        }
    }

    private boolean isMessageTypeSupported(XploreeExtensionMessage.Type type) {
        return type == XploreeExtensionMessage.Type.SMART_THEME;
    }

    public void clearSmartThemeOnIndicator() {
        // Resets only the stored type, so the next indicator click toggles the BOE strip. The
        // indicator view itself is not changed here.
        this.smartThemeOnContextIndicator = SmartThemeType.NONE;
    }
}
