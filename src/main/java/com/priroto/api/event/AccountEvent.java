/*
 * Carries account sign-in state and profile details as public mutable fields, without behavior.
 */
package com.priroto.api.event;

public class AccountEvent {

  public String mAccountName;

  public boolean mIsSignedIn;

  public String mEmail;

  public String mToken;

  public String mWelcomeMsg;

  public String mAccPhotoUri;
}
