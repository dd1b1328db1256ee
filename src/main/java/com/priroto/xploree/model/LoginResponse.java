/*
 * Gson model of a login reply: an access token, an email, a user id and a nested UserProfile, read
 * from the keys access_token, email, userid and userprofile. The user id field is named userid,
 * but its accessors are getUserId and setUserId. Any key missing from the reply leaves its field
 * null.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("userid")
    private String userid;

    @Expose
    @SerializedName("userprofile")
    private UserProfile userProfile;

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userid;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

}
