/*
 * Builds and drives the keyboard's suggestion bar: a context indicator on the left and a candidate
 * layout, which holds the suggestion strip, the Xploree icon and the intenticon list, filling the
 * rest. The constructor builds the views first and then subscribes to many RxEventBus events, so
 * the views exist before any event handler touches them. Suggestion, intent, slider, lifecycle and
 * keyboard-height events arrive on the bus and are moved to the main thread, and their handlers
 * update the views. Fields such as categoryList, mBadgeCounter, shouldOpenDrawer and the
 * last-known bar visibilities carry state from one handler to the next. Clicks are turned into Rx
 * streams with RxView, and many handlers re-subscribe themselves after an error.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.EditorContextEvent;
import com.priroto.api.event.KeyboardHeightChangedEvent;
import com.priroto.api.event.SuggestionWordsEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.common.LocaleUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.KPTIntenticonAdapter;
import com.priroto.xploree.adapter.KPTRecyclerCallbacks;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.clipboard.EasyClipboardManager;
import com.priroto.xploree.event.AnimatedPrestoDisplayEvent;
import com.priroto.xploree.event.CheckIntentsEvent;
import com.priroto.xploree.event.IntentIndicatorDismissEvent;
import com.priroto.xploree.event.IntentUpdateEvent;
import com.priroto.xploree.event.IntenticonClickEvent;
import com.priroto.xploree.event.IntenticonViewUpdated;
import com.priroto.xploree.event.IntenticonVisibleEvent;
import com.priroto.xploree.event.SliderChangeEvent;
import com.priroto.xploree.event.SliderCloseEvent;
import com.priroto.xploree.event.SliderVisibleEvent;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.BrandCampaignProvider;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.model.LocationOnScreen;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;
import com.priroto.xploree.translation.SuggestionTranslationManager;
import com.priroto.xploree.translation.Translations;
import com.priroto.xploree.uimodel.UIState;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class KPTSuggestionBarView implements SuggestionStripView.Listener {
  public static String PREF_WHATS_NEW_NOTIFICATION = "whats_new_notification";
  public static String PREF_WHATS_NEW_NOTIFICATION_COUNT = "whats_new_notification_counter";
  public static int WHATS_NEW_NOTIFICATION_MAX_COUNT = 10;
  /**
   * Quiet period, in milliseconds, that IntenticonVisibleEvent must keep before the Xploree icon
   * is shown. Only the last event of a burst is acted on.
   */
  private static final int INTENTICON_DELAY = 3000;
  /**
   * Quiet period, in milliseconds, before a pending slider open is carried out. This gives
   * suggestion and slider-change events time to cancel it through shouldOpenDrawer.
   */
  private static final int SLIDER_DELAY = 5000;
  private final EasyClipboardManager mClipboardManager;
  private final SuggestionTranslationManager suggestionTranslationManager;
  private final PrestoKeyClickEventHandler mSuggestionBarClickHandler;
  private boolean isTranslationEnabled;
  private LinearLayout mSuggestionBarLayout;
  private SuggestionStripView mSuggestionStripView;
  private ContextIndicatorView contextIndicatorView;
  private RelativeLayout mXploreeIconView;
  /**
   * Set to true for every SliderVisibleEvent before its debounce, and set back to false by
   * suggestion updates, user-initiated slider changes and the debounced handler itself. A drawer
   * opens only if nothing cleared the flag during the SLIDER_DELAY window.
   */
  private boolean shouldOpenDrawer;
  private PromotionalBarView mPromotionalBarView;
  private NewPromotionalBarView mNewPromotionalBarView;
  private SuggestionBarExtension extension;
  private TransliterationSuggestionStripView mTransSuggestionStripView;
  private boolean isImageSupported = false;
  private TranslationSuggestionStripView translationSuggestionStripView;
  /**
   * Badge count from the latest IntentUpdateEvent. Each Presto or intenticon click passes it on to
   * the click handler.
   */
  private int mBadgeCounter = 0;
  private XploreeIntenticonFontTextView mIntenticonView;
  /**
   * Intent categories from the latest IntentUpdateEvent, and the data behind the intenticon
   * adapter. It stays null until the first update, and the adapter then reports a size of 0.
   */
  private ArrayList<CategoryModel> categoryList;
  private Context mContext;
  private KPTCandidateLayout mCandidateLayout;
  private KPTIntenticonAdapter intenticonAdapter;
  /**
   * Predicate to avoid NPEs when updating any views linked with KPTCandidateLayout.
   */
  private Predicate<Object> nullCheckFilter = new Predicate<Object>() {
    @Override
    public boolean test(Object object) throws Exception {
      // Returns false while the candidate layout is missing, so the event is dropped instead of
      // being delivered to handlers that dereference mCandidateLayout.
      return mCandidateLayout != null;
    }
  };
  private ClickHandler clickHandler;
  /**
   * Each of these is set only inside a non-null check in setSuggestedWords, as the bar's
   * visibility at that moment. updateUpperSBars reads them later to touch only the bars that were
   * showing.
   */
  private boolean lastKnownVisibilityOfTranslationBar;
  private boolean lastKnownVisibilityOfTransliterationBar;

  /**
   * Receives context-indicator taps. The owner sets it through setClickHandler, and taps made
   * before that are ignored.
   */
  interface ClickHandler {
    void onContextIndicatorClicked();
  }

  /**
   * Views must be built before the observers are registered: the bus handlers and the click
   * listeners set up by initSuggestionStrip use mCandidateLayout, mSuggestionStripView and
   * contextIndicatorView.
   */
  public KPTSuggestionBarView(Context context, SuggestionBarExtension extension) {
    mContext = context;
    this.extension = extension;
    XploreeApp xploreeApp = (XploreeApp) context.getApplicationContext();
    mClipboardManager = xploreeApp.getClipboardManager();
    suggestionTranslationManager = xploreeApp.getSuggestionTranslationManager();
    mSuggestionBarClickHandler = new PrestoKeyClickEventHandler(mContext);
    initSuggestionStrip();
    registerObservers();
  }

  private void addIntenticonViewClickListener() {
    // Fetches the view again from the candidate layout on each call, so a call made after
    // IntenticonViewUpdated attaches to the current view rather than a stale one.
    mIntenticonView = mCandidateLayout.getIntenticonView();
    if (mIntenticonView != null) {
      // throttleFirst passes the first tap and drops any further taps within the next 2 seconds,
      // which keeps a double tap from opening the Presto screen twice.
      RxView.clicks(mIntenticonView)
              .throttleFirst(2, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                  String editorAppPackageName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
                  mSuggestionBarClickHandler.handlePrestoClick(mSuggestionStripView, editorAppPackageName, categoryList, mBadgeCounter);
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  // An error ends the Rx stream, so the listener attaches itself again to keep the
                  // view clickable.
                  addIntenticonViewClickListener();
                }
              });
    }
  }

  private void addMenuIconClickListener() {
    RxView.clicks(contextIndicatorView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {
                if (clickHandler != null) {
                  clickHandler.onContextIndicatorClicked();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, " exception in addMenuIconClickListener");
                // Re-subscribes after an error, because the terminated stream would otherwise stop
                // delivering taps on the indicator.
                addMenuIconClickListener();
              }
            });
  }

  private boolean hasSuggestionStripView() {
    return mSuggestionStripView != null;
  }

  /**
   * Rotates the indicator back to 0 degrees along with hiding the BOE strip; showBOEStrip uses
   * 180. The flag is passed on to both calls, and the user toggle is the one path here that sets
   * it to true.
   */
  private void hideBOEStrip(boolean shouldUpdatePreference) {
    if (mSuggestionStripView != null) {
      mSuggestionStripView.hideBOEStrip(shouldUpdatePreference);
      contextIndicatorView.rotateView(0, shouldUpdatePreference);
    }
  }

  private void initSuggestionStrip() {
    ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();

    // Anonymous LinearLayout that lays its two children out by hand: the indicator is square and
    // the candidate layout takes the remaining width.
    mSuggestionBarLayout = new LinearLayout(mContext) {
      @Override
      protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Puts the indicator at the left edge from top 0 to its measured height, then puts the
        // candidate layout from the indicator's right edge to the right bound.
        contextIndicatorView.layout(left, 0,
                left + contextIndicatorView.getMeasuredWidth(),
                contextIndicatorView.getMeasuredHeight());

        int w = contextIndicatorView.getMeasuredWidth();

        mCandidateLayout.layout(left + w, 0, right, bottom);
      }

      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int prestoW = MeasureSpec.getSize(widthMeasureSpec);
        // Strip height comes from the dimension resource rather than the height spec, and it is
        // used as the indicator's exact width. For example, a 1080 px wide bar with a 120 px strip
        // height gives the indicator a width spec of exactly 120 and the candidate layout exactly
        // 960.
        int prestoH = (int) mContext.getResources().getDimension(R.dimen.config_suggestions_strip_height);

        contextIndicatorView.measure(MeasureSpec.makeMeasureSpec(prestoH, MeasureSpec.EXACTLY), heightMeasureSpec);

        int w = contextIndicatorView.getMeasuredWidth();

        mCandidateLayout.measure(MeasureSpec.makeMeasureSpec(prestoW - w, MeasureSpec.EXACTLY), heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // resolveSize reconciles the requested sizes with the parent's spec modes, so the bar
        // reports the full width and height it was offered.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
      }
    };

    mCandidateLayout = new KPTCandidateLayout(mContext, this);
    mCandidateLayout.updateTheme(currentTheme);
    mCandidateLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    LinearLayout.LayoutParams stripParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) mContext.getResources().getDimension(R.dimen.config_suggestions_strip_height)
    );

    mSuggestionBarLayout.setLayoutParams(stripParams);
    contextIndicatorView = (ContextIndicatorView) LayoutInflater.from(mSuggestionBarLayout.getContext())
            .inflate(R.layout.context_indicator_view, mSuggestionBarLayout, false);


    // Tags let other code find these views by tag lookup in the hierarchy.
    contextIndicatorView.setTag("tag_menu_view");
    contextIndicatorView.setBackground(mContext.getResources().getDrawable(R.drawable.xploree_icon_pressed_states));
    mSuggestionBarLayout.addView(contextIndicatorView);
    mSuggestionBarLayout.addView(mCandidateLayout);

    mSuggestionBarLayout.setGravity(Gravity.CENTER);

    mSuggestionStripView = mCandidateLayout.getSuggestionStripView();
    mSuggestionStripView.setExtension(extension);
    mSuggestionStripView.updateTheme(currentTheme);

    mXploreeIconView = mCandidateLayout.getXploreeIconLayout();
    mXploreeIconView.setTag("tag_xploree_view");
    // Value 0 is left-to-right, so the indicator stays on the left even under right-to-left
    // locales.
    ViewCompat.setLayoutDirection(mSuggestionBarLayout, 0);
    ViewCompat.setLayoutDirection(mCandidateLayout, 0);

    intenticonAdapter = new KPTIntenticonAdapter(mContext);
    intenticonAdapter.setDelegate(new KPTIntenticonAdapter.KPTIntenticonDelegate() {
      private static final int FONT_INTENTICON = -1;
      private static final int IMAGE_INTENTICON = 1;

      @Override
      public int getSize() {
        // Reports zero items until categoryList has been filled by an intent update.
        return categoryList == null ? 0 : categoryList.size();
      }

      @Override
      public int getItemViewType(int position) {
        // the brand campaign intenticon is shown as an image, all others as font glyphs
        if (categoryList != null && categoryList.get(position).getIntenticonId() == 122890) {
          return IMAGE_INTENTICON;
        }
        return FONT_INTENTICON;
      }

      @Override
      public void bindImage(XploreeIntenticonFontTextView imageView, int index) {
        CategoryModel category = categoryList.get(index);
        // Turns the intenticon id into hexadecimal text for the font glyph. For example, id 57345
        // becomes "e001", which DiscoveryUtils escapes before it is set as the view's text.
        String unicode = Integer.toHexString(category.getIntenticonId());
        String escapedString = DiscoveryUtils.getStringEscape(unicode);
        imageView.setText(escapedString);
      }

      @Override
      public void bindBrandImage(UniversalImageView imageView, int index) {
        // The brand image URL comes from the campaign provider, with the Xploree logo drawable
        // passed as the fallback resource.
        imageView.loadImage(BrandCampaignProvider.getInstance().getBrandIntenticonImageUrl(), R.drawable.xploree_logo);
      }

    });
    intenticonAdapter.setOnItemClickListener(new KPTRecyclerCallbacks.OnItemClickListener() {
      @Override
      public void onClick(View v, int index) {
        // Guards against a click on a position beyond the current list, since categoryList can be
        // replaced between binding and the click.
        if (index < categoryList.size()) {
          CategoryModel category = categoryList.get(index);
          EventPublisher.publishIntenticonClickEvent(category);
        }
      }
    });

    intenticonAdapter.setOnItemLongClickListener(new KPTRecyclerCallbacks.OnItemLongClickListener() {
      @Override
      public void onLongClick(View v, int index) {
        // Long press does something only when the inspector configuration is on. It then opens the
        // inspector for the category's intent.
        if (EditableConfigurations.isInspectorEnabled(mContext)) {
          KPTIntent intent = categoryList.get(index).getIntent();
          XploreeExtensionManager.getInstance().showInspectorExtension(intent);
        }
      }
    });
    mCandidateLayout.setIntenticonViewAdapter(intenticonAdapter);
    // Called after the intenticon adapter is attached, so the handle image and the click streams
    // see a complete candidate layout.
    loadPrestoImage();
    onSuggestionBarClickListeners();
    registerForIntentconViewUpdates();
  }

  private void onSuggestionBarClickListeners() {
    // Every click stream below needs these views, so none is attached unless all three exist.
    if (mXploreeIconView != null && mContext != null && contextIndicatorView != null) {
      //intenticon view event handling
      addIntenticonViewClickListener();
      //xploree icon event handling
      RxView.clicks(mXploreeIconView)
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                  // In incognito mode a tap on the Xploree icon shows the incognito extension
                  // instead of the Presto flow.
                  if (IncognitoModeHelper.isInCognitoMode()) {
                    XploreeExtensionManager.getInstance().showIncognitoExtension();
                    return;
                  }
                  String editorAppPackageName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
                  mSuggestionBarClickHandler.handlePrestoClick(mSuggestionStripView, editorAppPackageName, categoryList, mBadgeCounter);
                }
              }, ObservableUtils.GENERIC_ERROR_ACTION);

      addMenuIconClickListener();

      //intenticon event handing
      RxView.clicks(mIntenticonView)
              .throttleFirst(2, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                  String editorAppPackageName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
                  mSuggestionBarClickHandler.handlePrestoClick(mSuggestionStripView, editorAppPackageName, categoryList, mBadgeCounter);
                }
              }, ObservableUtils.GENERIC_ERROR_ACTION);
      //intenticon click event given from presto
      RxEventBus.observableForEvent(IntenticonClickEvent.class)
              .throttleFirst(2, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<IntenticonClickEvent>() {
                @Override
                public void accept(IntenticonClickEvent i) throws Exception {
                  // logic to launch PrestoCardsActivity
                  CategoryModel categoryModel = i.categoryModel;
                  KPTIntent kptIntent = categoryModel.getIntent();
                  String editorAppPackageName = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
                  mSuggestionBarClickHandler.launchPrestoCardsActivity(categoryModel.getIntenticonId(), editorAppPackageName);

                  AnalyticsEvent event = AnalyticsPublisher.getScreenViewEvent("IME", "PrestoKey", "Click");
                  // Builds the analytics label as "name[category]". For example, intent name
                  // "Pizza" in category "Food" gives "Pizza[Food]", and a null name gives
                  // "[Food]".
                  String intentNameAndCategory = (kptIntent.getIntentName() != null ? kptIntent.getIntentName() : "") +
                          "[" + kptIntent.getCategoryName() + "]";
                  event.addCustomDimension(14, intentNameAndCategory);
                  AnalyticsPublisher.publishEvent(event);
                }
              });
    }
  }


  /**
   * Same update as the registerIntentUpdates handler, but it also shows the Xploree icon before
   * storing the new badge count and categories.
   */
  private void performIntentUpdateActions(IntentUpdateEvent event) {
    mCandidateLayout.showXploreeIcon();
    mBadgeCounter = event.badgeCount;
    categoryList = event.categoryModels;
    intenticonAdapter.notifyDataSetChanged();
  }

  private void publishPrestoKeyOpen() {
    // Moves the analytics publish onto the computation scheduler so the caller's main thread does
    // no analytics work. The observer disposes of itself when the stream ends.
    Observable.just(true)
            .observeOn(Schedulers.computation())
            .subscribe(new DisposableObserver<Boolean>() {
              @Override
              public void onNext(Boolean value) {
                AnalyticsPublisher.publishScreenView("IME", "PrestoKey", "Open");
              }

              @Override
              public void onError(Throwable e) {
                Timber.e(e, "onError of publishPrestoKeyOpen");
                this.dispose();
              }

              @Override
              public void onComplete() {
                this.dispose();
              }
            });
  }

  private void registerAnimatedPrestoDisplayEvent() {
    RxEventBus.observableForEvent(AnimatedPrestoDisplayEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<AnimatedPrestoDisplayEvent>() {
              @Override
              public void accept(AnimatedPrestoDisplayEvent animatedPrestoDisplayEvent) throws Exception {
                // Each AnimatedPrestoDisplayEvent switches the candidate layout to the animated
                // Presto icon.
                mCandidateLayout.showAnimatedPresto();
              }
            });
  }

  private void registerForEditorEvent() {
    RxEventBus.observableForEvent(EditorContextEvent.class, RxEventBus.Type.Behavior)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<EditorContextEvent>() {
              @Override
              public void accept(EditorContextEvent editorContextEvent) throws Exception {
                // A new editor context resets the layout for incognito state and brings the
                // suggestion bar back into view.
                mCandidateLayout.setIncognitoLayout();
                mCandidateLayout.showSuggestionBar();
              }
            });
  }


  private void registerForIntentIndicatorDismissEvent() {
    RxEventBus.observableForEvent(IntentIndicatorDismissEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<IntentIndicatorDismissEvent>() {
              @Override
              public void accept(IntentIndicatorDismissEvent intentIndicatorDismissEvent) throws Exception {
                // Dismissing the intent indicator puts the plain Presto icon back.
                mCandidateLayout.showDefaultPresto();
              }
            });
  }

  private void registerForIntentconViewUpdates() {
    RxEventBus.observableForEvent(IntenticonViewUpdated.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<IntenticonViewUpdated>() {
              @Override
              public void accept(IntenticonViewUpdated intenticonViewUpdated) throws Exception {
                // The intenticon view may have been recreated, so the click listener is attached
                // again to whatever view the layout now holds.
                addIntenticonViewClickListener();
              }
            });
  }

  private void registerForKeyboardHeightChangedEvent() {
    RxEventBus.observableForEvent(KeyboardHeightChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(keyboardHeightEvent -> {
      if(extension != null) {
        // A keyboard height change closes the more-shortcuts panel. Errors are logged, and this
        // stream does not re-subscribe.
        extension.hideMoreShortcutsPanel(true);
      }
    }, throwable -> {
      Timber.e(throwable, "error occurred in KeyboardHeightChangedEvent event");
    });
  }

  private void registerForSliderCloseEvent() {
    RxEventBus.observableForEvent(SliderCloseEvent.class)
            .debounce(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<SliderCloseEvent>() {
              @Override
              public void accept(SliderCloseEvent sliderCloseEvent) throws Exception {
                mCandidateLayout.hideSlider();
              }
            });
  }

  private void registerIntentUpdates() {
    RxEventBus.observableForEvent(IntentUpdateEvent.class)
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(nullCheckFilter)
            .subscribe(new Consumer<IntentUpdateEvent>() {
              @Override
              public void accept(IntentUpdateEvent event) throws Exception {
                // The badge count and the list are replaced together before notifying the adapter,
                // so the next bind reads the new list.
                mBadgeCounter = event.badgeCount;
                categoryList = event.categoryModels;
                intenticonAdapter.notifyDataSetChanged();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while updating intents to UI");
                // Re-subscribes because an error would otherwise end intent updates for the rest
                // of the bar's life.
                registerIntentUpdates();
              }
            });
  }

  private void registerIntenticonVisibility() {
    RxEventBus.observableForEvent(IntenticonVisibleEvent.class)
            .debounce(INTENTICON_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(nullCheckFilter)
            .subscribe(new Consumer<IntenticonVisibleEvent>() {
              @Override
              public void accept(IntenticonVisibleEvent intenticonVisibleEvent) throws Exception {
                // Only a show request acts. An event with bShow false changes nothing here.
                if (intenticonVisibleEvent.bShow) {
                  mCandidateLayout.showXploreeIcon();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while animating intenticon");
                registerIntenticonVisibility();
              }
            });
  }

  /**
   * Every stream subscribes for the object's lifetime, and no disposable is kept, so subscriptions
   * are never cancelled from this class.
   */
  private void registerObservers() {
    registerSuggestionUpdates();
    registerIntentUpdates();
    registerIntenticonVisibility();
    registerSliderVisibility();
    registerSliderVisibilityChange();
    registerForSliderCloseEvent();
    registerAnimatedPrestoDisplayEvent();
    registerForIntentIndicatorDismissEvent();
    registerForEditorEvent();
    registerForKeyboardHeightChangedEvent();

    //Observe lifecycle events
    RxEventBus.observableForEvent(LifeCycleEvent.class)
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<LifeCycleEvent>() {
              @Override
              public void accept(LifeCycleEvent event) throws Exception {
                if (extension != null) {
                  extension.hideMoreShortcutsPanel(true);
                }
                mCandidateLayout.performLifeCycleEventAction();
                //Handle promotion bar visibility
                ControllerOfPromotion.getInstance().handlePromotionalBarVisibility(event, mPromotionalBarView, mNewPromotionalBarView);
                if (event.type == LifeCycleEvent.Type.KEYBOARD_OPEN && mSuggestionStripView != null) {
                  mSuggestionStripView.handleSmartThemesInShortcuts();
                }
              }
            }, ObservableUtils.GENERIC_ERROR_ACTION);
  }

  private void registerSliderVisibility() {
    RxEventBus.observableForEvent(SliderVisibleEvent.class)
            .map(new Function<SliderVisibleEvent, SliderVisibleEvent>() {
              @Override
              public SliderVisibleEvent apply(SliderVisibleEvent event) throws Exception {
                // Runs before the debounce for every event, so each new slider request re-arms the
                // pending open even after an earlier one was cancelled.
                shouldOpenDrawer = true;
                return event;
              }
            })
            .debounce(SLIDER_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(nullCheckFilter)
            .subscribe(new Consumer<SliderVisibleEvent>() {
              @Override
              public void accept(SliderVisibleEvent sliderVisibleEvent) throws Exception {
                // Opens the slider only if no suggestion update or user slider change cleared the
                // flag during the 5 s wait. A hide request always hides the slider. In both cases
                // the flag is cleared afterwards.
                if (shouldOpenDrawer && sliderVisibleEvent.bShow) {
                  mCandidateLayout.showSlider();
                  // Schedules the automatic close through the debounced SliderCloseEvent stream.
                  EventPublisher.publishSliderCloseEvent();
                }
                else if (!sliderVisibleEvent.bShow) {
                  mCandidateLayout.hideSlider();
                }
                shouldOpenDrawer = false;
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while animating slider");
                registerSliderVisibility();
              }
            });
  }

  private void registerSliderVisibilityChange() {
    RxEventBus.observableForEvent(SliderChangeEvent.class)
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(nullCheckFilter)
            .subscribe(new Consumer<SliderChangeEvent>() {
              @Override
              public void accept(SliderChangeEvent sliderChangeEvent) throws Exception {
                // Slider changes are ignored entirely in incognito mode, including the analytics
                // and the suggestion bar toggle.
                if (IncognitoModeHelper.isInCognitoMode()) {
                  return;
                }

                // A user-initiated change cancels any pending automatic slider open. If that
                // change also has isRTL set while intents exist, a Presto-open screen view is
                // published.
                if (sliderChangeEvent.isUserInitiated) {
                  if (sliderChangeEvent.isRTL) {
                    if (categoryList != null && categoryList.size() > 0) {
                      publishPrestoKeyOpen();
                    }
                  }
                  shouldOpenDrawer = false;
                }

                // bShow decides only whether the suggestion bar is shown or hidden on the
                // candidate layout.
                if (sliderChangeEvent.bShow) {
                  mCandidateLayout.showSuggestionBar();
                }
                else {
                  mCandidateLayout.hideSuggestionBar();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while slider visibility change");
                registerSliderVisibilityChange();
              }
            });
  }

  private void registerSuggestionUpdates() {
    RxEventBus.observableForEvent(SuggestionWordsEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(nullCheckFilter)
            .subscribe(new Consumer<SuggestionWordsEvent>() {
              @Override
              public void accept(SuggestionWordsEvent suggestionWordsEvent) throws Exception {
                // Each suggestion update also cancels any pending slider open and hides an open
                // slider, so new typing takes the slider out of the way.
                setSuggestedWords(suggestionWordsEvent);
                shouldOpenDrawer = false;
                mCandidateLayout.hideSlider();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "Error while updating suggestions to UI");
                // Re-subscribes so that suggestion updates keep reaching the strip after an error.
                registerSuggestionUpdates();
              }
            });
  }

  private void sendBrandCardGAEvents() {
    // Analytics are sent once per campaign file version. If no GA preference exists for
    // "brand_campaign_version_" plus the version, the old preferences are cleared and the new
    // version is recorded before the event is published.
    int brandVersion = BrandCampaignProvider.getInstance().getBrandJSONFileVersion();
    boolean isFirstTime = !BrandCampaignProvider.getInstance().hasGAPreference("brand_campaign_version_" + brandVersion);

    if (isFirstTime) {
      BrandCampaignProvider.getInstance().clearGAPreference();
      BrandCampaignProvider.getInstance().updateGAPreference(brandVersion);
      String eventLabel = "";
      // The BrandDownload event is published even without a campaign intent. The intent name with
      // category and the brand reference id are attached only when DiscoveryCategoryStore returns
      // an intent.
      AnalyticsEvent event = AnalyticsPublisher.getEvent("PrestoKey", "BrandDownload", "");
      KPTIntent kptIntent = DiscoveryCategoryStore.getBrandCampaignIntent();
      if (kptIntent != null) {
        eventLabel = BrandCampaignProvider.getInstance().getBrandReferenceId();
        String intentNameAndCategory = (kptIntent.getIntentName() != null ? kptIntent.getIntentName() : "") +
                "[" + kptIntent.getCategoryName() + "]";
        event.addCustomDimension(14, intentNameAndCategory);
        event.addCustomDimension(10, (eventLabel != null ? eventLabel : ""));
      }
      AnalyticsPublisher.publishEvent(event);
    }
  }

  //This method is called from Subscriber onNext
  private void setSuggestedWords(SuggestionWordsEvent event) {
    // Nothing is updated without a strip, or while the input view is not shown.
    if (!hasSuggestionStripView()) {
      return;
    }
    if (!event.bInputViewShown) {
      return;
    }

    //if translation is enabled translate the suggestions
    if (null != suggestionTranslationManager && isTranslationEnabled)
      updateSuggestedWordsWithTranslations(event.suggestedWords);
    // Suggestions show unless this is a password field, or unless all three sources are off: the
    // voice key, predictions (which need both bShouldShowSugg and the user setting) and
    // app-specific completions. For example, a password field gives false even with predictions
    // on, while predictions off, voice key off and completions on gives true.
    final boolean inputStyleSupportsPredictions = event.bShouldShowSugg && event.bIsUserEnabledPerSetting;
    final boolean noSuggestionsFromDict = !event.bShowVoiceKey && !inputStyleSupportsPredictions && !event.bIsAppSpecifiCompletedOn;
    final boolean shouldShowSuggestions = !(event.bPassWordField || noSuggestionsFromDict);

    if (mSuggestionStripView != null) {
      mSuggestionStripView.setIsEditorHasText(event.bHasText);
      mSuggestionStripView.setTextBeforeCursor(event.textBeforeCursor);
      mSuggestionStripView.updateVisibility(shouldShowSuggestions, event.bFullScreenMode);
      mSuggestionStripView.setSuggestionActionListener(event.suggestionActionListener);
    }
    if (mTransSuggestionStripView != null) {
      // Records whether the transliteration bar ends up visible, which is the AND of both flags,
      // for later use by updateUpperSBars.
      lastKnownVisibilityOfTransliterationBar = shouldShowSuggestions && event.isTransliterationEnabled;
      mTransSuggestionStripView.updateVisibility(shouldShowSuggestions, event.isTransliterationEnabled);
      mTransSuggestionStripView.setSuggestionActionListener(event.suggestionActionListener);
    }

    if(translationSuggestionStripView != null){
      translationSuggestionStripView.setIsEditorHasText(event.bHasText);
      lastKnownVisibilityOfTranslationBar = shouldShowSuggestions && isTranslationEnabled;
      translationSuggestionStripView.updateVisibility(shouldShowSuggestions, isTranslationEnabled);
      translationSuggestionStripView.setSuggestionActionListener(event.suggestionActionListener);
    }

    // In a search field with text, while the main strip is not visible, only an intent check
    // flagged as a search field is published, and the rest of the update is skipped.
    if (event.bShowSearchDiscoveryView && event.bHasText && mSuggestionStripView.getVisibility() != View.VISIBLE) {
      // Checking for intents while showing discovery view in case of search field
      CheckIntentsEvent checkIntentsEvent = new CheckIntentsEvent();
      checkIntentsEvent.isSearchField = true;
      RxEventBus.publishEvent(checkIntentsEvent);
      return;
    }

    if (!shouldShowSuggestions) {
      return;
    }

    // Check if the intents can be updated based upon the suggestions.
    final boolean shouldUpdateIntents = event.bIsAppSpecifiCompletedOn && event.suggestedWords.isEmpty() &&
            event.suggestedWords.isTransliterationSuggsEmpty();

    // True for empty lists, punctuation suggestions or an intent update. It lets the strip be
    // refreshed even when neither the user setting nor app completions allow predictions.
    final boolean shouldUpdateSuggestions = (event.suggestedWords.isEmpty() &&
            event.suggestedWords.isTransliterationSuggsEmpty()) || event.suggestedWords.isPunctuationSuggestions() || shouldUpdateIntents;

    final SuggestedWords words = event.suggestedWords;
    if (words.mInputStyle == 7) {
    }
    // The strip receives the words, whether the locale is right-to-left, the extended-suggestion
    // flag, the count and the script.
    if (event.bIsUserEnabledPerSetting || event.bIsAppSpecifiCompletedOn || shouldUpdateSuggestions) {
      if (mSuggestionStripView != null) {
        mSuggestionStripView.setSuggestions(words, LocaleUtils.isRtlLanguage(event.locale), event.displayExtendedSuggs, event.suggestionCount, event.script);
      }
      EasyClipboardManager clipboardManager = ((XploreeApp) mContext.getApplicationContext()).getClipboardManager();

      // display text in clipboard if content is string and event.showClip is true
      if (clipboardManager.getLatestClip() != null && event.showClip) {
        mSuggestionStripView.showClipboardClip();
      }
      else if (!event.bHasText) {
        if (clipboardManager.getLatestClip() != null) {
          mSuggestionStripView.showClipboardClip();
        }
        else {
          showBOEStrip(false);
        }
      }
      else {
        hideBOEStrip(false);
        if (extension != null) {
          extension.hideMoreShortcutsPanel(true);
        }
      }

      // The transliteration and translation bars get the same word list and are filled only when
      // their feature is on. Both receive false for the right-to-left flag.
      if (mTransSuggestionStripView != null && event.isTransliterationEnabled)
        mTransSuggestionStripView.setSuggestions(event.suggestedWords, false, event.displayExtendedTransSuggs, event.transSuggsCount, event.bHasText, event.script);

      if (null != translationSuggestionStripView && isTranslationEnabled)
        translationSuggestionStripView.setSuggestions(event.suggestedWords, false, event.suggestionCount, event.bHasText, event.script);


      //update intents when user is not swiping
      if (!event.isWordInComposing) {
        CheckIntentsEvent checkIntentsEvent = new CheckIntentsEvent();
        checkIntentsEvent.isSearchField = false;
        RxEventBus.publishEvent(checkIntentsEvent);
      }
    }
  }

  private void showBOEStrip(boolean shouldUpdatePreference) {
    if (mSuggestionStripView != null && contextIndicatorView != null) {
      mSuggestionStripView.showBOEStrip(shouldUpdatePreference);
      // 180 degrees marks the open BOE strip on the indicator, and hideBOEStrip turns it back to
      // 0.
      contextIndicatorView.rotateView(180, shouldUpdatePreference);
    }
  }

  private void updateSuggestedWordsWithTranslations(SuggestedWords suggestedWords) {
    // Mutates the suggestion objects in place, so the strips that later get these words show the
    // translations.
    ArrayList<KPTSuggestion> suggestions = suggestedWords.getmSuggestedWordInfoList();

    if (!suggestions.isEmpty()) {
      int count = 0;
      for (KPTSuggestion suggestion : suggestions) {
        // suggestions of type 35 are not translated; at most 3 suggestions get translations
        if (suggestion.getsuggestionType() != 35) {
          // Example: with five suggestions where the second is skipped, the first, third and
          // fourth are translated and the loop returns on the fifth, leaving it untouched.
          if (count == 3) {
            return;
          }
          final String suggestedString = suggestion.getsuggestionString();
          Translations translations = suggestionTranslationManager.translate(suggestedString);
          // Defaults apply when translate returns null or a field is empty. For example, with
          // Roman preferred, a Roman form of "namaste" and an empty destination give primary
          // "namaste" and secondary "". A null result gives "---" and "".
          String primary = "---";
          String secondary = "";

          boolean isPrimaryIsRoman = suggestionTranslationManager.getPrefRomanWordAsPrimary(mContext);
          if (null != translations) {
            if (isPrimaryIsRoman) {
              primary = TextUtils.isEmpty(translations.getRoman()) ? primary : translations.getRoman();
              secondary = TextUtils.isEmpty(translations.getDest()) ? secondary : translations.getDest();
            }
            else {
              primary = TextUtils.isEmpty(translations.getDest()) ? primary : translations.getDest();
              secondary = TextUtils.isEmpty(translations.getRoman()) ? secondary : translations.getRoman();
            }
          }

          suggestion.setPrimaryTranslation(primary);
          suggestion.setSecondaryTranslation(secondary);
          count++;
        }
      }
    }
  }

  /**
   * When the BOE strip opens, the upper bars that were last visible show their message. When it
   * closes, they go back to suggestions and the main strip's chevron is refreshed.
   */
  private void updateUpperSBars(boolean show) {
    if (show) {
      if (lastKnownVisibilityOfTransliterationBar)
        mTransSuggestionStripView.showMessage();
      if (lastKnownVisibilityOfTranslationBar)
        translationSuggestionStripView.showMessage();
    }
    else {
      if (lastKnownVisibilityOfTransliterationBar)
        mTransSuggestionStripView.showSuggestions();
      if (lastKnownVisibilityOfTranslationBar)
        translationSuggestionStripView.showSuggestions();
      mSuggestionStripView.updateChevronState();
    }
  }

  // BOE strip callbacks


  @Override
  public void boeStripHidden() {
    contextIndicatorView.rotateView(0, false);
    if (extension != null) {
      extension.hideMoreShortcutsPanel(false);
    }
  }

  /**
   * Stores the flag and forwards it to the strip at once.
   */
  public void editorSupportsImage(boolean imageSupported) {
    isImageSupported = imageSupported;
    mSuggestionStripView.editorSupportsImage(imageSupported);
  }

  public LinearLayout getSuggestionBarlayout() {
    return mSuggestionBarLayout;
  }

  /**
   * Returns the icon's screen coordinates and measured size, or null when the candidate layout has
   * no Xploree icon. The size is 0 until a measure pass has run.
   */
  public LocationOnScreen getXploreeIconPosition() {
    View xploreeIconView = mCandidateLayout.getXploreeIcon();
    if (xploreeIconView != null) {
      int loc[] = new int[2];
      xploreeIconView.getLocationOnScreen(loc);
      LocationOnScreen locationOnScreen = new LocationOnScreen();
      locationOnScreen.x = loc[0];
      locationOnScreen.y = loc[1];
      locationOnScreen.width = xploreeIconView.getMeasuredWidth();
      locationOnScreen.height = xploreeIconView.getMeasuredHeight();
      return locationOnScreen;
    }
    return null;
  }

  /**
   * Gives the indicator its initial UI state and the extension it reports to.
   * updateContextIndicator later passes further states.
   */
  void initContextIndicator(UIState uiState) {
    contextIndicatorView.setDefaultUIState(uiState);
    contextIndicatorView.setExtension(extension);
  }

  public void loadPrestoImage() {
    KptFirebaseRemoteConfig.getInstance().getRemoteConfigValueForString("presto_icon_latest_url")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<String>() {
              @Override
              public void onNext(String imageUrl) {
                String brandPrestoImageUrl = BrandCampaignProvider.getInstance().getBrandPrestoImageUrl();
                // A non-empty brand Presto URL takes priority over the remote-config URL and also
                // triggers the once-per-version brand analytics. Otherwise the remote-config value
                // is used.
                if (!brandPrestoImageUrl.isEmpty()) {
                  mCandidateLayout.setXploreeHandleImage(brandPrestoImageUrl);
                  sendBrandCardGAEvents();
                }
                else {
                  mCandidateLayout.setXploreeHandleImage(imageUrl);
                }
              }

              @Override
              public void onError(Throwable e) {
                // The observer disposes of itself when the remote-config stream ends, whether
                // normally or with an error.
                dispose();
              }

              @Override
              public void onComplete() {
                dispose();
              }
            });
  }

  public void setClickHandler(ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  public void setNewPromotionalBarView(NewPromotionalBarView newPromotionalBarView) {
    mNewPromotionalBarView = newPromotionalBarView;
  }

  public void setPromotionalBarView(PromotionalBarView promotionalBarView) {
    mPromotionalBarView = promotionalBarView;
  }

  public void setSmartThemePriorityManager(SmartThemePriorityManager smartThemePriorityManager) {
    if (mSuggestionStripView != null) {
      mSuggestionStripView.setSmartThemePriorityManager(smartThemePriorityManager);
    }
  }

  /**
   * Read on each suggestion update to decide whether to translate and whether the translation bar
   * shows.
   */
  public void setTranslationEnabled(boolean isTranslationEnabled) {
    this.isTranslationEnabled = isTranslationEnabled;
  }

  public void setTranslationView(TranslationSuggestionStripView view) {
    translationSuggestionStripView = view;
  }

  public void setTransliterationView(TransliterationSuggestionStripView mSuggestionStripView) {
    mTransSuggestionStripView = mSuggestionStripView;
  }

  /**
   * Shortcuts are refreshed each time visibility is set, so the BOE strip reflects current state
   * when the bar reappears.
   */
  public void setVisibility(int visibility) {
    mSuggestionBarLayout.setVisibility(visibility);
    if (mSuggestionStripView != null) {
      mSuggestionStripView.refreshBOEShortcuts();
    }
  }

  /**
   * Flips the BOE strip with the preference flag set. Opening also hides the slider and switches
   * the upper bars to messages; closing also hides the shortcuts panel and restores the bars'
   * suggestions.
   */
  public void toggleBOEStrip() {
    if (mSuggestionStripView != null) {
      if (mSuggestionStripView.isBOEStripShown()) {
        hideBOEStrip(true);
        updateUpperSBars(false);
        if (extension != null) {
          extension.hideMoreShortcutsPanel(true);
        }
      }
      else {
        showBOEStrip(true);
        updateUpperSBars(true);
        mCandidateLayout.hideSlider();
      }
    }
  }

  void updateContextIndicator(UIState uiState) {
    contextIndicatorView.updateView(uiState);
  }

  /**
   * Pushes the theme to the indicator, the strip and the candidate layout, which are the three
   * views themed at construction.
   */
  public void updateTheme(ThemeModel themeModel) {
    contextIndicatorView.updateTheme(themeModel);
    mSuggestionStripView.updateTheme(themeModel);
    mCandidateLayout.updateTheme(themeModel);
  }
}
