package com.baijiayun.playback.signalanalysisengine;

import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.signalanalysisengine.file.MsgFileSegment;
import com.baijiayun.playback.signalanalysisengine.file.MsgSignalFile;
import com.baijiayun.playback.signalanalysisengine.file.SignalFile;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The signal analysis engine: replays the signal files of a recording in step with the video.
 * The player reports its position (seconds) and seeks; the engine hands the signals of each
 * moment to its listener, the mock room server.
 */
public class SAEngine {

    /** Receives the replayed signals; a key names the stream a batch belongs to. */
    public interface OnSignalListener {
        void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals);

        void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals, String signalKey);
    }

    private OnSignalListener signalListener;
    private MockServer mockServer;
    private boolean loadUserSignal = true;

    public void setOnSignalListener(OnSignalListener signalListener) {
        this.signalListener = signalListener;
        if (mockServer != null) {
            mockServer.setOnSignalListener(signalListener);
        }
    }

    public void setLoadUserSignal(boolean loadUserSignal) {
        this.loadUserSignal = loadUserSignal;
    }

    public boolean getLoadUserSignal() {
        return loadUserSignal;
    }

    /**
     * Opens the signal files and starts replaying from the beginning. signalFile holds the room
     * signals; userFile (may be null) the users coming and going; chatSegments (may be null) the
     * chat; virtualChat (may be null) the virtual chat, timed by the class starts in signalFile.
     */
    public void prepare(File signalFile, File userFile, MsgFileSegment[] chatSegments, MsgFileSegment virtualChat) {
        release();
        MsgSignalFile msgSignalFile = new MsgSignalFile(chatSegments);
        if (virtualChat != null) {
            msgSignalFile.setVirtualMsgFileSegment(virtualChat, signalFile);
        }
        mockServer = new MockServer(new SignalFile(signalFile, userFile, loadUserSignal), msgSignalFile, signalListener);
    }

    /** The player is at position (seconds). */
    public void updatePosition(int position) {
        if (mockServer != null) {
            mockServer.requestUpdatePosition(position);
        }
    }

    /** The player jumped from one position to another (seconds). */
    public void seekTo(int fromPosition, int toPosition) {
        if (mockServer != null) {
            mockServer.requestSeekTo(fromPosition, toPosition);
        }
    }

    public void setSpeed(float speed) {
        if (mockServer != null) {
            mockServer.requestSpeedUp(speed);
        }
    }

    public void queryAnnouncement() {
        if (mockServer != null) {
            mockServer.requestAnnouncement();
        }
    }

    public void queryShapes(String docId, int page) {
        if (mockServer != null) {
            mockServer.requestDocShapes(docId, page);
        }
    }

    public void queryAllUsers() {
        if (mockServer != null) {
            mockServer.requestAllUsers();
        }
    }

    public List<RoomOutlineBean> getRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> data, List<LPDocListViewModel.DocModel> allDoc) {
        if (mockServer == null) {
            return Collections.emptyList();
        }
        return mockServer.getRoomOutlineList(data, allDoc);
    }

    /** Ids of the cloud videos the teacher played during the class. */
    public List<String> getAllCloudVideoFids() {
        if (mockServer == null) {
            return Collections.emptyList();
        }
        return mockServer.getAllCloudVideoFids();
    }

    /** Stops replaying and closes the files. */
    public void release() {
        if (mockServer != null) {
            mockServer.release();
            mockServer = null;
        }
    }
}
