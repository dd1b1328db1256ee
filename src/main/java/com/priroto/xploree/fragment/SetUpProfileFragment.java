/*
 * Collects optional profile details (email, phone, age, gender and city), saves them as one Gson
 * JSON string in default shared preferences, queues a SyncWorker and then opens the settings
 * activity. onCreateView binds the views, fills the city spinner and registers every click and
 * event-bus subscription in one CompositeDisposable, which onDestroy releases. The fields are
 * refilled from the saved JSON in onStart and on each UserDetailEvent. An AccountEvent supplies
 * the name, photo and email, and a location-file event rebuilds the spinner and reselects the
 * saved city. The chosen gender label lives in a static field that the three gender views and
 * loaded profile data both write.
 */
package com.priroto.xploree.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AccountEvent;
import com.priroto.api.event.UserDetailEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.event.UserLocationFileUpdateEvent;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.helper.UserLocationsHelper;
import com.priroto.xploree.model.LocationInfo;
import com.priroto.xploree.model.UserDetailInfo;
import com.priroto.xploree.view.XploreeFontTextView;
import com.priroto.xploree.workers.SyncWorker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import com.jakewharton.rxbinding2.view.RxView;

public class SetUpProfileFragment extends LeakFinderFragment {
    private TextView profileNameView;
    private TextView emailView;
    private TextView maleView;
    private TextView femaleView;
    private TextView othersView;
    private EditText phoneNumberView;
    private EditText ageView;
    private Button saveButton;
    private UniversalImageView roundedProfilePicView;
    /**
     * Text of the last chosen gender view, or the loaded gender. It is static, so every instance
     * shares it. onCreateView resets it to the male view's text, so a save without a gender tap
     * sends that label.
     */
    private static String gender = "";
    private AccountsHelper mAccountsHelper;
    private CompositeDisposable mCompositeDisposable;
    private Resources res;
    private Spinner locationSpinnerView;
    /**
     * Result of UserLocationsHelper; only its first entry supplies cities.
     */
    private ArrayList<LocationInfo> locationInfo;
    /**
     * Cities shown in the spinner, with the hint text at index 0, so adapter positions equal
     * indexes here.
     */
    private ArrayList<String> locationsList;
    private Context mContext;
    private SharedPreferences mSharedPrefs;
    /**
     * Last profile parsed from preferences; it is kept between calls, so when preferences hold no
     * JSON the earlier parse stays in use.
     */
    private UserDetailInfo userInfo;
    private XploreeFontTextView skipView;

    public SetUpProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int resourceId = R.layout.layout_profile_fragment;
        View view = inflater.inflate(resourceId, container, false);

        mContext = getActivity();
        mAccountsHelper = new AccountsHelper((FragmentActivity) mContext);
        mCompositeDisposable = new CompositeDisposable();
        res = getActivity().getApplicationContext().getResources();

        roundedProfilePicView = view.findViewById(R.id.profile_img_view);
        profileNameView = view.findViewById(R.id.profile_name_txtview);
        emailView = view.findViewById(R.id.email_info_view);
        maleView = view.findViewById(R.id.gender_male_view);
        femaleView = view.findViewById(R.id.gender_female_view);
        othersView = view.findViewById(R.id.gender_other_view);
        phoneNumberView = view.findViewById(R.id.phone_number_view);
        ageView = view.findViewById(R.id.age_view);
        saveButton = view.findViewById(R.id.save_profile_btn);
        locationSpinnerView = view.findViewById(R.id.location_spinner);
        skipView = view.findViewById(R.id.skip_profile);
        gender = maleView.getText().toString();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The spinner is filled before the subscriptions are made, so any handler that selects a
        // saved city finds an adapter in place.
        updateLocation();
        addSubscriptions();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard lets onDestroy run without error if onCreateView never created the container
        // or it was already disposed.
        if((mCompositeDisposable != null) && (!mCompositeDisposable.isDisposed())){
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // AccountsHelper is connected here and disconnected in onStop; the stored profile is
        // reloaded each time the fragment becomes visible.
        mAccountsHelper.connect();
        mAccountsHelper.checkIfUserSignedinOrNot();
        updateUserProfileInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAccountsHelper.disConnect();
    }

    private void addSubscriptions() {
        Disposable disposableSave = RxView.clicks(saveButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UserDetailInfo userDetailInfo = new UserDetailInfo();
                // Null only when the spinner has no selected item, for example when updateLocation
                // failed and set no adapter.
                String location = locationSpinnerView.getSelectedItem() != null ? locationSpinnerView.getSelectedItem().toString() : null;
                String errorMsg;
                if( null != emailView.getText() && emailView.getText().length() > 0)
                    userDetailInfo.setEmail(emailView.getText().toString());
                // A non-empty phone must be exactly 10 characters: 9 digits shows the error toast
                // and returns, so nothing is saved and there is no navigation. An empty field
                // stores "".
                if (null != phoneNumberView.getText() && phoneNumberView.getText().length() > 0) {
                    if(phoneNumberView.getText().length() != 10){
                        errorMsg = res.getString(R.string.phone_number_error_msg);
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    userDetailInfo.setPhoneNumber(phoneNumberView.getText().toString());
                }
                else
                    userDetailInfo.setPhoneNumber("");
                // Age is stored as the raw text typed, with no numeric check.
                if( null != ageView.getText() && ageView.getText().length() > 0)
                    userDetailInfo.setAge(ageView.getText().toString());
                if( null != gender)
                    userDetailInfo.setGenderType(gender);
                if( null != location){
                    userDetailInfo.setLocation(location);
                }
                // The whole JSON string replaces whatever was stored before. Gson leaves out null
                // fields by default, so unset fields are absent rather than kept from the earlier
                // value.
                Gson gson = new Gson();
                String userDetailJson = gson.toJson(userDetailInfo);
                mSharedPrefs.edit().putString(KPTConstants.PREF_USER_DETAIL, userDetailJson).apply();
                // The worker is queued after the apply call, which writes to memory at once, so
                // the edit is visible to readers of these preferences.
                XploreeWorkManager.addWorker(SyncWorker.getWorkRequest());
                // The "beta_signed_in" argument picks the destination; the skip handler uses the
                // same test.
                if (getArguments() != null && getArguments().getBoolean("beta_signed_in")) {
                    launchBetaFeedbackScreen();
                } else {
                    launchDiscoveriesScreen();
                }
            }
        });

        // Each gender view stores its own displayed text, and setGender maps that text back to a
        // highlight.
        Disposable disposableMale = RxView.clicks(maleView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gender = maleView.getText().toString();
                setGender(gender);
            }
        });

        Disposable disposableFemale = RxView.clicks(femaleView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gender = femaleView.getText().toString();
                setGender(gender);
            }
        });

        Disposable disposableOther = RxView.clicks(othersView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gender = othersView.getText().toString();
                setGender(gender);
            }
        });

        // Skip saves no profile, but the non-beta path still marks setup as completed.
        Disposable disposableSkip = RxView.clicks(skipView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getArguments() != null && getArguments().getBoolean("beta_signed_in")) {
                    launchBetaFeedbackScreen();
                } else {
                    launchDiscoveriesScreen();
                }
            }
        });

        // The event's contents are unused; it only triggers a fresh read of the stored JSON on the
        // main thread.
        Disposable disposableUserDetailEvent = RxEventBus.observableForEvent(UserDetailEvent.class, RxEventBus.Type.Behavior).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserDetailEvent>() {
            @Override
            public void accept(UserDetailEvent event) throws Exception {
                updateUserProfileInfo();
            }
        });

        Disposable disposableLocationFileUpdateEvent = RxEventBus.observableForEvent(UserLocationFileUpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserLocationFileUpdateEvent>() {
            @Override
            public void accept(UserLocationFileUpdateEvent event) throws Exception {
                // Only an event with bUpdate set rebuilds the spinner.
                if (event.bUpdate)
                    updateUserLocationInfo();

            }
        });

        Disposable disposableAccountEvent = RxEventBus.observableForEvent(AccountEvent.class, RxEventBus.Type.Behavior).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent event) throws Exception {
                String imgUri = "";

                // A missing photo Uri becomes an empty string, so the image view gets a non-null
                // value and can fall back to its placeholder.
                if(event.mAccPhotoUri != null)
                    imgUri = event.mAccPhotoUri.toString();
                updateGoogleInfo(event.mAccountName, imgUri, event.mEmail);
            }
        },ObservableUtils.GENERIC_ERROR_ACTION);

        mCompositeDisposable.add(disposableAccountEvent);
        mCompositeDisposable.add(disposableSkip);
        mCompositeDisposable.add(disposableMale);
        mCompositeDisposable.add(disposableFemale);
        mCompositeDisposable.add(disposableOther);
        mCompositeDisposable.add(disposableUserDetailEvent);
        mCompositeDisposable.add(disposableSave);
        mCompositeDisposable.add(disposableLocationFileUpdateEvent);
    }

    /**
     * This is the beta path: the intent carries the "beta_signed_in" action and SINGLE_TOP, so an
     * existing instance at the top is reused. Unlike the other path, it neither sets the
     * setup-completed flag nor finishes this activity.
     */
    private void launchBetaFeedbackScreen() {
        Intent intent = new Intent(getActivity(), St_New_Settings_MainActivity.class);
        intent.setAction("beta_signed_in");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void launchDiscoveriesScreen() {
        // commit writes synchronously, so the completed flag is on disk before the new task starts
        // and this activity finishes.
        mSharedPrefs.edit().putBoolean(KPTConstants.PREFERENCE_SETUP_PROFILE_COMPLETED, true).commit();
        Intent intent = new Intent(getActivity(), St_New_Settings_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        getActivity().finish();
    }

    /**
     * All three views are cleared first, so at most one gender stays highlighted.
     */
    private void resetGenderViews() {
        maleView.setBackground(null);
        femaleView.setBackground(null);
        othersView.setBackground(null);
        maleView.setTextColor(res.getColor(R.color.gender_text_deselect));
        femaleView.setTextColor(res.getColor(R.color.gender_text_deselect));
        othersView.setTextColor(res.getColor(R.color.gender_text_deselect));
    }

    /**
     * Matches the label case-insensitively against the male, female and others string resources. A
     * label that matches none, such as an empty one, leaves all three unhighlighted.
     */
    private void setGender(String gender) {
        resetGenderViews();
        if(gender.equalsIgnoreCase(res.getString(R.string.male))) {
            setGenderforView(maleView);
        }
        else if(gender.equalsIgnoreCase(res.getString(R.string.female))) {
            setGenderforView(femaleView);
        }
        else if(gender.equalsIgnoreCase(res.getString(R.string.others))) {
            setGenderforView(othersView);
        }
    }

    private void setGenderforView(TextView view) {
        view.setBackground(getResources().getDrawable(R.drawable.single_border));
        view.setTextColor(res.getColor(R.color.gender_text_select));
    }

    private void updateGoogleInfo(String profName, String profImgUriString, String email) {
        // Loads the account photo with the icon as placeholder and size 200.
        roundedProfilePicView.loadImageWithTransformation(profImgUriString, R.drawable.preference_icon, 200);
        profileNameView.setText(profName);
        // A null email leaves the current text, such as a stored email, in place.
        if(email != null)
            emailView.setText(email);
    }

    /**
     * Sorts the first location's cities case-insensitively and only then inserts the hint, so the
     * hint stays first. For example, [pune, Agra, delhi] becomes [hint, Agra, delhi, pune]. Any
     * failure, such as an empty location list, is caught and printed, and the spinner keeps its
     * previous adapter or none.
     */
    private void updateLocation() {
        try {
            locationInfo = UserLocationsHelper.getUserLocations();
            LocationInfo indiaLocInfo = locationInfo.get(0);
            locationsList = indiaLocInfo.getCities();
            Collections.sort(locationsList, String.CASE_INSENSITIVE_ORDER);
            locationsList.add(0, mContext.getResources().getString(R.string.select_loc));

            // The first entry is a greyed-out hint that cannot be selected
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.profile_spinner_item,
                    locationsList) {
                @Override
                public boolean isEnabled(int position) {
                    // The disabled hint cannot be picked from the dropdown.
                    if (position == 0) {
                        return false;
                    } else
                        return true;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    // The hint is greyed both in the dropdown and in the closed spinner.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    }
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    }
                    return view;
                }
            };
            adapter.setDropDownViewResource(R.layout.profile_spinner_dropdown_item);
            locationSpinnerView.setAdapter(adapter);
        }catch(Exception e)
        {e.printStackTrace();}
    }

    /**
     * Re-reads the saved profile, rebuilds the spinner from the updated location data, then
     * reselects the saved city only if the new list still contains it.
     */
    private void updateUserLocationInfo() {
        String userDetailInfoJson = mSharedPrefs.getString(KPTConstants.PREF_USER_DETAIL, null);

        if (null != userDetailInfoJson){
            Gson gson = new Gson();
            userInfo = gson.fromJson(userDetailInfoJson, UserDetailInfo.class);
        }

        updateLocation();
         //updating location
        if( null != userInfo && null != userInfo.getLocation()) {
            ArrayAdapter adapter = (ArrayAdapter) locationSpinnerView.getAdapter();
            if( adapter != null && null != locationsList && locationsList.contains(userInfo.getLocation()))
                locationSpinnerView.setSelection(adapter.getPosition(userInfo.getLocation()));
        }
    }

    /**
     * Fills only the fields whose saved value is non-null and never clears the others. The saved
     * city is selected only when the current list contains it; otherwise the spinner is left
     * unchanged.
     */
    private void updateUserProfileInfo(){
        String userDetailInfoJson = mSharedPrefs.getString(KPTConstants.PREF_USER_DETAIL, null);

        if (null != userDetailInfoJson){
            Gson gson = new Gson();
            userInfo = gson.fromJson(userDetailInfoJson, UserDetailInfo.class);
        }
        if( null != userInfo){
            if( null != userInfo.getEmail() )
                emailView.setText(userInfo.getEmail());
            if( null != userInfo.getPhoneNumber() )
                phoneNumberView.setText(userInfo.getPhoneNumber());
            if( null != userInfo.getAge() )
                ageView.setText(userInfo.getAge());
            if( null != userInfo.getGenderType() ) {
                // Loading a saved gender overwrites the shared label, so the next save keeps it
                // unless another view is tapped.
                gender = userInfo.getGenderType();
                setGender(gender);
            }
            //updating location
            if( null != userInfo.getLocation()) {
                ArrayAdapter adapter = (ArrayAdapter) locationSpinnerView.getAdapter();
                if( adapter != null && null != locationsList && locationsList.contains(userInfo.getLocation()))
                    locationSpinnerView.setSelection(adapter.getPosition(userInfo.getLocation()));
            }

        }
    }



}
