package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

/** The name some screens know the player screens' entry by; see com.baijiayun.videoplayer.ui.PBRoomUI. */
public class PBRoomUI extends com.baijiayun.videoplayer.ui.PBRoomUI {

    private PBRoomUI() {
    }

    /** A downloaded recorded class, played with a default configuration. */
    public static void enterLocalPBRoom(Context context, DownloadModel videoModel, DownloadModel signalModel) {
        enterLocalPBRoom(context, videoModel, signalModel, new VideoPlayerConfig());
    }
}
