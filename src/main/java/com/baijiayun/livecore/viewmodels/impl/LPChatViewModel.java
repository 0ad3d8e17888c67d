/*
 * Maintains the room's chat state. It keeps a bounded message list fed by chat-server pushes,
 * history pulls and revokes, and it tracks whole-room and per-user chat bans from room-server
 * events. The constructor subscribes to the room server at once, while connectChatServer
 * (re)subscribes to the chat server and restarts a task queue whose completion triggers the
 * history pull. Every outgoing message goes through one checked send path. The shared message list
 * is guarded by its own monitor, and each change re-emits a fresh copy of it to observers.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps the room's messages (at most MESSAGE_POOL_SIZE, oldest dropped first) and sends through
 * the chat server. The chat server is connected by connectChatServer once the room server has
 * logged in.
 */
public class LPChatViewModel extends LPBaseViewModel implements ChatVM {

    /**
     * Example: a history pull of 620 messages keeps indexes 120 to 619 of that list.
     */
    private static final int MESSAGE_POOL_SIZE = 500;

    /**
     * Every read and write synchronizes on this list itself, and getters hand out copies or single
     * items, never the list.
     */
    private final List<IMessageModel> messagePool = new ArrayList<>();
    private final PublishSubject<IMessageModel> subjectOfReceiveMessage = PublishSubject.create();
    /**
     * A BehaviorSubject, so a late subscriber immediately gets the latest snapshot; each snapshot
     * is a separate copy.
     */
    private final BehaviorSubject<List<IMessageModel>> subjectOfDataChange = BehaviorSubject.create();
    private final PublishSubject<LPMessageRevoke> subjectOfMsgRevoke = PublishSubject.create();
    private final PublishSubject<LPRoomForbidChatResult> subjectOfForbidAll = PublishSubject.create();
    private final PublishSubject<LPRoomForbidChatResult> subjectOfForbidSelf = PublishSubject.create();
    /**
     * Also a BehaviorSubject, so the latest pinned list is replayed to new subscribers.
     */
    private final BehaviorSubject<List<IMessageModel>> subjectOfSticky = BehaviorSubject.create();

    private boolean isForbidAll;
    /**
     * Epoch milliseconds when the current user's own ban ends; 0 means no ban. Expiry is judged
     * against the clock, so no lifting event is needed.
     */
    private long selfForbidEndTime;
    private LPSDKTaskQueue chatTaskQueue;
    /**
     * Kept outside compositeDisposable so connectChatServer can replace just these on reconnect
     * without dropping the room-server subscriptions.
     */
    private Disposable disposableOfReceive, disposableOfPull, disposableOfRevoke;

    public LPChatViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        // Subscribing here means bans and pinned notices are tracked even before the chat server
        // is connected.
        subscribeRoomServer();
    }

    private void subscribeRoomServer() {
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfForbidAll()
                .subscribe(model -> {
                    // group 0 forbids the whole room, any other group only that group.
                    if (model.group != 0 && model.group != getLPSDKContext().getCurrentUser().groupId) {
                        // A ban aimed at a different group leaves this user's state and observers
                        // untouched.
                        return;
                    }
                    // A duration of 0 or less lifts the whole-room ban.
                    isForbidAll = model.duration > 0;
                    LPRoomForbidChatResult result = new LPRoomForbidChatResult();
                    result.type = LPConstants.LPForbidChatType.TYPE_ALL;
                    result.isForbid = isForbidAll;
                    result.duration = model.duration;
                    subjectOfForbidAll.onNext(result);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfForbidChat()
                .subscribe(model -> {
                    if (model.to == null || !TextUtils.equals(model.to.getUserId(), getLPSDKContext().getCurrentUser().getUserId())) {
                        return;
                    }
                    // Example: duration 60 received at time T gives an end of T + 60000 ms;
                    // duration 0 resets to 0.
                    selfForbidEndTime = model.duration > 0 ? System.currentTimeMillis() + model.duration * 1000 : 0;
                    LPRoomForbidChatResult result = new LPRoomForbidChatResult();
                    result.type = LPConstants.LPForbidChatType.TYPE_SELF;
                    result.isForbid = model.duration > 0;
                    result.duration = model.duration;
                    subjectOfForbidSelf.onNext(result);
                }));
        // Only sticky notices count; a null list becomes an empty list, and the list is copied
        // before it is emitted.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfNotice()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfNoticeChange())
                .filter(notice -> notice.isSticky)
                .subscribe(notice -> subjectOfSticky.onNext(notice.stickyList == null
                        ? new ArrayList<>() : new ArrayList<>(notice.stickyList))));
    }

    /**
     * Logs in to the chat server on its own task queue; the history is pulled once logged in.
     */
    public void connectChatServer() {
        // Disposing the previous subscriptions first keeps a repeated connect from delivering each
        // message, pull or revoke twice.
        RxUtils.dispose(disposableOfReceive);
        RxUtils.dispose(disposableOfPull);
        RxUtils.dispose(disposableOfRevoke);
        disposableOfReceive = getLPSDKContext().getChatServer().getObservableOfReceiveMessage()
                .subscribe(this::onMessageReceived);
        disposableOfPull = getLPSDKContext().getChatServer().getObservableOfMessagePull()
                .subscribe(pullModel -> {
                    // A pull replaces the whole pool rather than merging, then trims it to the
                    // cap.
                    synchronized (messagePool) {
                        messagePool.clear();
                        if (pullModel.messageList != null) {
                            messagePool.addAll(pullModel.messageList);
                        }
                        trimPool();
                    }
                    // Emitted after leaving the lock; getMessageList takes the lock again to build
                    // the copy.
                    subjectOfDataChange.onNext(getMessageList());
                });
        disposableOfRevoke = getLPSDKContext().getChatServer().getObservableOfMsgRevoke()
                .subscribe(this::onMessageRevoked);
        // A still-running queue from an earlier connect is stopped before it is replaced.
        if (chatTaskQueue != null && chatTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Running) {
            chatTaskQueue.stop();
        }
        chatTaskQueue = getLPSDKContext().createChatTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem currentTaskItem) {
                // A failed task is reported to the room error listener and pauses the queue; a
                // task without an error lets it continue.
                if (currentTaskItem.getError() != null) {
                    getLPSDKContext().getRoomErrorListener().onLivingError(currentTaskItem.getError());
                    return true;
                }
                return false;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                // The history is pulled only once every queued task has finished.
                getLPSDKContext().getChatServer().requestMessagePullReq();
            }
        });
        chatTaskQueue.start();
        // The room server answers with the pinned messages (notice_res with is_sticky).
        getLPSDKContext().getRoomServer().requestNotice(true);
    }

    private void onMessageReceived(LPMessageModel message) {
        synchronized (messagePool) {
            // Adding and trimming happen under the lock, but observers are notified outside it.
            messagePool.add(message);
            trimPool();
        }
        subjectOfReceiveMessage.onNext(message);
        subjectOfDataChange.onNext(getMessageList());
    }

    private void onMessageRevoked(LPMessageRevoke revoke) {
        synchronized (messagePool) {
            Iterator<IMessageModel> iterator = messagePool.iterator();
            while (iterator.hasNext()) {
                IMessageModel message = iterator.next();
                // A message is removed when its id matches the single id, appears in the id list,
                // or its sender's number is listed. Example: userNumbers containing "u1" removes
                // every message from u1.
                boolean byId = TextUtils.equals(message.getId(), revoke.messageId)
                        || (revoke.ids != null && revoke.ids.contains(message.getId()));
                boolean byUser = revoke.userNumbers != null && message.getFrom() != null
                        && revoke.userNumbers.contains(message.getFrom().getNumber());
                if (byId || byUser) {
                    iterator.remove();
                }
            }
        }
        subjectOfMsgRevoke.onNext(revoke);
        subjectOfDataChange.onNext(getMessageList());
    }

    private void trimPool() {
        // A loop rather than a single removal, so a pool that is already oversized still ends at
        // the cap.
        while (messagePool.size() > MESSAGE_POOL_SIZE) {
            messagePool.remove(0);
        }
    }

    private LPError checkCanSend(String content) {
        // An empty or null content is rejected before any ban check.
        if (TextUtils.isEmpty(content)) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "empty message");
        }
        // Teachers and assistants bypass both the whole-room ban and a personal ban.
        if (!getLPSDKContext().isTeacherOrAssistant() && (isChatForbidden() || isSelfForbidden())) {
            return LPError.getNewError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "chat is forbidden");
        }
        return null;
    }

    private LPError send(String content, LPMessageDataModel data, IUserModel toUser, LPMessageReferenceModel reference) {
        LPError error = checkCanSend(content);
        if (error != null) {
            return error;
        }
        // Without data the plain-text overload is used; otherwise the overload that carries the
        // attachment.
        if (data == null) {
            getLPSDKContext().getChatServer().sendMessage(content, getLPSDKContext().getCurrentUser(), toUser, null, reference, null);
        } else {
            getLPSDKContext().getChatServer().sendMessage(content, data, getLPSDKContext().getCurrentUser(), toUser, null, reference, null);
        }
        return null;
    }

    @Override
    public LPError sendMessage(String content) {
        return send(content, null, null, null);
    }

    @Override
    public LPError sendMessage(String content, IUserModel toUser) {
        return send(content, null, toUser, null);
    }

    @Override
    public LPError sendMessage(String content, LPMessageReferenceModel reference) {
        return send(content, null, null, reference);
    }

    @Override
    public LPError sendEmojiMessage(String emoji) {
        // An emoji goes out as ordinary text content and is subject to the same checks.
        return send(emoji, null, null, null);
    }

    @Override
    public LPError sendImageMessage(String url, int width, int height) {
        LPMessageDataModel data = new LPMessageDataModel();
        data.type = "img";
        data.url = url;
        data.width = width;
        data.height = height;
        // The content is never empty here, so only a ban can block it. Example: url "a.png" is
        // sent as "[img:a.png]" together with the img data.
        return send("[img:" + url + "]", data, null, null);
    }

    @Override
    public void requestMsgRevoke(String messageId, String fromUserId) {
        // The room id is sent as a string, together with the current user's id.
        getLPSDKContext().getChatServer().requestMsgRevoke(messageId, fromUserId,
                String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().getUserId());
    }

    @Override
    public int getMessageCount() {
        synchronized (messagePool) {
            return messagePool.size();
        }
    }

    @Override
    public IMessageModel getMessage(int position) {
        synchronized (messagePool) {
            // An out-of-range position yields null rather than an exception.
            if (position < 0 || position >= messagePool.size()) {
                return null;
            }
            return messagePool.get(position);
        }
    }

    @Override
    public List<IMessageModel> getMessageList() {
        synchronized (messagePool) {
            // A copy, so callers can iterate it without holding the lock while the pool keeps
            // changing.
            return new ArrayList<>(messagePool);
        }
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return getLPSDKContext().getExpressions();
    }

    @Override
    public boolean isChatForbidden() {
        return isForbidAll;
    }

    @Override
    public boolean isSelfForbidden() {
        return selfForbidEndTime > System.currentTimeMillis();
    }

    @Override
    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return subjectOfReceiveMessage;
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return subjectOfDataChange;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        return subjectOfMsgRevoke;
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return subjectOfForbidAll;
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidChatSelf() {
        return subjectOfForbidSelf;
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfStickyMessages() {
        return subjectOfSticky;
    }

    @Override
    public void requestStickyMessages(List<IMessageModel> messages) {
        getLPSDKContext().getRoomServer().requestChatSticky(messages);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The queue is stopped only if it was ever started, meaning its state has left Initial.
        if (chatTaskQueue != null && chatTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            chatTaskQueue.stop();
        }
        // These subscriptions are not in compositeDisposable, so super.destroy does not end them;
        // they are disposed here.
        RxUtils.dispose(disposableOfReceive);
        RxUtils.dispose(disposableOfPull);
        RxUtils.dispose(disposableOfRevoke);
        synchronized (messagePool) {
            messagePool.clear();
        }
    }
}
