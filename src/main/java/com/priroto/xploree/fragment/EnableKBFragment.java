/*
 * Runs the keyboard setup screen. The user enables the input method in system settings, switches
 * to it, and can then add languages. Setup then ends by opening the main settings screen or a deep
 * link. Click bindings and event-bus subscriptions all go into one CompositeDisposable, which is
 * rebuilt in onCreateView and disposed in onDestroyView. A content observer on secure settings
 * notices when the keyboard becomes enabled and hands off to a debounced bus event. onStop and
 * onResume share two flags that decide when the notification permission is asked for again on
 * Android 13 and later.
 */
package com.priroto.xploree.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.SetupWizardActivity;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.event.EnableAndSwitchDisplayEvent;
import com.priroto.xploree.event.EnableImeFinishedEvent;
import com.priroto.xploree.event.IMEChangeEvent;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.EulaPPUtils;
import com.priroto.xploree.utils.ItemHeading;
import com.priroto.xploree.utils.KeyboardCheckUtils;
import com.priroto.xploree.utils.LegalOptInUtils;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.SetupWizardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class EnableKBFragment extends LeakFinderFragment {

    /**
     * Intent extra key under which the analytics category ("Setup") is passed to the languages
     * screen.
     */
    public static final String GA_CATEGORY = "GACategory";
    /**
     * Created only by showNotificationPermissionDialog; checkAndShowNotification does nothing
     * while it is null or still showing.
     */
    private Dialog dialog;
    private Button mAddonGetStartedBtn;
    private LinearLayout mEnableXploreeLayout;
    private RelativeLayout mAddLanguagesView;
    private TextView mEnableXploreeView, mSwitchtoXploreeView, mEULA_View, mPrivacyPolicyView;
    private LinearLayout mAddLanguagesLayout;
    private Context mContext;
    private CompositeDisposable mCompositeDisposable;
    private SharedPreferences mSharedPrefs;
    private EnabledImeObserver enabledImeObserver;
    /**
     * Guards both register and unregister, so the observer is added at most once and unregistering
     * without a prior register does nothing.
     */
    private boolean isContentObserverRegistered = false;
    /**
     * Kept apart from the composite because it is created on a switch click and disposed on every
     * onStop, not only when the view is destroyed.
     */
    private Disposable imeChangeDisposable;
    private boolean isImeChangeReceiverRegistered;
    /**
     * Both toasts are kept so they can be cancelled later, in onPause or when the window regains
     * focus.
     */
    private Toast enableKeyboardToast = null;
    private Toast switchKeyboardToast = null;
    /**
     * Read from the host activity's intent; when it is non-null, finishing setup launches this
     * link instead of the normal screens.
     */
    private String deepLinkUri = null;



    /**
     * Set by the enable click so that the onStop caused by leaving for system settings is told
     * apart from other stops; onResume clears it.
     */
    boolean stopIsFromKeyBoardSelection = false;
    /**
     * Set by an ordinary onStop and consumed once by the next onResume to re-check the
     * notification permission.
     */
    public boolean firstNotificationRequest = false;

    /**
     * Returns the lowercased versionName, for example "2.5.1-Beta" becomes "2.5.1-beta"; the
     * subSequence over the full length keeps the whole string, and any exception (detached
     * fragment, missing package, null versionName) yields "".
     */
    public String getVersion() {
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            version = version.subSequence(0, version.length()).toString().toLowerCase();
        } catch (Exception e) {
            return "";
        }
        return version;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.enable_kb_fragment, container, false);
        mContext = getActivity();
        // Deep link comes from the hosting activity's launch intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null){
            deepLinkUri = extras.getString("deep_link_uri");
        }
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Must exist before the two register calls below, because both add their subscriptions to
        // it.
        mCompositeDisposable = new CompositeDisposable();
        enabledImeObserver = new EnabledImeObserver(new Handler());
        mEnableXploreeLayout = rootView.findViewById(R.id.enableXploree_layout);
        mEnableXploreeView = mEnableXploreeLayout.findViewById(R.id.enable_xploree);
        mSwitchtoXploreeView = mEnableXploreeLayout.findViewById(R.id.switch_xploree);
        mAddLanguagesLayout = rootView.findViewById(R.id.addLanguages_layout);
        mAddLanguagesView = mAddLanguagesLayout.findViewById(R.id.add_languages_layout);
        mAddonGetStartedBtn = mAddLanguagesLayout.findViewById(R.id.get_started_button);
        // Switch stays disabled until onResume finds the keyboard enabled but not yet the current
        // input method.
        mSwitchtoXploreeView.setEnabled(false);
        mEULA_View = rootView.findViewById(R.id.textView_eula);
        mPrivacyPolicyView = rootView.findViewById(R.id.textView_privacy);
        // commit writes synchronously, so the flag is stored before any click can be handled.
        mSharedPrefs.edit()
                .putBoolean("Setup_Screen_Shown", true)
                .commit();

        registerForEnableSwitchDisplayEvent();
        registerForEnableImeFinishedEvent();

        Disposable enablexploreeDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mEnableXploreeView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Observer is registered before the user leaves for settings, so the enabled-IME
                // change is caught while away; if the EULA opt-in is pending, the opt-in dialog is
                // shown instead of the guide toast.
                registerContentObserver();
                if (LegalOptInUtils.isEULAoptinCompleted(mContext)) {
                    enableKeyboardToast = SetupWizardUtils.showEnableImeWithAnimatedToast(mContext);
                } else {
                    LegalOptInUtils.showOptInDialog(mContext, "enable_xploree");
                }
                // Set in both branches, so the next onStop and onResume skip the notification
                // logic.
                stopIsFromKeyBoardSelection = true;
                AnalyticsPublisher.publishScreenView("Welcome.switchToXploree", "Setup", "Enable");
            }

        });

        Disposable switchXploreeDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mSwitchtoXploreeView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Switching only needs IME change events, so the settings observer is dropped
                // here; analytics fires only when opt-in is complete.
                subscribeForIMEChange();
                unregisterContentObserver();
                if (LegalOptInUtils.isEULAoptinCompleted(mContext)) {
                    switchKeyboardToast = SetupWizardUtils.showSwitchImeWithAnimatedToast(mContext);
                    AnalyticsPublisher.publishScreenView("Welcome.switchToXploree", "Setup", "Switch");
                } else {
                    LegalOptInUtils.showOptInDialog(mContext, "switch_xploree");
                }

            }
        });

        Disposable addLanguagesDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mAddLanguagesView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(mContext, St_HoldingActivity.class);
                intent.putExtra("item_heading", ItemHeading.Languages.getStringValues());
                intent.putExtra(GA_CATEGORY, "Setup");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        Disposable getStartedDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mAddonGetStartedBtn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Storing the flag first makes checkAndLaunchDiscoveries read true, so it opens
                // the main screen instead of showing the languages layout again (unless a deep
                // link is pending).
                mSharedPrefs.edit()
                        .putBoolean(KPTConstants.PREFERENCE_ADDON_STEP_COMPLETED, true)
                        .commit();
                checkAndLaunchDiscoveries(false);
            }
        });

        Disposable eulaDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mEULA_View).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Version is appended as the flag query value; the read version is recorded only
                // when a network is connected.
                EulaPPUtils.showUrlContent(mContext, "https://www.keyboard-app.example/mobile-eula/?flag=" + getVersion());

                if(NetworkUtils.isConnectedToNetwork(mContext)){
                    updateEulaVersionForNotifications();
                }
            }
        });

        Disposable privacyDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mPrivacyPolicyView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EulaPPUtils.showUrlContent(mContext, "https://www.keyboard-app.example/mobile-privacy-policy/?flag=" + getVersion());

                if(NetworkUtils.isConnectedToNetwork(mContext)){
                    updatePrivacyPolicyVersionForNotifications();
                }
            }
        });

        // All six click subscriptions share the composite, so onDestroyView ends them together
        // with the bus subscriptions.
        mCompositeDisposable.add(enablexploreeDisposable);
        mCompositeDisposable.add(switchXploreeDisposable);
        mCompositeDisposable.add(addLanguagesDisposable);
        mCompositeDisposable.add(getStartedDisposable);
        mCompositeDisposable.add(eulaDisposable);
        mCompositeDisposable.add(privacyDisposable);
        // true makes the first check show the in-app dialog rather than the system prompt.
        checkNotificationPermissionSDK(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the composite also ends both bus subscriptions; a disposed composite cannot be
        // reused, which is why onCreateView makes a new one.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

        // Stops settings callbacks from reaching a fragment whose view is gone.
        unregisterContentObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the switch toast is cancelled here; the enable toast is cancelled in
        // windowFocusChanged.
        if (switchKeyboardToast != null)
            switchKeyboardToast.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Three outcomes: enabled but not selected greys out enable and activates switch; selected
        // finishes setup; not enabled leaves the buttons unchanged.
        boolean keyboardSelected = KeyboardCheckUtils.isXploreeCurrentIme(mContext);
        boolean isXploreeEnabled = KeyboardCheckUtils.checkXploreeIME(mContext);
        if (isXploreeEnabled && !keyboardSelected) {
            mEnableXploreeView.setBackground(getResources().getDrawable(R.drawable.setup_xploree_bg_curve_disabled));
            mEnableXploreeView.setTextColor(getResources().getColor(R.color.xploree_setup_wizard_disable_color));
            mEnableXploreeView.setEnabled(false);
            mSwitchtoXploreeView.setEnabled(true);
            mSwitchtoXploreeView.setBackground(getResources().getDrawable(R.drawable.setup_xploree_bg_curve));
            mSwitchtoXploreeView.setTextColor(Color.WHITE);
        }
        else if (keyboardSelected) {
            checkAndLaunchDiscoveries(false);
        }

        // After the enable click's stop, this resume only clears the flag; after any other stop,
        // the permission is re-checked once.
        if (!stopIsFromKeyBoardSelection) {
            if (firstNotificationRequest) {
                firstNotificationRequest = false;
                checkAndShowNotification();
            }
        }
        else{
            stopIsFromKeyBoardSelection = false;
        }

    }

    /**
     * Proceeds only when the in-app dialog was created earlier and has been closed; it then goes
     * straight to the system request.
     */
    private void checkAndShowNotification() {
        if(dialog == null){
            return;
        }
        else if(dialog.isShowing()){
            return;
        }
        checkNotificationPermissionSDK(false);
    }

    @Override
    public void onStop() {
        // IME change events are handled only between a switch click and the next stop; a later
        // switch click subscribes again.
        unSubscribeForIMEChange();
        super.onStop();
        // Records whether this stop came from the enable click, which is read by the next
        // onResume.
        if (stopIsFromKeyBoardSelection) {
            firstNotificationRequest = false;
        }
        else {
            firstNotificationRequest = true;
        }
    }

    /**
     * Called by the host when window focus changes; regaining focus (for example, returning from
     * settings) cancels both guide toasts.
     */
    public void windowFocusChanged(boolean flag) {
        if (flag) {
            if (enableKeyboardToast != null)
                enableKeyboardToast.cancel();
            if (switchKeyboardToast != null)
                switchKeyboardToast.cancel();

        }
    }

    private void subscribeForIMEChange() {
        // Subscribes only when there is no live subscription, so repeated switch clicks do not
        // stack handlers.
        if (imeChangeDisposable == null || (imeChangeDisposable != null && imeChangeDisposable.isDisposed())) {
            imeChangeDisposable = RxEventBus.observableForEvent(IMEChangeEvent.class)
                    .subscribe(new Consumer<IMEChangeEvent>() {
                        @Override
                        public void accept(IMEChangeEvent imeChangeEvent) throws Exception {

                            String keyboardPackagename = imeChangeEvent.selectedKeyboard;
                            // Substring match on the selected package; on a match, CLEAR_TOP with
                            // SINGLE_TOP brings the existing setup activity back to the front
                            // rather than stacking a new one.
                            if ((keyboardPackagename != null) && (keyboardPackagename.contains("com.priroto.xploree.app"))) {
                                Intent returnIntent = new Intent(mContext, SetupWizardActivity.class);
                                returnIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(returnIntent);
                            }
                        }
                    }, ObservableUtils.GENERIC_ERROR_ACTION);
        }
    }

    private void unSubscribeForIMEChange() {
        if (imeChangeDisposable != null) {
            imeChangeDisposable.dispose();
        }
    }

    private void registerForEnableImeFinishedEvent() {
        // debounce keeps only the last event after 400 ms of quiet; it emits on RxJava's
        // computation scheduler, so observeOn moves the handler to the main thread before it
        // touches the activity.
        mCompositeDisposable.add(RxEventBus.observableForEvent(EnableImeFinishedEvent.class)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnableImeFinishedEvent>() {
                    @Override
                    public void accept(EnableImeFinishedEvent event) throws Exception {
                        // Reopens the wizard only while another window, such as system settings,
                        // still has focus; if this screen already has focus, nothing is done.
                        boolean hasWindowFocus = getActivity().hasWindowFocus();
                        if (!hasWindowFocus) {
                            Intent setupWizardIntent = new Intent(mContext, SetupWizardActivity.class);
                            setupWizardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(setupWizardIntent);
                        }
                    }
                }));
    }

    /**
     * Marks setup completed before any branch. Priority: a pending deep link, then the unfinished
     * add-on step (show languages), then sign-up when called from the profile page with no stored
     * account, then the main screen; every call here passes false.
     */
    private void checkAndLaunchDiscoveries(boolean fromProfilePage) {
        mSharedPrefs.edit().putBoolean(KPTConstants.PREFERENCE_SETUP_COMPLETED, true).commit();

        if (deepLinkUri != null){
            CTAPerformer.launchActionIntent(mContext, deepLinkUri, false, true);
            // Publishes a finish event after launching the link, then returns so no other screen
            // is opened.
            EventPublisher.publishActivityFinishEvent();
            return;
        }
        if (!mSharedPrefs.getBoolean(KPTConstants.PREFERENCE_ADDON_STEP_COMPLETED, false)) {
            mEnableXploreeLayout.setVisibility(View.GONE);
            mAddLanguagesLayout.setVisibility(View.VISIBLE);
        } else if (fromProfilePage && mSharedPrefs.getString("signin_acc_name", null) == null) {
            SignupFragment signupFragment = new SignupFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, signupFragment).commit();
        } else {
            launchDiscoveriesScreen();
        }
    }

    /**
     * Starts the main settings screen in a cleared task, then finishes the host activity if the
     * fragment is still attached.
     */
    private void launchDiscoveriesScreen() {
        Intent intent = new Intent(mContext, St_New_Settings_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        Activity enableKbActivity = getActivity();
        if (enableKbActivity != null) {
            enableKbActivity.finish();
        }
    }

    /**
     * Screen names are compared case-insensitively and a null screen is ignored; the switch case
     * also stops watching settings, since enabling is done.
     */
    private void registerForEnableSwitchDisplayEvent() {
        mCompositeDisposable.add(RxEventBus.observableForEvent(EnableAndSwitchDisplayEvent.class)
                .subscribe(new Consumer<EnableAndSwitchDisplayEvent>() {
                    @Override
                    public void accept(EnableAndSwitchDisplayEvent event) throws Exception {
                        String screen = event.screen;
                        if (screen != null) {
                            if (screen.equalsIgnoreCase("Enable_Screen")) {
                                enableKeyboardToast = SetupWizardUtils.showEnableImeWithAnimatedToast(mContext);

                            } else if (event.screen.equalsIgnoreCase("Switch_Screen")) {
                                unregisterContentObserver();
                                switchKeyboardToast = SetupWizardUtils.showSwitchImeWithAnimatedToast(mContext);

                            }
                        }
                    }
                })
        );
    }


    /**
     * Pairs with registerContentObserver through the flag; it is called from clicks, bus events,
     * the observer itself and onDestroyView.
     */
    private void unregisterContentObserver() {
        if (isContentObserverRegistered) {
            mContext.getContentResolver().unregisterContentObserver(enabledImeObserver);
            isContentObserverRegistered = false;
        }
    }


    private void registerContentObserver() {
        if (!isContentObserverRegistered) {
            // Watches the whole secure settings tree, descendants included, so onChange fires for
            // unrelated settings too, which is why it re-checks the keyboard state.
            mContext.getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, enabledImeObserver);
            isContentObserverRegistered = true;
        }
    }

    @NotNull
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Built with a Handler created during onCreateView on the main thread, so onChange runs on
     * that thread's looper.
     */
    class EnabledImeObserver extends ContentObserver {
        public EnabledImeObserver(Handler h) {
            super(h);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // An unrelated change leaves the observer registered. Once the keyboard is enabled, it
            // unregisters and either finishes setup (already selected) or publishes the event
            // handled by the debounced subscriber.
            boolean xploreeImeExist = KeyboardCheckUtils.checkXploreeIME(mContext);
            if (xploreeImeExist) {
                unregisterContentObserver();
                boolean keyboardSelected = KeyboardCheckUtils.isXploreeCurrentIme(mContext);
                if (keyboardSelected) {
                    checkAndLaunchDiscoveries(false);
                } else {
                    EventPublisher.publishEnableImeFinishedEvent();
                }
            }

        }
    }

    /**
     * Only on Android 13 or later, and only until the stored asked flag is true; from onCreateView
     * the in-app dialog is shown, otherwise the system prompt is requested directly.
     */
    private void checkNotificationPermissionSDK(boolean isFromOnCreate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !mSharedPrefs.getBoolean("notificationPermissionAsked", false)) {
            if (!checkIfPermissionGranted()) {
                if (isFromOnCreate) {
                    showNotificationPermissionDialog();
                } else {
                    askPermission();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean checkIfPermissionGranted() {
        if (getActivity().checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.POST_NOTIFICATIONS")) {
            if (mSharedPrefs.getBoolean("notificationPermissionAsked", false)) return true;
            return false;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.POST_NOTIFICATIONS")) {
            mSharedPrefs.edit().putBoolean("notificationPermissionAsked", true).commit();
        }
        return true;
    }

    private void askPermission() {
        // Requests the permission with request code 1001.
        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
    }

    private void showNotificationPermissionDialog() {
        // Not cancelable, so the accept button is the only way to close it; it then dismisses the
        // dialog and requests the system permission.
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_notification_permission);
        dialog.setCancelable(false);
        // Transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView acceptBtn = dialog.findViewById(R.id.button_accept);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                askPermission();
            }
        });
        dialog.show();
    }

    /**
     * Stores 1 as the EULA version for internal notifications and cancels the work tagged
     * "2_tagforIntntfJob".
     */
    private void updateEulaVersionForNotifications() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putInt("eula.version.for.internalnotifications", 1);
        editor.commit();

        XploreeWorkManager.cancelWork("2_tagforIntntfJob");
    }

    /**
     * Same pattern for the privacy policy: stores 1 and cancels the work tagged
     * "0_tagforIntntfJob".
     */
    private void updatePrivacyPolicyVersionForNotifications() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putInt("pp.version.for.internalnotifications", 1);
        editor.commit();

        XploreeWorkManager.cancelWork("0_tagforIntntfJob");
    }
}
