package com.baijiayun.videoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.ui.activity.BaseActivity;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.videoplayer.ui.activity.VideoListActivity;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.activity.VideoPlayTripleActivity;
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

import java.util.List;

/**
 * Opens the player screens: a recorded class online or downloaded, an album, an on-demand video
 * or a list of them.
 */
public class PBRoomUI {

    /** Told when a playback can't be opened. */
    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String message);
    }

    protected PBRoomUI() {
    }

    private static Intent intent(Context context, Class<?> screen, VideoPlayerConfig config) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(BaseActivity.EXTRA_VIDEO_CONFIG, config == null ? new VideoPlayerConfig() : config);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The recorded class of roomId and sessionId, played online with its play token. */
    public static void enterPBRoom(Context context, String roomId, String roomToken, String sessionId,
                                   VideoPlayerConfig config, OnEnterPBRoomFailedListener listener) {
        long room;
        long session;
        try {
            room = Long.parseLong(roomId);
            session = TextUtils.isEmpty(sessionId) ? 0 : Long.parseLong(sessionId);
        } catch (NumberFormatException e) {
            if (listener != null) {
                listener.onEnterPBRoomFailed("房间号格式错误");
            }
            return;
        }
        if (TextUtils.isEmpty(roomToken)) {
            if (listener != null) {
                listener.onEnterPBRoomFailed("回放 token 为空");
            }
            return;
        }
        context.startActivity(intent(context, PBRoomActivity.class, config)
                .putExtra(PBRoomActivity.EXTRA_ROOM_ID, room)
                .putExtra(PBRoomActivity.EXTRA_SESSION_ID, session)
                .putExtra(PBRoomActivity.EXTRA_TOKEN, roomToken));
    }

    /** The videos of an album, from its first. */
    public static void enterPBRoom(Context context, String albumNo, VideoPlayerConfig config, OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(albumNo)) {
            if (listener != null) {
                listener.onEnterPBRoomFailed("专辑号为空");
            }
            return;
        }
        context.startActivity(intent(context, VideoPlayActivity.class, config).putExtra(VideoPlayActivity.EXTRA_ALBUM_NO, albumNo));
    }

    /** A downloaded recorded class: its video and signal package. */
    public static void enterLocalPBRoom(Context context, DownloadModel videoModel, DownloadModel signalModel, VideoPlayerConfig config) {
        context.startActivity(intent(context, PBRoomActivity.class, config)
                .putExtra(PBRoomActivity.EXTRA_VIDEO_MODEL, videoModel)
                .putExtra(PBRoomActivity.EXTRA_SIGNAL_MODEL, signalModel));
    }

    /** An on-demand video; aesKey is sent along when its token is encrypted. */
    public static void startPlayVideo(Context context, long videoId, String token, String aesKey, VideoPlayerConfig config) {
        context.startActivity(intent(context, VideoPlayActivity.class, config)
                .putExtra(VideoPlayActivity.EXTRA_VIDEO_ID, videoId)
                .putExtra(VideoPlayActivity.EXTRA_TOKEN, token)
                .putExtra(VideoPlayActivity.EXTRA_AES_KEY, aesKey));
    }

    /** An on-demand video with its three-screen content: the video, the document's page and the outline. */
    public static void startPlayVideoTriple(Context context, long videoId, String token, String aesKey, VideoPlayerConfig config) {
        context.startActivity(intent(context, VideoPlayTripleActivity.class, config)
                .putExtra(VideoPlayActivity.EXTRA_VIDEO_ID, videoId)
                .putExtra(VideoPlayActivity.EXTRA_TOKEN, token)
                .putExtra(VideoPlayActivity.EXTRA_AES_KEY, aesKey));
    }

    /** A vertical list of on-demand videos, starting at position. */
    public static void startPlayVideoList(Context context, List<VideoInfoModel> videos, VideoPlayerConfig config, int position) {
        context.startActivity(intent(context, VideoListActivity.class, config)
                .putExtra("pb_room_video_position", position)
                .putExtra("pb_room_video_model_list", PBJsonUtils.toString(videos)));
    }
}
