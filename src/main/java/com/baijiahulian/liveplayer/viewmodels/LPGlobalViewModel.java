/*
 * Keeps the live room's shared state in step with server pushes: the constructor subscribes to the
 * room and chat servers' event streams and turns each event into database writes, updates of
 * observable fields, subject emissions and user notifications. Class start and end, teacher join
 * and leave, and live forbid-all broadcasts raise notifications only for users who are not the
 * teacher, and each notification is handed to the notification manager from the Android main
 * thread. Join, leave and chat events are handled on background schedulers, so values published
 * from them arrive off the main thread. All nine subscriptions are made once in the constructor
 * and must be released through onDestroy.
 */
package com.baijiahulian.liveplayer.viewmodels;

import com.baijiahulian.liveplayer.activity.LPLivePlayerActivity;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.database.LPMessageModel;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.manager.LPNotification;
import com.baijiahulian.liveplayer.models.LPJsonModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomUserCountModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.liveplayer.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPSubscribeObject;

import java.util.Date;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 全局交互数据
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    /**
     * Broadcast key whose value object carries an integer "forbidAll" field; both broadcast
     * handlers compare incoming keys against it.
     */
    public static final String FORBID_ALL_CHAMGE = "forbid_all_change";
    /**
     * Broadcast key whose value object carries an integer "status" field; 1 means recording and
     * any other value means not recording.
     */
    public static final String CLOUD_RECORD_STATUS = "cloud_record";
    /**
     * Starts at 0, is replaced by each user-count event, and is lowered by one on each user-out
     * event only while the result stays above zero.
     */
    private LPSubscribeObject<Integer> userCount = new LPSubscribeObject<>(0);
    /**
     * Holds the userId of the most recent user to leave; it stays empty until the first user-out
     * event.
     */
    private LPSubscribeObject<String> userOut = new LPSubscribeObject<>("");
    private LPSubscribeObject<LPConstants.LPPPTShowWay> pptShowWay =
            new LPSubscribeObject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPSubscribeObject<String> pageInfo = new LPSubscribeObject<>(""); //ppt的当前页数值
    private LPSubscribeObject<String> messageContent = new LPSubscribeObject<>("");
    /**
     * Starts as null and is set to each chat message after that message has been written to the
     * database, on the computation scheduler.
     */
    private LPSubscribeObject<LPMessageModel> mNewMessage = new LPSubscribeObject<>(null);
    private LPSubscribeObject<Boolean> chatOPen = new LPSubscribeObject<>(true);
    /**
     * Plain flags written by the broadcast callbacks on whatever thread the room server emits on
     * and read by the getters below; setRecording can also overwrite the recording flag until the
     * next broadcast.
     */
    private boolean isRecording = false;
    private boolean isForbidAll = false;

    /**
     * One handle per server stream subscribed in the constructor; onDestroy releases each of them.
     */
    private Subscription classStartSubscription;
    private Subscription classEndSubscription;
    private Subscription userCountSubscription;
    private Subscription activeUserSubscription;
    private Subscription userInSubscription;
    private Subscription userOutSubscription;
    private Subscription newMessageReceivedSubscription;
    private Subscription cacheBroadcastSubscription;
    private Subscription broadcastSubscription;

    /**
     * A PublishSubject hands each subscriber only the events emitted after it subscribed, so
     * earlier events are not seen by late subscribers.
     */
    private PublishSubject<LPResRoomActiveUserListModel> publishSubjectActiveUser = PublishSubject.create();
    private PublishSubject<String> publishSubjectUserOut = PublishSubject.create();
    private PublishSubject<LPUserModel> publishSubjectUserIn = PublishSubject.create();


    public LPGlobalViewModel(final LPSDKContext context) {
        super(context);

        publishSubjectActiveUser.replay();

        // The room is marked as started in the login model for every user type, the teacher
        // included, even though the teacher gets no notification.
        classStartSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfClassStart()
                .subscribe(new Action1<LPResRoomClassStartModel>() {
                    @Override
                    public void call(LPResRoomClassStartModel lpResRoomClassStartModel) {
                        getLPSDKContext().getRoomLoginModel().started = true;
                        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
                            final LPNotification notification = new LPNotification();
                            notification.type = LPConstants.LPNotificationType.CLASS_INOROUR;
                            notification.content = "上课啦";
                            notification.status = LPConstants.LPNotificationStatusType.Start;
                            // Hops onto the Android main thread so the notification manager is
                            // only called there, whatever thread the room server delivered the
                            // event on.
                            Observable.just(notification)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<LPNotification>() {
                                        @Override
                                        public void call(LPNotification notification) {
                                            getLPSDKContext().getNotificationManager()
                                                    .addNotification(notification);
                                        }
                                    });
                            // Only a student whose login speak state is Free gets local audio
                            // opened and the speak status switched on as the class starts; this
                            // needs the SDK context's Android context to be an
                            // LPLivePlayerActivity whose video view model holds an
                            // LPVideoViewModel, or the casts throw.
                            if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType
                                    .Student) {
                                if (getLPSDKContext().getRoomLoginModel().speakState == LPConstants
                                        .LPSpeakState.Free) {
                                    ((LPVideoViewModel) ((LPLivePlayerActivity) getLPSDKContext()
                                            .getContext()).getVideoViewModel().get())
                                            .openLocalAudio();
                                    getRouterViewModel().changeSpeakStatus(true);
                                }
                            }
                        }
                    }
                });
        // Clears the started flag, notifies non-teachers, and then tells the router that the class
        // has ended for every user type, teacher included.
        classEndSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfClassEnd()
                .subscribe(new Action1<LPResRoomClassEndModel>() {
                    @Override
                    public void call(LPResRoomClassEndModel lpResRoomClassEndModel) {
                        getLPSDKContext().getRoomLoginModel().started = false;
                        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType
                                .Teacher) {
                            final LPNotification notification = new LPNotification();
                            notification.type = LPConstants.LPNotificationType.CLASS_INOROUR;
                            notification.content = "下课啦";
                            notification.status = LPConstants.LPNotificationStatusType.Finish;
                            Observable.just(notification)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<LPNotification>() {
                                        @Override
                                        public void call(LPNotification notification) {
                                            getLPSDKContext().getNotificationManager()
                                                    .addNotification(notification);
                                        }
                                    });
                        }
                        getRouterViewModel().onClassEnd();
                    }
                });
        userCountSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfUserCountChange()
                .subscribe(new Action1<LPResRoomUserCountModel>() {
                    @Override
                    public void call(LPResRoomUserCountModel lpResRoomUserCountModel) {

                        // The server sends an absolute count, which replaces whatever value the
                        // user-out handler had decremented to.
                        userCount.setParameter(lpResRoomUserCountModel.userCount);
                    }
                });

        activeUserSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfUserActive()
                .subscribe(new Action1<LPResRoomActiveUserListModel>() {
                    @Override
                    public void call(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                        // Forwarded unchanged, on the room server's thread, to whoever is
                        // subscribed to the active-user subject at that moment.
                        publishSubjectActiveUser.onNext(lpResRoomActiveUserListModel);
                    }
                });

        // Join events are buffered up to 1000 pending items and handled one at a time on an IO
        // thread, so the database calls below stay off the main thread.
        this.userInSubscription = getLPSDKContext().getRoomServer().getObservableOfUserIn()
                .onBackpressureBuffer(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new LPBackPressureBufferedSubscriber<LPResRoomUserInModel>() {
                            @Override
                            public void call(LPResRoomUserInModel userInModel) {
                                // Any stored row for this user number is removed first, so the
                                // record written below is the one built from this join event.
                                if (getLPSDKContext().getDBHelper().isExistUser(userInModel.user
                                        .number)) {
                                    getLPSDKContext().getDBHelper().deleteByUserNumber
                                            (userInModel.user.number);
                                }
                                // Each join stamps the current time and marks the user Online; a
                                // missing type or end type is filled with Visitor or PC_HTML so
                                // the stored row and the type checks below do not see null.
                                userInModel.user.joinTime = new Date();
                                userInModel.user.status = LPConstants.LPUserState.Online;
                                //用户进入房间就设置为在线旁听用户，以免出现未知类型
                                if (userInModel.user.type == null) {
                                    userInModel.user.type = LPConstants.LPUserType.Visitor;
                                }
                                if (userInModel.user.endType == null) {
                                    userInModel.user.endType = LPConstants.LPEndType.PC_HTML;
                                }
                                getLPSDKContext().getDBHelper().insertOrUpdateUser(userInModel
                                        .user);

                                // A joining teacher is remembered in the SDK context, which the
                                // user-out handler relies on to recognise that teacher leaving;
                                // only non-teacher clients get the notification.
                                if (userInModel.user.type == LPConstants.LPUserType.Teacher) {
                                    LPNotification notification;
                                    getLPSDKContext().setTeacherUser(userInModel.user);
                                    if (getLPSDKContext().getCurrentUser().type != LPConstants
                                            .LPUserType.Teacher) {
                                        notification = new LPNotification();
                                        notification.type = LPConstants.LPNotificationType
                                                .TEACHER_INOROUR;
                                        notification.content = "老师进入教室啦";
                                        notification.status = LPConstants.LPNotificationStatusType
                                                .Start;
                                        Observable.just(notification)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<LPNotification>() {
                                                    @Override
                                                    public void call(LPNotification notification) {
                                                        getLPSDKContext().getNotificationManager()
                                                                .addNotification(notification);
                                                    }
                                                });
                                    }
                                }
                                // Emitted on the IO thread after the database write, so
                                // subscribers must switch threads themselves before touching
                                // views.
                                publishSubjectUserIn.onNext(userInModel.user);
                            }
                        }
                );

        this.userOutSubscription = getLPSDKContext().getRoomServer().getObservableOfUserOut()
                .onBackpressureBuffer(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new LPBackPressureBufferedSubscriber<LPResRoomUserOutModel>() {
                            @Override
                            public void call(LPResRoomUserOutModel userOutModel) {
                                // The departing user is updated in the database by userId before
                                // the count and the subjects change.
                                getLPSDKContext().getDBHelper().updateInvisibleUser(userOutModel
                                        .userId);
                                // The count only drops while it would stay positive: from 5 it
                                // goes to 4, but from 1 it stays at 1, so leave events alone never
                                // bring it to zero.
                                if (userCount.getParameter() - 1 > 0) {
                                    userCount.setParameter(userCount.getParameter() - 1);
                                }
                                userOut.setParameter(userOutModel.userId);
                                // The teacher-left notification needs three things: the current
                                // user is not the teacher, a teacher was recorded by the join
                                // handler, and the departing userId equals that teacher's; the
                                // stored teacher is then cleared, so a repeated leave event for
                                // the same id raises nothing.
                                if (getLPSDKContext().getCurrentUser().type != LPConstants
                                        .LPUserType.Teacher && getLPSDKContext().getTeacherUser() !=
                                        null && userOutModel.userId.equals(getLPSDKContext()
                                        .getTeacherUser().userId)) {
                                    getLPSDKContext().setTeacherUser(null);
                                    final LPNotification notification = new LPNotification();
                                    notification.type = LPConstants.LPNotificationType
                                            .TEACHER_INOROUR;
                                    notification.content = "老师离开了";
                                    notification.status = LPConstants.LPNotificationStatusType
                                            .Finish;
                                    Observable.just(notification)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<LPNotification>() {
                                                @Override
                                                public void call(LPNotification notification) {
                                                    getLPSDKContext().getNotificationManager()
                                                            .addNotification(notification);
                                                }
                                            });
                                }
                                // Like the join subject, this emits on an IO thread, after the
                                // database update and the count change.
                                publishSubjectUserOut.onNext(userOutModel.userId);
                            }
                        }
                );

        // Chat messages are handled on the computation scheduler; the sender's id is copied into
        // fromUserId and missing sender types are defaulted before the sender and then the message
        // are stored, and only after that is the message published.
        this.newMessageReceivedSubscription = getLPSDKContext().getChatServer()
                .getObservableOfReceiveMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                        new Action1<LPMessageModel>() {
                            @Override
                            public void call(LPMessageModel model) {
                                model.fromUserId = model.from.userId;
                                if (model.from.type == null) {
                                    model.from.type = LPConstants.LPUserType.Visitor;
                                }
                                if (model.from.endType == null) {
                                    model.from.endType = LPConstants.LPEndType.PC_HTML;
                                }
                                getLPSDKContext().getDBHelper().insertOrUpdateMessageUser(model.from);
                                getLPSDKContext().getDBHelper().insertOrUpdateMessage(model);
                                mNewMessage.setParameter(model);
                            }
                        }
                );

        // The cached-broadcast stream sets forbid-all and recording state without any
        // notification; an exception thrown while reading the JSON is routed to the error action,
        // which prints it, and that ends this subscription.
        this.cacheBroadcastSubscription = getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .subscribe(new Action1<LPJsonModel>() {
                    @Override
                    public void call(LPJsonModel model) {
                        String key = model.data.get("key").getAsString();
                        // Only the two known keys are acted on and any other key is ignored; for
                        // example a value of {"forbidAll":1} sets both the router status and the
                        // local flag to true, while 0 sets both to false.
                        if (FORBID_ALL_CHAMGE.equals(key)) {
                            int isForbidAll = model.data.get("value").getAsJsonObject().get("forbidAll").getAsInt();
                            getRouterViewModel().setForbidAllStatus(isForbidAll == 1);
                            LPGlobalViewModel.this.isForbidAll = isForbidAll == 1;
                        } else if (CLOUD_RECORD_STATUS.equals(key)) {
                            int isRecording = model.data.get("value").getAsJsonObject().get("status").getAsInt();
                            getRouterViewModel().setCloudRecordStatus(isRecording == 1);
                            LPGlobalViewModel.this.isRecording = isRecording == 1;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Live broadcasts get the same key handling as the cached stream, but additionally tell
        // non-teachers when forbid-all is switched on or off.
        this.broadcastSubscription = getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .subscribe(new Action1<LPJsonModel>() {
                    @Override
                    public void call(LPJsonModel lpJsonModel) {
                        String key = lpJsonModel.data.get("key").getAsString();
                        if (FORBID_ALL_CHAMGE.equals(key)) {
                            int isForbidAll = lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsInt();
                            getRouterViewModel().setForbidAllStatus(isForbidAll == 1);
                            LPGlobalViewModel.this.isForbidAll = isForbidAll == 1;
                            if (getLPSDKContext().getCurrentUser().type != LPConstants
                                    .LPUserType.Teacher) {
                                LPNotification notification = new LPNotification();
                                notification.type = LPConstants.LPNotificationType.FORBID_ALL;
                                // The text and the Start or Finish status follow the flag just
                                // stored, so a value of 1 gives the switched-on message with Start
                                // and any other value the switched-off message with Finish.
                                if (LPGlobalViewModel.this.isForbidAll) {
                                    notification.content = "老师开启了全体禁言";
                                    notification.status = LPConstants.LPNotificationStatusType
                                            .Start;
                                } else {
                                    notification.content = "老师关闭了全体禁言";
                                    notification.status = LPConstants.LPNotificationStatusType
                                            .Finish;
                                }
                                Observable.just(notification)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<LPNotification>() {
                                            @Override
                                            public void call(LPNotification notification) {
                                                getLPSDKContext().getNotificationManager()
                                                        .addNotification(notification);
                                            }
                                        });
                            }
                        } else if (CLOUD_RECORD_STATUS.equals(key)) {
                            int isRecording = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsInt();
                            getRouterViewModel().setCloudRecordStatus(isRecording == 1);
                            LPGlobalViewModel.this.isRecording = isRecording == 1;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reflects whichever came last, a broadcast from either stream or a call to setRecording;
     * false before either.
     */
    public boolean isRecording() {
        return isRecording;
    }
    /**
     * Last forbid-all state from either broadcast stream; false until one arrives.
     */
    public boolean isForbidAll() {
        return isForbidAll;
    }

    /**
     * Releases all nine server subscriptions; the three subjects are left open, so their
     * subscribers get no completion signal.
     */
    public void onDestroy() {
        LPRxUtils.unSubscribe(userCountSubscription);
        LPRxUtils.unSubscribe(userInSubscription);
        LPRxUtils.unSubscribe(userOutSubscription);
        LPRxUtils.unSubscribe(newMessageReceivedSubscription);
        LPRxUtils.unSubscribe(cacheBroadcastSubscription);
        LPRxUtils.unSubscribe(broadcastSubscription);
        LPRxUtils.unSubscribe(activeUserSubscription);
        LPRxUtils.unSubscribe(classStartSubscription);
        LPRxUtils.unSubscribe(classEndSubscription);
    }

    /**
     * Changes only the local flag; the router's cloud-record status is not touched here.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * Replaced again by the next user-count event from the server.
     */
    public void setUserCount(int count) {
        userCount.setParameter(count);
    }

    public int getUserCount() {
        return userCount.getParameter();
    }

    /**
     * Returns the userId of the last user who left, or an empty string if nobody has left yet.
     */
    public String getUserunt() {
        return userOut.getParameter();
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return pptShowWay.getParameter();
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay iWay) {
        pptShowWay.setParameter(iWay);
    }

    public void setpageInfo(String s) {
        pageInfo.setParameter(s);
    }

    public String getpageInfo() {
        return pageInfo.getParameter();
    }

    public void setMessageContent(String content) {
        messageContent.setParameter(content);
    }

    public String getMessageContent() {
        return messageContent.getParameter();
    }

    public void setChatOPen(boolean isOpen) {
        chatOPen.setParameter(isOpen);
    }

    public boolean getChatOPen() {
        return chatOPen.getParameter();
    }

    //订阅观察者

    public Observable<Integer> getObservableOfUserCount() {
        return userCount.newObservableOfParameterChanged();
    }

    public Observable<String> getObservableOfUserOut() {
        return userOut.newObservableOfParameterChanged();
    }

    /**
     * Returns the subject itself, so callers receive only active-user lists emitted after they
     * subscribe, delivered on the room server's thread.
     */
    public PublishSubject<LPResRoomActiveUserListModel> getPublishSubjectActiveUser() {
        return publishSubjectActiveUser;
    }

    public Observable<LPConstants.LPPPTShowWay> getObservableOfPPTShowWay() {
        return pptShowWay.newObservableOfParameterChanged();
    }

    public Observable<String> getObservableOfPageInfo() {
        return pageInfo.newObservableOfParameterChanged();
    }

    public Observable<String> getObservableOfMessageContent() {
        return messageContent.newObservableOfParameterChanged();
    }

    /**
     * The backing value is set on the computation scheduler, after the message and its sender have
     * been stored.
     */
    public Observable<LPMessageModel> getObservableOfNewMessage() {
        return mNewMessage.newObservableOfParameterChanged();
    }

    public Observable<Boolean> getObservableOfChatOpen() {
        return chatOPen.newObservableOfParameterChanged();
    }

    /**
     * Emits the userId of each departing user on an IO thread, after the database update and the
     * count change.
     */
    public PublishSubject<String> getPublishSubjectUserOut() {
        return publishSubjectUserOut;
    }

    /**
     * Emits each joining user on an IO thread, after missing fields are defaulted and the user is
     * stored.
     */
    public PublishSubject<LPUserModel> getPublishSubjectUserIn() {
        return publishSubjectUserIn;
    }
}
