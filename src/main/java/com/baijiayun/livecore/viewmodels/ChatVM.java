package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The room's chat: sending, the message pool and the streams of what arrives.
 */
public interface ChatVM {

    /**
     * Sends a text to the room. Returns null when sent, or the reason it was not.
     */
    LPError sendMessage(String content);

    /**
     * Sends a text to one user only (whisper); a null user sends it to the room.
     */
    LPError sendMessage(String content, IUserModel toUser);

    /**
     * Sends a text to the room quoting an earlier message; a null reference quotes nothing.
     */
    LPError sendMessage(String content, LPMessageReferenceModel reference);

    /**
     * Sends an emoji of the room's expressions, e.g. "[smile]".
     */
    LPError sendEmojiMessage(String emoji);

    /**
     * Sends a picture already uploaded to url.
     */
    LPError sendImageMessage(String url, int width, int height);

    void requestMsgRevoke(String messageId, String fromUserId);

    int getMessageCount();

    IMessageModel getMessage(int position);

    List<IMessageModel> getMessageList();

    List<LPExpressionModel> getExpressions();

    /**
     * True while the whole room (or the user's group) is forbidden to chat.
     */
    boolean isChatForbidden();

    /**
     * True while the current user is forbidden to chat.
     */
    boolean isSelfForbidden();

    /**
     * Every message received, one at a time.
     */
    Observable<IMessageModel> getObservableOfReceiveMessage();

    /**
     * The whole pool each time it changes.
     */
    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();

    Observable<LPRoomForbidChatResult> getObservableOfForbidChatSelf();

    /**
     * The messages pinned to the top of the chat, each time the teacher changes them and once after
     * entering.
     */
    Observable<List<IMessageModel>> getObservableOfStickyMessages();

    /**
     * Pins these messages to the top of everyone's chat, in place of those pinned before; an empty
     * list unpins all.
     */
    void requestStickyMessages(List<IMessageModel> messages);

    void destroy();
}
