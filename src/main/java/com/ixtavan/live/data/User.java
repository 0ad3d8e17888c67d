/*
 * Logged-in user profile that meets the base library's UserInfo contract with plain fields. Each
 * getter returns its field as it is, and each setter overwrites it, so the object holds whatever
 * the last caller stored. contact, avatar, payType and userLimit are outside the interface and are
 * read and written directly.
 */
package com.ixtavan.live.data;

import com.baijiahulian.android.base.user.UserInfo;

public class User implements UserInfo {
    public String token;
    public long userId;
    public String userName;
    public String userNumber;
    public String mobile;
    public String partnerId;
    public String customDomain;
    public String contact;
    public String avatar;
    public int payType;
    public int userLimit;

    @Override
    public void setExtraInfo(String customDomain, String mobile) {
        this.customDomain = customDomain;
        this.mobile = mobile;
    }

    @Override
    public void setUserInfo(String name, String code) {
        userName = name;
        userNumber = code;
    }

    @Override
    public String getCustomDomain() {
        return customDomain;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserNumber() {
        return userNumber;
    }

    @Override
    public void setPartnerId(String id) {
        partnerId = id;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setUserId(long id) {
        userId = id;
    }

}
