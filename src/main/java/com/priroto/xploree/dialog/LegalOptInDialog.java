/*
 * Dialog that shows legal opt-in text chosen by an action string and records the user's acceptance
 * in default preferences. setAction must be called before the dialog is created, because onCreate
 * picks the text from the action and decides whether acceptance is implicit. Clicks on the accept,
 * EULA and privacy views are Rx subscriptions held in one CompositeDisposable, which dismiss
 * disposes. dismiss also publishes whether the EULA was accepted. Accepting writes the optin.eula
 * flag and, when it is missing, a default eula.pp.version of 1.
 */
package com.priroto.xploree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.priroto.xploree.R;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.EulaPPUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

public class LegalOptInDialog extends Dialog {

    private static final String EULA_TEXT = "EULA";
    private static final String PRIVACY_TEXT = "Privacy";
    private Context mContext;
    private SharedPreferences preferences;
    private CompositeDisposable compositeSubscription;

    /**
     * Mirrors the optin.eula preference for this dialog. It starts false and is the value dismiss
     * publishes.
     */
    private boolean isEulaAccepted;

    private TextView optInContentView;
    private TextView eulaView;
    private TextView privacyPolicyView;
    private TextView acceptView;


    private String action;// this will come when we call the setAction method

    public LegalOptInDialog(Context context) {
        super(context);
        mContext = this.getContext();
    }

    private void setDefaultEulaAndPPValue() {
        // An existing version value is kept; only a missing key gets 1.
        if (!preferences.contains("eula.pp.version")) {//only set its value if its not already set
            preferences.edit().putInt("eula.pp.version", 1).commit();
        }
    }

    /**
     * Updates the field and the preference together, committed synchronously. Acceptance also
     * seeds the version key.
     */
    private void setEulaAcceptedState(boolean accepted) {
        isEulaAccepted = accepted;
        preferences.edit().putBoolean("optin.eula", isEulaAccepted).commit();
        if (isEulaAccepted) {
            setDefaultEulaAndPPValue();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Dialog.cancel also ends in dismiss, so closing a mandatory dialog without accepting
        // publishes false.
        EventPublisher.publishEulaActionEvent(isEulaAccepted);
        // Disposing detaches all click subscriptions. The composite is created in onCreate, so it
        // stays null if the dialog was never created.
        if (compositeSubscription != null && !compositeSubscription.isDisposed()) {
            compositeSubscription.dispose();
        }
    }

    /**
     * Whether the current action requires the user to accept explicitly.
     */

    public boolean isMandatoryAction() {
        String action = this.action;
        // Compares string contents, so any string with the same text matches, including one built
        // at runtime.
        if ("enable_xploree_for_playstore".equals(action) || "switch_xploree_for_playstore".equals(action) || "keyboard_open_for_playstore".equals(action)) {
            // Two groups are mandatory: the three Play Store enable, switch and open actions, and
            // the two write-screen actions. Every other action, including null, is not mandatory.
            return true;
        } else if ("playstore_write_screen".equals(action) || "write_screen".equals(action)) {
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.legal_opt_in_dialog);

        // preferences and compositeSubscription are created here, so setEulaAcceptedState, dismiss
        // cleanup and registerViewsClickListeners depend on onCreate having run.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        compositeSubscription = new CompositeDisposable();

        optInContentView = (TextView) findViewById(R.id.optin_content_view);
        eulaView = (TextView) findViewById(R.id.eulaview);
        privacyPolicyView = (TextView) findViewById(R.id.privacy_policy_view);

        acceptView = (TextView) findViewById(R.id.acceptview);

        registerViewsClickListeners();

        // This scrolling method is replaced by LinkMovementMethod inside setTextForContentView,
        // which updateContentInOptInDialog calls in every branch.
        optInContentView.setMovementMethod(new ScrollingMovementMethod());
        updateContentInOptInDialog(action);

        // For actions that are not mandatory, the EULA counts as accepted as soon as the dialog is
        // created, without a click. For example, keyboard_open_for_oem stores optin.eula as true
        // here.
        if (!isMandatoryAction()) {
            setEulaAcceptedState(true);
        }
    }

    public void registerViewsClickListeners() {

        Disposable disposeAccept = RxView.clicks(acceptView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Only the enable and switch actions publish a display event. All other actions
                // match no case and go straight to acceptance.
                switch (action) {
                    case "enable_xploree_for_playstore":
                    case "enable_xploree_for_oem":
                        EventPublisher.publishEnableAndSwitchDisplayEvent("Enable_Screen");
                        break;

                    case "switch_xploree_for_oem":
                    case "switch_xploree_for_playstore":
                        EventPublisher.publishEnableAndSwitchDisplayEvent("Switch_Screen");
                        break;
                }

                // Acceptance is stored before dismiss, so the event that dismiss publishes carries
                // true.
                setEulaAcceptedState(true);
                LegalOptInDialog.this.dismiss();
            }
        });


        Disposable disposeEulaViewClick = RxView.clicks(eulaView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Opens the EULA page through EulaPPUtils. The click does not change acceptance.
                EulaPPUtils.showUrlContent(mContext, "https://www.app-vendor.example/mobile-eula/?flag=V5.2.1");
            }
        });

        Disposable disposePrivacyViewClick = RxView.clicks(privacyPolicyView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                EulaPPUtils.showUrlContent(mContext, "https://www.app-vendor.example/mobile-privacy-policy/?flag=V5.2.1");
            }
        });

        // Collected so that dismiss can dispose all three subscriptions at once.
        compositeSubscription.add(disposeAccept);
        compositeSubscription.add(disposeEulaViewClick);
        compositeSubscription.add(disposePrivacyViewClick);
    }

    /**
     * Must be called before onCreate. The action is read there and again on each accept click.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setTextForContentView(String text) {
        optInContentView.setText(text);
        // LinkMovementMethod makes links in the text clickable and replaces the scrolling method
        // set in onCreate.
        optInContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void updateContentInOptInDialog(String action) {
        String optInText;
        // Three resources are chosen. The combined EULA and privacy text goes to the OEM and
        // EULA-update actions, and the default text to the Play Store enable and open actions. The
        // privacy-only text goes to the write screens, the Play Store switch and any action not
        // listed.
        switch (action) {
            case "write_screen":
                optInText = mContext.getResources().getString(R.string.msg_privacy_policy);
                setTextForContentView(optInText);
                break;
            case "playstore_write_screen":
                optInText = mContext.getResources().getString(R.string.msg_privacy_policy);
                setTextForContentView(optInText);
                break;
            case "enable_xploree_for_oem":
            case "switch_xploree_for_oem":
            case "keyboard_open_for_oem":
            case "keyboard_open_for_oem_eula_update":
            case "keyboard_open_for_playstore_eula_update":
            case "keyboard_open_for_upgraded_oem":
                optInText = mContext.getResources().getString(R.string.msg_eula_privacy_policy);
                setTextForContentView(optInText);
                break;
            case "keyboard_open_for_playstore":
                optInText = mContext.getResources().getString(R.string.msg_default);
                setTextForContentView(optInText);
                break;
            case "enable_xploree_for_playstore":
                optInText = mContext.getResources().getString(R.string.msg_default);
                setTextForContentView(optInText);
                break;
            case "switch_xploree_for_playstore":
                optInText = mContext.getResources().getString(R.string.msg_privacy_policy);
                setTextForContentView(optInText);
                break;
            default:
                optInText = mContext.getResources().getString(R.string.msg_privacy_policy);
                setTextForContentView(optInText);
                break;

        }
    }

}
