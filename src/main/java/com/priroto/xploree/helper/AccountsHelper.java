/*
 * Wraps Google Sign-In through a GoogleApiClient and mirrors the signed-in account into the
 * default SharedPreferences, publishing account events so other code can update its display.
 * performGoogleSignIn starts the sign-in intent when online, and the caller hands the returned
 * intent to handleSigninResult. That method stores the account, sets the access token and
 * schedules a SignInWorker. checkIfUserSignedinOrNot and slientSignForAuthToken refresh state
 * through silent sign-in, while signOut needs connect to have succeeded first. The static getters
 * read the same preference keys these methods write.
 */
package com.priroto.xploree.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.model.UserDetailInfo;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.workers.SignInWorker;

public class AccountsHelper {

    /**
     * Request code used when handleSigninResult restarts sign-in itself.
     */
    public static final int SIGN_IN_RC = 9;
    /**
     * Preference keys written on sign-in and cleared on sign-out; the static getters read them
     * back.
     */
    public static final String ACCOUNT_NAME = "signin_acc_name";
    public static final String ACCOUNT_EMAIL = "signin_acc_email";
    public static final String ACCOUNT_TOKEN = "signin_acc_token";
    private static final String ACCOUNT_INFO = "AccountInfo";
    /**
     * Same string as the "photoUrl" literal written in handleSigninResult and
     * checkIfUserSignedinOrNot.
     */
    public static final String PHOTO_URL = "photoUrl";
    private GoogleApiClient mGoogleApiClient;

    /**
     * Header and name strings are loaded once in the constructor and sent with account events: the
     * signed-in header, the default header and the default name.
     */
    private String welcomeMsgAfterSignin;
    private String welcomeMsgDefault;
    private String accNameDeafult;

    /**
     * Last account from interactive or silent sign-in; callbacks overwrite it and may set it to
     * null.
     */
    private GoogleSignInAccount mSignInAcc;

    /**
     * handleSigninResult casts this to Activity on its retry path, so that path needs an Activity
     * context.
     */
    private Context mContext;
    private SharedPreferences  mSharedPreferences;

    public AccountsHelper(Context context) {
        this.mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        // Requests an ID token, email and profile; the ID token becomes the stored access token
        // and the SignInWorker input.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestProfile()
                .build();
        // Built on the application context so the client does not hold the passed context.
        mGoogleApiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        welcomeMsgDefault = context.getResources().getString(R.string.signin_header);
        welcomeMsgAfterSignin = context.getResources().getString(R.string.signin_header_1);
        accNameDeafult = context.getResources().getString(R.string.signin_sub_text);
    }

    /**
     * Must succeed before signOut, which does nothing while the client is disconnected.
     */
    public void connect() {
        mGoogleApiClient.connect();
    }

    public void disConnect(){
        mGoogleApiClient.disconnect();
    }

    public Intent getSigninIntent() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        return signInIntent;
    }

    /**
     * Returns true only on a successful result. On success it saves the account fields, sets the
     * access token, publishes a signed-in event, toasts a welcome and queues SignInWorker. A null
     * result toasts a failure. Status 12502 restarts sign-in, and any other status toasts a
     * failure.
     */
    public boolean handleSigninResult(Intent data) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // Only the email is set, and Gson serializes this object into the user-detail preference.
        UserDetailInfo userDetailInfo = new UserDetailInfo();
        if (result != null && result.isSuccess()) {
            // Signed in successfully.
            GoogleSignInAccount acct = result.getSignInAccount();
            mSignInAcc = acct;
            userDetailInfo.setEmail(mSignInAcc.getEmail());
            Gson gson = new Gson();
            String userInfoAsStr = gson.toJson(userDetailInfo);
            Uri url = mSignInAcc.getPhotoUrl();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(ACCOUNT_NAME,mSignInAcc.getDisplayName());
            editor.putString(ACCOUNT_EMAIL,mSignInAcc.getEmail());
            // The photo key is written only when a URL exists, so an earlier value is otherwise
            // left in place.
            if(url != null) editor.putString("photoUrl",url.toString());
            
            UserProfileManager.setAccessToken(mContext, acct.getIdToken());
            Log.e("xacc", "Access Token set with SIGN_IN");
            editor.putString(KPTConstants.PREF_USER_DETAIL, userInfoAsStr);
            // commit writes synchronously, so the static getters see the new values as soon as
            // this returns.
            editor.commit();
            EventPublisher.publishAccountEvent(welcomeMsgAfterSignin,acct.getDisplayName(),url != null ? url.toString() : null,acct.getEmail(),true);
            String logedMsg = mContext.getResources().getString(R.string.singin_success_toast_msg);
            String toastMsg = String.format(logedMsg,acct.getDisplayName());
            Toast.makeText(mContext,toastMsg,Toast.LENGTH_LONG).show();

            Log.e("LOGIN", "googke token received");
            // The ID token is passed to SignInWorker through the shared work manager.
            XploreeWorkManager.addWorker(SignInWorker.getWorkRequest(acct.getIdToken()));
            return true;
        } else {
            // User failed to sign in
            if (result == null) {
                String toastMsg = mContext.getResources().getString(R.string.singin_failed_toast_msg);
                Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
                return false;
            }
            Status status = result.getStatus();
            int statuscode = status.getStatusCode();
            Log.d("StatusCode",String.valueOf(statuscode));
            // This status starts sign-in again through the Activity overload and logs a screen
            // view instead of showing a toast.
            if(statuscode == 12502) {
                performGoogleSignIn((Activity) mContext, AccountsHelper.SIGN_IN_RC);
                AnalyticsPublisher.publishScreenView("Welcome.signup",
                        "Xploree" ,
                        "Signin",
                        "SidePanel");
            } else{
                String toastMsg = mContext.getResources().getString(R.string.singin_failed_toast_msg);
                Toast.makeText(mContext, toastMsg,Toast.LENGTH_LONG).show();
            }
        }
        // Reached for every failure, including the case where sign-in was restarted.
        return false;
    }
    /**
     * Returns null before any sign-in or after a successful sign-out.
     */
    public static String getAccountEmail(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ACCOUNT_EMAIL,null);
    }
    public static String getAccountName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(ACCOUNT_NAME,null);
    }
    /**
     * Returns the greeting, a space and the stored name. With no stored name it returns the
     * greeting alone.
     */
    public static String handleUserNameDisplay(Context context){
        String userName = AccountsHelper.getAccountName(context);
        if(userName != null){
           return context.getString(R.string.home_screen_hello) + " " + userName;
        }else{
            return context.getString(R.string.home_screen_hello);
        }
    }

    /**
     * The result returns to the fragment's onActivityResult with the given request code; when
     * offline only a toast is shown.
     */
    public void performGoogleSignIn(Fragment fragment, int requestCode) {
        Context context = fragment.getContext();
        boolean connected = NetworkUtils.isConnectedToNetwork(context);
        if (connected) {
            Intent signInIntent = getSigninIntent();
            fragment.startActivityForResult(signInIntent, requestCode);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_net_connection), Toast.LENGTH_SHORT).show();
        }
    }
    public void performGoogleSignIn(Activity context, int requestCode){
        boolean connected = NetworkUtils.isConnectedToNetwork(context);
        if(connected){
            Intent signInIntent = getSigninIntent();
            context.startActivityForResult(signInIntent, requestCode);
        } else{
            Toast.makeText(context,context.getResources().getString(R.string.no_net_connection),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs only while the client is connected. Once sign-out succeeds it resets the user id,
     * publishes the default header and name, and clears the account keys. Putting null removes a
     * SharedPreferences key, so the getters then return null.
     */
    public void signOut(){
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                    .setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                    if(status != null && status.isSuccess()) {
                                    	
                                        if(mContext !=null) {
                                            UserProfileManager.resetUserId(mContext);
                                        }

                                        EventPublisher.publishAccountEvent(welcomeMsgDefault,accNameDeafult,null,null,false);
                                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                                        editor.putString(ACCOUNT_NAME, null);
                                        editor.putString(PHOTO_URL, null);
                                        editor.putString(ACCOUNT_EMAIL, null);
                                        editor.putString(KPTConstants.PREF_USER_DETAIL, null);
                                        editor.commit();
                                    }
                                }
                            }
                    );
        }
    }
    /**
     * Asynchronous refresh that publishes a token event carrying the ID token when an account
     * comes back. Unlike the other paths it writes no preferences.
     */
    public void slientSignForAuthToken() {
        Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient)
                .setResultCallback(
                        new ResultCallback<GoogleSignInResult>() {
                            @Override
                            public void onResult(GoogleSignInResult result) {
                                mSignInAcc = result.getSignInAccount();
                                if (mSignInAcc != null) {
                                    Uri accountPicUrl = mSignInAcc.getPhotoUrl();
                                    EventPublisher.publishAccountTokenEvent(welcomeMsgAfterSignin,mSignInAcc.getDisplayName(),accountPicUrl != null ? accountPicUrl.toString() : null,true,mSignInAcc.getIdToken());
                                }
                            }
                        }
                );
    }

    /**
     * Reads the cached account first and falls back to the default name and header when no name is
     * stored. Online, it tries silent sign-in. An immediate result updates preferences and
     * publishes, while a pending one publishes the cached state now and updates later in the
     * callback. Offline, it publishes only the cached state.
     */
    public void checkIfUserSignedinOrNot(){
        boolean connected = NetworkUtils.isConnectedToNetwork(mContext);
        String photoUrl = mSharedPreferences.getString(PHOTO_URL,null);
        String accName = mSharedPreferences.getString(ACCOUNT_NAME,null);
        String accEmail = mSharedPreferences.getString(ACCOUNT_EMAIL,null);

        String welcomeMsg;
        boolean menuNeedState;
        // The final event flag is true only when a name is cached.
        if(accName == null){
            accName = accNameDeafult;
            welcomeMsg = welcomeMsgDefault;
            menuNeedState = false;
        }else {
            welcomeMsg = welcomeMsgAfterSignin;
            menuNeedState = true;
        }
        // Used only by the immediate-result branch; the callback makes its own editor.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if(connected) {
            OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            if (result != null && result.isDone()) {
                // There's immediate result available.
                GoogleSignInResult signInResult = result.get();
                mSignInAcc = signInResult.getSignInAccount();
                if (mSignInAcc != null) {
                    Uri accountPicUrl = mSignInAcc.getPhotoUrl();
                    EventPublisher.publishAccountEvent(welcomeMsgAfterSignin, mSignInAcc.getDisplayName(), accountPicUrl != null ? accountPicUrl.toString() : null, mSignInAcc.getEmail(), true);
                    editor.putString(ACCOUNT_NAME, mSignInAcc.getDisplayName());
                    editor.putString(ACCOUNT_EMAIL, mSignInAcc.getEmail());
                    UserProfileManager.setAccessToken(mContext, mSignInAcc.getIdToken());
                    Log.e("xacc", "Access Token set with SILENT_SIGN_IN");

                    Uri url = mSignInAcc.getPhotoUrl();
                    if (url != null) {
                        editor.putString("photoUrl", url.toString());
                    }
                    editor.commit();
                }
            } else {
                // There's no immediate result ready, waits for the async callback.
                result.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult googleSignInResult) {
                        mSignInAcc = googleSignInResult.getSignInAccount();
                        if (mSignInAcc != null) {
                            Uri accountPicUrl = mSignInAcc.getPhotoUrl();
                            EventPublisher.publishAccountEvent(welcomeMsgAfterSignin, mSignInAcc.getDisplayName(), accountPicUrl != null ? accountPicUrl.toString() : null, mSignInAcc.getEmail(), true);
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(ACCOUNT_NAME, mSignInAcc.getDisplayName());
                            editor.putString(ACCOUNT_EMAIL, mSignInAcc.getEmail());

                            UserProfileManager.setAccessToken(mContext, mSignInAcc.getIdToken());
                            Log.e("xacc", "Access Token set with SILENT_SIGN_IN");
                            Uri url = mSignInAcc.getPhotoUrl();
                            if (url != null) {
                                editor.putString("photoUrl", url.toString());
                            }
                            editor.commit();
                        }
                    }
                });
                // Shows the cached state at once; the callback may publish a newer event
                // afterwards.
                EventPublisher.publishAccountEvent(welcomeMsg,accName,photoUrl,accEmail,menuNeedState);
            }
        }else{
            EventPublisher.publishAccountEvent(welcomeMsg,accName,photoUrl,accEmail,menuNeedState);
        }

    }
}
