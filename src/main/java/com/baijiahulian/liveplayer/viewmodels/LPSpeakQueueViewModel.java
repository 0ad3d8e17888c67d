/*
 * Keeps a list of the users who are speaking or applying to speak in a live room, and starts or
 * stops each one's audio and video playback to match it. start() subscribes to five streams: user
 * in, user out, the active-user list, speak applications and the answers to them. Each handler
 * edits speakQueueList, opens or closes streams through the video view model's player, and calls
 * notifyDataChange on the UI interface. start() also registers this object as the video view
 * model's speak-queue listener, and stop() removes it, so media publishes, re-login, server
 * switches and buffer changes reach the listener methods below. Stream ids per user live in the
 * video view model, and this file treats -2 as "no stream recorded".
 */
package com.baijiahulian.liveplayer.viewmodels;

import com.baijiahulian.avsdk.liveplayer.LivePlayer;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.listener.LPSpeakQueueListener;
import com.baijiahulian.liveplayer.manager.LPNotification;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiahulian.liveplayer.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;
import com.baijiahulian.liveplayer.utils.LPRxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the speak-queue listener for LPVideoViewModel, which calls back into it for publish,
 * re-login, link-switch and buffer events.
 */
public class LPSpeakQueueViewModel extends LPBaseViewModel implements LPSpeakQueueListener {

    /**
     * Callbacks to the UI layer. notifyDataChange follows list edits; the two apply callbacks fire
     * only on a student's client, for an answer to that student's own application.
     */
    public interface LPSpeakQueueInterface {
        void notifyDataChange();

        void speakApplyAgreed();

        void speakApplyDisagreed();
    }

    /**
     * A single mutable list, edited in place by every handler and returned as-is by
     * getSpeakQueueList. The user-in and user-out handlers run on the Android main thread; the
     * other three subscriptions run on whatever thread their source emits on.
     */
    private List<LPResRoomActiveUserModel> speakQueueList;

    /**
     * These are kept only so that stop() can cancel them.
     */
    private Subscription userInSubscription;
    private Subscription userOutSubscription;
    private Subscription activeUserSubscription;
    private Subscription speakApplySubscription;
    private Subscription speakApplyResponseSubscription;

    private LPSpeakQueueInterface speakInterface;
    private LPGlobalViewModel globalViewModel;
    private LPVideoViewModel videoViewModel;

    /**
     * The interface passed as videoFragmentInterface is stored as speakInterface. Nothing is
     * subscribed here, so start() must run before any room events reach this object.
     */
    public LPSpeakQueueViewModel(LPSDKContext lpsdkContext, LPSpeakQueueInterface videoFragmentInterface,
                                 LPGlobalViewModel aGlobalViewModel,
                                 LPVideoViewModel aVideoViewModel) {
        super(lpsdkContext);
        speakInterface = videoFragmentInterface;
        globalViewModel = aGlobalViewModel;
        videoViewModel = aVideoViewModel;

        speakQueueList = new ArrayList<>();
    }

    /**
     * Only sends the request to the room server. Nothing in the queue changes here.
     */
    public void requestActiveUser() {
        getLPSDKContext().getRoomServer().requestUserActive();
    }

    /**
     * Wires up all subscriptions and registers the listener. Pair it with stop().
     */
    public void start() {
        // Holds up to 1000 pending user-in events while the main thread is busy. In RxJava 1,
        // overflowing that buffer ends the stream with an error.
        userInSubscription = globalViewModel.getPublishSubjectUserIn().onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPBackPressureBufferedSubscriber<LPUserModel>() {
                    @Override
                    public void call(LPUserModel lpUserModel) {
                        // Users are matched by number here, not userId. If the joining user is the
                        // one shown as remote video, that video is stopped. Otherwise a queued
                        // entry with the same number has its stream closed and is removed, and it
                        // is reported out.
                        if (videoViewModel.getRemoteVideoModel() != null && videoViewModel.getRemoteVideoModel().getUser().number.equals(lpUserModel.number)) {
                            videoViewModel.stopPlayRemoteVideo();
                        } else {
                            for (LPResRoomActiveUserModel userActive : speakQueueList) {
                                if (userActive.number.equals(lpUserModel.number)) {
                                    videoViewModel.getLivePlayer().playAVClose(videoViewModel.getStreamId(userActive.userId));
                                    // The return straight after the remove keeps the for-each
                                    // iterator from stepping over the changed list.
                                    speakQueueList.remove(userActive);
                                    speakInterface.notifyDataChange();

                                    videoViewModel.onUserOut(userActive);
                                    return;
                                }
                            }
                        }
                    }
                });

        userOutSubscription = globalViewModel.getObservableOfUserOut().onBackpressureBuffer(1000L).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new LPBackPressureBufferedSubscriber<String>() {
            @Override
            public void call(String userId) {
                // Matches by userId. A queued user gets its stream closed, is removed and is
                // reported out. Otherwise the user is checked against the remote video.
                for (LPResRoomActiveUserModel userActive : speakQueueList) {
                    if (userActive.userId.equals(userId)) {
                        videoViewModel.getLivePlayer().playAVClose(videoViewModel.getStreamId(userId));
                        speakQueueList.remove(userActive);

                        speakInterface.notifyDataChange();
                        videoViewModel.onUserOut(userActive);
                        return;
                    }
                }
                if (videoViewModel.getRemoteVideoModel() != null && userId.equals(videoViewModel.getRemoteVideoModel().userId)) {
                    videoViewModel.stopPlayRemoteVideo();
                }
                // This runs even when the id matched neither the queue nor the remote video.
                speakInterface.notifyDataChange();
            }
        });

        activeUserSubscription = globalViewModel.getPublishSubjectActiveUser().subscribe(new Action1<LPResRoomActiveUserListModel>() {
            @Override
            public void call(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                // Every teacher in the list is stored in the context, so with several teachers the
                // last one wins. Nothing here clears a teacher stored earlier.
                for (LPResRoomActiveUserModel user : lpResRoomActiveUserListModel.user_list)
                    if (user.type == LPConstants.LPUserType.Teacher)
                        getLPSDKContext().setTeacherUser(user);

                // The queue is rebuilt from scratch. It keeps teachers and students that have
                // audio or video on, and starts each student's audio straight away. With isFound
                // false, playUserAudio only ever opens a stream and never closes one.
                speakQueueList.clear();
                for (LPResRoomActiveUserModel user : lpResRoomActiveUserListModel.user_list)
                    if ((user.audioOn || user.videoOn) && (user.type == LPConstants.LPUserType.Teacher || user.type == LPConstants.LPUserType.Student)) {
                        speakQueueList.add(user);
                        if (user.type == LPConstants.LPUserType.Student)
                            playUserAudio(user, false);
                    }
                reorderList(speakQueueList);
                speakInterface.notifyDataChange();

                // Viewers who are not teachers get a teacher-missing notification, posted on the
                // main thread, when no teacher is stored in the context.
                if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher &&
                        getLPSDKContext().getTeacherUser() == null) {
                    LPNotification notification = new LPNotification();
                    notification.type = LPConstants.LPNotificationType.TEACHER_NO_EXIST;
                    notification.content = "老师未在教室";
                    notification.status = LPConstants.LPNotificationStatusType.Start;

                    Observable.just(notification).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LPNotification>() {
                        @Override
                        public void call(LPNotification lpNotification) {
                            getLPSDKContext().getNotificationManager().addNotification(lpNotification);
                        }
                    });
                }

                // After reorderList, a teacher can only be at index 0. If the teacher's video is
                // on and not closed locally, the teacher becomes the remote video after 500 ms.
                // Otherwise only the teacher's audio is played.
                if (speakQueueList.size() != 0 && speakQueueList.get(0).type == LPConstants.LPUserType.Teacher) {
                    if (!videoViewModel.isTeacherVideoClosed() && speakQueueList.get(0).videoOn)
                        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Index 0 is read when the timer fires, so this acts on whichever
                                // entry is first at that moment. If the list is empty by then,
                                // nothing happens.
                                openRemoteVideo(0);
                            }
                        });
                    else {
                        playUserAudio(speakQueueList.get(0), false);
                    }
                }
            }
        });

        speakApplySubscription = getLPSDKContext().getRoomServer().getObservableOfStuSpeakApply().
                subscribe(new Action1<LPResRoomStuSpeakApplyModel>() {
                    @Override
                    public void call(LPResRoomStuSpeakApplyModel lpResRoomStuSpeakApplyModel) {
                        // Only a teacher's client queues applications. The applicant is inserted
                        // at index 0 with both media flags off, and reorderList is not called, so
                        // the applicant stays ahead of any teacher entry.
                        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                            LPResRoomActiveUserModel user = lpResRoomStuSpeakApplyModel.from;
                            user.videoOn = false;
                            user.audioOn = false;
                            speakQueueList.add(0, user);
                            speakInterface.notifyDataChange();

                            getRouterViewModel().notifyStudentSpeakApply();
                        }
                    }
                });

        speakApplyResponseSubscription = getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes().
                subscribe(new Action1<LPResRoomMediaControlModel>() {
                    @Override
                    public void call(LPResRoomMediaControlModel lpResRoomMediaControlModel) {
                        // Teacher side: on agreement, the first entry whose getUser() equals the
                        // answered user gets audioOn set to true and videoOn set from the answer;
                        // on refusal, that user is removed. Student side: the handler acts only
                        // when the answer concerns the current user.
                        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                            if (lpResRoomMediaControlModel.isApplyAgreed()) {
                                for (LPResRoomActiveUserModel userActive : speakQueueList) {
                                    if (userActive.getUser().equals(lpResRoomMediaControlModel.user)) {
                                        userActive.videoOn = lpResRoomMediaControlModel.video_on;
                                        userActive.audioOn = true;
                                        break;
                                    }
                                }
                            } else {
                                removeUserFromSpeakQueue(lpResRoomMediaControlModel.user);
                            }

                            speakInterface.notifyDataChange();
                        } else if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Student &&
                                lpResRoomMediaControlModel.user.equals(getLPSDKContext().getCurrentUser())) {
                            if (lpResRoomMediaControlModel.isApplyAgreed()) {
                                speakInterface.speakApplyAgreed();
                                videoViewModel.openLocalAudio();

                                getRouterViewModel().changeSpeakStatus(true);
                            } else {
                                // The disagree callback is skipped when the answer's userId is the
                                // current user's own id. Local audio is closed and the speak
                                // status is set to false either way.
                                if (!lpResRoomMediaControlModel.userId
                                        .equals(getLPSDKContext().getCurrentUser().userId)) {
                                    speakInterface.speakApplyDisagreed();
                                }
                                videoViewModel.closeLocalAudio();

                                getRouterViewModel().changeSpeakStatus(false);
                            }
                        }
                    }
                });

        videoViewModel.setSpeakQueueListener(this);
    }

    /**
     * Opens a stream for a user with audio on. With audio off, it closes the user's recorded
     * stream only when isFound is true. The link falls back to the master downlink when the user
     * has none, and that fallback is written back to the user. TCP is used if the user's link is
     * TCP; otherwise the video view model's downlink type decides. Example: user link null, master
     * downlink UDP, view-model downlink TCP. The user's link becomes UDP, the effective link is
     * TCP, and the stream plays over TCP.
     */
    private void playUserAudio(LPResRoomActiveUserModel user, boolean isFound) {
        if (user != null) {
            if (user.audioOn) {
                int streamId = -2;

                if (user.linkType == null) { // 如果是null 就用master的downLink
                    user.linkType = getLPSDKContext().getMasterInfo().config.downlinkType;
                }

                LPConstants.LPLinkType linkType = user.linkType == LPConstants.LPLinkType.TCP
                        ? user.linkType : videoViewModel.getDownLinkType();

                if (linkType == LPConstants.LPLinkType.TCP) {
                    // Room id, user id and publish index form the stream name. The network
                    // config's cdn is passed as both host arguments.
                    final String streamName = LPMediaUtil.getStreamName(
                            String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                            String.valueOf(user.userId),
                            user.publishIndex);
                    final String avUrl = LPMediaUtil.getTcpPlayUrl(
                            getLPSDKContext().getNetworkConfig().cdn,
                            getLPSDKContext().getNetworkConfig().cdn,
                            streamName);
                    LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
                    // Integer.parseInt throws NumberFormatException for a userId that is not
                    // numeric.
                    streamId = livePlayer.playAV(avUrl, true, Integer.parseInt(user.userId), "", 0);
                    LPLogger.e("playAV:" + avUrl);
                } else if (linkType == LPConstants.LPLinkType.UDP) {
                    // The downlink server is picked by the video view model's current UDP index.
                    // The user's publish server address is passed along to the player.
                    LPIpAddress ipAddress = getLPSDKContext().getMasterInfo().downlinkServerList.get(videoViewModel.getCurrentUdpDownLinkIpAddrIndex());
                    final String avUrl = LPMediaUtil.getUdpPlayUrl(ipAddress.ipAddr, ipAddress.port);
                    LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
                    streamId = livePlayer.playAV(avUrl, true, Integer.parseInt(user.userId), user.publishServer.ipAddr, user.publishServer.port);
                    LPLogger.e("playAV:" + avUrl + " " + user.publishServer.ipAddr + " " + user.publishServer.port);
                }

                // streamId stays -2 only when the link was neither TCP nor UDP, and then no id is
                // stored.
                if (streamId != -2) {
                    videoViewModel.setStreamId(user.userId, streamId);
                }
            } else if (isFound) {
                int streamId = videoViewModel.getStreamId(user.userId);
                LivePlayer livePlayer = videoViewModel.getLivePlayer();
                livePlayer.playAVClose(streamId);

                videoViewModel.removeSteamId(user.userId);
            }
        }
    }

    @Override
    public void setSpeakQueueList(List<LPResRoomActiveUserModel> aSpeakQueueList) {
        speakQueueList.clear();
        speakQueueList.addAll(aSpeakQueueList);

        reorderList(speakQueueList);
    }

    @Override
    public List<LPResRoomActiveUserModel> getSpeakQueueList() {
        return speakQueueList;
    }

    /**
     * Cancels all five subscriptions and detaches the listener. Open streams and the list contents
     * are left as they are.
     */
    public void stop() {
        LPRxUtils.unSubscribe(userInSubscription);
        LPRxUtils.unSubscribe(userOutSubscription);
        LPRxUtils.unSubscribe(activeUserSubscription);
        LPRxUtils.unSubscribe(speakApplySubscription);
        LPRxUtils.unSubscribe(speakApplyResponseSubscription);

        videoViewModel.setSpeakQueueListener(null);
    }

    /**
     * Asks the room server to turn off the queued user's audio and video, with speak_state 1, then
     * closes local playback and drops the entry. Position must be a valid index, or get throws
     * IndexOutOfBoundsException.
     */
    public void closeRemoteSpeak(int position) {
        LPResRoomMediaControlModel mediaControlModel = new LPResRoomMediaControlModel();
        LPResRoomActiveUserModel user = getSpeakQueueList().get(position);

        mediaControlModel.user = user.getUser();
        mediaControlModel.audio_on = false;
        mediaControlModel.video_on = false;
        mediaControlModel.speak_state = 1;
        getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(mediaControlModel);

        int streamID = videoViewModel.getStreamId(user.userId);
        // When no stream is recorded there is nothing to close locally, so only the entry is
        // removed.
        if (streamID == -2) {
            removeUserFromSpeakQueue(user);
            //前面已经关闭
            return;
        }
        LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
        livePlayer.playAVClose(streamID);
        LPLogger.e("playAVClose:" + String.valueOf(streamID));
        videoViewModel.removeSteamId(user.userId);

        removeUserFromSpeakQueue(user);
    }

    /**
     * Local-only removal that sends no server request. It throws IllegalArgumentException when the
     * user has no recorded stream, so callers check getStreamId against -2 first, as
     * onMediaPublish does.
     */
    public void closeSpeakQueueLocallyByPosition(int position) {
        LPResRoomActiveUserModel user = getSpeakQueueList().get(position);
        int streamID = videoViewModel.getStreamId(user.userId);
        if (streamID == -2) {
            throw new IllegalArgumentException("streamId is INVALID");
        }
        LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
        livePlayer.playAVClose(streamID);
        LPLogger.e("playAVClose:" + String.valueOf(streamID));
        videoViewModel.removeSteamId(user.userId);

        removeUserFromSpeakQueue(user);
    }

    /**
     * An out-of-range position is silently ignored. The entry is taken out of the queue and its
     * audio stream is closed before the video view model shows it as remote video.
     */
    public void openRemoteVideo(int position) {
        if (getSpeakQueueList().size() > position) {
            LPResRoomActiveUserModel userModel = getSpeakQueueList().remove(position);
            LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
            int streamId = videoViewModel.getStreamId(userModel.userId);

            if (streamId != -2) {
                livePlayer.playAVClose(streamId);
                LPLogger.e("playAVClose:" + String.valueOf(streamId));
                videoViewModel.removeSteamId(userModel.userId);
            }
            videoViewModel.openRemoteVideo(userModel);
            speakInterface.notifyDataChange();
        }
    }

    /**
     * Same as the positional version, but for a user that is not in the queue, so nothing is
     * removed.
     */
    public void openRemoteVideo(LPResRoomActiveUserModel userModel) {
        LivePlayer livePlayer = getLPSDKContext().getLivePlayer();
        int streamId = videoViewModel.getStreamId(userModel.userId);

        if (streamId != -2) {
            livePlayer.playAVClose(streamId);
            LPLogger.e("playAVClose:" + String.valueOf(streamId));
            videoViewModel.removeSteamId(userModel.userId);
        }
        videoViewModel.openRemoteVideo(userModel);
        speakInterface.notifyDataChange();
    }

    /**
     * Index refers to the current speakQueueList order. Only the answer is sent, and the list is
     * not changed here.
     */
    public void replyStuSpeakApply(int index, boolean isAgree) {
        getLPSDKContext().getRoomServer().responseStuSpeakApply(speakQueueList.get(index),
                isAgree);
    }

    @Override
    public void addUserToSpeakQueue(LPResRoomActiveUserModel user) {
        playUserAudio(user, false);
        speakQueueList.add(user);
        reorderList(speakQueueList);
        speakInterface.notifyDataChange();
    }

    /**
     * Removes the first entry that equals the given user, reorders the list, notifies the UI and
     * returns true. It returns false when nothing matches.
     */
    private boolean removeUserFromSpeakQueue(LPUserModel user) {
        for (LPResRoomActiveUserModel userActive : speakQueueList) {
            if (userActive.equals(user)) {
                speakQueueList.remove(userActive);
                reorderList(speakQueueList);
                speakInterface.notifyDataChange();
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on this view model. Moves the first teacher found to index 0 when index 0 is
     * not a teacher. Example: [studentA, teacher, studentB] becomes [teacher, studentA, studentB].
     * An empty list or a null first entry is left unchanged.
     */
    private synchronized void reorderList(List<LPResRoomActiveUserModel> list) {
        if (list.size() == 0 || list.get(0) == null)
            return;
        if (list.get(0).getUser().type != LPConstants.LPUserType.Teacher) {
            for (LPResRoomActiveUserModel user : list)
                if (user.getUser().type == LPConstants.LPUserType.Teacher) {
                    list.remove(user);
                    list.add(0, user);
                    break;
                }
        }
    }

    public boolean isDebugModeEnable() {
        return getRouterViewModel().isAVDebugModeEnable();
    }

    @Override
    public void onMediaRepublish(LPMediaModel lpMediaModel) {
        onMediaPublish(lpMediaModel);
    }

    /**
     * If the publisher is queued and has media on, the old stream is closed, the new publish data
     * is copied over and playback restarts. A teacher with video on and not closed moves to the
     * remote video when none is shown. If the publisher is queued with media off, the entry is
     * closed and dropped. If the publisher is not queued, an entry is created depending on the
     * viewer's role.
     */
    @Override
    public void onMediaPublish(LPMediaModel lpMediaModel) {
        boolean found = false;
        LPResRoomActiveUserModel userNeedRemoveFrompeakQueueList = null;
        for (int i = 0; i < speakQueueList.size(); i++) {
            LPResRoomActiveUserModel userActive = speakQueueList.get(i);
            if (userActive == null)
                continue;
            if (userActive.equals(lpMediaModel.user)) {
                found = true;

                if (lpMediaModel.audioOn || lpMediaModel.videoOn) {
                    // 先停止播放
                    int streamId = videoViewModel.getStreamId(userActive.userId);
                    videoViewModel.getLivePlayer().playAVClose(streamId);

                    videoViewModel.removeSteamId(userActive.userId);

                    // 然后播放
                    userActive.audioOn = lpMediaModel.audioOn;
                    userActive.videoOn = lpMediaModel.videoOn;
                    userActive.publishServer = lpMediaModel.publishServer;
                    userActive.publishIndex = lpMediaModel.publishIndex;
                    // A publish without a link type falls back to the master downlink config, just
                    // as in playUserAudio.
                    userActive.linkType = (lpMediaModel.link_type == null) ?
                            getLPSDKContext().getMasterInfo().config.downlinkType :
                            lpMediaModel.link_type;

                    if (userActive.type == LPConstants.LPUserType.Teacher &&
                            userActive.videoOn && !videoViewModel.isTeacherVideoClosed()) {
                        // openRemoteVideo(i) removes this entry from the queue, and the loop
                        // breaks right after.
                        if (videoViewModel.getRemoteVideoModel() == null)
                            openRemoteVideo(i);//teacherVideoClosed=false并且videoOn=true时，老师在讲台
                        else
                            playUserAudio(userActive, true);
                    } else {
                        playUserAudio(userActive, true);
                    }
                } else {
                    // Closes and removes the entry at index i when a stream id is recorded for this
                    // user. Otherwise the entry is only dropped below. The loop breaks right after,
                    // so the index shift does no harm.
                    if (videoViewModel.getStreamId(userActive.userId) != -2)
                        closeSpeakQueueLocallyByPosition(i);
                    userNeedRemoveFrompeakQueueList = userActive;
                }
                break;
            }
        }

        // When closeSpeakQueueLocallyByPosition has already removed the entry, this second remove
        // finds nothing and changes nothing.
        if (userNeedRemoveFrompeakQueueList != null) {
            //break后安全移除
            speakQueueList.remove(userNeedRemoveFrompeakQueueList);
        }

        if (!found) {
            // Students and visitors queue any publisher with media on. A teacher with video on and
            // not closed becomes the remote video instead, if no remote video is shown yet.
            if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Student ||
                    getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Visitor) {
                if (lpMediaModel.videoOn || lpMediaModel.audioOn) {
                    LPResRoomActiveUserModel userActive = new LPResRoomActiveUserModel(lpMediaModel);
                    if (lpMediaModel.user.type == LPConstants.LPUserType.Teacher &&
                            lpMediaModel.videoOn && !videoViewModel.isTeacherVideoClosed()) { //当videoOn=true时，老师在讲台
                        if (videoViewModel.getRemoteVideoModel() == null)
                            openRemoteVideo(userActive);
                        else
                            addUserToSpeakQueue(userActive);
                    } else {
                        addUserToSpeakQueue(userActive);
                    }
                }
            } else if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                // A teacher's client queues new publishers only when their audio is on, so
                // video-only publishes are ignored. Other user types add nothing.
                if (lpMediaModel.audioOn) {
                    LPResRoomActiveUserModel userActive = new LPResRoomActiveUserModel(lpMediaModel);
                    addUserToSpeakQueue(userActive);
                }
            }
        }

        // Runs on every path, even after inner calls have already notified.
        speakInterface.notifyDataChange();
    }

    @Override
    public void onReLoginSuccess() {
        for (LPResRoomActiveUserModel model : speakQueueList) {
            int streamId = videoViewModel.getStreamId(model.userId);
            videoViewModel.getLivePlayer().playAVClose(streamId);
            videoViewModel.removeSteamId(model.userId);
        }
        getLPSDKContext().getRoomServer().requestUserActive();
    }

    @Override
    public void switchTCPServer() {
        for (LPResRoomActiveUserModel model : speakQueueList) {
            switchTCPServer(model);
        }
    }

    private void switchTCPServer(LPResRoomActiveUserModel model) {
        // The log line reads the id again after the close. Because removeSteamId is not called, it
        // prints the old id, which setStreamId then overwrites.
        videoViewModel.getLivePlayer().playAVClose(videoViewModel.getStreamId(model.userId));
        LPLogger.e("playAVClose:" + videoViewModel.getStreamId(model.userId));
        int streamId;

        String url = getTCPStream(model);

        streamId = videoViewModel.getLivePlayer().playAV(url, true, Integer.parseInt(model.userId), "", 0);
        LPLogger.e("playAV:" + url);
        videoViewModel.setStreamId(model.userId, streamId);
    }

    /**
     * Builds the same stream name and cdn URL as the TCP branch of playUserAudio.
     */
    private String getTCPStream(LPResRoomActiveUserModel model) {
        final String streamName = LPMediaUtil.getStreamName(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                model.userId,
                model.publishIndex);
        return LPMediaUtil.getTcpPlayUrl(getLPSDKContext().getNetworkConfig().cdn,
                getLPSDKContext().getNetworkConfig().cdn, streamName);
    }

    @Override
    public void switchUDPServer(String udpAddr, int udpPort) {
        for (LPResRoomActiveUserModel model : speakQueueList) {
            if (model.linkType != null && model.linkType == LPConstants.LPLinkType.TCP) {
                continue;
            }
            switchUDPServer(model, udpAddr, udpPort);
        }
    }

    /**
     * Closes the old stream, then plays from the given downlink address with the entry's publish
     * server. The new id replaces the old one.
     */
    private void switchUDPServer(LPResRoomActiveUserModel model, String ip, int port) {
        videoViewModel.getLivePlayer().playAVClose(videoViewModel.getStreamId(model.userId));
        LPLogger.e("playAVClose:" + videoViewModel.getStreamId(model.userId));
        final String url = LPMediaUtil.getUdpPlayUrl(ip, port);

        int streamId = videoViewModel.getLivePlayer().playAV(url, true, Integer.parseInt(model.userId),
                model.publishServer.ipAddr, model.publishServer.port);
        LPLogger.e("playAV:" + url + " " + model.publishServer.ipAddr + " " + model.publishServer.port);
        videoViewModel.setStreamId(model.userId, streamId);
    }

    @Override
    public void onBufferChanged(int playTime) {
        for (LPResRoomActiveUserModel model : speakQueueList) {
            videoViewModel.getLivePlayer().playAVClose(videoViewModel.getStreamId(model.userId));
            getLPSDKContext().getLivePlayer().playSetBufferingTime(playTime);

            LPLogger.e("playAVClose:" + videoViewModel.getStreamId(model.userId));

            if (videoViewModel.getDownLinkType() == LPConstants.LPLinkType.TCP) {
                String url = getTCPStream(model);
                int streamId = videoViewModel.getLivePlayer().playAV(url, true, Integer.parseInt(model.userId), "", 0);
                LPLogger.e("playAV:" + url);
                videoViewModel.setStreamId(model.userId, streamId);
            } else if (model.linkType != null && model.linkType == LPConstants.LPLinkType.TCP) {
                String url = getTCPStream(model);
                int streamId = videoViewModel.getLivePlayer().playAV(url, true, Integer.parseInt(model.userId), "", 0);
                LPLogger.e("playAV:" + url);
                videoViewModel.setStreamId(model.userId, streamId);
            } else { // UDP 下行
                final String url = LPMediaUtil.getUdpPlayUrl(videoViewModel.getDownUDPLinkServer().ipAddr, videoViewModel.getDownUDPLinkServer().port);
                int streamId = videoViewModel.getLivePlayer()
                        .playAV(url, true, Integer.parseInt(model.userId),
                                model.publishServer.ipAddr, model.publishServer.port);
                LPLogger.e("playAV:" + url + " " + model.publishServer.ipAddr + " " + model.publishServer.port);
                videoViewModel.setStreamId(model.userId, streamId);
            }

        }
    }

    @Override
    public void switchStream(int streamId) {
        LPResRoomActiveUserModel model = videoViewModel.getActiveUserByStreamId(streamId);
        if (videoViewModel.getDownLinkType() == LPConstants.LPLinkType.TCP){
            switchTCPServer(model);
        } else {
            int count = videoViewModel.getHmUDPServerSwitchCount().get(model.userId);
            int udpListLength = getLPSDKContext().getMasterInfo().downlinkServerList.size();

            LPIpAddress downlinkIp = getLPSDKContext().getMasterInfo().downlinkServerList.get(count % udpListLength);
            switchUDPServer(model, downlinkIp.ipAddr, downlinkIp.port);
        }
    }
}
