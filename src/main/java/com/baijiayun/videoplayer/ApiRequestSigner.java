/*
 * Adds common auth parameters to request maps and signs a request as the MD5 of token, controller,
 * action, timestamp and salt joined by "$". signatureApi reads the values that
 * insertApiCommonParams put, so that method must run on the same map first.
 */
package com.baijiayun.videoplayer;

import com.baijiahulian.android.base.network.ApiSignature;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.bjyutils.encrypt.MD5Utils;

import java.util.Map;

public class ApiRequestSigner implements ApiSignature {

    @Override
    public void insertApiCommonParams(Map<String, String> params) {
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        // The time is in whole seconds, so 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        params.put("timestamp", String.valueOf(time));
        params.put("salt", "YOUR_API_SALT");
    }

    @Override
    public String signatureApi(String url, Map<String, String> params) {
        // Controller and action are the last two path segments, so "a/room/info?x=1" gives "room"
        // and "info". If there is no "/", the index is -1 and the exception is caught, so the text
        // "null" enters the signature.
        String[] urlSections = url.split("/");
        String action = null, controller = null;
        try {
            controller = urlSections[urlSections.length - 2];
            action = urlSections[urlSections.length - 1];
            int idx = action.indexOf("?");
            if (idx != -1) {
                action = action.substring(0, idx);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        String splice = params.get("auth_token") + "$" + controller + "$" + action + "$" + params.get("timestamp") + "$" + params.get("salt");
        return MD5Utils.getMD5(splice);
    }
}
