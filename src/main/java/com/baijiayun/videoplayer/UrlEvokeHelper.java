package com.baijiayun.videoplayer;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.activity.HandleUrlEvokeActivity;
import com.ixtavan.live.utils.EnterRoomUtil;

/**
 * Opens what a link to the app (its private scheme) names. A link with a sign enters that room
 * at once (room_id, sign, user_number, user_name, user_role, user_avatar); a link with a join code
 * (code, name) is entered by the activity that was opened with it, as a link evoke.
 */
public class UrlEvokeHelper {

    public static void handleUri(Activity activity, Uri uri) {
        String sign = uri.getQueryParameter("sign");
        if (!TextUtils.isEmpty(sign)) {
            int role = Integer.parseInt(uri.getQueryParameter("user_role"));
            EnterRoomUtil.enter(activity, Long.parseLong(uri.getQueryParameter("room_id")), role,
                    uri.getQueryParameter("user_number"), uri.getQueryParameter("user_name"),
                    AppConstants.UserType.from(role), uri.getQueryParameter("user_avatar"), sign);
            return;
        }
        String code = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException("the link names no room: " + uri);
        }
        activity.getIntent().putExtra("evoke_by_url", true)
                .putExtra("join_code", code)
                .putExtra("user_name", uri.getQueryParameter("name"));
        ((HandleUrlEvokeActivity) activity).handleIntent(activity.getIntent());
    }
}
