/*
 * Shows the signup step, which offers Google sign-in, a skip link and a privacy-policy link.
 * Sign-in starts with request code 9 and onActivityResult checks the result. On success it sets
 * the signup-completed flag and replaces the content frame with SetUpProfileFragment. Skip sets
 * the same flag, opens the settings activity in a new task and finishes this one. AccountsHelper
 * is connected in onStart and disconnected in onStop, and the click subscriptions are disposed in
 * onDestroy.
 */
package com.priroto.xploree.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.utils.EulaPPUtils;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

public class SignupFragment extends LeakFinderFragment {

    private Button signupButton;
    private AccountsHelper mAccountsHelper;
    private CompositeDisposable mCompositeDisposable;
    private TextView mSkipView, mSaveDiscoveriesView;
    private TextView mSignupPrivacyPolicy;
    private Context mContext;
    private SharedPreferences mSharedPrefs;

    public SignupFragment() {
    }

    /**
     * Returns the app's versionName in lower case, or "" when anything fails, such as no attached
     * activity or a null name. The full-length subSequence yields the same text.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            String tempVer = pInfo.versionName;
            version = tempVer.subSequence(0, tempVer.length()).toString().toLowerCase();
        }
        catch (Exception e){}
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9 is the request code passed to performGoogleSignIn below. A null intent or a failed
        // result leaves the user on this screen.
        if( requestCode == 9 ){
            if((intent != null) && (mAccountsHelper.handleSigninResult(intent))){
                updatePrefsAndShowProfileFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int resourceId = R.layout.signup_fragment;
        View view = inflater.inflate(resourceId, container, false);

        mContext = getActivity();
        mAccountsHelper = new AccountsHelper((FragmentActivity) mContext);
        mCompositeDisposable = new CompositeDisposable();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        signupButton = view.findViewById(R.id.sign_up_google);
        mSaveDiscoveriesView = view.findViewById(R.id.save_your_discoveries_view);
        mSkipView = view.findViewById(R.id.skip_view);
        mSignupPrivacyPolicy = view.findViewById(R.id.signup_privacy_policy);

        updateTextViewsText();
        Disposable disposableSignUp = RxView.clicks(signupButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The fragment is passed so the sign-in result comes back to this fragment's
                // onActivityResult.
                mAccountsHelper.performGoogleSignIn(SignupFragment.this, 9);
                AnalyticsPublisher.publishScreenView("Welcome.signup", "Xploree", "Signin", "Setup");
            }
        });

        Disposable disposableSkip = RxView.clicks(mSkipView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                launchDiscoveriesScreen();
            }
        });

        Disposable disposablePrivacyPolicy = RxView.clicks(mSignupPrivacyPolicy).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EulaPPUtils.showUrlContent(mContext, "https://www.app.example/mobile-privacy-policy/?flag=" + getVersion());
                // The policy page opens regardless of network state, but it is marked as seen only
                // when connected.
                if(NetworkUtils.isConnectedToNetwork(mContext)) {
                    updatePrivacyPolicyVersionForNotifications();
                }
            }
        });

        mCompositeDisposable.add(disposableSignUp);
        mCompositeDisposable.add(disposableSkip);
        mCompositeDisposable.add(disposablePrivacyPolicy);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if((mCompositeDisposable != null) && (!mCompositeDisposable.isDisposed())){
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mAccountsHelper.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAccountsHelper.disConnect();
    }

    private void launchDiscoveriesScreen() {
        // The flag is committed synchronously before the activity starts and this one finishes.
        mSharedPrefs.edit().putBoolean(KPTConstants.PREFERENCE_SIGNUP_STEP_COMPLETED, true).commit();
        Intent intent = new Intent(getActivity(), St_New_Settings_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    private void updatePrefsAndShowProfileFragment() {
        mSharedPrefs.edit().putBoolean(KPTConstants.PREFERENCE_SIGNUP_STEP_COMPLETED, true).commit();
        SetUpProfileFragment fragment = new SetUpProfileFragment();
        // Called from onActivityResult, possibly after state was saved; a plain commit would throw
        // there, while commitAllowingStateLoss does not.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }
    private void updateTextViewsText() {
        mSaveDiscoveriesView.setText(mContext.getResources().getString(R.string.tour_guide_login_screen_string_1));
        SpannableString ss = new SpannableString(mContext.getResources().getString(R.string.tour_guide_login_screen_string_2));
        // The span covers the whole second string, which is appended after the first, so only the
        // second part takes the sub-text color.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.signup_content_sub_text_color)), 0, ss.length(), 0);
        mSaveDiscoveriesView.append(ss);
        int linkColor = getResources().getColor(R.color.xploree_actionbar_color);
        // The link color is passed as a format argument into the resource, and the formatted text
        // is parsed as HTML. API 24 and above use the mode-taking overload.
        String signUpMsg = getResources().getString(R.string.signup_screen_privacy_policy, linkColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSignupPrivacyPolicy.setText(Html.fromHtml(signUpMsg,Html.FROM_HTML_MODE_LEGACY));
        } else {
            mSignupPrivacyPolicy.setText(Html.fromHtml(signUpMsg));
        }
    }

    private void updatePrivacyPolicyVersionForNotifications() {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // Records policy version 1 and cancels work under the given tag; commit makes the write
        // synchronous.
        editor.putInt("pp.version.for.internalnotifications", 1);
        editor.commit();
        XploreeWorkManager.cancelWork("0_tagforIntntfJob");
    }
}
