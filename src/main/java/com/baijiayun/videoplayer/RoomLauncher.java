package com.baijiayun.videoplayer;

import android.app.Activity;
import android.widget.Toast;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.utils.EnterRoomUtil;

/**
 * Opens the room a join-code login led to, from the app's screens: a class room by its type, or an
 * interactive class by code or by its enter params; an entry refused on the way is shown as a
 * toast.
 */
public final class RoomLauncher {

    private RoomLauncher() {
    }

    public static void launchRoom(Activity activity, JoinCodeLoginModel.Room room) {
        EnterRoomUtil.enterRoom(activity, room);
    }

    public static void launchWithCode(Activity activity, JoinCodeLoginModel.Params params) {
        EnterRoomUtil.enterInteractiveRoomWithCode(activity, params,
                errorMsg -> ToastCompat.showToast(activity, errorMsg, Toast.LENGTH_SHORT));
    }

    public static void launchWithParams(Activity activity, JoinCodeLoginModel.Params params) {
        EnterRoomUtil.enterInteractiveRoomWithRoomId(activity, params,
                errorMsg -> ToastCompat.showToast(activity, errorMsg, Toast.LENGTH_SHORT));
    }
}
