/*
 * Hosts the translation options UI as an IME extension: a vertical parent LinearLayout holding one
 * inflated TranslationOptionsLayout. The constructor builds that layout, chooses its panel and
 * subscribes to mapping download success and failure events, forwarding them on the main thread to
 * the layout. The panel is onboarding until the introduced preference is set; after that it shows
 * the current addon's translations, as content or disabled depending on the main switch. The
 * layout calls back into onMappingSelected, updateMainSwitch, viewedIntroduction and
 * hideExtension; hideExtension disposes every subscription and hands control back to the extension
 * manager.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.api.bus.RxEventBus;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.AddonItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import timber.log.Timber;

public class TranslationOptionsExtension extends BaseExtension {

    /**
     * Shared-preference key that stays false until viewedIntroduction marks onboarding as seen.
     */
    private static final String PREF_INTRODUCED_TRANSLATION = "translation_introduced";
    /**
     * Taken from the application object, so the context passed in must belong to an XploreeApp or
     * the cast throws ClassCastException.
     */
    private final SuggestionTranslationManager translationManager;
    private final LinearLayout mParentLayout;
    private TranslationOptionsLayout optionsLayout;
    private String source;
    private XploreeExtensionManager extensionManager;
    /**
     * Holds the event-bus and addon-lookup subscriptions; disposed in hideExtension.
     */
    private CompositeDisposable disposables;

    /**
     * @param extensionManager Instance of {@link XploreeExtensionManager}.
     * @param context          Application activity context.
     * @param source           String to identify source of this extension open.
     *                         Useful while publishing analytics event for clicks
     */
    public TranslationOptionsExtension(XploreeExtensionManager extensionManager, Context context, String source) {
        super();
        this.extensionManager = extensionManager;
        disposables = new CompositeDisposable();
        Context applicationContext = context.getApplicationContext();
        translationManager = ((XploreeApp) applicationContext).getSuggestionTranslationManager();
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        this.source = source;
        // Creates optionsLayout before the event subscriptions below, whose handlers dereference
        // it.
        showOptionsLayout(context);
        registerForMappingDownloadSuccessEvent();
        registerForMappingDownloadFailedEvent();
    }

    private boolean isTranslationIntroduced(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_INTRODUCED_TRANSLATION, false);
    }

    /**
     * Builds "display name / language" from the addon's colon-separated search string. For a
     * display name in TRANS_DICT_DISPLAY_NAMES with at least two parts, the second part is used,
     * otherwise the first. Example: search string "a:b" gives "X / b" for such a name and "X / a"
     * for any other name X; a null or empty search string, or one that splits to nothing, gives
     * just the display name.
     */
    private String prepareCurrentLanguageName(AddonItem addonItem) {
        String displayName = addonItem.getDisplayName();
        String languageName = null;
        if (!TextUtils.isEmpty(addonItem.getSearchString())) {
            String[] modes = addonItem.getSearchString().split(":");
            if (modes.length > 0) {
                if (KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(displayName) && modes.length > 1) {
                    languageName = modes[1];
                } else {
                    languageName = modes[0];
                }
            }
        }

        // With no language name the suffix is left off entirely, so no dangling " / " appears.
        return displayName + (TextUtils.isEmpty(languageName) ? "" : " / " + languageName);
    }

    private void registerForMappingDownloadFailedEvent() {
        Disposable disposable =
                RxEventBus.observableForEvent(TranslationDownloadFailedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                event -> optionsLayout.loadFailed()
                        );
        disposables.add(disposable);
    }

    private void registerForMappingDownloadSuccessEvent() {
        Disposable disposable =
                RxEventBus.observableForEvent(TranslationMappingReadyEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                event -> optionsLayout.loadSuccessful()
                        );
        disposables.add(disposable);
    }

    /**
     * Besides persisting the flag, finishing onboarding also turns the main switch on and
     * publishes an enable event, so the next showOptionsLayout picks the content panel.
     */
    private void setTranslationIntroduced(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_INTRODUCED_TRANSLATION, true)
                .apply();
        translationManager.setPrefMainSwitch(mParentLayout.getContext(), true);
        AnalyticsHelper.publishEnableDisableEvent(source, true);
    }

    private void showOptionsLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated only on the first call; later calls from viewedIntroduction reuse the same
        // layout and only re-run init with a new panel.
        if (optionsLayout == null) {
            optionsLayout = (TranslationOptionsLayout) inflater.inflate(R.layout.translation_options_layout, mParentLayout, false);
        }
        // Clearing before adding keeps exactly one child in the parent however often this runs.
        mParentLayout.removeAllViews();
        mParentLayout.addView(optionsLayout);
        // Set current theme.
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        updateTheme(currentTheme);
        // Read now, before the asynchronous addon lookup, so the chosen panel reflects the switch
        // state at the time of this call.
        boolean isMainSwitchOn = translationManager.isMainSwitchOn(mParentLayout.getContext());
        if (!isTranslationIntroduced(context)) {
            optionsLayout.init(null, null, this, TranslationOptionsLayout.Panel.ON_BOARDING);
        } else {
            // The addon info arrives asynchronously; the panel is initialised on the main thread
            // once it does. On error the failure is only logged and no panel is set up.
            Disposable disposable = translationManager.getCurrentAddonItem(context)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            addonItem -> {
                                String currentLanguage = prepareCurrentLanguageName(addonItem);
                                optionsLayout.init(
                                        addonItem.getTranslationsInfo(),
                                        currentLanguage,
                                        TranslationOptionsExtension.this,
                                        isMainSwitchOn ? TranslationOptionsLayout.Panel.CONTENT : TranslationOptionsLayout.Panel.DISABLED
                                );
                            },
                            throwable -> Timber.e(throwable, "Exception while getting current language info from addons list")
                    );
            disposables.add(disposable);
        }
    }

    @Override
    public int getHeight() {
        // Reports the parent's laid-out height, which is 0 before the first layout pass.
        return mParentLayout.getHeight();
    }

    public String getSource() {
        return source;
    }

    /**
     * Return the parent View {@link LinearLayout} of this extension.
     *
     * @return {@link LinearLayout} containing the translation options layout.
     */
    @Override
    public View getView() {
        return mParentLayout;
    }

    /**
     * Hides this extension.
     */
    public void hideExtension() {
        // Disposing (rather than clearing) leaves the composite disposed, so any subscription
        // added to it later is disposed at once.
        disposables.dispose();
        extensionManager.showDefaultExtension();
    }

    /**
     * When assertMapping rejects the mapping nothing is loaded and no analytics event is sent; an
     * IOException from loadMapping propagates to the layout's caller.
     */
    void onMappingSelected(TranslationMapping mapping) throws IOException {
        if (!translationManager.assertMapping(mapping)) {
            return;
        }
        translationManager.loadMapping(mParentLayout.getContext(), mapping);
        AnalyticsHelper.publishLanguageDownloadEvent(source, mapping.getDestination(), Settings.getInstance().getCurrentGALocale());
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Once connectivity returns, any visible toast (such as the no-network one) is faded out.
        optionsLayout.removeToastLayout(true);
    }

    public void updateMainSwitch(boolean on) {
        translationManager.setPrefMainSwitch(mParentLayout.getContext(), on);
        AnalyticsHelper.publishEnableDisableEvent(source, on);
    }

    public void updateTheme(ThemeModel themeModel) {
        if (optionsLayout != null) {
            optionsLayout.updateTheme(themeModel);
        }
    }

    /**
     * Persists the onboarding flag and switches the main switch on, then rebuilds the panel, which
     * therefore comes up as content rather than onboarding.
     */
    void viewedIntroduction(Context context) {
        setTranslationIntroduced(context);
        showOptionsLayout(context);
    }

    @Override
    public void hideNow() {
        // No op.
    }

    @Override
    public boolean shouldShowKeyboard() {
        // The keyboard stays hidden while this extension is showing.
        return false;
    }
}
