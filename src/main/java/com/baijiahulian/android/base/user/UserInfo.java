/*
 * Contract for a user record: ids, names, token, partner id and free-form extra values, read by
 * the account facade and written by callers.
 */
package com.baijiahulian.android.base.user;

public interface UserInfo {
    long getUserId();

    void setUserId(long userId);

    String getUserName();

    String getUserNumber();

    String getMobile();

    String getCustomDomain();

    String getToken();

    String getPartnerId();

    void setPartnerId(String partnerId);

    void setToken(String token);

    void setExtraInfo(String k, String v);

    void setUserInfo(String key, String value);
}
