/*
 * Carries the profile details as plain strings that Gson maps to and from JSON. Every field has
 * both a getter and a setter, so the object can be filled from parsed JSON or edited before it is
 * written back.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's own details in the profile: e-mail, phone number, age, gender and location.
 */
public class UserDetailInfo {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * Age is kept as a string, so no number or range check happens here, and any text in the JSON
     * is accepted.
     */
    @SerializedName("age")
    @Expose
    private String age;
    /**
     * The JSON key is gender while the Java name is genderType. Renaming the field is harmless,
     * but changing the annotation changes the JSON it reads and writes.
     */
    @SerializedName("gender")
    @Expose
    private String genderType;
    @SerializedName("location")
    @Expose
    private String location;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
