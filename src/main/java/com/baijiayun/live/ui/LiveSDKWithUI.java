package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;

import java.util.ArrayList;

/**
 * Entry to the standard live room (LiveRoomTripleActivity): by join code and name, by room id,
 * sign and user, or by an LPSignEnterRoomModel; and the app's hooks into the room (share, room
 * change, login conflict, marquee text).
 */
public class LiveSDKWithUI {

    private static LPShareListener shareListener;
    private static LPRoomLifeCycleListener roomLifeCycleListener;
    private static LPEnterRoomConflictListener enterRoomConflictListener;
    private static String liveRoomMarqueeTape;

    /**
     * A room by join code; an empty name or code is reported to the listener and opens nothing.
     */
    public static void enterRoom(@NonNull Context context, String code, String name, LiveSDKEnterRoomListener listener) {
        enterRoom(context, code, name, null, listener);
    }

    public static void enterRoom(@NonNull Context context, String code, String name, String avatar, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(name)) {
            if (listener != null) listener.onError("name is empty");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            if (listener != null) listener.onError("code is empty");
            return;
        }
        Intent intent = new Intent(context, LiveRoomTripleActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        if (!TextUtils.isEmpty(avatar)) {
            intent.putExtra("avatar", avatar);
        }
        start(context, intent);
    }

    /**
     * A room by id and the sign the partner made for the user; a room id below 1 or an empty sign
     * is reported to the listener and opens nothing.
     */
    public static void enterRoom(@NonNull Context context, long roomId, String sign, LiveRoomUserModel user, LiveSDKEnterRoomListener listener) {
        if (roomId <= 0) {
            if (listener != null) listener.onError("room id =" + roomId);
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            if (listener != null) listener.onError("sign =" + sign);
            return;
        }
        Intent intent = new Intent(context, LiveRoomTripleActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        intent.putExtra("user", user);
        start(context, intent);
    }

    public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel model) {
        if (model == null || model.roomId <= 0 || TextUtils.isEmpty(model.sign)) {
            return;
        }
        Intent intent = new Intent(context, LiveRoomTripleActivity.class);
        intent.putExtra("sign", model);
        start(context, intent);
    }

    public static void setShareListener(LPShareListener listener) {
        shareListener = listener;
    }

    public static LPShareListener getShareListener() {
        return shareListener;
    }

    public static void setRoomLifeCycleListener(LPRoomLifeCycleListener listener) {
        roomLifeCycleListener = listener;
    }

    public static LPRoomLifeCycleListener getRoomLifeCycleListener() {
        return roomLifeCycleListener;
    }

    public static void setEnterRoomConflictListener(LPEnterRoomConflictListener listener) {
        enterRoomConflictListener = listener;
    }

    public static LPEnterRoomConflictListener getEnterRoomConflictListener() {
        return enterRoomConflictListener;
    }

    /**
     * Text that runs across the room screen, for the rooms entered from now on.
     */
    public static void setLiveRoomMarqueeTape(String marqueeTape) {
        liveRoomMarqueeTape = marqueeTape;
    }

    public static String getLiveRoomMarqueeTape() {
        return liveRoomMarqueeTape;
    }

    /** Started from outside an activity, the room opens in a new task. */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The user who enters a room by id and sign.
     */
    public static class LiveRoomUserModel extends LPUserModel {

        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType) {
            this(userName, userAvatar, userNumber, userType, 0);
        }

        /**
         * groupId: the group (sub-room) the user belongs to, 0 for none.
         */
        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType, int groupId) {
            super(userName, userAvatar, userType);
            this.number = userNumber;
            this.groupId = groupId;
        }
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String errorMsg);
    }

    /**
     * The share button of the room: the platforms it offers, the room it shares, and a tap on a
     * platform (type: the platform's LPShareType code).
     */
    public interface LPShareListener {
        void onShareClicked(Context context, int type);

        ArrayList<? extends LPShareModel> setShareList();

        void getShareData(Context context, long roomId, int groupId);
    }

    public interface LPRoomLifeCycleListener {
        /**
         * The room is entered; the listener may ask to change to another room.
         */
        void onEnterRoomSuccess(Context context, LPRoomChangeRoomListener roomChangeListener);
    }

    public interface LPRoomChangeRoomListener {
        /**
         * Leaves the room and enters the room of the join code as name.
         */
        void changeRoom(String code, String name);
    }

    public interface LPEnterRoomConflictListener {
        /**
         * The user is logged in at endType too; exit() leaves the room.
         */
        void onConflict(Context context, LPConstants.LPEndType endType, EnterRoomExitCallback callback);
    }

    public interface EnterRoomExitCallback {
        void exit();
    }
}
