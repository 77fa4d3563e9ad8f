package com.zalrilia.irmnch.app.models.Users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's answer: the access token and the signed-in user's details. Every value is
 * read as a String, the form SharedPref keeps them in; JSON numbers such as UserId arrive as their
 * digits.
 */
public class UserResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("GUIDNew")
    @Expose
    private String gUIDNew;
    @SerializedName("UCID")
    @Expose
    private String ucid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserId() {
        return userId;
    }

    public String getGUIDNew() {
        return gUIDNew;
    }

    public String getUcid() {
        return ucid;
    }
}
