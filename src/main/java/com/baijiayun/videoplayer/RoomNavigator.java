/*
 * Static helpers that turn login and class-end results into navigation through the given view's
 * context. They open playback rooms by room id, token and session or by album number, interactive
 * rooms by code or by room id, a countdown screen, or a URL, and they can show an error toast. Two
 * of them set the player SDK's static CUSTOM_DOMAIN from the model, which stays in place for later
 * calls. The model's data field and the current user must be non-null, because they are read
 * without checks.
 */
package com.baijiayun.videoplayer;

import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.toast.ToastCompat;

public final class RoomNavigator {

    public static void enterPlayRoom(LoginNavigationView view, ClassEndLinkModel model) {
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        // Numeric room and session ids are passed as strings, and the player config carries the
        // current user's name and mobile.
        com.baijiayun.videoplayer.ui.PBRoomUI.enterPBRoom(
                view.getContext(),
                String.valueOf(model.data.roomId),
                model.data.playToken,
                String.valueOf(model.data.sessionId),
                new com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig(user.getUserName(), user.getMobile()),
                null);
    }

    public static void enterAlbumRoom(LoginNavigationView view, ClassEndLinkModel model) {
        // The domain is set before the room is entered.
        com.baijiayun.BJYPlayerSDK.CUSTOM_DOMAIN = model.data.privateDomain;
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig config =
                new com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig(user.getUserName(), user.getMobile());
        com.baijiayun.videoplayer.ui.PBRoomUI.enterPBRoom(view.getContext(), model.data.albumNo, config, null);
    }

    public static void navigateByLoginType(LoginNavigationView view, JoinCodeLoginModel.Params params, String type) {
        // Any type other than "code", including null, enters by room id; calling equals on the
        // literal keeps a null type from throwing.
        if ("code".equals(type)) {
            EnterRoomUtil.enterInteractiveRoomWithCode(view.getContext(), params, null);
        } else {
            EnterRoomUtil.enterInteractiveRoomWithRoomId(view.getContext(), params, null);
        }
    }

    public static void enterWithCustomDomain(LoginNavigationView view, ClassEndLinkModel model) {
        com.baijiayun.BJYPlayerSDK.CUSTOM_DOMAIN = model.data.privateDomain;
        // Only sets the domain and hands the model back to the view, without entering a room.
        view.showClassEndLink(model);
    }

    public static void startCountDown(LoginNavigationView view, String code, String nickName, String invitationUrl,
            CountDownActivity.Status status) {
        CountDownActivity.launch(view.getContext(), code, nickName, invitationUrl, status);
    }

    public static void enterClassRoom(LoginNavigationView view, JoinCodeLoginModel model) {
        EnterRoomUtil.enterRoom(view.getContext(), model.room);
    }

    public static void openUrl(LoginNavigationView view, ClassEndLinkModel model) {
        UtilsKt.startActivityByUrl(view.getContext(), model.data.url);
    }

    /**
     * Does nothing with the view or the model.
     */
    public static void ignoreJoinCode(LoginNavigationView view, JoinCodeLoginModel model) {}

    public static void showError(LoginNavigationView view, Throwable error) {
        // Shows the exception message, which may be null, with a duration argument of 0.
        ToastCompat.showToast(view.getContext(), error.getMessage(), 0);
    }
}
