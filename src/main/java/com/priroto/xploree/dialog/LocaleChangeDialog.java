/*
 * Offers the user a choice between keeping the keyboard's current language, switching to the
 * language of the device locale, or switching to en_IN English. The caller passes the device
 * locale, keyboard locale and selected display name through the setters before the dialog is
 * shown. onCreate reads those values to decide which buttons are visible and how they are
 * labelled, then wires the clicks. A switching choice either publishes an InstalledLocaleSelected
 * event on RxEventBus or, when the device language is not installed, opens St_HoldingActivity;
 * keeping or cancelling is only reported to analytics. All three click subscriptions live in one
 * CompositeDisposable, which dismiss() disposes.
 */
package com.priroto.xploree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.event.InstalledLocaleSelected;
import com.priroto.ime.keyboard.KeyboardLayoutSetUtils;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.DialogPresenterActivity;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.utils.ItemHeading;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

public class LocaleChangeDialog extends Dialog{

    /**
     * Locale published when the English choice is taken; onCreate and the English-button handler
     * also compare keyboardLocale against the same value written as a literal.
     */
    private static final String DEFAULT_LOCALE = "en_IN";
    /**
     * Fixed label substituted into the button strings; unlike defaultLangDisplayName, it is not
     * looked up through KeyboardLayoutSetUtils.
     */
    private static final String DEFALUT_LOCALE_DISPLAY_NAME = "English";
    private TextView switchToDefaultLocale, switchToKeyboardLocale, switchToSelectedLocale;
    /**
     * Field initializers run after the Dialog constructor has stored the context, so getContext()
     * here returns the context passed to the constructor.
     */
    private Context mContext = getContext();
    /**
     * deviceLocale, keyboardLocale and selectedLocaleDisplayName come only from the setters;
     * previousLanguageName and defaultLangDisplayName are filled in onCreate.
     */
    private String deviceLocale, keyboardLocale, previousLanguageName, defaultLangDisplayName, selectedLocaleDisplayName;
    /**
     * Stays null until onCreate creates it; registerViewsClickListeners then adds the three click
     * subscriptions to it.
     */
    private CompositeDisposable compositeSubscription;

    public LocaleChangeDialog(DialogPresenterActivity context) {
        super(context);
    }

    /**
     * Logs a Dismiss analytics action before cancelling. The buttons call dismiss() directly, so
     * only cancel paths such as a back press produce this event.
     */
    @Override
    public void cancel() {
        sendGAEvent("Dismiss");
        super.cancel();
    }

    /**
     * Disposes the click subscriptions once the window is closed, so no handler runs afterwards;
     * the null check covers a dismiss before onCreate has ever run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(compositeSubscription != null && !compositeSubscription.isDisposed()){
            compositeSubscription.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locale_changed_dialog);

        switchToKeyboardLocale = (TextView)findViewById(R.id.switch_keyboard_locale);
        switchToSelectedLocale = (TextView)findViewById(R.id.switch_to_selected_locale);
        switchToDefaultLocale = (TextView)findViewById(R.id.switch_to_default_locale);
        // Created before registerViewsClickListeners, which is called at the end of this method
        // and adds to it.
        compositeSubscription = new CompositeDisposable();

        // When the device language is already installed, the three-button layout is used only if
        // this count is above 2.
        int installedLangSize = Settings.getInstance().getCurrent().getInstalledLanguagesSize();
        // Name of the language the keyboard uses now; it labels the keep button and becomes
        // previousLangName when switching to an installed device language.
        previousLanguageName = Settings.getInstance().getCurrent().getCurrentLanguage().displayaName;
        defaultLangDisplayName = KeyboardLayoutSetUtils.getLanugageName(DEFAULT_LOCALE);
        SettingsValues settingsValues = Settings.getInstance().getCurrent();
        boolean isLanguageInstalled = false;
        // A null settings snapshot is treated the same as the device language not being installed.
        if (settingsValues != null) {
            isLanguageInstalled = settingsValues.isLanguageInstalled(deviceLocale);
        }
        // Case 1: the keyboard is already on en_IN, in any letter case. The English button is
        // hidden, the keep button names English, and the switch button names
        // selectedLocaleDisplayName.
        if(keyboardLocale.equalsIgnoreCase("en_IN")){
            switchToDefaultLocale.setVisibility(View.GONE);
            switchToKeyboardLocale.setText(String.format(mContext.getResources().getString(R.string.keep_using_same_locale), DEFALUT_LOCALE_DISPLAY_NAME));
            switchToSelectedLocale.setText(String.format(mContext.getResources().getString(R.string.switch_to_selected_locale, selectedLocaleDisplayName)));
        }else{
            // Case 2: the device locale is not an English variant and is either not installed or
            // one of more than 2 installed languages, so all three buttons show. For example,
            // keyboard hi_IN with device ta_IN not installed shows three buttons, while ta_IN
            // installed with exactly 2 languages falls to case 3.
            if(!KeyboardLayoutSetUtils.isEnglishVariant(deviceLocale) && (!isLanguageInstalled || installedLangSize > 2)){
                switchToDefaultLocale.setVisibility(View.VISIBLE);
                switchToKeyboardLocale.setText(String.format(mContext.getResources().getString(R.string.keep_using_same_locale, previousLanguageName)));
                switchToSelectedLocale.setText(String.format(mContext.getResources().getString(R.string.switch_to_selected_locale, selectedLocaleDisplayName)));
                switchToDefaultLocale.setText(String.format(mContext.getResources().getString(R.string.switch_to_selected_locale), DEFALUT_LOCALE_DISPLAY_NAME));
            }else{
                switchToDefaultLocale.setVisibility(View.GONE);
                switchToKeyboardLocale.setText(String.format(mContext.getResources().getString(R.string.keep_using_same_locale), previousLanguageName));
                switchToSelectedLocale.setText(String.format(mContext.getResources().getString(R.string.switch_to_selected_locale, DEFALUT_LOCALE_DISPLAY_NAME)));
            }
        }

        // Runs last, so the TextViews and compositeSubscription it uses are already set.
        registerViewsClickListeners();
    }

    /**
     * Subscribes to clicks on all three buttons through RxBinding and adds each subscription to
     * compositeSubscription. Call it only after onCreate has found the views and created that
     * container.
     */
    public void registerViewsClickListeners(){
        final Disposable defaultLocaleSubscription = RxView.clicks(switchToDefaultLocale).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // When the keyboard is already on en_IN there is nothing to switch, so the dialog
                // just closes.
                if(keyboardLocale.equalsIgnoreCase("en_IN")){
                    dismiss();
                }else {
                    // Publishes an en_IN, Latn selection whose previousLangName is looked up from
                    // keyboardLocale rather than taken from previousLanguageName.
                    InstalledLocaleSelected installedLocaleSelected = new InstalledLocaleSelected();
                    installedLocaleSelected.script = "Latn";
                    installedLocaleSelected.displayName = defaultLangDisplayName;
                    installedLocaleSelected.locale = DEFAULT_LOCALE;
                    installedLocaleSelected.previousLangName = KeyboardLayoutSetUtils.getLanugageName(keyboardLocale);
                    RxEventBus.publishEvent(installedLocaleSelected);
                    dismiss();
                }

            }
        });


        final Disposable selectedLocaleSubscription = RxView.clicks(switchToSelectedLocale).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An English-variant device locale maps to en_IN rather than to the device locale
                // itself, using the same event fields as the English button.
                if(KeyboardLayoutSetUtils.isEnglishVariant(deviceLocale)){
                    InstalledLocaleSelected installedLocaleSelected = new InstalledLocaleSelected();
                    installedLocaleSelected.script = "Latn";
                    installedLocaleSelected.displayName = defaultLangDisplayName;
                    installedLocaleSelected.locale = DEFAULT_LOCALE;
                    installedLocaleSelected.previousLangName = KeyboardLayoutSetUtils.getLanugageName(keyboardLocale);
                    RxEventBus.publishEvent(installedLocaleSelected);
                }else {
                    // Installation is checked again at click time instead of reusing the onCreate
                    // result, so a language installed in the meantime is picked up.
                    SettingsValues settingsValues = Settings.getInstance().getCurrent();
                    boolean isLanguageInstalled = false;
                    if (settingsValues != null) {
                        isLanguageInstalled = settingsValues.isLanguageInstalled(deviceLocale);
                    }

                    // Installed: publishes the device locale with its script and display name from
                    // KeyboardLayoutSetUtils, and the name captured in onCreate as
                    // previousLangName.
                    if(isLanguageInstalled){
                        InstalledLocaleSelected installedLocaleSelected = new InstalledLocaleSelected();
                        installedLocaleSelected.script = KeyboardLayoutSetUtils.getLanugageScriptName(deviceLocale);
                        installedLocaleSelected.displayName = KeyboardLayoutSetUtils.getLanugageName(deviceLocale);
                        installedLocaleSelected.locale = deviceLocale;
                        installedLocaleSelected.previousLangName = previousLanguageName;
                        RxEventBus.publishEvent(installedLocaleSelected);
                    }else {
                        // Language not installed yet: open the languages screen to download it
                        Intent intent = new Intent(mContext, St_HoldingActivity.class);
                        // The extras pass the languages heading, the LocaleChange analytics
                        // category, and the device locale with its display name to the opened
                        // screen.
                        intent.putExtra("item_heading", ItemHeading.Languages.getStringValues());
                        intent.putExtra("GACategory", "LocaleChange");
                        intent.putExtra("selected_locale_dictionary_name", KeyboardLayoutSetUtils.getLanugageName(deviceLocale));
                        intent.putExtra("selected_locale",deviceLocale);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
                // Runs after every branch, including the activity launch; dismiss also disposes
                // these subscriptions.
                dismiss();
            }
        });

        final Disposable keyboardLocaleSubscription = RxView.clicks(switchToKeyboardLocale).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Keeping the current language changes no settings; only a KeepCurrent analytics
                // action is sent.
                sendGAEvent("KeepCurrent");
                dismiss();
            }
        });

        // Registered together so that dismiss can dispose all three in one call.
        compositeSubscription.add(defaultLocaleSubscription);
        compositeSubscription.add(selectedLocaleSubscription);
        compositeSubscription.add(keyboardLocaleSubscription);

    }

    /**
     * Builds an event in category LocaleChange with the given action. Custom dimension 16 holds
     * the current language's gaLocale, or keyboardLocale when that is null; dimension 19 holds
     * deviceLocale.
     */
    public void sendGAEvent(String action) {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("Xploree", "LocaleChange", action);
        String selectedLocale = Settings.getInstance().getCurrent().getCurrentLanguage().gaLocale;
        if(selectedLocale != null){
            event.addCustomDimension(16, selectedLocale);
        }else {
            event.addCustomDimension(16, keyboardLocale);
        }
        event.addCustomDimension(19,deviceLocale);
        AnalyticsPublisher.publishEvent(event);
    }

    /**
     * These setters must run before the dialog is first shown, because onCreate reads the values
     * and calls equalsIgnoreCase directly on keyboardLocale.
     */
    public void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public void setKeyboardLocale(String keyboardLocale) {
        this.keyboardLocale = keyboardLocale;
    }

    public void setSelectedLocaleDisplayName(String selectedLocaleDisplayName) {
        this.selectedLocaleDisplayName = selectedLocaleDisplayName;
    }
}
