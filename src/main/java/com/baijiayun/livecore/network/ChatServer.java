/*
 * Declares the chat side of a room in two halves: request methods that return nothing, and streams
 * that carry answers and pushes. A caller wanting a reply reads it from the stream of the matching
 * model type, because the request itself yields no result. Received chat messages arrive as a
 * Flowable, which supports backpressure; every other stream is an Observable.
 */
package com.baijiayun.livecore.network;

import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatKickOutModel;
import com.baijiayun.livecore.models.chatresponse.LPResMessagePullModel;
import io.reactivex.Observable;
import io.reactivex.Flowable;
import java.util.Set;

/**
 * The chat server's requests and message streams, as the chat view model uses them. Implemented
 * by LPChatServer over the chat-server WebSocket.
 */
public interface ChatServer {

    void requestForbidChat(long roomId, LPUserModel fromUser, LPUserModel toUser, long duration);

    void requestForbidAll(long roomId, LPUserModel adminUser, int inGroup, int isBanned);

    /**
     * Returns nothing. LPResMessagePullModel items are what getObservableOfMessagePull emits.
     */
    void requestMessagePullReq();

    /**
     * Its answer type, LPWhisperListModel, is what getObservableOfWhisperList emits.
     */
    void requestWhisperList(String classId, String user, String to, int start, int count);

    void requestMessageWhisperGroupReq(long classId, String userId);

    void requestMsgRevoke(String msgId, String revokedUserId, String classroomId, String userId);

    void requestUserUpdate(long roomId, LPUserModel lpUserModel);

    void sendMessage(String message, LPUserModel from, IUserModel to, String channel, LPMessageReferenceModel reference, Set<LPMessageAtUserModel> atUsers);

    /**
     * Same as the first overload, plus an LPMessageDataModel payload alongside the text.
     */
    void sendMessage(String message, LPMessageDataModel data, LPUserModel from, IUserModel to, String channel, LPMessageReferenceModel reference, Set<LPMessageAtUserModel> atUsers);

    Observable<LPResChatKickOutModel> getObservableOfChatKickOut();

    Observable<LPResMessagePullModel> getObservableOfMessagePull();

    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    Observable<LPMessageRevoke> getObservableOfMsgRevokeRes();

    Observable<LPMessageModel> getObservableOfMsgUpdateWallState();

    /**
     * The only Flowable here, so a subscriber can apply backpressure to incoming messages.
     */
    Flowable<LPMessageModel> getObservableOfReceiveMessage();

    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    Observable<LPWhisperListModel> getObservableOfWhisperList();

    /**
     * Takes no callback. LPMessageTranslateModel is what getObservableOfReceiveTranslateMessage
     * emits.
     */
    void sendTranslateMessage(String content, String msgToken, String classId, String userId, String srcLang, String descLang);
}
