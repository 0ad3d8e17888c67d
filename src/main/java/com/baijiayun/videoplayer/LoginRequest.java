/*
 * A plain holder whose annotations give each field its key, so verifyCode goes out as verify_code.
 * The constructor fills every field but uuid, which stays null until it is set.
 */
package com.baijiayun.videoplayer;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of a login into one organisation (orgapp/auth/login), sent as a form.
 */
public class LoginRequest {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("type")
    public int type;
    @SerializedName("verify_code")
    public String verifyCode;
    @SerializedName("password")
    public String password;
    @SerializedName("automatic_login_token")
    public String automaticLoginToken;
    @SerializedName("super_partner_id")
    public String superPartnerId;
    /** Set by PlayerApiClient.login. */
    @SerializedName("uuid")
    public String uuid;

    /**
     * Arguments are stored as given, with no checks, so any of them may be null.
     */
    public LoginRequest(String mobile, int type, String verifyCode, String password, String automaticLoginToken, String superPartnerId) {
        this.mobile = mobile;
        this.type = type;
        this.verifyCode = verifyCode;
        this.password = password;
        this.automaticLoginToken = automaticLoginToken;
        this.superPartnerId = superPartnerId;
    }
}
