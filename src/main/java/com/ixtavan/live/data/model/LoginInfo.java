/*
 * Immutable bundle of login inputs: the verification type plus phone number, code, password and
 * auto-login token. Every field is final and set once, and the getters return them unchanged.
 * Nothing checks the values, so inputs a given login type does not use can be passed as null.
 */
package com.ixtavan.live.data.model;

public class LoginInfo {

    private final int verifyType;

    private final String verifyCode;

    private final String phoneNumber;

    private final String password;

    private final String automaticLoginToken;

    /**
     * The argument order is type, phone, code, password, token, which differs from the field
     * order, so the four string arguments must go in by position with care.
     */
    public LoginInfo(int verifyType, String phoneNumber, String verifyCode, String password, String automaticLoginToken) {
        this.verifyType = verifyType;
        this.verifyCode = verifyCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.automaticLoginToken = automaticLoginToken;
    }

    public String getAutomaticLoginToken() {
        return automaticLoginToken;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int getVerifyType() {
        return verifyType;
    }
}
