package com.baijiayun.playback;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;

import io.reactivex.Observable;

/**
 * A recorded class: its video and the replay of its class signals (documents, whiteboard, chat,
 * users, tools) in step with the position the player reports.
 */
public interface PBRoom {

    /** Result of enterRoom, on the main thread. */
    interface OnEnterRoomListener {
        void onEnterRoomSuccess(PBRoom room);

        void onEnterRoomFailed(Throwable error);
    }

    /** Loads the playback (online: play info and signal files; offline: the downloaded package). */
    void enterRoom(OnEnterRoomListener listener);

    void quitRoom();

    String getRoomId();

    String getSessionId();

    String getRoomToken();

    String getWhiteboardUrl();

    boolean isOfflinePlayback();

    /** The video to play online; null offline. */
    VideoItem getVideoItem();

    /** The downloaded video offline; null online. */
    DownloadModel getOfflineVideo();

    ChatVM getChatVM();

    DocListVM getDocListVM();

    OnlineUserVM getOnlineUserVM();

    ToolBoxVM getToolBoxVM();

    /** A new shape feed for one board; start it once the board can draw. */
    ShapeVM getShapeVM(ShapeVM.LPShapeReceiverListener listener);

    Observable<LPResRoomNoticeModel> getObservableOfAnnouncement();

    void requestAnnouncement();

    /** The player is at position (seconds). */
    void updatePosition(int position);

    /** The player jumped (seconds). */
    void seekTo(int fromPosition, int toPosition);

    void setPlayRate(float rate);

    /**
     * Sets the playback's video up on the player (online: its play info; offline: the downloaded
     * file) and replays the signals at the seconds the player reports and the seeks it makes.
     */
    void bindPlayer(IBJYVideoPlayer player);
}
