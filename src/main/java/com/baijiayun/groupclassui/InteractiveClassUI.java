package com.baijiayun.groupclassui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.expression.ShareResult;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.util.ShareGroupClassModel;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.ArrayList;

/**
 * Entry to the group (interactive) class: by join code and name, or by room id, sign and user; and
 * the app's share hook and the video resolution the class starts with.
 */
public class InteractiveClassUI {

    private static OnShareListener shareListener;
    private static LPConstants.LPResolutionType defaultResolution = LPConstants.LPResolutionType.LOW;

    /**
     * An empty name or code is reported to the listener (when given) and opens nothing.
     */
    public static void enterRoom(@NonNull Context context, String code, String userName, InteractiveClassEnterRoomListener listener) {
        if (TextUtils.isEmpty(userName)) {
            if (listener != null) listener.onError("name is empty");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            if (listener != null) listener.onError("code is empty");
            return;
        }
        Intent intent = new Intent(context, GroupClassActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", userName);
        start(context, intent);
    }

    /**
     * A room id below 1 or an empty sign is reported to the listener (when given) and opens nothing.
     */
    public static void enterRoom(@NonNull Context context, long roomId, String sign, LiveRoomUserModel user, InteractiveClassEnterRoomListener listener) {
        if (roomId <= 0) {
            if (listener != null) listener.onError("room id =" + roomId);
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            if (listener != null) listener.onError("sign =" + sign);
            return;
        }
        Intent intent = new Intent(context, GroupClassActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        intent.putExtra("user", user);
        start(context, intent);
    }

    public static void setDefaultResolution(LPConstants.LPResolutionType resolution) {
        defaultResolution = resolution;
    }

    public static LPConstants.LPResolutionType getDefaultResolution() {
        return defaultResolution;
    }

    public static void setShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public static OnShareListener getShareListener() {
        return shareListener;
    }

    /** Started from outside an activity, the room opens in a new task. */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The user who enters a group class by id and sign.
     */
    public static class LiveRoomUserModel extends LPUserModel {
        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType) {
            super(userName, userAvatar, userType);
            this.number = userNumber;
        }
    }

    public interface InteractiveClassEnterRoomListener {
        void onError(String errorMsg);
    }

    public interface OnShareListener {
        void onShareClicked(Context context, ShareResult shareResult);

        ArrayList<? extends ShareGroupClassModel> getShareList();
    }
}
