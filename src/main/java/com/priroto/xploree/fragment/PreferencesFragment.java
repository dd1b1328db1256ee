/*
 * Builds the keyboard settings screen. It loads each on/off preference from the default
 * SharedPreferences into a pair of fields: a current flag and a "Before" snapshot.
 * updatePreferenceView renders each row's title, subtitle and toggle and, for most rows, commits
 * the flag straight back. onClick flips a flag and re-renders, or opens a dialog, activity or
 * fragment. onResume and engine language-change events both call updatePreferenceStates, which
 * disables or greys rows depending on whether the current script is Hans or Hant. onDestroyView
 * enqueues a sync and publishes analytics for changed toggles. onCreateView must run first because
 * it sets the views, preferences, resources and drawables that everything else uses.
 */
package com.priroto.xploree.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.EngineLanguageChangeEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.BuildConfig;
import com.priroto.kptengine.event.EmoticonEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.ChineseFuzzyPinyinActivity;
import com.priroto.xploree.activity.St_TextShortcutsActivity;
import com.priroto.xploree.activity.St_IndicTransliterationActivity;
import com.priroto.xploree.activity.UserDictionaryActivity;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.LanguageScriptUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.view.XploreeFontTextView;
import com.priroto.xploree.workers.SyncWorker;

import com.jakewharton.rxbinding2.widget.RxSeekBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * One click handler serves every row: onCreateView registers this fragment as the listener, and
 * onClick tells the rows apart by view id.
 */
public class PreferencesFragment extends LeakFinderFragment implements View.OnClickListener {

    /**
     * Row views found in onCreateView. For most of them, updatePreferenceView looks up pref_title,
     * pref_sub_title and pref_chk inside the row to render it.
     */
    private View mGlideView;
    private View mAutoCorrectionView;
    private View mVibrateSystemDefaultView;
    private View mLearnContactsView;
    private View mAutoCapsView;
    private View mPopupView;
    private View mSecondaryCharsView;
    private View mShowNumberRowView;
    /**
     * Root of the inflated layout. setSmoothScrollToView scrolls it and also falls back to it when
     * the settings key is unknown.
     */
    private View view;
    private View mMyDictionary;
    private View mTextShortcuts;
    private View mSoundOnKeyPress;
    private View mVibrateOnKeyPress;
    private View mAutoSpaceView;
    private View mAccentsView;
    private View mBlobPreference;
    private View mKeyBGView;
    private View mTransliterationView;
    private View mChFuzzyPinyinView;
    private View mEmoticonView;
    private View mErrorCorrectionView;
    private View languagesView;
    private View themesView;
    private View keyboardCustomizationView;
    private View keyboardTextStickerView;
    private View resizeKeyboardCustomizationView;
    private Resources mResources;

    /**
     * Toggle images: on, off, and on-but-greyed. The greyed one is shown when a setting is stored
     * as on but does not apply to the current script, or while key borders are forced on by
     * secondary characters.
     */
    private Drawable mChecked, mNotChecked, mCheckedButGreyed;

    /**
     * One editor shared by the whole fragment. Every write from updatePreferenceView calls commit,
     * so each toggle is written synchronously on the main thread before the next step runs. It is
     * also passed to the Settings helpers from the sound and vibration dialogs.
     */
    private SharedPreferences.Editor mPrefEdit;
    /**
     * Key-press sound level tracked by the sound dialog. It is stored as a float but cast to int
     * for the SeekBar and label, so a stored 2.7 shows as "2".
     */
    private float mProgress_set_sound, mProgressSetSoundBefore;
    /**
     * Key-press vibration duration in milliseconds tracked by the vibration dialog; 33 is both the
     * fallback read value and the Default button value.
     */
    private int mProgress_set_vibration, mProgressSetVibrationBefore;
    private SeekBar mSeek_sound, mSeek_vibration;
    private TextView mSoundMeasure, mVibrationMeasure;

    private LayoutInflater mInflater;
    private Dialog dialogBuilder;

    /**
     * Current on/off state of each toggle row. updatePreferenceStates loads these from
     * preferences, onClick flips them, and updatePreferenceView reads them to draw and persist the
     * row.
     */
    private boolean isLearnContactsEnabled,
            isGlideEnabled,
            isVibrateSysDefaultEnabled,
            isAutoCorrEnabled,
            isAutoCapEnabled,
            isPopupEnabled,
            isSecondaryCharsEnabled,
            isNumberRowEnabled,
            isErrorCorrectionEnabled,
            isAutoSpaceEnabled,
            isAccentsEnabled,
            isEmoticonEmabled,
            isBlobEnabled,
            isKeyBGEnabled;

    /**
     * True when the current language script is Hans or Hant. Non-Chinese rows are disabled and
     * shown greyed when true; error correction is enabled only when true.
     */
    private boolean isHansOrHantScriptLanguage;
    /**
     * Index into highlight_key_option_array. The Before copy is taken when the dialog opens, and
     * onDestroyView compares the two to decide whether to publish the HighlightKey analytics
     * event.
     */
    private int mHighlightKeyVal, mHighlightKeyValBefore;
    private String mCurrLangScript;
    /**
     * Snapshots taken by updatePreferenceStates, which runs on every onResume and on every
     * language change. onDestroyView compares them with the current flags, so it reports changes
     * made since the latest snapshot.
     */
    private boolean isGlideEnabledBefore,
            isAutoCorrEnabledBefore,
            isAutoCapEnabledBefore,
            isVibrateSysDefaultEnabledBefore,
            isAutoSpaceEnabledBefore,
            isAccentsEnabledBefore,
            isLearnContactsEnabledBefore,
            isPopupEnabledBefore,
            isNumberRowEnabledBefore,
            isEmoticonEmabledBefore,
            isKeyBGEnabledBefore,
            isBlobEnabledBefore;
    /**
     * Host activity, assigned in onCreateView and used for dialogs, intents and private preference
     * files.
     */
    public Context mContext;
    private AlertDialog alertDialog;
    /**
     * Bus subscription for engine language changes. It is non-null while subscribed, which lets
     * registerEngineLanguageChangeEvent skip a second subscription; onDestroyView disposes it and
     * sets it back to null.
     */
    private Disposable mEngineLanguageChangeDisposable;


    /**
     * Holds the click and seek-bar subscriptions of whichever sound or vibration dialog was opened
     * last. Each dialog creates a fresh set, and only the dialog's Cancel handler disposes it.
     */
    private CompositeDisposable mCompositeDisposable;

    private SharedPreferences mSharedPref;

    /**
     * Marks that something in the default preferences changed while the view exists, which is what
     * makes onDestroyView enqueue a sync and publish the per-setting analytics. It is registered
     * in onCreateView and unregistered in onDestroyView.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            shouldSyncData = true;
        }
    };
    /**
     * Gate for the sync and analytics work in onDestroyView. The preference listener sets it, and
     * the blob toggle sets it directly because blob state is not written through the default
     * preferences here.
     */
    private boolean shouldSyncData;
    /**
     * Analytics screen name. onCreateView prefixes it with the resolved source, so a source of
     * "Keyboard" gives "KeyboardSettings.main".
     */
    String screenName = "Settings.main";

    /**
     * Origin of the navigation into this screen. It stays empty unless the activity intent or the
     * fragment arguments provide one, and an empty or null value is reported as "SidePanel".
     */
    String source = "";

    /**
     * Row chosen by setSmoothScrollToView. It is read later, when the layout pass fires, rather
     * than at the time it is chosen.
     */
    View itemToScroll = null;

    /**
     * Requests READ_CONTACTS and, only when granted, flips the learn-contacts flag. Turning it on
     * renders and persists the row, then publishes the learn event and analytics. Turning it off
     * defers both the row update and the persistence to the unlearn dialog, which either confirms
     * the change or flips the flag back. A denial goes to checkDenyForContactsPermission.
     */
    private void checkContactPermissions() {

        RxPermissions r = new RxPermissions(getActivity());
        r
                .request(Manifest.permission.READ_CONTACTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            isLearnContactsEnabled = !isLearnContactsEnabled;

                            if (isLearnContactsEnabled) {
                                updatePreferenceView(mLearnContactsView);
                                EventPublisher.publishContactsLearnEvent(true, false);
                                AnalyticsPublisher.publishScreenView(screenName,
                                        "Settings",
                                        "LearnFromContacts",
                                        "Enable");
                            } else {
                                // The flag is already false at this point, but learn_contacts is
                                // not yet rewritten; the dialog's OK button does that through
                                // updatePreferenceView.
                                displayContactsUnLearnPopup();
                            }
                        } else {
                            checkDenyForContactsPermission();
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    /**
     * Handles a denied request. If a denial with no rationale was already recorded, it opens the
     * app's system details page, because the permission dialog would not appear again. Otherwise
     * it asks whether a rationale should be shown; the boolean named granted in the callback holds
     * that answer, not the permission result.
     */
    private void checkDenyForContactsPermission() {
        if (mSharedPref.getBoolean("contacts_never_write_permission", false)) {
            /**
             * user has denied with "never ask again" ; so open system settings for the app
             */
            XploreeUtils.startInstalledAppDetailsActivity(mContext);
        } else {

            RxPermissions r = new RxPermissions(getActivity());
            r
                    .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (!granted) {
                                // no rationale to show: remember it so the next attempt opens the app settings
                                mPrefEdit.putBoolean("contacts_never_write_permission", true).apply();
                            }
                        }
                    });
        }
    }

    /**
     * Asks the user to confirm turning off learning from contacts, with a checkbox choosing
     * whether learned contacts are also deleted. OK stores that choice under pref_unlearn_contacts
     * in the separate learn_preference file, renders the row off (which writes learn_contacts
     * false) and publishes the learn event with (false, true). Cancel flips the flag back on.
     */
    private void displayContactsUnLearnPopup() {

        final SharedPreferences learnPref = mContext.getSharedPreferences("learn_preference", Context.MODE_PRIVATE);

        View layout = mInflater.inflate(R.layout.contacts_unlearn_dialog_layout, null);
        dialogBuilder = new Dialog(mContext, android.R.style.Theme_Material_Dialog_Alert);
        dialogBuilder.setContentView(layout);
        dialogBuilder.setTitle(getResources().getString(R.string.unlearn_title));

        final CheckBox mCheckbox = (CheckBox) layout.findViewById(R.id.contacts_unlearn_checkbox);
        Button okButton = (Button) layout.findViewById(R.id.contacts_unlearn_ok);
        Button cancelButton = (Button) layout.findViewById(R.id.contacts_unlearn_cancel);

        // Local set holding this dialog's two click subscriptions; the dismiss listener disposes
        // it however the dialog closes.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();

        Disposable ok = RxView.clicks(okButton)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean isChecked = mCheckbox.isChecked();
                        if (isChecked) {
                            // commit is synchronous, so the unlearn choice is stored before
                            // publishContactsLearnEvent runs further down in this handler.
                            learnPref.edit().putBoolean("pref_unlearn_contacts", true).commit();
                            AnalyticsPublisher.publishScreenView(screenName,
                                    "Settings",
                                    "LearnFromContacts",
                                    "DisableAndDelete");
                        } else {
                            learnPref.edit().putBoolean("pref_unlearn_contacts", false).commit();
                            AnalyticsPublisher.publishScreenView(screenName,
                                    "Settings",
                                    "LearnFromContacts",
                                    "Disable");
                        }
                        //update the ui &  unlearn the previously learned contacts
                        updatePreferenceView(mLearnContactsView);
                        EventPublisher.publishContactsLearnEvent(false, true);
                        //dismiss the dialog
                        dialogBuilder.dismiss();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "error while unlearning contacts : ok : ");
                    }
                });

        Disposable cancel = RxView.clicks(cancelButton)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        //restore the previous state
                        isLearnContactsEnabled = !isLearnContactsEnabled;

                        // learn_contacts was never rewritten to false on the way into this dialog,
                        // so this re-render leaves both the toggle and the stored value on.
                        updatePreferenceView(mLearnContactsView);

                        dialogBuilder.dismiss();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "error while unlearning contacts : cancel : ");
                    }
                });

        // Runs for OK, Cancel and any other way the dialog closes, so the click subscriptions
        // never outlive the dialog.
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.dispose();
                }
            }
        });

        compositeDisposable.add(ok);
        compositeDisposable.add(cancel);

        dialogBuilder.show();
    }

    /**
     * Dialog with the key highlighting options
     */
    private void displayHighlightKeyDialog() {

        // Falls back to the host activity when mContext has not been assigned yet.
        if (mContext == null) {
            mContext = getActivity();
        }

        // The Before copy lets onDestroyView tell whether the user picked a new value while this
        // screen was open.
        mHighlightKeyValBefore = Settings.readHighlightKeyValue(mSharedPref);
        mHighlightKeyVal = mHighlightKeyValBefore;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setCancelable(true)
                .setSingleChoiceItems(mContext.getResources().getStringArray(R.array.highlight_key_option_array),
                        mHighlightKeyVal, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mHighlightKeyVal != which) {
                                    mHighlightKeyVal = which;
                                    Settings.updateHighlightKeyValueSharedPrefs(mSharedPref.edit(), mHighlightKeyVal);
                                }
                                dialog.dismiss();
                            }
                        });

        // This local variable shadows the alertDialog field, so onStop does not dismiss this
        // dialog; onStop only reaches the learn-contacts prompt.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * On first use, shows an explanation prompt before the permission request. Allow records
     * edu_popup_learn_contacts and goes on to the permission check. Deny stores nothing, so the
     * prompt appears again on the next tap. Once the key is set, taps go straight to
     * checkContactPermissions.
     */
    private void displayLearnPopup() {
        if (!mSharedPref.getBoolean("edu_popup_learn_contacts", false)) {
            //this code will execute first time
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage(getResources().getText(R.string.learn_contacts_message))
                    .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPrefEdit.putBoolean("edu_popup_learn_contacts", true).commit();
                            checkContactPermissions();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        } else {
            checkContactPermissions();
        }
    }

    /**
     * Dialog for key-press sound level. The seek bar updates mProgress_set_sound and its label
     * live. Default sets the level to 3 and stores it immediately, without closing the dialog. OK
     * stores the current level and closes. Cancel closes without storing and disposes the dialog's
     * subscriptions.
     */
    private void displaySoundDialog() {

        View layout = mInflater.inflate(R.layout.sound_delay, null);
        dialogBuilder = new Dialog(mContext, android.R.style.Theme_Material_Dialog_Alert);
        dialogBuilder.setContentView(layout);
        dialogBuilder.setTitle(getResources().getString(R.string.sound_setting_dialog_title));

        Button okButton = (Button) layout.findViewById(R.id.sound_Ok);
        Button defaultButton = (Button) layout.findViewById(R.id.sound_default);
        Button cancelOk = (Button) layout.findViewById(R.id.sound_cancel);
        mSeek_sound = (SeekBar) layout.findViewById(R.id.popup_seekBar);
        mSoundMeasure = (TextView) layout.findViewById(R.id.sound_value);

        // 3.0 is used when current_key_sound has never been stored, and it matches the value the
        // Default button writes.
        float initValue = mSharedPref.getFloat("current_key_sound", 3.0F);
        mProgressSetSoundBefore = initValue;
        mProgress_set_sound = initValue;

        mSoundMeasure.setText(String.valueOf((int) mProgress_set_sound));
        // The stored level is applied to the seek bar before the change subscription is created
        // below.
        mSeek_sound.setProgress((int) mProgress_set_sound);

        // Replaces the set held in the field; a set left over from an earlier dialog is not
        // disposed here.
        mCompositeDisposable = new CompositeDisposable();

        Disposable seekBarDisposable = RxSeekBar.changes(mSeek_sound).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer progress) throws Exception {
                mProgress_set_sound = progress;
                mSoundMeasure.setText(String.valueOf((int) mProgress_set_sound));
            }
        });

        Disposable defaultButtonDisposable = RxView.clicks(defaultButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mProgress_set_sound = 3.0F;
                mSeek_sound.setProgress((int) mProgress_set_sound);
                mSoundMeasure.setText("3");
                // Default persists at once, so pressing Cancel afterwards still leaves the level
                // at 3.
                Settings.updateKeyPressSoundSharedPrefs(mPrefEdit, mProgress_set_sound);

            }
        });

        Disposable okButtonDisposable = RxView.clicks(okButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Settings.updateKeyPressSoundSharedPrefs(mPrefEdit, mProgress_set_sound);
                dialogBuilder.dismiss();
            }
        });

        Disposable closeDialogDisposable = RxView.clicks(cancelOk).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialogBuilder.dismiss();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.dispose();
                }
            }
        });

        mCompositeDisposable.add(defaultButtonDisposable);
        mCompositeDisposable.add(okButtonDisposable);
        mCompositeDisposable.add(closeDialogDisposable);
        mCompositeDisposable.add(seekBarDisposable);

        dialogBuilder.show();
    }


    /**
     * Same flow as the sound dialog, but for vibration duration in milliseconds. The seek bar
     * updates the value and label live, Default stores 33 immediately, OK stores the current value
     * and closes, and Cancel closes and disposes the subscriptions.
     */
    private void displayVibrationDurationDialog() {

        View layout = mInflater.inflate(R.layout.vibration_delay, null);
        dialogBuilder = new Dialog(mContext, android.R.style.Theme_Material_Dialog_Alert);
        dialogBuilder.setContentView(layout);
        dialogBuilder.setTitle(getResources().getString(R.string.vibration_setting_dialog_title));

        Button okButton = (Button) layout.findViewById(R.id.vib_Ok);
        Button defaultButton = (Button) layout.findViewById(R.id.vib_default);
        Button cancelOk = (Button) layout.findViewById(R.id.vib_cancell);
        mSeek_vibration = (SeekBar) layout.findViewById(R.id.vibration_seekBar);
        mVibrationMeasure = (TextView) layout.findViewById(R.id.vibration_value);

        // 33 ms is used when current_vibration_rate has never been stored, and it matches the
        // Default button value.
        mProgress_set_vibration = mSharedPref.getInt("current_vibration_rate", 33);
        mProgressSetVibrationBefore = mProgress_set_vibration;

        // The label appends the unit to the number, so a stored 33 shows as "33ms".
        mVibrationMeasure.setText(String.valueOf(mProgress_set_vibration+ "ms"));
        mSeek_vibration.setProgress(mProgress_set_vibration);

        mCompositeDisposable = new CompositeDisposable();

        Disposable seekBarChangeDisposable = RxSeekBar.changes(mSeek_vibration).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer progress) throws Exception {
                mProgress_set_vibration = progress;
                mVibrationMeasure.setText(String.valueOf(mProgress_set_vibration + "ms"));
            }
        });

        Disposable defaultButtonDisposable = RxView.clicks(defaultButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mProgress_set_vibration = 33;
                mSeek_vibration.setProgress(mProgress_set_vibration);
                mVibrationMeasure.setText(String.valueOf(mProgress_set_vibration + "ms"));
                // Storing here means a later Cancel keeps the 33 ms default.
                Settings.updateKeyPressVibrationSharedPrefs(mPrefEdit, mProgress_set_vibration);
            }
        });

        Disposable okButtonDisposable = RxView.clicks(okButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Settings.updateKeyPressVibrationSharedPrefs(mPrefEdit, mProgress_set_vibration);
                dialogBuilder.dismiss();
            }
        });

        Disposable cancelButtonDisposable = RxView.clicks(cancelOk).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialogBuilder.dismiss();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.dispose();
                }
            }
        });

        mCompositeDisposable.add(defaultButtonDisposable);
        mCompositeDisposable.add(okButtonDisposable);
        mCompositeDisposable.add(cancelButtonDisposable);
        mCompositeDisposable.add(seekBarChangeDisposable);

        dialogBuilder.show();

    }

    /**
     * Reads the emoticon_feature flag from remote config, falling back to the engine's build-time
     * EMOTICON_STATE.
     */
    private boolean getEmoticonStateFromRemoteConfig() {

        KptFirebaseRemoteConfig kptFirebaseRemoteConfig = KptFirebaseRemoteConfig.getInstance();

        return kptFirebaseRemoteConfig.getBooleanValueForKey("emoticon_feature", BuildConfig.EMOTICON_STATE);
    }

    /**
     * Publishes the screen-open analytics event with custom dimension 17 set to the source, or to
     * "SidePanel" when no source is known. onCreateView calls it only after resolving the source,
     * so that the dimension is filled.
     */
    private void publishSettingsOpenEvent() {
        AnalyticsEvent event = AnalyticsPublisher.getScreenViewEvent(screenName, "Settings", "Open");

        if (source != null && !source.isEmpty()) {
            event.addCustomDimension(17, source);
        } else {
            event.addCustomDimension(17, "SidePanel");
        }
        AnalyticsPublisher.publishEvent(event);
    }

    /**
     * Subscribes at most once to engine language changes. Each event records the new script and
     * reloads and re-renders every row for it, on the main thread because views change. An error
     * ends an Rx subscription, so the error handler clears the field and subscribes again, keeping
     * the screen listening.
     */
    private void registerEngineLanguageChangeEvent() {
        if (mEngineLanguageChangeDisposable == null) {
            mEngineLanguageChangeDisposable = RxEventBus.observableForEvent(EngineLanguageChangeEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EngineLanguageChangeEvent>() {
                        @Override
                        public void accept(EngineLanguageChangeEvent languageChangeEvent) throws Exception {


                            mCurrLangScript = languageChangeEvent.languageItem.mScript;
                            updatePreferenceStates(mCurrLangScript);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mEngineLanguageChangeDisposable = null;
                            registerEngineLanguageChangeEvent();

                            Timber.e(throwable, "exception occurred while handling registerEngineLanguageChangeEvent in PreferenceFragment");
                        }
                    });
        }
    }


    /**
     * Maps an incoming settings key, compared in lower case, to the row to bring into view. Fuzzy
     * pinyin also clicks its row and still scrolls. Text shortcuts and transliteration click their
     * rows and return without scrolling, since those open separate activities. Unknown keys pick
     * the root view.
     */
    private void setSmoothScrollToView(String settingsFor){
        switch(settingsFor.toLowerCase()){
                case "glide":
                    itemToScroll = mGlideView;
                    break;
                case "xploree_instant":
                    itemToScroll = mBlobPreference;
                    break;
                case "fuzzy_pinyin":
                    itemToScroll = mChFuzzyPinyinView;
                    itemToScroll.performClick();
                    break;
                case "vibrate_on_keypress":
                    itemToScroll = mVibrateOnKeyPress;
                    break;
                case "sound_on_keypress":
                    itemToScroll = mSoundOnKeyPress;
                    break;
                case "error_correction":
                    itemToScroll = mErrorCorrectionView;
                    break;
                case "qwerty_font":
                    itemToScroll = keyboardCustomizationView;
                    break;
                case "sticker_font":
                    itemToScroll = keyboardTextStickerView;
                    break;
                case "show_number_row":
                    itemToScroll = mShowNumberRowView;
                    break;
                case "emoji_prediction":
                    itemToScroll = mEmoticonView;
                    break;
                case "text_shortcuts":
                    itemToScroll = mTextShortcuts;
                    itemToScroll.performClick();
                    return;
                case "indic_transliteration":
                    itemToScroll = mTransliterationView;
                    itemToScroll.performClick();
                    return;
                case "secondary_characters":
                    itemToScroll = mSecondaryCharsView;
                    break;
                case "key_borders":
                    itemToScroll = mKeyBGView;
                    break;
                case "auto_capitalization":
                    itemToScroll = mAutoCapsView;
                    break;
                case "auto_correction":
                    itemToScroll = mAutoCorrectionView;
                    break;
                case "learn_from_contacts":
                    itemToScroll = mLearnContactsView;
                    break;
                case "character_popup":
                    itemToScroll = mPopupView;
                    break;
                case "extended_character_popup":
                    itemToScroll = mAccentsView;
                    break;
                default:
                        // The root view's own top is its offset in its parent, usually 0, so
                        // unknown keys scroll to the top.
                        itemToScroll = view;
            }
        // The scroll waits for a layout pass because getTop is 0 until the rows have been measured
        // and placed.
        view.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout()
            {
                // Remove the listener, so we don't get called back.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Scrolls so the chosen row's top edge meets the top of the view; for example, a
                // row laid out at 840 px is scrolled by 840 px.
                view.scrollTo(0, itemToScroll.getTop());

                }
        });

    }

    /**
     * Dispatches by view id. Toggle rows flip their flag and call updatePreferenceView, which
     * persists the new value. Navigation rows replace content_frame with another fragment on the
     * back stack. Other rows open dialogs or start activities. commitAllowingStateLoss lets a
     * transaction go through even after the activity has saved its state.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // All three customization rows open the same fragment; they differ only in the int
            // stored under "Resize" (2, 1 or 0 here).
            case R.id.resize_keyboard_customization: {
                Fragment fragment = new CustomizationFragment();
                setSourceArguments(fragment, "Settings", 2);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.toString())
                        .commitAllowingStateLoss();
                EventPublisher.publishSideMenuItemUpdateEvent("KeyboardCustomization");
                break;
            }

            case R.id.keyboard_sticker_font: {
                Fragment fragment = new CustomizationFragment();
                setSourceArguments(fragment, "Settings", 1);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.toString())
                        .commitAllowingStateLoss();
                EventPublisher.publishSideMenuItemUpdateEvent("KeyboardCustomization");
                break;
            }

            case R.id.keyboard_customization: {
                Fragment fragment = new CustomizationFragment();
                setSourceArguments(fragment, "Settings", 0);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.toString())
                        .commitAllowingStateLoss();
                EventPublisher.publishSideMenuItemUpdateEvent("KeyboardCustomization");
                break;
            }
            case R.id.languages: {
                Fragment fragment = new AddonListFragment();
                setSourceArguments(fragment, "Settings");
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.toString())
                        .commitAllowingStateLoss();
                EventPublisher.publishSideMenuItemUpdateEvent("Languages");
                break;
            }
            case R.id.themes: {
                Fragment fragment = new ThemesFragment();
                setSourceArguments(fragment, "Settings");
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.toString())
                        .commitAllowingStateLoss();
                EventPublisher.publishSideMenuItemUpdateEvent("Themes");
                break;
            }
            case R.id.glide_pref:
                isGlideEnabled = !isGlideEnabled;
                updatePreferenceView(mGlideView);
                break;

            case R.id.highlight_key:
                displayHighlightKeyDialog();
                break;

            case R.id.auto_correction:
                isAutoCorrEnabled = !isAutoCorrEnabled;
                updatePreferenceView(mAutoCorrectionView);
                // Auto correction and auto space publish the same engine event carrying both
                // flags, so the engine always receives the pair together.
                com.priroto.ime.publish.EventPublisher.publishEngineAutoSpaceEvent(isAutoCorrEnabled, isAutoSpaceEnabled);
                break;

            case R.id.auto_caps:
                isAutoCapEnabled = !isAutoCapEnabled;
                updatePreferenceView(mAutoCapsView);
                break;

            case R.id.vibrate_system_default:
                isVibrateSysDefaultEnabled = !isVibrateSysDefaultEnabled;
                updatePreferenceView(mVibrateSystemDefaultView);
                break;

            case R.id.learn_contacts_pref:
                // From API 23 contacts access is a runtime permission, so the explanation prompt
                // comes first; on older versions the permission is granted at install time and the
                // check is made directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    displayLearnPopup();
                } else {
                    checkContactPermissions();
                }
                break;

            case R.id.pop_up:
                isPopupEnabled = !isPopupEnabled;
                updatePreferenceView(mPopupView);
                break;

            case R.id.secondary_chars:
                isSecondaryCharsEnabled = !isSecondaryCharsEnabled;
                updatePreferenceView(mSecondaryCharsView);
                break;

            case R.id.show_number_row:
                isNumberRowEnabled = !isNumberRowEnabled;
                updatePreferenceView(mShowNumberRowView);
                break;

            case R.id.my_dictionary:
                Intent intent = new Intent(mContext, UserDictionaryActivity.class);
                intent.putExtra("source", source);
                mContext.startActivity(intent);
                break;

            case R.id.auto_space:
                isAutoSpaceEnabled = !isAutoSpaceEnabled;
                updatePreferenceView(mAutoSpaceView);
                com.priroto.ime.publish.EventPublisher.publishEngineAutoSpaceEvent(isAutoCorrEnabled, isAutoSpaceEnabled);
                break;

            case R.id.extended_char_bubble:
                isAccentsEnabled = !isAccentsEnabled;
                updatePreferenceView(mAccentsView);
                break;

            case R.id.sound_on_key_press:
                displaySoundDialog();
                break;

            case R.id.vibrate_on_key_press:
                displayVibrationDurationDialog();
                break;

            case R.id.blob_preference:
                // Blob state lives in BlobManager, not in the default preferences that the change
                // listener watches, so the sync flag is set here by hand.
                shouldSyncData = true;
                isBlobEnabled = !isBlobEnabled;
                BlobManager.getInstance(mContext.getApplicationContext()).setDiscoveriesEnabled(getActivity(), isBlobEnabled);
                updatePreferenceView(mBlobPreference);
                break;


            case R.id.key_bg:
                isKeyBGEnabled = !isKeyBGEnabled;
                updatePreferenceView(mKeyBGView);
                break;

            case R.id.error_correction:
                // updatePreferenceView commits the toggled errorcorrection value before the engine
                // event below is built.
                isErrorCorrectionEnabled = !isErrorCorrectionEnabled;
                updatePreferenceView(mErrorCorrectionView);

                //make changes on engine @ bridge
                com.priroto.ime.publish.EventPublisher.publishEngineErrorCorrPrefEvent(Settings.getInstance().getCurrent()
                        .isErrorCorrEnabledForCurrentLanguage(mContext, mSharedPref));
                break;

            case R.id.text_shortcuts:

                AnalyticsPublisher.publishEvent(AnalyticsPublisher.getEvent("Settings",
                        "ATR"));

                Intent atrIntent = new Intent(mContext, St_TextShortcutsActivity.class);
                atrIntent.putExtra("source", source);
                mContext.startActivity(atrIntent);

                break;

            case R.id.transliteration:
                Intent transliterationListIntent = new Intent(mContext, St_IndicTransliterationActivity.class);
                mContext.startActivity(transliterationListIntent);
                break;

            case R.id.ch_fuzzy_pinyin:
                Intent fuzzyPinyinIntent = new Intent(mContext, ChineseFuzzyPinyinActivity.class);
                mContext.startActivity(fuzzyPinyinIntent);
                break;

            case R.id.emoticon_pref:
                isEmoticonEmabled = !isEmoticonEmabled;
                updatePreferenceView(mEmoticonView);
                // Other components learn of the new emoticon state through this bus event, in
                // addition to the emoticon key written by updatePreferenceView.
                EmoticonEvent event = new EmoticonEvent();
                event.state = isEmoticonEmabled;
                RxEventBus.publishEvent(event);
                break;
        }
    }

    /**
     * Enables or disables the vibration-duration row together with its title, subtitle and arrow.
     * It is used to grey the row out while system-default vibration is on.
     */
    private void setVibrateViewAndChildrenEnabled(View view, boolean enabled) {
        TextView titleView = (TextView) view.findViewById(R.id.vibrateon);
        TextView subTitleView = (TextView) view.findViewById(R.id.vibration_subtitle);
        XploreeFontTextView subTitleIcon = (XploreeFontTextView) view.findViewById(R.id.vib_on_arrow);

        titleView.setEnabled(enabled);
        subTitleView.setEnabled(enabled);
        subTitleIcon.setEnabled(enabled);
        view.setEnabled(enabled);
    }

    /**
     * Renders one row from its current flag and, for most toggle rows, commits that flag under its
     * preference key. Some cases cascade: system-default vibration re-renders the
     * vibration-duration row, and secondary characters re-render key borders. Rows that do not fit
     * the current script are disabled, with the greyed drawable when on. The blob and navigation
     * rows write nothing.
     */
    private void updatePreferenceView(View view) {

        // Looked up for every row, but only the cases that use them need these children present;
        // the vibration-duration case ignores them.
        TextView one = (TextView) view.findViewById(R.id.pref_title);
        TextView two = (TextView) view.findViewById(R.id.pref_sub_title);
        CheckedTextView three = (CheckedTextView) view.findViewById(R.id.pref_chk);

        switch (view.getId()) {
            case R.id.learn_contacts_pref:

                one.setText(mResources.getString(R.string.learn_contacts_header));
                two.setText(mResources.getString(R.string.learn_contacts_subtext));

                three.setChecked(isLearnContactsEnabled);
                three.setContentDescription(mResources.getString(R.string.learn_contacts_desc));

                if (isLearnContactsEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("learn_contacts", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("learn_contacts", false).commit();
                }

                break;

            case R.id.glide_pref:

                one.setText(mResources.getString(R.string.glide_header));
                two.setText(mResources.getString(R.string.glide_sub_text));

                three.setChecked(isGlideEnabled);
                three.setContentDescription("glide_pref");

                if (isGlideEnabled) {
                    // For Hans or Hant scripts the stored value stays on, but the row is shown
                    // greyed and updateNonChineseSpecificPreferenceView disables it below.
                    three.setCheckMarkDrawable(isHansOrHantScriptLanguage ? mCheckedButGreyed : mChecked);

                    mPrefEdit.putBoolean("glide", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("glide", false).commit();
                }

                updateNonChineseSpecificPreferenceView(view, one, two, three);

                break;

            // After storing its own value, this case re-renders the vibration-duration row so that
            // row is disabled or enabled to match.
            case R.id.vibrate_system_default:
                one.setText(mResources.getString(R.string.vib_sys_default_header));
                two.setText(mResources.getString(R.string.vib_sys_default_sub_text));

                three.setChecked(isVibrateSysDefaultEnabled);
                three.setContentDescription("system_vibration_chk");

                if (isVibrateSysDefaultEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("vibrate_sys_default", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("vibrate_sys_default", false).commit();
                }

                //enable/disable vibrate on key press

                updatePreferenceView(mVibrateOnKeyPress);
                break;

            case R.id.auto_correction:
                one.setText(mResources.getString(R.string.autocorrect_header));
                two.setText(mResources.getString(R.string.autocorrect_sub_text));

                three.setChecked(isAutoCorrEnabled);
                three.setContentDescription("auto_correction_chk");

                if (isAutoCorrEnabled) {
                    three.setCheckMarkDrawable(isHansOrHantScriptLanguage ? mCheckedButGreyed : mChecked);
                    mPrefEdit.putBoolean("autocorrection", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("autocorrection", false).commit();
                }

                updateNonChineseSpecificPreferenceView(view, one, two, three);

                break;

            case R.id.auto_space:
                one.setText(mResources.getString(R.string.auto_space_header));
                two.setText(mResources.getString(R.string.auto_space_sub_text));

                three.setChecked(isAutoSpaceEnabled);
                three.setContentDescription("auto_space_chk");

                if (isAutoSpaceEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("auto_spacing", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("auto_spacing", false).commit();
                }
                break;

            case R.id.auto_caps:
                one.setText(mResources.getString(R.string.auto_caps_header));
                two.setText(mResources.getString(R.string.auto_caps_sub_text));

                three.setChecked(isAutoCapEnabled);
                three.setContentDescription("auto_caps_chk");

                if (isAutoCapEnabled) {
                    three.setCheckMarkDrawable(isHansOrHantScriptLanguage ? mCheckedButGreyed : mChecked);
                    mPrefEdit.putBoolean("auto_capitalization", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("auto_capitalization", false).commit();
                }

                updateNonChineseSpecificPreferenceView(view, one, two, three);

                break;

            case R.id.blob_preference:
                one.setText(mResources.getString(R.string.blob_setting_header));
                two.setText(mResources.getString(R.string.blob_setting_description));

                three.setChecked(isBlobEnabled);
                three.setContentDescription("blob_setting");
                if (isBlobEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                }
                break;

            case R.id.extended_char_bubble:
                one.setText(mResources.getString(R.string.extend_bubble));
                two.setText(mResources.getString(R.string.extend_bubble_sub_title));

                three.setChecked(isAccentsEnabled);
                three.setContentDescription("extended_char_bubble_chk");

                if (isAccentsEnabled) {
                    three.setCheckMarkDrawable(isHansOrHantScriptLanguage ? mCheckedButGreyed : mChecked);
                    mPrefEdit.putBoolean("Display_Accents", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("Display_Accents", false).commit();
                }

                updateNonChineseSpecificPreferenceView(view, one, two, three);

                break;

            case R.id.pop_up:
                one.setText(mResources.getString(R.string.popup_header));
                two.setText(mResources.getString(R.string.popup_sub_text));

                three.setChecked(isPopupEnabled);
                three.setContentDescription("pop_up_chk");

                if (isPopupEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("popup_on", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("popup_on", false).commit();
                }
                break;

            case R.id.secondary_chars:
                one.setText(mResources.getString(R.string.enable_secondary_chrs));
                two.setText(mResources.getString(R.string.enable_secondary_chrs_sub_title));

                three.setChecked(isSecondaryCharsEnabled);
                three.setContentDescription("secondary_chars_chk");

                if (isSecondaryCharsEnabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("secondary_chars", true).commit();

                    // Turning secondary characters on forces key borders on. Turning it off leaves
                    // isKeyBGEnabled as it was, so key borders stay on until the user toggles
                    // them.
                    isKeyBGEnabled = true;
                    updatePreferenceView(mKeyBGView);
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("secondary_chars", false).commit();
                    updatePreferenceView(mKeyBGView);
                }
                break;

            case R.id.show_number_row:
                one.setText(mResources.getString(R.string.show_number_row_title));
                two.setText(mResources.getString(R.string.show_number_row_description));

                three.setChecked(isNumberRowEnabled);
                three.setContentDescription("numbers_row_setting");

                if (isNumberRowEnabled) {
                    three.setCheckMarkDrawable(isHansOrHantScriptLanguage ? mCheckedButGreyed : mChecked);
                    mPrefEdit.putBoolean("number_row", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("number_row", false).commit();
                }

                updateNonChineseSpecificPreferenceView(view, one, two, three);

                break;

            case R.id.key_bg:
                // Skips rendering when secondary characters are on and the row has already been
                // disabled. The first render after they turn on still runs, storing key_bg true,
                // then disables the row and shows the greyed toggle. Later renders leave it
                // untouched until secondary characters are turned off.
                if ((!isSecondaryCharsEnabled) || view.isEnabled()) {

                    one.setText(mResources.getString(R.string.enable_key_borders));
                    two.setText(mResources.getString(R.string.enable_key_borders_sub_title));

                    three.setChecked(isKeyBGEnabled);
                    three.setContentDescription("key_bg_chk");

                    if (isKeyBGEnabled) {
                        three.setCheckMarkDrawable(mChecked);
                        mPrefEdit.putBoolean("key_bg", true).commit();
                    } else {
                        three.setCheckMarkDrawable(mNotChecked);
                        mPrefEdit.putBoolean("key_bg", false).commit();
                    }

                    one.setEnabled(!isSecondaryCharsEnabled);
                    two.setEnabled(!isSecondaryCharsEnabled);
                    three.setEnabled(!isSecondaryCharsEnabled);
                    view.setEnabled(!isSecondaryCharsEnabled);

                    if (isSecondaryCharsEnabled) {
                        three.setCheckMarkDrawable(mCheckedButGreyed);
                    }
                }

                break;

            case R.id.error_correction:
                one.setText(mResources.getString(R.string.errorcorrect_header));
                two.setText(mResources.getString(R.string.errorcorrect_sub_text));

                three.setChecked(isErrorCorrectionEnabled);
                three.setContentDescription("error_correction_chk");

                // Error correction is stored on every render. Its drawing is the reverse of the
                // other script-dependent rows: normal when on for Hans or Hant, greyed when on for
                // other scripts.
                mPrefEdit.putBoolean("errorcorrection", isErrorCorrectionEnabled).commit();

                if (isErrorCorrectionEnabled) {
                    if (isHansOrHantScriptLanguage) {
                        three.setCheckMarkDrawable(mChecked);
                    } else {
                        three.setCheckMarkDrawable(mCheckedButGreyed);
                    }
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                }

                updateChineseSpecificPreferenceView(view, one, two, three);

                break;

            case R.id.text_shortcuts:
                one.setText(mResources.getString(R.string.settings_atr_title));
                two.setText(mResources.getString(R.string.settings_atr_sub_title));
                // Text shortcuts are available only when the script is neither Hans nor Hant.
                updateNextScreenPreferenceView(view, one, two, !isHansOrHantScriptLanguage);

                break;

            case R.id.transliteration:
                one.setText(mResources.getString(R.string.transliteration_header));
                two.setText(mResources.getString(R.string.transliteration_header_sub_text));

                break;

            case R.id.emoticon_pref:
                one.setText(mResources.getString(R.string.emoticon_header));
                two.setText(mResources.getString(R.string.emoticon_sub_text));

                three.setChecked(isEmoticonEmabled);
                three.setContentDescription("emoticon_pref");

                if (isEmoticonEmabled) {
                    three.setCheckMarkDrawable(mChecked);
                    mPrefEdit.putBoolean("emoticon", true).commit();
                } else {
                    three.setCheckMarkDrawable(mNotChecked);
                    mPrefEdit.putBoolean("emoticon", false).commit();
                }

                break;

            case R.id.ch_fuzzy_pinyin:
                one.setText(mResources.getString(R.string.ch_fuzzy_pinyin_header));
                two.setText(mResources.getString(R.string.ch_fuzzy_pinyin_header_sub_text));
                // Fuzzy pinyin is enabled only for Hans script. It is decided from mCurrLangScript
                // directly, so Hant, unlike in isHansOrHantScriptLanguage, leaves it disabled.
                updateNextScreenPreferenceView(view, one, two, LanguageScriptUtils.isCurrentLangHansScriptLang(mCurrLangScript));
                break;

            case R.id.vibrate_on_key_press:
                // While system-default vibration is on, the custom duration row is disabled, and
                // disabled views receive no clicks.
                if (isVibrateSysDefaultEnabled) {
                    setVibrateViewAndChildrenEnabled(view, false);
                } else {
                    setVibrateViewAndChildrenEnabled(view, true);
                }
                break;
        }
    }

    /**
     * Enables the row and its parts only for Hans or Hant scripts.
     */
    private void updateChineseSpecificPreferenceView(View view, TextView one, TextView two, CheckedTextView three) {
        one.setEnabled(isHansOrHantScriptLanguage);
        two.setEnabled(isHansOrHantScriptLanguage);
        three.setEnabled(isHansOrHantScriptLanguage);
        view.setEnabled(isHansOrHantScriptLanguage);
    }

    /**
     * Enables the row and its parts only when the script is neither Hans nor Hant.
     */
    private void updateNonChineseSpecificPreferenceView(View view, TextView one, TextView two, CheckedTextView three) {
        one.setEnabled(!isHansOrHantScriptLanguage);
        two.setEnabled(!isHansOrHantScriptLanguage);
        three.setEnabled(!isHansOrHantScriptLanguage);
        view.setEnabled(!isHansOrHantScriptLanguage);
    }

    /**
     * For rows that open another screen: sets the title, subtitle, arrow and row to the given
     * enabled state.
     */
    private void updateNextScreenPreferenceView(View view, TextView one, TextView two, boolean isEnabled) {
        one.setEnabled(isEnabled);
        two.setEnabled(isEnabled);

        View arrow = view.findViewById(R.id.next_screen_arrow);
        arrow.setEnabled(isEnabled);
        view.setEnabled(isEnabled);
    }

    /**
     * Inflates the layout, caches the rows, sets up preferences, drawables and click listeners,
     * and subscribes to preference and language changes. It then resolves the source, applies the
     * remote emoticon flag, publishes the open event and handles an optional scroll target. Row
     * states are not rendered here; onResume does that through updatePreferenceStates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.xploree_preferences, container, false);
        mContext = getActivity();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGlideView = view.findViewById(R.id.glide_pref);
        mAutoCorrectionView = view.findViewById(R.id.auto_correction);
        mVibrateSystemDefaultView = view.findViewById(R.id.vibrate_system_default);
        mShowNumberRowView = view.findViewById(R.id.show_number_row);
        mLearnContactsView = view.findViewById(R.id.learn_contacts_pref);
        mAutoCapsView = view.findViewById(R.id.auto_caps);
        mPopupView = view.findViewById(R.id.pop_up);
        mSecondaryCharsView = view.findViewById(R.id.secondary_chars);
        mKeyBGView = view.findViewById(R.id.key_bg);

        mAutoSpaceView = view.findViewById(R.id.auto_space);
        mMyDictionary = view.findViewById(R.id.my_dictionary);
        mAccentsView = view.findViewById(R.id.extended_char_bubble);
        mBlobPreference = view.findViewById(R.id.blob_preference);
        mTransliterationView = view.findViewById(R.id.transliteration);
        mEmoticonView = view.findViewById(R.id.emoticon_pref);
        mChFuzzyPinyinView = view.findViewById(R.id.ch_fuzzy_pinyin);
        mErrorCorrectionView = view.findViewById(R.id.error_correction);
        mTextShortcuts = view.findViewById(R.id.text_shortcuts);
        mSoundOnKeyPress = view.findViewById(R.id.sound_on_key_press);
        mVibrateOnKeyPress = view.findViewById(R.id.vibrate_on_key_press);
        languagesView = view.findViewById(R.id.languages);
        themesView = view.findViewById(R.id.themes);
        keyboardCustomizationView = view.findViewById(R.id.keyboard_customization);
        keyboardTextStickerView = view.findViewById(R.id.keyboard_sticker_font);
        resizeKeyboardCustomizationView = view.findViewById(R.id.resize_keyboard_customization);
        View disableHighlightKey = view.findViewById(R.id.highlight_key);

        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        mPrefEdit = mSharedPref.edit();

        // The sticker row is enabled only when StickerText's version check passes; a disabled row
        // gets no clicks even though a listener is set below.
        boolean stickerEnabled = StickerText.getInstance().checkAndroidVersion();
        keyboardTextStickerView.setEnabled(stickerEnabled);

        if (PreservedConfigurations.getKeyHighlightFeatureState(mContext)) {
            disableHighlightKey.setVisibility(View.VISIBLE);
        } else {
            disableHighlightKey.setVisibility(View.GONE);
        }

        boolean isEmoticonRemoteConfig = getEmoticonStateFromRemoteConfig();

        mResources = getResources();
        mChecked = mResources.getDrawable(R.drawable.toggle_on);
        mNotChecked = mResources.getDrawable(R.drawable.toggle_off);
        mCheckedButGreyed = mResources.getDrawable(R.drawable.toggle_on_disabled);

        mLearnContactsView.setOnClickListener(this);
        mGlideView.setOnClickListener(this);
        mAutoCorrectionView.setOnClickListener(this);
        mVibrateSystemDefaultView.setOnClickListener(this);
        mAutoCapsView.setOnClickListener(this);
        mPopupView.setOnClickListener(this);
        mSecondaryCharsView.setOnClickListener(this);
        mKeyBGView.setOnClickListener(this);
        mShowNumberRowView.setOnClickListener(this);

        mEmoticonView.setOnClickListener(this);
        mChFuzzyPinyinView.setOnClickListener(this);
        mErrorCorrectionView.setOnClickListener(this);

        // Without this listener the auto-space row cannot be toggled; updatePreferenceStates also
        // hides it when DISABLE_AUTOSPACE is set.
        if (!com.priroto.ime.BuildConfig.DISABLE_AUTOSPACE)
            mAutoSpaceView.setOnClickListener(this);

        mMyDictionary.setOnClickListener(this);
        mTextShortcuts.setOnClickListener(this);
        mSoundOnKeyPress.setOnClickListener(this);
        mVibrateOnKeyPress.setOnClickListener(this);
        mAccentsView.setOnClickListener(this);
        mBlobPreference.setOnClickListener(this);
        disableHighlightKey.setOnClickListener(this);
        mTransliterationView.setOnClickListener(this);

        languagesView.setOnClickListener(this);
        themesView.setOnClickListener(this);
        keyboardCustomizationView.setOnClickListener(this);
        keyboardTextStickerView.setOnClickListener(this);
        resizeKeyboardCustomizationView.setOnClickListener(this);

        // Paired with the unregister in onDestroyView, so only changes made while this view exists
        // set shouldSyncData.
        mSharedPref.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);

        registerEngineLanguageChangeEvent();

        /**
         *  The source comes from the activity intent; if absent, from the fragment arguments
         */
        String sourceFromActivity = getActivity().getIntent().getStringExtra("source");
        // An intent extra "source" takes precedence over the fragment argument "Source", the key
        // written by setSourceArguments. If the argument is missing, source becomes null and
        // screenName keeps its previous value.
        if (sourceFromActivity != null) {
            source = sourceFromActivity;
            screenName = source + "Settings.main";
        } else {
            if (getArguments() != null) {
                source = getArguments().getString("Source");
                if (source != null)
                    screenName = source + "Settings.main";
            }
        }

        /**
         * If remote config disables the emoticon feature, turn emoticon prediction off,
         * store the remote config state as false & hide the option
         */
        if (!isEmoticonRemoteConfig) {
            // Only the in-memory flag is cleared here; updatePreferenceStates later reloads it
            // from the emoticon key, but the row stays hidden.
            isEmoticonEmabled = false;
            mPrefEdit.putBoolean("emoticon_remote_config", false).commit();
            EmoticonEvent e = new EmoticonEvent();
            e.state = isEmoticonEmabled;
            RxEventBus.publishEvent(e);
            mEmoticonView.setVisibility(View.GONE);
        }

        publishSettingsOpenEvent();
        // The optional "settings" argument names a row to scroll to. It is handled last so that
        // the row references and click listeners used by performClick already exist.
        Bundle args = getArguments();
        if (args!=null){
            String settingsFor = args.getString("settings");
            if (settingsFor != null)
                setSmoothScrollToView(settingsFor);
        }

        return view;
    }

    /**
     * When any preference changed, enqueues the sync worker and publishes analytics for each
     * compared toggle whose flag differs from its snapshot. A number-row change also publishes a
     * preference update event. It then disposes the language subscription and unregisters the
     * preference listener, ending the work started in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (shouldSyncData) {
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest());

            if (isGlideEnabled != isGlideEnabledBefore)
                updateGAForSettings("Glide", isGlideEnabled);

            if (isEmoticonEmabled != isEmoticonEmabledBefore)
                updateGAForSettings("EmoticonPrediction", isEmoticonEmabled);

            if (isAutoCapEnabled != isAutoCapEnabledBefore)
                updateGAForSettings("AutoCaptalization", isAutoCapEnabled);

            if (isAutoSpaceEnabled != isAutoSpaceEnabledBefore)
                updateGAForSettings("AutoSpacing", isAutoSpaceEnabled);

            if (isAutoCorrEnabled != isAutoCorrEnabledBefore)
                updateGAForSettings("AutoCorrection", isAutoCorrEnabled);

            if (isBlobEnabled != isBlobEnabledBefore)
                updateGAForSettings("Blob", isBlobEnabled);

            if (mHighlightKeyValBefore != mHighlightKeyVal)
                AnalyticsPublisher.publishScreenView(screenName, "Settings",
                        "HighlightKey", "Value:" + mHighlightKeyVal);

            if (isNumberRowEnabled != isNumberRowEnabledBefore) {

                EventPublisher.publishPreferenceUpdateEvent();

                updateGAForSettings("NumberRow", isNumberRowEnabled);
            }
        }

        if (mEngineLanguageChangeDisposable != null && !mEngineLanguageChangeDisposable.isDisposed()) {
            mEngineLanguageChangeDisposable.dispose();
            mEngineLanguageChangeDisposable = null;
        }

        mSharedPref.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    /**
     * Publishes the change of one setting. Blob uses an event whose dimension 16 marks whether
     * this is the first blob report ever; the first call finds no first_time key, counts as first,
     * and stores the key so later calls report not-first. Every other setting uses a screen-view
     * event with "On" or "Off".
     */
    private void updateGAForSettings(String feature, boolean currentState) {
        String value = currentState ? "On" : "Off";

        if (feature.equalsIgnoreCase("Blob")) {
            SharedPreferences mBlobPrefs = mContext.getSharedPreferences("blob_preference", Context.MODE_PRIVATE);
            String key = "first_time";
            boolean isFirstTime = false;

            if (!mBlobPrefs.contains(key)) {
                isFirstTime = true;
                mBlobPrefs.edit().putBoolean(key, false).commit();
            }
            AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent("Settings",
                    "Blob", currentState ? "Enable" : "Disable");
            analyticsEvent.addCustomDimension(16, isFirstTime ? GAConstants.Values.FIRST_TIME : GAConstants.Values.NOT_FIRST_TIME);
            AnalyticsPublisher.publishEvent(analyticsEvent);
        } else {
            AnalyticsPublisher.publishScreenView(screenName, "Settings", feature, value);
        }
    }

    /**
     * Re-reads the current script and refreshes every row, so values changed elsewhere, or on
     * screens opened from here, show when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Read fresh here rather than cached, so a language change made while the screen was
        // paused is reflected.
        mCurrLangScript = LanguageScriptUtils.getCurrentLanguageScript(mSharedPref, getResources());

        updatePreferenceStates(mCurrLangScript);
    }

    /**
     * Loads every flag from storage with its fallback value and takes the Before snapshots, then
     * renders each row. Rendering commits each flag back, so a key that was never stored gets its
     * fallback written; for example, a missing glide key is read as true and stored as true.
     * Secondary characters and error correction take no snapshot.
     */
    private void updatePreferenceStates(String langScript) {

        isLearnContactsEnabledBefore = mSharedPref.getBoolean("learn_contacts", false);
        isLearnContactsEnabled = isLearnContactsEnabledBefore;

        isGlideEnabledBefore = mSharedPref.getBoolean("glide", true);
        isGlideEnabled = isGlideEnabledBefore;

        isAutoCorrEnabledBefore = mSharedPref.getBoolean("autocorrection", com.priroto.ime.BuildConfig.DEFAULT_AUTO_CORRECTION);
        isAutoCorrEnabled = isAutoCorrEnabledBefore;

        isVibrateSysDefaultEnabledBefore = mSharedPref.getBoolean("vibrate_sys_default", com.priroto.ime.BuildConfig.VIBRATE_SYS_DEFAULT);
        isVibrateSysDefaultEnabled = isVibrateSysDefaultEnabledBefore;

        isAutoCapEnabledBefore = mSharedPref.getBoolean("auto_capitalization", true);
        isAutoCapEnabled = isAutoCapEnabledBefore;

        isPopupEnabledBefore = mSharedPref.getBoolean("popup_on", com.priroto.ime.BuildConfig.DEFAULT_CHARACTER_POPUP);
        isPopupEnabled = isPopupEnabledBefore;

        isSecondaryCharsEnabled = mSharedPref.getBoolean("secondary_chars", com.priroto.ime.BuildConfig.DEFAULT_SECONDARY_CHAR_STATE);

        isKeyBGEnabledBefore = mSharedPref.getBoolean("key_bg", false);
        isKeyBGEnabled = isKeyBGEnabledBefore;

        isAutoSpaceEnabledBefore = mSharedPref.getBoolean("auto_spacing", !com.priroto.ime.BuildConfig.DISABLE_AUTOSPACE);
        isAutoSpaceEnabled = isAutoSpaceEnabledBefore;

        isAccentsEnabledBefore = mSharedPref.getBoolean("Display_Accents", true);
        isAccentsEnabled = isAccentsEnabledBefore;

        // Blob state is read from BlobManager rather than from the default preferences.
        isBlobEnabledBefore = BlobManager.isEnabled(getActivity(), BlobManager.BlobType.DISCOVERIES);
        isBlobEnabled = isBlobEnabledBefore;

        isNumberRowEnabledBefore = mSharedPref.getBoolean("number_row", false);
        isNumberRowEnabled = isNumberRowEnabledBefore;

        isErrorCorrectionEnabled = mSharedPref.getBoolean("errorcorrection", true);

        isEmoticonEmabledBefore = mSharedPref.getBoolean("emoticon", BuildConfig.EMOTICON_STATE);
        isEmoticonEmabled = isEmoticonEmabledBefore;

        // Must be set before the renders below, since most of them read it to decide enabled and
        // greyed states.
        isHansOrHantScriptLanguage = LanguageScriptUtils.isCurrentLangHansOrHantScriptLang(langScript);

        updatePreferenceView(mGlideView);
        updatePreferenceView(mAutoCorrectionView);
        updatePreferenceView(mVibrateSystemDefaultView);
        updatePreferenceView(mLearnContactsView);
        updatePreferenceView(mAutoCapsView);
        updatePreferenceView(mPopupView);
        // Rendering secondary characters may set isKeyBGEnabled to true, overriding the key_bg
        // value loaded above, before key borders are rendered next.
        updatePreferenceView(mSecondaryCharsView);
        updatePreferenceView(mKeyBGView);
        updatePreferenceView(mShowNumberRowView);
        updatePreferenceView(mEmoticonView);
        updatePreferenceView(mTransliterationView);
        updatePreferenceView(mChFuzzyPinyinView);
        updatePreferenceView(mErrorCorrectionView);
        updatePreferenceView(mTextShortcuts);

        // When auto space is disabled at build time, its row is hidden and never rendered, so
        // auto_spacing is not rewritten here.
        if (com.priroto.ime.BuildConfig.DISABLE_AUTOSPACE)
            mAutoSpaceView.setVisibility(View.GONE);
        else updatePreferenceView(mAutoSpaceView);

        updatePreferenceView(mAccentsView);
        updatePreferenceView(mBlobPreference);
    }

    /**
     * Dismisses whichever of the field-held dialogs is showing, so no dialog stays attached to the
     * window after the screen stops.
     */
    @Override
    public void onStop() {
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        super.onStop();
    }

    /**
     * Passes the source to the next fragment under "Source", the same key this fragment's
     * onCreateView reads.
     */
    public void setSourceArguments(Fragment fragment, String source) {

        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        fragment.setArguments(bundle);
    }

    /**
     * Same as the two-argument form, and also stores the int under "Resize"; onClick uses it for
     * the customization rows.
     */
    public void setSourceArguments(Fragment fragment, String source,int tab) {

        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        bundle.putInt("Resize",tab);
        fragment.setArguments(bundle);
    }

}
