/*
 * Adapts a channel-style RTC engine API onto the shared BRTCEx engine: most API calls check for a
 * live engine, translate their arguments into BRTCEx calls and answer with an int status code.
 * Construction registers the first event handler, fetches the shared engine and attaches
 * brtcListener and musicPlayObserver, which forward engine events to all registered handlers after
 * converting string user ids to ints. Local and remote VideoCanvas objects are kept so that
 * enableVideo, onEnterRoom, leaveChannel and onRemoteUserLeaveRoom can start or tear down
 * rendering later. setupLocalVideo and setupRemoteVideo must run on the main thread, and all
 * audio-mixing calls address one music track through the per-instance id mMusicFileId.
 */
package org.jaltavia.io.agora.rtc.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.baijiayun.RendererCommon;
import com.baijiayun.bjyrtcengine.LogUtil;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.io.agora.rtc.Constants;
import org.jaltavia.io.agora.rtc.IAudioEffectManager;
import org.jaltavia.io.agora.rtc.IRtcEngineEventHandler;
import org.jaltavia.io.agora.rtc.RtcEngineEx;
import org.jaltavia.io.agora.rtc.video.VideoCanvas;
import org.jaltavia.io.agora.rtc.video.VideoEncoderConfiguration;
import org.jaltavia.sdk.BRTC;
import org.jaltavia.sdk.BRTCAudioEffectManager;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCEx;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCListenerEx;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.utils.BRTCUtility;
import org.jaltavia.webrtc.sdk.BRTCSurfaceViewRenderer;

public class RtcEngineImpl extends RtcEngineEx implements IAudioEffectManager {
    private static final String TAG = "RtcEngine";
    /**
     * Handler registry used as a set: the Integer value is always 0 and only the keys matter, so
     * registering the same handler twice keeps one entry. Because it is a ConcurrentHashMap,
     * callbacks can iterate keySet while addHandler inserts without a
     * ConcurrentModificationException.
     */
    private final ConcurrentHashMap<IRtcEngineEventHandler, Integer>
            mRtcHandlers = new ConcurrentHashMap<>();
    /**
     * Shared engine obtained in initBrtc. Most API methods return -7 when it is null;
     * adjustPlaybackSignalVolume, disableVideo and joinChannel skip their engine work and still
     * return 0.
     */
    private BRTCEx mBrtcEx;
    /**
     * Held weakly so this wrapper does not keep the Context alive; getContext can therefore return
     * null once the Context has been collected.
     */
    private WeakReference<Context> mContext;
    private String mAppId;
    /**
     * Reported to handlers in onJoinChannelSuccess and onRejoinChannelSuccess; joinChannel sets it
     * and replaces 0 with a generated value.
     */
    private int mUid;
    private String mChannelName;
    private VideoCanvas mLocalVideoCanvas;
    /**
     * Remote canvases keyed by uid. It stays null until the first setupRemoteVideo call creates
     * it, which is why every reader tests for null; leaveChannel empties it and
     * onRemoteUserLeaveRoom removes single users.
     */
    private Map<Integer, VideoCanvas> mRemoteVideoCanvas;
    /**
     * Small-stream encoder settings, built on the first enableDualStreamMode call and reused on
     * every later call.
     */
    private BRTCDef.BRTCVideoEncParam mSmallVideoEncParam;
    /**
     * Remembered so onEnterRoom can unmute local video and start the preview after joining if
     * enableVideo was called before the room was entered.
     */
    private boolean mVideoEnabled;
    private Constants.AudioProfile mAudioProfile = Constants.AudioProfile.DEFAULT;
    private Constants.AudioScenario mAudioScenario = Constants.AudioScenario.DEFAULT;
    /**
     * Tracks which camera switchCamera last requested; it starts as front and is flipped before
     * each switch.
     */
    private boolean mIsFrontCamera = true;
    /**
     * Random id picked once per instance; every music call and the observer registration use it,
     * so one instance drives a single mixing track. Any int, negative included, can be drawn.
     */
    private final int mMusicFileId;
    private BRTCDef.BRTCAudioQuality mAudioQuality = BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault;

    /**
     * Order matters: mMusicFileId is set before initBrtc because initBrtc registers the music
     * observer under it, and the handler is added before the engine listener is attached. Field
     * initializers such as brtcListener and musicPlayObserver run before this body, so they are
     * non-null when initBrtc hands them to the engine.
     */
    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        this.mContext = new WeakReference<>(context);
        this.mAppId = appId;
        mMusicFileId = new Random().nextInt();
        addHandler(handler);
        initBrtc(context);
    }

    /**
     * Any constant not listed falls back to Auto, and a null argument makes the enum switch throw
     * NullPointerException.
     */
    private BRTCDef.BRTCVideoResolutionMode convertOrientationMode(VideoEncoderConfiguration.ORIENTATION_MODE orientationMode) {
        switch (orientationMode) {
            case ORIENTATION_MODE_ADAPTIVE:
                return BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModeAuto;
            case ORIENTATION_MODE_FIXED_LANDSCAPE:
                return BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModeLandscape;
            case ORIENTATION_MODE_FIXED_PORTRAIT:
                return BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModePortrait;
        }
        return BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModeAuto;
    }

    /**
     * Fetches the shared engine, cast to BRTCEx so a shared instance of another type would throw
     * ClassCastException, and when one exists attaches brtcListener, the music observer and debug
     * console logging. The boolean tells whether an engine was obtained.
     */
    private boolean initBrtc(Context context) {
        mBrtcEx = (BRTCEx) BRTC.sharedInstance(context);

        if (mBrtcEx != null) {
            mBrtcEx.setListener(brtcListener);
            mBrtcEx.setConsoleEnabled(true); //启动 Log 输出
            mBrtcEx.setLogLevel(BRTCDef.BRTCLogLevel.BRTCLogLevelDebug); //Log 输出级别为DEBUG
            mBrtcEx.getAudioEffectManager().setMusicObserver(mMusicFileId, musicPlayObserver);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        // Rescales with integer arithmetic by 150/400: 400 becomes 150, and 100 becomes 37 because
        // 15000 / 400 = 37.5 is truncated.
        if (mBrtcEx != null) {
            mBrtcEx.setAudioPlayoutVolume(volume * 150 / 400);
        }
        return 0;
    }

    @Override
    public int disableVideo() {
        // The flag is cleared even without an engine; the preview stops and both local sending and
        // all remote video receiving are muted, which enableVideo reverses.
        mVideoEnabled = false;
        if (mBrtcEx != null) {
            mBrtcEx.stopLocalPreview();
            mBrtcEx.muteLocalVideo(true);
            mBrtcEx.muteAllRemoteVideoStreams(true);
        }
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        // The argument check runs before the engine check, so a negative interval yields -2 even
        // with no engine; 0 is accepted and passed straight on, while smooth and report_vad only
        // trigger the warning.
        if (interval < 0) {
            return -2;
        }
        if (mBrtcEx == null) {
            return -7;
        }
        LogUtil.w(TAG, "Not support smooth and report_vad");
        mBrtcEx.enableAudioVolumeEvaluation(interval);
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        if (mBrtcEx == null) {
            return -7;
        }
        // The default small stream is 320x180 at 10 fps with bandWidth 200; the same object is
        // passed whether the stream is being enabled or disabled.
        if (mSmallVideoEncParam == null) {
            mSmallVideoEncParam = new BRTCDef.BRTCVideoEncParam();
            mSmallVideoEncParam.width = 320;
            mSmallVideoEncParam.height = 180;
            mSmallVideoEncParam.fps = 10;
            mSmallVideoEncParam.bandWidth = 200;
        }
        mBrtcEx.enableEncSmallVideoStream(enable, mSmallVideoEncParam);
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (mBrtcEx == null) {
            return -7;
        }
        // Starts capture with the stored mAudioQuality; onEnterRoom also starts audio on its own,
        // with the default quality.
        if (enable) {
            mBrtcEx.startLocalAudio(mAudioQuality);
        } else {
            mBrtcEx.stopLocalAudio();
        }
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.enableVideoCapture(enable);
        return 0;
    }

    @Override
    public int enableVideo() {
        // The flag is set before the null check so onEnterRoom still honours it. The preview
        // starts only when setupLocalVideo has supplied a canvas with a view, which is cast to
        // SurfaceView, so any other view type throws ClassCastException.
        mVideoEnabled = true;
        if (mBrtcEx == null) {
            return -7;
        }
        if (mLocalVideoCanvas != null && mLocalVideoCanvas.view != null) {
            mBrtcEx.startLocalPreview((SurfaceView) mLocalVideoCanvas.view);
        }
        // Unmuting happens even when no canvas exists yet, undoing both mutes from disableVideo.
        mBrtcEx.muteLocalVideo(false);
        mBrtcEx.muteAllRemoteVideoStreams(false);
        return 0;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        if (mBrtcEx == null) {
            return -7L;
        }
        // Position in milliseconds of the track under mMusicFileId.
        return mBrtcEx.getAudioEffectManager().getMusicCurrentPosInMS(mMusicFileId);
    }

    @Override
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // Channel name and uid are stored before the engine check so the join callbacks can report
        // them. A uid of 0 is replaced by BRTCUtility.generateRandomDigits(8) and sent as its
        // decimal string, so 1234 becomes "1234". The method returns 0 whether or not a room was
        // entered.
        this.mChannelName = channelName;
        this.mUid = optionalUid;

        if (mBrtcEx != null) {
            if (optionalUid == 0) {
                mUid = BRTCUtility.generateRandomDigits(8);
            }
            BRTCDef.BRTCParams params = new BRTCDef.BRTCParams(mAppId, mChannelName, String.valueOf(mUid), token);
            mBrtcEx.enterRoom(params);
        }
        return 0;
    }

    @Override
    public int leaveChannel() {
        if (mBrtcEx != null) {
            // Each remote renderer is unbound from the engine before it is released, then the map
            // is cleared so later setupRemoteVideo calls start fresh. Canvases whose view is not a
            // BRTCSurfaceViewRenderer are dropped without a stopRemoteView call. The get can
            // return null if onRemoteUserLeaveRoom removed the entry meanwhile, hence the null
            // check.
            if (mRemoteVideoCanvas != null) {
                Iterator<Integer> uids = mRemoteVideoCanvas.keySet().iterator();
                while (uids.hasNext()) {
                    Integer uid = uids.next();
                    VideoCanvas remote = mRemoteVideoCanvas.get(uid);
                    if (remote != null && remote.view instanceof BRTCSurfaceViewRenderer) {
                        mBrtcEx.stopRemoteView(String.valueOf(remote.uid), BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                        ((BRTCSurfaceViewRenderer) remote.view).release();
                    }
                }
                mRemoteVideoCanvas.clear();
            }

            // Handlers learn of the exit only through the onExitRoom callback, not from this
            // return value.
            mBrtcEx.exitRoom();
            return 0;
        } else {
            return -7;
        }
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.muteAllRemoteAudio(mute);
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.muteLocalAudio(mute);
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.getAudioEffectManager().pausePlayMusic(mMusicFileId);
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.getAudioEffectManager().resumePlayMusic(mMusicFileId);
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.getAudioEffectManager().seekMusicToPosInMS(mMusicFileId, pos);
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        // Ordinals index the enum arrays directly, so values outside 0 to length minus 1 throw
        // ArrayIndexOutOfBoundsException; nothing is sent to the engine here.
        mAudioProfile = Constants.AudioProfile.values()[profile];
        mAudioScenario = Constants.AudioScenario.values()[scenario];
        return 0;
    }

    @Override
    public int setClientRole(int role) {
        // 1: broadcaster, 2: audience
        if (role != 1 && role != 2) {
            return -2;
        }
        // Invalid roles have already returned -2 before the engine check; 1 maps to anchor and 2
        // to audience.
        if (mBrtcEx != null) {
            mBrtcEx.switchRole(role == 1 ? BRTCDef.BRTCRoleType.BRTCRoleAnchor : BRTCDef.BRTCRoleType.BRTCRoleAudience);
            return 0;
        } else {
            return -7;
        }
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (mBrtcEx == null) {
            return -7;
        }
        // true routes to the speakerphone and false to the earpiece, through the device manager.
        BRTCDef.BRTCAudioRoute route = defaultToSpeaker ? BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone : BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece;
        mBrtcEx.getDeviceManager().setAudioRoute(route);
        return 0;
    }

    @Override
    public int setLogFile(String filePath) {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.setLogFile(filePath);
        return 0;
    }

    @Override
    public int setParameters(String parameter) {
        if (mBrtcEx != null) {
            // The string is handed to callExperimentalAPI unchanged, so its format is whatever the
            // engine accepts.
            mBrtcEx.callExperimentalAPI(parameter);
            return 0;
        } else {
            return -7;
        }
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        // The engine is checked before the configuration, so a null configuration with no engine
        // returns -7 rather than -2. Bitrate becomes bandWidth, and orientation goes through
        // convertOrientationMode.
        if (mBrtcEx == null) {
            return -7;
        }
        if (configuration == null) {
            return -2;
        }
        BRTCDef.BRTCVideoEncParam param = new BRTCDef.BRTCVideoEncParam();
        param.width = configuration.dimensions.width;
        param.height = configuration.dimensions.height;
        param.fps = configuration.frameRate;
        param.bandWidth = configuration.bitrate;
        param.resolutionMode = convertOrientationMode(configuration.orientationMode);
        mBrtcEx.setVideoEncoderParam(param);
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        if (mBrtcEx == null) {
            return -7;
        }
        // The profile number is translated into a full encoder param by
        // Constants.convertToBrtcVideoEncParam.
        BRTCDef.BRTCVideoEncParam param = Constants.convertToBrtcVideoEncParam(profile);
        mBrtcEx.setVideoEncoderParam(param);
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas local) {
        // Main thread only: on any other thread the method returns -1000 and changes nothing.
        if (!checkIfInUIThread("setupLocalVideo")) {
            LogUtil.w(TAG, "setupLocalVideo() should be called from UI thread");
            return -1000;
        }
        if (local != null) {
            mLocalVideoCanvas = local;
            // Only a BRTCSurfaceViewRenderer is initialised here, under the canvas's attachedName;
            // other views are stored and later cast to SurfaceView by enableVideo and onEnterRoom.
            // The first rendered frame reaches handlers as onFirstLocalVideoFrame with elapsed -1,
            // and resolution changes are only logged.
            if (mLocalVideoCanvas.view instanceof BRTCSurfaceViewRenderer) {
                ((BRTCSurfaceViewRenderer) mLocalVideoCanvas.view).init(new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered(int width, int height) {
                        for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                            handler.onFirstLocalVideoFrame(width, height, -1);
                        }
                    }

                    @Override
                    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                        Log.i(TAG, "LocalPreview, onFrameResolutionChanged: " + videoWidth + "x" + videoHeight + ", rotation: " + rotation);
                    }
                }, mLocalVideoCanvas.attachedName);
            }
        } else {
            Log.i(TAG, "setupLocalVideo with null canvas, release the old attached canvas");
            // A null canvas releases the stored renderer and forgets the canvas, so later
            // enableVideo and onEnterRoom calls skip the local preview.
            if (mLocalVideoCanvas != null && mLocalVideoCanvas.view instanceof BRTCSurfaceViewRenderer) {
                ((BRTCSurfaceViewRenderer) mLocalVideoCanvas.view).release();
            }
            mLocalVideoCanvas = null;
        }
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        if (!checkIfInUIThread("setupRemoteVideo")) {
            LogUtil.w(TAG, "setupRemoteVideo() should be called from UI thread");
            return -1000;
        }
        // Created on the first call; being concurrent, it lets onRemoteUserLeaveRoom remove
        // entries while leaveChannel iterates without throwing.
        if (mRemoteVideoCanvas == null) {
            mRemoteVideoCanvas = new ConcurrentHashMap<>();
        }
        if (remote != null) {
            // attachedName is overwritten with the uid plus "_Big", so uid 42 gives "42_Big",
            // matching the big stream requested below; a second canvas for the same uid replaces
            // the first in the map.
            remote.attachedName = remote.uid + "_Big";
            mRemoteVideoCanvas.put(remote.uid, remote);
            if (remote.view instanceof BRTCSurfaceViewRenderer) {
                ((BRTCSurfaceViewRenderer) remote.view).init(new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered(int width, int height) {
                        Log.i(TAG, "RemotePreview, onFirstFrameRendered");
                        for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                            handler.onFirstRemoteVideoFrame(remote.uid, width, height, -1);
                        }
                    }

                    @Override
                    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                        Log.i(TAG, "RemotePreview, onFrameResolutionChanged: " + videoWidth + "x" + videoHeight + ", rotation: " + rotation);
                    }
                }, remote.attachedName);
            } else {
                Log.i(TAG, "setupRemoteVideo with null canvas, release the old attached canvas");
                if (remote.view instanceof BRTCSurfaceViewRenderer) {
                    ((BRTCSurfaceViewRenderer) remote.view).release();
                }
            }
            // The canvas is registered and its renderer initialised before this check, so with no
            // engine the entry stays in the map and -7 is returned. A null remote changes nothing
            // and returns 0.
            if (mBrtcEx == null) {
                return -7;
            }
            mBrtcEx.startRemoteView(String.valueOf(remote.uid), BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, (SurfaceView) remote.view);
        }
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // An empty or null path returns -2 before the engine check.
        if (TextUtils.isEmpty(filePath)) {
            return -2;
        }
        if (mBrtcEx == null) {
            return -7;
        }
        // The param uses the instance's single id, so starting a new file addresses the same track
        // as the previous one. cycle becomes loopCount as given, and loopback true sets publish
        // false, keeping the music local.
        BRTCAudioEffectManager.BRTCAudioMusicParam mp = new BRTCAudioEffectManager.BRTCAudioMusicParam(mMusicFileId, filePath);
        mp.loopCount = cycle;
        mp.publish = !loopback;
        mBrtcEx.getAudioEffectManager().startPlayMusic(mp);
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        if (mBrtcEx == null) {
            return -7;
        }
        mBrtcEx.getAudioEffectManager().stopPlayMusic(mMusicFileId);
        return 0;
    }

    @Override
    public int switchCamera() {
        if (mBrtcEx == null) {
            return -7;
        }
        // The flag is flipped first and its new value is passed on, so the first call passes
        // false, the next true, and so on.
        mBrtcEx.getDeviceManager().switchCamera(mIsFrontCamera = !mIsFrontCamera);
        return 0;
    }

    /**
     * Compares the current thread with the main Looper's thread; the who argument plays no part in
     * the comparison.
     */
    public static boolean checkIfInUIThread(String who) {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    @Override
    public void addHandler(IRtcEngineEventHandler handler) {
        // Null handlers are ignored; adding an existing handler only rewrites its 0 value.
        if (handler != null) {
            mRtcHandlers.put(handler, 0);
        }
    }

    public void doDestroy() {
        // Destroys the shared instance that initBrtc obtained; mBrtcEx still holds the old
        // reference afterwards.
        BRTC.destroySharedInstance();
    }

    @Override
    public int enableWebSdkInteroperability(boolean enabled) {
        // Only logs; returns 0 without touching the engine.
        LogUtil.w(TAG, "(Deprecated) enableWebSdkInteroperability: " + enabled);
        return 0;
    }

    public Context getContext() {
        return mContext.get();
    }

    public void reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {
        // Only registers the handler; the context and appId arguments are not applied.
        addHandler(handler);
    }

    @Override
    public int setChannelProfile(int profile) {
        // Only logs the profile and returns 0.
        LogUtil.i(TAG, "(Not supported yet) setChannelProfile: " + profile);
        return 0;
    }

    /**
     * Engine events arrive here and are passed to every registered handler. String user ids are
     * converted with Integer.parseInt, so ids that are not decimal int strings throw
     * NumberFormatException inside the callback. Callbacks with an empty body forward nothing.
     */
    private final BRTCListener brtcListener = new BRTCListenerEx() {

        @Override
        public void onConnectionLost() {
            //连接断开
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // One loss produces two handler events, interrupted before lost.
                handler.onConnectionInterrupted();
                handler.onConnectionLost();
            }
        }

        @Override
        public void onConnectionRecovery() {
            //连接已恢复
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Recovery is reported as a connection-state change with the fixed pair 3 and 16.
                handler.onConnectionStateChanged(3, 16);
            }
        }

        // Control-stream failures are not forwarded.
        @Override
        public void onControlStreamFailed(String userId, int status, int diagnosisType, boolean isStarting) {

        }

        @Override
        public void onEnterRoom(long elapsed) {
            // Join is reported with the channel and uid stored by joinChannel, with elapsed
            // narrowed from long to int. Video is then restored if mVideoEnabled is set, and local
            // audio is started and unmuted on every entry, whatever enableLocalAudio or
            // muteLocalAudioStream did before.
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onJoinChannelSuccess(mChannelName, mUid, (int) elapsed);
            }
            if (mVideoEnabled) {
                mBrtcEx.muteLocalVideo(false);
                if (mLocalVideoCanvas != null && mLocalVideoCanvas.view != null) {
                    mBrtcEx.startLocalPreview((SurfaceView) mLocalVideoCanvas.view);
                }
            }
            mBrtcEx.startLocalAudio(BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
            mBrtcEx.muteLocalAudio(false);
        }

        @Override
        public void onError(int errCode, @NonNull String errMsg, Bundle extraInfo) {
            // Only the code is forwarded; errMsg and extraInfo are dropped.
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onError(errCode);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Each handler gets a fresh, empty RtcStats, and the reason is not passed on.
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        }

        // Engine first-frame callbacks are not forwarded; the renderer events set up in
        // setupRemoteVideo report the first remote frame instead.
        @Override
        public void onFirstVideoFrame(@NonNull String userId, int width, int height, int elapsed) {

        }

        @Override
        public void onFirstVideoFrame(@NonNull String userId, BRTCDef.BRTCVideoStreamType streamType, int width, int height) {

        }

        @Override
        public void onFirstAudioFrame(@NonNull String userId) {
            //接收用户的第一帧音频数据回调
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Elapsed time is reported as -1.
                handler.onFirstRemoteAudioFrame(Integer.parseInt(userId), -1);
            }
        }

        @Override
        public void onFirstVideoFrameDecoded(@NonNull String userId, int iWidth, int iHeight, int iElapsed) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Size and elapsed time are passed through unchanged.
                handler.onFirstRemoteVideoDecoded(Integer.parseInt(userId), iWidth, iHeight, iElapsed);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(@NonNull String userId) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Elapsed time is reported as -1.
                handler.onUserJoined(Integer.parseInt(userId), -1);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(@NonNull String userId, int reason) {
            //有用户离开当前房间回调
            if (mRemoteVideoCanvas != null && mRemoteVideoCanvas.containsKey(Integer.parseInt(userId))) {
                VideoCanvas canvas = mRemoteVideoCanvas.get(Integer.parseInt(userId));
                if (canvas != null && canvas.view instanceof BRTCSurfaceViewRenderer) {
                    mBrtcEx.stopRemoteView(userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    ((BRTCSurfaceViewRenderer) canvas.view).release();
                }
                mRemoteVideoCanvas.remove(Integer.parseInt(userId));
            }
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onUserOffline(Integer.parseInt(userId), reason);
            }
        }

        @Override
        public void onMissCustomCmdMsg(@NonNull String userId, int cmdId, int errCode, int missed) {
            //有用户收发自定义信息时丢消息
        }

        @Override
        public void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> arrayList) {
            //网络质量回调
        }


        @Override
        public void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
            //用户音量更新回调
        }

        @Override
        public void onQueryUser(String roomId, String[] userIds, String[] userNames) {
            //查询用户信息回调
        }

        @Override
        public void onRecvSEIMsg(@NonNull String userId, byte[] message) {
            //视频 SEI 信息回调
        }

        @Override
        public void onRoomSynced(String roomId) {
            // Re-sync is reported as a rejoin with the engine's roomId, the stored uid and elapsed
            // -1.
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onRejoinChannelSuccess(roomId, mUid, -1);
            }
        }

        @Override
        public void onScreenCaptureStarted() {
            //自己的屏幕分享流开始采集
        }

        @Override
        public void onScreenCaptureStoped(int reason) {
            //自己的屏幕分享流停止采集
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            //音频第一帧采集成功回调
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // One engine event produces both local audio first-frame events, each with elapsed
                // -1.
                handler.onFirstLocalAudioFrame(-1);
                handler.onFirstLocalAudioFramePublished(-1);
            }
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            //本地大小流首帧PUSH成功回调
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Both overloads report publication the same way, and the stream type is not
                // passed on.
                handler.onFirstLocalVideoFramePublished(-1);
            }
        }

        @Override
        public void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType streamType) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onFirstLocalVideoFramePublished(-1);
            }
        }

        @Override
        public void onStatistics(@NonNull BRTCStatistics statics) {
            //statics : 周期性的统计回调，内含远端用户的 loss、rtt、码率等。
            for (BRTCStatistics.BRTCRemoteStatistics brtcRemoteStatistics : statics.remoteArray) {
                for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                    handler.onRemoteAudioTransportStats(Integer.parseInt(brtcRemoteStatistics.userId), brtcRemoteStatistics.jitterBufferDelay,
                            brtcRemoteStatistics.finalLoss, brtcRemoteStatistics.audioBitrate);
                    handler.onRemoteVideoTransportStats(Integer.parseInt(brtcRemoteStatistics.userId), brtcRemoteStatistics.jitterBufferDelay,
                            brtcRemoteStatistics.finalLoss, brtcRemoteStatistics.videoBitrate);
                }
            }

            // One RtcStats object per callback is shared by all handlers. rtt, app CPU and up and
            // down loss are copied, and the total-CPU and memory fields are set to 0.
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.lastmileDelay = statics.rtt;
            stats.cpuAppUsage = statics.appCpu;
            stats.cpuTotalUsage = 0;
            stats.memoryAppUsageRatio = 0;
            stats.memoryTotalUsageRatio = 0;
            stats.txPacketLossRate = statics.upLoss;//数据包发送丢包率
            stats.rxPacketLossRate = statics.downLoss;//数据包接收丢包率
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onTryToReconnect() {
            //正在重连中
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // Reconnecting is reported with the fixed pair 4 and 16.
                handler.onConnectionStateChanged(4, 16);
            }
        }

        @Override
        public void onAudioRouteChange(@NonNull BRTCDef.BRTCAudioRoute route) {
            //声音路由回调
        }

        @Override
        public void onSwitchRole(int errCode, @NonNull String errMsg) {
            //直播场景下的角色切换回调
        }


        @Override
        public void onCameraDidReady() {
            //摄像机准备就绪
        }

        @Override
        public void onMicDidReady() {
            //麦克风准备就绪
        }

        @Override
        public void onUserVideoAvailable(@NonNull String userId, boolean available) {
            //用户视频状态回调，如果available=true表明有用户开启了视频
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // available true gives state 1 with reason 6, false gives state 0 with reason 5;
                // elapsed is -1.
                int state = available ? 1 : 0;
                int reason = available ? 6 : 5;
                handler.onRemoteVideoStateChanged(Integer.parseInt(userId), state, reason, -1);
            }
        }

        @Override
        public void onAudioRecordSilencedNotify(boolean isSilence) {
            //麦克风是否无声数据相关回调通知
        }

        @Override
        public void onUserAudioAvailable(@NonNull String userId, boolean available) {
            //用户音频状态回调
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                int state = available ? 1 : 0;
                int reason = available ? 6 : 5;
                // Same mapping as onUserVideoAvailable, sent as a remote audio state change.
                handler.onRemoteAudioStateChanged(Integer.parseInt(userId), state, reason, -1);
            }
        }

        @Override
        public void onUserSubStreamAvailable(@NonNull String userId, boolean available) {
            //用户屏幕分享状态回调
        }

        @Override
        public void onRecvCustomCmdMsg(@NonNull String userId, int cmdId, int seq, byte[] message) {
            //自定义信息回调
        }

        @Override
        public void onLocalVideoFallback(boolean isFallback) {
            //本地视频降级
        }

        @Override
        public void onRemoteVideoFallback(@NonNull String userId, boolean isFallback) {
            //远端视频降级
        }

        @Override
        public void onUserListPageNotify(boolean usersList) {
            //自定义用户列表通知

        }

        @Override
        public void onScreenCapturePaused() {
            //屏幕分享暂停播放
        }

        @Override
        public void onScreenCaptureResumed() {
            //屏幕分享恢复播放
        }

        @Override
        public void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON reason) {
            // Handled the same way as the int-reason overload above.
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        }
    };

    /**
     * Registered in initBrtc under mMusicFileId. Start and completion become
     * onAudioMixingStateChanged with the fixed states 710 and 713, and progress is not forwarded.
     */
    private final BRTCAudioEffectManager.BRTCMusicPlayObserver musicPlayObserver = new BRTCAudioEffectManager.BRTCMusicPlayObserver() {

        @Override
        public void onStart(int id, int errCode) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                // The music id is ignored and errCode is forwarded unchanged. onComplete does the
                // same with its own state value.
                handler.onAudioMixingStateChanged(710, errCode);
            }
        }

        @Override
        public void onPlayProgress(int id, long curPtsMS, long durationMS) {

        }

        @Override
        public void onComplete(int id, int errCode) {
            for (IRtcEngineEventHandler handler : mRtcHandlers.keySet()) {
                handler.onAudioMixingStateChanged(713, errCode);
            }
        }
    };
}
