/*
 * Chooses which unpacked signal files feed the SAEngine, then calls its prepare.
 * getPrepareSignalTaskObserver stores the room data and returns an Observable; on subscription it
 * runs the selection and emits the same PBRoomData. The selection depends on three things: whether
 * the download model marks an old signal format, the partner's playbackFeatureTabs string, and the
 * SDK-wide user-signal switch. Chat segments are passed to the engine only when the tabs allow
 * chat.
 */
package com.baijiayun.playback.dataloader;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.signalanalysisengine.file.MsgFileSegment;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import io.reactivex.Observable;

import java.io.File;

public class PrepareSignalTask {
    private SAEngine mSAEngine;
    private PBRoomData mRoomData;

    public PrepareSignalTask(SAEngine engine) {
        mSAEngine = engine;
    }

    /**
     * Reads mRoomData, so it works only after getPrepareSignalTaskObserver has stored it; signal
     * and signal.all are dereferenced without checks.
     */
    private void prepareOldSignal() {
        PBRoomData.FileUrl command = null;
        PBRoomData.FileUrl all = mRoomData.signal.all;
        // 用下载模型的 version 和 videoId 区分旧版信令
        boolean isOldSignal = false;
        if (mRoomData.videoDownloadModel != null) {
            // Old format needs a version that is positive or exactly -1 and a videoId at or below
            // the fixed threshold. For example, version 3 with videoId 1000 is old, while version
            // 0 is never old. With no download model the signal counts as new.
            isOldSignal = (mRoomData.videoDownloadModel.version > 0 || mRoomData.videoDownloadModel.version == -1)
                    && mRoomData.videoDownloadModel.videoId <= 67240300;
        }
        // The command file replaces the all file only for new-format signals whose command entry
        // has a local file.
        if (!isOldSignal && mRoomData.signal.command != null) {
            if (mRoomData.signal.command.localFile != null) {
                command = mRoomData.signal.command;
            }
        }
        if (command != null) {
            all = command;
        }
        // 用户信令
        String tabs = mRoomData.partnerConfig == null ? "" : mRoomData.partnerConfig.playbackFeatureTabs;

        // The match is a substring check, so an empty tabs string or any string containing "user"
        // enables user messages.
        mSAEngine.setLoadUserSignal(TextUtils.isEmpty(tabs) || tabs.contains("user")); //  默认为true, 表示加载用户消息

        // User signals load only when all three hold: a user entry exists, the SDK switch is on,
        // and the engine flag set just above is true.
        PBRoomData.FileUrl user = mRoomData.signal.user != null && BJYPlayerSDK.enablePlaybackUserSignal && mSAEngine.getLoadUserSignal() ? mRoomData.signal.user : null;
        File userSignalFile = user == null ? null : user.localFile;
        // 聊天tab需要特殊处理
        if (TextUtils.isEmpty(tabs) || tabs.contains("chat")) {
            // 虚拟聊天
            MsgFileSegment newVirtualChat = null;
            MsgFileSegment[] chat;
            // New format: one segment per chat file, with both offsets set to Integer.MIN_VALUE
            // and the download URL carried along.
            if (mRoomData.signal.chat != null && !isOldSignal) {
                chat = new MsgFileSegment[mRoomData.signal.chat.length];
                for (int i = 0; i < mRoomData.signal.chat.length; i++) {
                    MsgFileSegment msgFileSegment = new MsgFileSegment(Integer.MIN_VALUE, Integer.MIN_VALUE, mRoomData.signal.chat[i].localFile);
                    msgFileSegment.url = mRoomData.signal.chat[i].url;
                    chat[i] = msgFileSegment;
                }
            } else {
                // Old format or no chat list: a single segment reads chat from signal.all's file,
                // not from the command file chosen above, with startOffset -1.
                chat = new MsgFileSegment[1];
                MsgFileSegment msgFileSegment = new MsgFileSegment();
                msgFileSegment.localFile = mRoomData.signal.all.localFile;
                msgFileSegment.startOffset = -1;
                chat[0] = msgFileSegment;
            }

            if (mRoomData.signal.virtualChatArt != null) {
                newVirtualChat = new MsgFileSegment(Integer.MIN_VALUE, Integer.MIN_VALUE, mRoomData.signal.virtualChatArt.localFile);
                newVirtualChat.url = mRoomData.signal.virtualChatArt.url;
            }
            mSAEngine.prepare(all.localFile, userSignalFile, chat, newVirtualChat);
        } else {
            // Without the chat tab, neither chat segments nor virtual chat reach the engine.
            mSAEngine.prepare(all.localFile, userSignalFile, null, null);
        }
    }


    public Observable<PBRoomData> getPrepareSignalTaskObserver(PBRoomData pbRoomData) {
        mRoomData = pbRoomData;
        // The work runs on whichever scheduler subscribes, and it emits exactly one item.
        return Observable.create(emitter -> {
            prepareOldSignal();
            emitter.onNext(mRoomData);
        });
    }
}
