/*
 * Login response: environment, auth token, user id and name, private domain, mobile number and a
 * has_user_info flag, plus a nested PartnerInfo with avatar, partner name, charge type, user limit
 * and contact name.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {
    public String env;
    @SerializedName("partner_info")
    public PartnerInfo partnerInfo;
    @SerializedName("auth_token")
    public String authToken;
    /**
     * The JSON user_id maps to userNumber, a String, not to a numeric id.
     */
    @SerializedName("user_id")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("private_domain")
    public String customDomain;
    public String mobile;
    @SerializedName("has_user_info")
    public int hasUserInfo;

    public static class PartnerInfo {
        public String avatar;
        @SerializedName("partner_name")
        public String partnerName;
        @SerializedName("live_charge_type")
        public int liveChargeType;
        @SerializedName("user_limit")
        public int userLimit;
        @SerializedName("contact_name")
        public String contactName;
    }

}
