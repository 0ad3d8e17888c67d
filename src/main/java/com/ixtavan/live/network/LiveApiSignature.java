/*
 * Adds the common auth parameters to each request and signs it with an MD5 over the token, the
 * URL's last two path segments, the timestamp and the salt. Signing reads the values
 * insertApiCommonParams put in the map, so that method must run first.
 */
package com.ixtavan.live.network;

import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiahulian.android.base.network.ApiSignature;
import com.baijiahulian.android.base.user.UserAccount;

import java.util.Map;

public class LiveApiSignature implements ApiSignature {

    @Override
    public void insertApiCommonParams(Map<String, String> map) {
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        // Unix time in seconds: 1700000000123 ms becomes 1700000000.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("salt", "API_SALT_PLACEHOLDER");
    }

    @Override
    public String signatureApi(String fullUrl, Map<String, String> params) {
        String[] fullUrls = fullUrl.split("/");
        String token = params.get("auth_token");
        String model = null;
        String action = null;
        try {
            // A URL with no slash throws here; the catch leaves model and action null, and they
            // are then appended as the text null.
            model = fullUrls[fullUrls.length - 2];
            action = fullUrls[fullUrls.length - 1];
            int queryPos = action.indexOf("?");
            if (queryPos != -1) {
                action = action.substring(0, queryPos);
            }
        } catch (IndexOutOfBoundsException i) {
            i.printStackTrace();
        }
        StringBuilder content = new StringBuilder();
        content.append(token).append("$");
        content.append(model).append("$");
        content.append(action).append("$");
        content.append(params.get("timestamp")).append("$");
        content.append(params.get("salt"));
        return MD5Utils.getMD5(content.toString());

    }
}
