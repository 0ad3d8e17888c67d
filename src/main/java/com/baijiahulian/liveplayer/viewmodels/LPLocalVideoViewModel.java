/*
 * Tracks the local user's own publish state in one LPMediaModel and keeps the UI, the router, the
 * video view model and the room server in step with it. start() must run first: it builds or
 * restores the model and registers this object as the video view model's local listener. Each
 * toggle flips a flag on the model, handle() pushes the new state to the UI, and
 * requestMediaPublish sends it to the server. The switch methods tear down and rebuild the live
 * publish on a new server. Static fields carry the model across instances through saveInstance()
 * and limit the teacher's video auto-open to once per room entry.
 */
package com.baijiahulian.liveplayer.viewmodels;

import android.graphics.Rect;

import com.baijiahulian.liveplayer.activity.LPLivePlayerActivity;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.listener.LPLocalVideoListener;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LPLocalVideoViewModel extends LPBaseViewModel implements LPLocalVideoListener {

    /**
     * Shared by every instance: it is cleared on the teacher's first auto-open and reset only in
     * onRoomExit(), so a recreated instance does not open video a second time.
     */
    private static boolean isFirstInClass = true;

    /**
     * Built in start() via initLocalVideoModel(); every toggle and switch method dereferences it,
     * so start() must have run before any of them.
     */
    private LPMediaModel localMedialModel;

    /**
     * Index into the master info's uplinkServerList, set to 0 when a UDP model is built and
     * carried over by saveInstance().
     */
    private int currentUdpUpLinkIpAddrIndex;

    private LPGlobalViewModel globalViewModel;

    private LPVideoViewModel videoViewModel;

    private LPLocalVideoInterface localInterface;

    /**
     * Hand-off slots that saveInstance() fills and initLocalVideoModel() consumes once, so the
     * next instance reuses the same model object.
     */
    private static LPMediaModel copyOfLocalMediaModel;
    private static int copyOfCurrentUdpUpLinkIpAddrIndex;

    public LPLocalVideoViewModel(LPSDKContext sdkContext, LPLocalVideoInterface localInterface, LPGlobalViewModel globalViewModel, LPVideoViewModel videoViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
        this.videoViewModel = videoViewModel;
        this.localInterface = localInterface;
    }

    /**
     * 开始初始化播放
     */
    public void start() {
        // The model is built before the listener is registered so that callbacks arriving
        // afterwards always find a model.
        initLocalVideoModel();
        videoViewModel.setLocalVideoListener(this);
        // A teacher always opens audio; video opens only in a Video-type room with the feature
        // enabled, and only on the first start since the last room exit.
        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            videoViewModel.openLocalAudio();
            if (getLPSDKContext().getRoomInfo().mediaType == LPConstants.LPMediaType.Video && getLPSDKContext().getFeatureConfig().isEnableVideoOn() && isFirstInClass) {
                isFirstInClass = false;
                // The 2-second timer delivers on the main thread, so openLocalVideo() runs there.
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long entity) {
                        videoViewModel.openLocalVideo();
                    }
                });
            }
        } else if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Student) {
            // A student opens audio only when the speak state is Free and the class has started,
            // and then tells the router they are speaking.
            if (getLPSDKContext().getRoomLoginModel().speakState == LPConstants.LPSpeakState.Free && getLPSDKContext().getRoomLoginModel().started) {
                videoViewModel.openLocalAudio();
                getRouterViewModel().changeSpeakStatus(true);
            }
        }
    }

    private void initLocalVideoModel() {
        // A saved model wins; clearing the slot means only the first start() after saveInstance()
        // restores it.
        if (copyOfLocalMediaModel != null) {
            localMedialModel = copyOfLocalMediaModel;
            currentUdpUpLinkIpAddrIndex = copyOfCurrentUdpUpLinkIpAddrIndex;
            copyOfLocalMediaModel = null;
        } else {
            localMedialModel = new LPMediaModel();
            // With no current user the model keeps its defaults and gets no user, index or server.
            if (getLPSDKContext().getCurrentUser() != null) {
                localMedialModel.user = getLPSDKContext().getCurrentUser();
                localMedialModel.publishIndex = 0;
                if (getLPSDKContext().getMasterInfo() != null) {
                    // Without master info link_type keeps the model's default, so the TCP and UDP
                    // branches may set no server at all.
                    localMedialModel.link_type = getLPSDKContext().getMasterInfo().config.uplinkType;
                }
                if (localMedialModel.link_type == LPConstants.LPLinkType.TCP) {
                    localMedialModel.setPublishServerInfo(getLPSDKContext().getNetworkConfig().cdn);
                } else if (localMedialModel.link_type == LPConstants.LPLinkType.UDP) {
                    currentUdpUpLinkIpAddrIndex = 0;
                    if (getLPSDKContext().getMasterInfo() != null) {
                        // Takes the first uplink server, so the list needs at least one entry.
                        localMedialModel.publishServer = getLPSDKContext().getMasterInfo().uplinkServerList.get(currentUdpUpLinkIpAddrIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onMediaRepublish(LPMediaModel lpMediaModel) {
        //当前网络切换，重连的状态回调
        if (!videoViewModel.getLivePlayer().isPublishing())
            handle(lpMediaModel);
    }

    @Override
    public void onMediaPublish(LPMediaModel lpMediaModel) {
        if (!videoViewModel.getLivePlayer().isPublishing())
            handle(lpMediaModel);
    }

    @Override
    public void onReLoginSuccess() {
        // Acts only with a model and a started class. Each role closes any running publish (video
        // and audio detached, then publishAVClose) before handle() re-applies the model.
        if (localMedialModel != null && getLPSDKContext().getRoomLoginModel().started) {
            if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                // 重新发布
                getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
                if (videoViewModel.getLivePlayer().isPublishing()) {
                    if (videoViewModel.getLivePlayer().isVideoAttached()) {
                        videoViewModel.getLivePlayer().detachVideo();
                    }
                    if (videoViewModel.getLivePlayer().isAudioAttached()) {
                        videoViewModel.getLivePlayer().detachAudio();
                    }
                    videoViewModel.getLivePlayer().publishAVClose();
                }
                handle(localMedialModel);
                // 在后台时不发布视频
                if (!((LPLivePlayerActivity)getLPSDKContext().getContext()).isRunning() && localMedialModel.videoOn) {
                    localMedialModel.videoOn = false;
                    getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
                    localMedialModel.videoOn = true;
                    Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long entity) {
                            getLPSDKContext().getLivePlayer().detachVideo();
                        }
                    });
                }
            } else if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Student) {
                // 重新发布流
                if (videoViewModel.getLivePlayer().isPublishing()) {
                    if (videoViewModel.getLivePlayer().isVideoAttached()) {
                        videoViewModel.getLivePlayer().detachVideo();
                    }
                    if (videoViewModel.getLivePlayer().isAudioAttached()) {
                        videoViewModel.getLivePlayer().detachAudio();
                    }
                    videoViewModel.getLivePlayer().publishAVClose();
                }
                handle(localMedialModel);
                getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
            }
        }
    }

    /**
     * 远端控制本地音视频
     */
    @Override
    public void onRemoteControl(LPResRoomMediaControlModel lpResRoomMediaControlModel) {

        // Copies the server's flags into the model and applies them; both flags off is read as the
        // teacher ending this user's speaking. The final request echoes the applied state back.
        localMedialModel.videoOn = lpResRoomMediaControlModel.video_on;
        localMedialModel.audioOn = lpResRoomMediaControlModel.audio_on;
        handle(localMedialModel);

        if (!lpResRoomMediaControlModel.video_on && !lpResRoomMediaControlModel.audio_on) {
            //teacher closes student's speak
            localInterface.speakClosedByTeacher();
            getRouterViewModel().changeSpeakStatus(false);
        }

        getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
    }

    /**
     * 打开本地视频
     */
    @Override
    public void openLocalVideo() {
        // Acts only on a real change, so repeated calls send no duplicate publish requests.
        if (!localMedialModel.videoOn) {
            localMedialModel.videoOn = true;
            handle(localMedialModel);
            getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
        }
    }

    /**
     * 关闭本地视频
     */
    @Override
    public void closeLocalVideo() {
        if (localMedialModel.videoOn) {
            localMedialModel.videoOn = false;
            handle(localMedialModel);
            getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
        }
    }

    /**
     * 打开本地音频
     */
    @Override
    public void openLocalAudio() {
        if (!localMedialModel.audioOn) {
            // Paired with resumeBuffer() in closeLocalAudio(): the buffer is cleared while the
            // local microphone is on.
            videoViewModel.clearBuffer();
            localMedialModel.audioOn = true;
            handle(localMedialModel);
            getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
        }
    }

    /**
     * 关闭本地音频
     */
    @Override
    public void closeLocalAudio() {
        if (localMedialModel.audioOn) {
            videoViewModel.resumeBuffer();
            localMedialModel.audioOn = false;
            handle(localMedialModel);
            getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
        }
    }

    @Override
    public void onBufferChanged(int bufferSize) {

    }

    @Override
    public void switchTCPServer() {
        // link_type changes even when nothing is publishing; the reconnect below runs only while
        // publishing.
        localMedialModel.link_type = LPConstants.LPLinkType.TCP;
        if (videoViewModel.getLivePlayer().isPublishing()) {
            // Attachment state is captured first so that exactly the same tracks are reattached
            // after the new publish starts.
            boolean isVideoAttached = videoViewModel.getLivePlayer().isVideoAttached();
            boolean isAudioAttached = videoViewModel.getLivePlayer().isAudioAttached();

            if(isAudioAttached){
                videoViewModel.getLivePlayer().detachAudio();
            }
            if(isVideoAttached){
                videoViewModel.getLivePlayer().detachVideo();
            }
            videoViewModel.getLivePlayer().publishAVClose();

            // The pre-increment bumps publishIndex before the name is built, e.g. 0 becomes 1, so
            // each republish gets a fresh stream name.
            String streamId = LPMediaUtil.getStreamName(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                    String.valueOf(getLPSDKContext().getCurrentUser().userId),
                    ++localMedialModel.publishIndex);
            String publishUrl = LPMediaUtil.getTcpPublishUrl(getLPSDKContext().getNetworkConfig().cdn, streamId);

            // For TCP the stream name lives inside the URL, so the numeric id is 0 and the stream
            // id is empty.
            videoViewModel.getLivePlayer().publishAV(publishUrl, 0, "");

            LPLogger.e("publishUrl:" + publishUrl);

            if(isVideoAttached){
                videoViewModel.getLivePlayer().attachVideo();
            }
            if(isAudioAttached){
                videoViewModel.getLivePlayer().attachAudio();
            }
            localMedialModel.setPublishServerInfo(getLPSDKContext().getNetworkConfig().cdn);
            // The model now names the CDN server, and the republish request reports it.
            getLPSDKContext().getRoomServer().requestMediaRepublish(localMedialModel);
        }
    }

    @Override
    public void switchUDPServer(String ip, int port) {

        localMedialModel.link_type = LPConstants.LPLinkType.UDP;

        if (videoViewModel.getLivePlayer().isPublishing()) {

            boolean isVideoAttached = videoViewModel.getLivePlayer().isVideoAttached();
            boolean isAudioAttached = videoViewModel.getLivePlayer().isAudioAttached();

            if(isVideoAttached){
                videoViewModel.getLivePlayer().detachVideo();
            }
            if(isAudioAttached){
                videoViewModel.getLivePlayer().detachAudio();
            }
            videoViewModel.getLivePlayer().publishAVClose();

            String streamId = LPMediaUtil.getStreamName(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                    String.valueOf(getLPSDKContext().getCurrentUser().userId),
                    ++localMedialModel.publishIndex);
            // For UDP the URL holds only ip and port; the stream name and numeric user id go to
            // publishAV separately, and parseInt throws NumberFormatException if the user id is
            // not numeric.
            String publishUrl = LPMediaUtil.getUdpPlayUrl(ip, port);

            videoViewModel.getLivePlayer().publishAV(publishUrl, Integer.parseInt(getLPSDKContext().getCurrentUser().userId), streamId);

            LPLogger.e("publishUrl:" + publishUrl);

            if(isVideoAttached){
                videoViewModel.getLivePlayer().attachVideo();
            }
            if(isAudioAttached){
                videoViewModel.getLivePlayer().attachAudio();
            }
            // Records the new server so the republish request carries it.
            localMedialModel.publishServer = new LPIpAddress(ip, port);
            getLPSDKContext().getRoomServer().requestMediaRepublish(localMedialModel);
        }
    }

    @Override
    public void switchStream(int videoDefinition) {
        // not implemented
    }

    private void handle(LPMediaModel lpMediaModel) {
        // Audio goes straight to the interface. For video on, the router is made visible before
        // the interface opens the view.
        if (lpMediaModel.audioOn) {  // 本地声音开
            localInterface.openLocalAudio(lpMediaModel);
        } else {
            localInterface.closeLocalAudio(lpMediaModel);
        }

        if (lpMediaModel.videoOn) {
            getRouterViewModel().changeLocalVideoVisibility(true);
            localInterface.openLocalVideo(lpMediaModel);
        } else {
            localInterface.closeLocalVideo(lpMediaModel);
            //保证本地视频先关闭
            Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long entity) {
                    getRouterViewModel().changeLocalVideoVisibility(false);
                }
            });
        }

        // The video view model is told the final video flag on every call, whichever branch ran.
        videoViewModel.setLocalVideoObservable(lpMediaModel.videoOn);
    }

    @Override
    public LPMediaModel getLocalVideoModel() {
        return localMedialModel;
    }

    public LPVideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public void stop() {
        // Unregisters the callbacks only; the model and static state stay as they are.
        videoViewModel.setLocalVideoListener(null);
    }

    public void switchFullScreen(int type, Rect playerRect) {
        getRouterViewModel().switchFullScreen(type, playerRect);
    }

    public interface LPLocalVideoInterface {

        void openLocalVideo(LPMediaModel lpMediaModel);

        void closeLocalVideo(LPMediaModel lpMediaModel);

        void openLocalAudio(LPMediaModel lpMediaModel);

        void closeLocalAudio(LPMediaModel lpMediaModel);

        void speakClosedByTeacher();
    }

    public void saveInstance() {
        // Stores a reference to the live model, so later changes to it still show when the next
        // instance restores it.
        copyOfLocalMediaModel = localMedialModel;
        copyOfCurrentUdpUpLinkIpAddrIndex = currentUdpUpLinkIpAddrIndex;
    }

    @Override
    public void onRoomExit() {
        // Re-arms the teacher's one-time video auto-open for the next room entry.
        isFirstInClass = true;
    }

    public void sendVideoCloseSignalOnly() {
        // Tells the server video is off without touching the UI or the player, then sets the flag
        // to true, whatever it was before.
        localMedialModel.videoOn = false;
        getLPSDKContext().getRoomServer().requestMediaPublish(localMedialModel);
        localMedialModel.videoOn = true;
    }
}
