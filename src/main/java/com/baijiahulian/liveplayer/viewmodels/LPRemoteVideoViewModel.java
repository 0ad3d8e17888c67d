/*
 * Controls the single remote video shown in the view. It decides which active user is displayed,
 * closes and restarts that user's live-player stream, and shows or hides the remote video area
 * through the router. start registers this object as the video view model's remote-video listener
 * and stop clears it. The video view model then calls back on publish, republish, buffer,
 * server-switch and open/close events. When the shown user is replaced or closed, it is handed
 * back to the video view model's queue. Stream ids are kept per user id in the video view model,
 * and the old one is closed with playAVClose before a new playAV is started.
 */
package com.baijiahulian.liveplayer.viewmodels;

import android.graphics.Rect;
import android.util.Log;

import com.baijiahulian.avsdk.liveplayer.LivePlayer;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.listener.LPRemoteVideoListener;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 远端视频的业务逻辑处理类
 */
public class LPRemoteVideoViewModel extends LPBaseViewModel implements LPRemoteVideoListener {

    private LPGlobalViewModel globalViewModel;
    private LPVideoViewModel videoViewModel;

    /**
     * The user currently displayed. closeRemoteVideo sets it to null, and openRemoteVideo or
     * setRemoteVideoModel assign it.
     */
    private LPResRoomActiveUserModel remoteVideoModel;
    /**
     * Static, so all instances share it. It serves as the slot that saveInstance fills and start
     * reads back, and as a temporary inside closeRemoteVideo, which clears it again.
     */
    private static LPResRoomActiveUserModel copyOfRemoteVideoModel;
    private LPRemoteVideoInterface studentVideoInterface;

    public LPRemoteVideoViewModel(LPSDKContext lpsdkContext, LPRemoteVideoInterface studentVideoInterface, LPGlobalViewModel globalModel, LPVideoViewModel videoViewModel) {
        super(lpsdkContext);
        this.studentVideoInterface = studentVideoInterface;
        this.globalViewModel = globalModel;
        this.videoViewModel = videoViewModel;
    }

    /**
     * 注册事件监听
     */
    public void start(){
        // Restores a user saved by saveInstance, possibly on another instance, then clears the
        // slot so that a later start does not restore it twice.
        if(copyOfRemoteVideoModel!=null){
            remoteVideoModel=copyOfRemoteVideoModel;
            copyOfRemoteVideoModel=null;
        }
        // The publish, buffer and switch callbacks below only fire while this registration is in
        // place.
        this.videoViewModel.setRemoteVideoListener(this);
    }

    public void saveInstance(){
        copyOfRemoteVideoModel=remoteVideoModel;
    }


    /**
     * 取消注册事件监听
     */
    public void stop(){
        // Stops callbacks but keeps remoteVideoModel, so a later start resumes with the same user.
        this.videoViewModel.setRemoteVideoListener(null);
    }

    /**
     * 切换全屏
     * @param type 全屏类型
     * @param rect view 位置
     */
    public void switchFullScreen(int type,Rect rect){
        getRouterViewModel().switchFullScreen(type,rect);
    }

    /**
     * 设置远端视频信息
     * @param studentVideoModel
     */
    public void setRemoteVideoModel(LPResRoomActiveUserModel studentVideoModel){
        // Only sets the field. It does not start a stream or tell the view; openRemoteVideo does
        // both.
        this.remoteVideoModel=studentVideoModel;
    }

    public LPVideoViewModel getVideoViewModel(){
        return videoViewModel;
    }

    @Override
    public LPResRoomActiveUserModel getRemoteVideoModel() {
        return remoteVideoModel;
    }

    @Override
    public void onMediaRepublish(LPMediaModel mediaModel) {
        // Closes the user's current stream and forgets its id before copying in the new publish
        // data, so the view reopens with a fresh stream.
        int steamId = this.videoViewModel.getStreamId(mediaModel.user.userId);
        getLPSDKContext().getLivePlayer().playAVClose(steamId);
        LPLogger.e("playAVClose:"+steamId);
        this.videoViewModel.removeSteamId(mediaModel.user.userId);
        remoteVideoModel.audioOn=mediaModel.audioOn;
        remoteVideoModel.videoOn=mediaModel.videoOn;
        remoteVideoModel.publishServer = mediaModel.publishServer;
        remoteVideoModel.publishIndex = mediaModel.publishIndex;
        remoteVideoModel.linkType = mediaModel.link_type;

        // Audio on and video off calls closeRemoteVideo, which queues the user and hides the area.
        // Both off closes only the view and keeps the user held. Any video on reopens the view
        // with the updated model, e.g. audioOn=false and videoOn=true takes the last branch.
        if(remoteVideoModel.audioOn && !remoteVideoModel.videoOn){
            closeRemoteVideo();
        }else if(!remoteVideoModel.audioOn && !remoteVideoModel.videoOn){
            this.videoViewModel.removeSteamId(remoteVideoModel.userId);
            studentVideoInterface.closeRemoteVideo();
        }else{
            studentVideoInterface.openRemoteVideo(remoteVideoModel);
        }

    }

    @Override
    public void onMediaPublish(LPMediaModel mediaModel) {
        // Unlike onMediaRepublish, the existing stream is not closed first. When video is on,
        // nothing is done beyond updating the fields.
        remoteVideoModel.audioOn=mediaModel.audioOn;
        remoteVideoModel.videoOn=mediaModel.videoOn;
        remoteVideoModel.publishServer = mediaModel.publishServer;
        remoteVideoModel.publishIndex = mediaModel.publishIndex;
        remoteVideoModel.linkType = mediaModel.link_type;
        if(remoteVideoModel.audioOn && !remoteVideoModel.videoOn){
            closeRemoteVideo();
        }else if(!remoteVideoModel.audioOn && !remoteVideoModel.videoOn){
            this.videoViewModel.removeSteamId(remoteVideoModel.userId);
            studentVideoInterface.closeRemoteVideo();
            // Hides the remote video area 300 ms after closing the view, on the main thread.
            Observable.timer(300,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    getRouterViewModel().changeRemoteVideoVisibility(false);
                }
            });
        }
    }

    @Override
    public void onReLoginSuccess() {
        // Closes the view and hides the area after 300 ms. remoteVideoModel and its stream id stay
        // as they were.
        studentVideoInterface.closeRemoteVideo();
        Observable.timer(300,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getRouterViewModel().changeRemoteVideoVisibility(false);
            }
        });
    }

    @Override
    public void switchTCPServer() {
        // userId is passed to playAV through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        String userId = remoteVideoModel.userId;
        getLPSDKContext().getLivePlayer().playAVClose(this.videoViewModel.getStreamId(userId));
        LPLogger.e("playAVClose"+this.videoViewModel.getStreamId(userId));
        String streamName = LPMediaUtil.getStreamName(String.valueOf(getLPSDKContext().getRoomInfo().roomId), userId, remoteVideoModel.publishIndex);
        // The CDN setting is passed as both host arguments. The URL is built from the stream name
        // (room id, user id and publishIndex), and the returned stream id replaces the old one for
        // that user.
        String AVUrl = LPMediaUtil.getTcpPlayUrl(getLPSDKContext().getNetworkConfig().cdn, getLPSDKContext().getNetworkConfig().cdn, streamName);
        int streamId =getLPSDKContext().getLivePlayer().playAV(AVUrl, false, Integer.parseInt(userId),"",0);
        this.videoViewModel.setStreamId(userId,streamId);
    }

    @Override
    public void switchUDPServer(String ip, int port) {
        // Skipped when the held user's link type is TCP; an unset link type counts as non-TCP. The
        // publish server's ip and port go to playAV as extra arguments.
        if(remoteVideoModel.linkType==null ||  remoteVideoModel.linkType != LPConstants.LPLinkType.TCP){
            String userId = remoteVideoModel.userId;
            getLPSDKContext().getLivePlayer().playAVClose(this.videoViewModel.getStreamId(userId));
            String AVUrl = LPMediaUtil.getUdpPlayUrl(ip,port);
            int streamId=getLPSDKContext().getLivePlayer().playAV(AVUrl, false, Integer.parseInt(userId),remoteVideoModel.publishServer.ipAddr,remoteVideoModel.publishServer.port);
            this.videoViewModel.setStreamId(userId,streamId);
        }
    }

    @Override
    public void onBufferChanged(int bufferTime) {
        // Does nothing when no user is shown. It closes the stream, applies the new buffering time
        // to the player, then asks the view to open the same user again. Unlike onMediaRepublish,
        // the stream id is not removed from the map here.
        if(remoteVideoModel!=null) {
            String userId = remoteVideoModel.userId;
            int steamId=this.videoViewModel.getStreamId(userId);
            getLPSDKContext().getLivePlayer().playAVClose(steamId);
            LPLogger.e("playAVClose:"+this.videoViewModel.getStreamId(userId));
            getLPSDKContext().getLivePlayer().playSetBufferingTime(bufferTime);
            studentVideoInterface.openRemoteVideo(remoteVideoModel);
        }
    }

    @Override
    public void switchStream(int streamId) {
        // The looked-up user is used only to read its UDP switch count. Both switch methods act on
        // remoteVideoModel, not on this object.
        LPResRoomActiveUserModel object=this.videoViewModel.getActiveUserByStreamId(streamId);

        if(this.videoViewModel.getDownLinkType()==LPConstants.LPLinkType.TCP){
            switchTCPServer();
        }else{
            // Round-robin choice of downlink server, e.g. a count of 5 with 3 servers picks index
            // 2. A count must exist for the user, since unboxing null throws, and the server list
            // must be non-empty, since a modulo by zero throws.
            int count=(Integer) this.videoViewModel.getHmUDPServerSwitchCount().get(object.userId);
            int serVerCount = getLPSDKContext().getMasterInfo().downlinkServerList.size();
            int next=count % serVerCount;
            LPIpAddress ipAddress = getLPSDKContext().getMasterInfo().downlinkServerList.get(next);
            switchUDPServer(ipAddress.ipAddr,ipAddress.port);
        }
    }

    @Override
    public boolean isRemoteVideoUser(LPUserModel user) {
        // Uses the held model's equals against an LPUserModel, and returns false when no user is
        // shown.
        return remoteVideoModel != null && remoteVideoModel.equals(user);
    }

    @Override
    public void closeRemoteVideo() {
        // The static slot holds the user only long enough to queue it, then both fields are set to
        // null. This also discards any copy an earlier saveInstance left there.
        copyOfRemoteVideoModel=remoteVideoModel;
        studentVideoInterface.closeRemoteVideo();
        videoViewModel.addRemoteVideoToQueue(copyOfRemoteVideoModel);
        copyOfRemoteVideoModel=null;
        remoteVideoModel=null;
        Observable.timer(300,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getRouterViewModel().changeRemoteVideoVisibility(false);
            }
        });
    }

    @Override
    public void openRemoteVideo(LPResRoomActiveUserModel remoteVideoModel) {
        Log.e("remoteVideo open", remoteVideoModel.userId + ":" + remoteVideoModel.videoOn + " " + remoteVideoModel.audioOn);

        // Shows the area first. Any user already displayed then has its stream closed, its id
        // dropped and itself queued back, so at most one user is held.
        this.getRouterViewModel().changeRemoteVideoVisibility(true);
        if(this.remoteVideoModel!=null){
            LivePlayer livePlayer=getLPSDKContext().getLivePlayer();
            livePlayer.playAVClose(this.videoViewModel.getStreamId(this.remoteVideoModel.userId));
            LPLogger.e("playAVClose:"+this.videoViewModel.getStreamId(this.remoteVideoModel.userId));
            this.videoViewModel.removeSteamId(this.remoteVideoModel.userId);
            this.videoViewModel.addRemoteVideoToQueue(this.remoteVideoModel);
        }
        this.remoteVideoModel=remoteVideoModel;
        studentVideoInterface.openRemoteVideo(this.remoteVideoModel);
    }

    @Override
    public void closeSpeak() {
        // Asks the room server to switch off the shown user's audio and video with speak_state 1.
        // It then closes the view and hides the area after 300 ms, leaving remoteVideoModel set.
        LPResRoomMediaControlModel lpResRoomMediaControlModel =new LPResRoomMediaControlModel();
        lpResRoomMediaControlModel.user=this.remoteVideoModel.getUser();
        lpResRoomMediaControlModel.audio_on=false;
        lpResRoomMediaControlModel.video_on=false;
        lpResRoomMediaControlModel.speak_state=1;
        getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(lpResRoomMediaControlModel);
        studentVideoInterface.closeRemoteVideo();
        Observable.timer(300,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getRouterViewModel().changeRemoteVideoVisibility(false);
            }
        });
    }

    @Override
    public void stopPlayRemoteVideo() {
        // Hides at once, with no delay, and leaves the stream and remoteVideoModel untouched.
        studentVideoInterface.closeRemoteVideo();
        getRouterViewModel().changeRemoteVideoVisibility(false);
    }

    /**
     * View 层接口
     */
    public interface LPRemoteVideoInterface {
        void openRemoteVideo(LPResRoomActiveUserModel studentVideoModel);

        void closeRemoteVideo();
    }
}
