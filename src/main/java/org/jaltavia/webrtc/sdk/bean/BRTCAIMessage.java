/*
 * Holds one AI message with its type, text, image URLs and acknowledgement settings. Native code
 * reads it through getters marked CalledByNative, which turn the enum into its integer code and
 * never return a null URL array.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;
import androidx.annotation.NonNull;

public class BRTCAIMessage {

    public enum AIMessageType {
        ERROR(2),  // 异常
        ASR(3),  // 识别结果
        AGENT_STATUS(4),  // 状态消息
        LLM_TEXT(5),  // LLM 回复
        ACK(6),// ack 消息
        TRANSLATED_ASR(7), // 翻译后的识别结果
        INTERRUPT(401), // 打断消息
        TEXT_QUESTION(402), // 文本提问
        GREEING_MESSAGE(403); // 欢迎语


        private final int value;

        AIMessageType(int value) {
            this.value = value;
        }

        // 获取枚举值
        public int getValue() {
            return this.value;
        }

        // 根据int值获取对应的枚举
        public static AIMessageType fromValue(int value) {
            for (AIMessageType type : AIMessageType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public AIMessageType messageType;

    public String messageData;

    public String[] imageUrls;

    public boolean needAck;

    public int ackTimeout;

    public BRTCAIMessage(AIMessageType type, String messageData, String[] imageUrls, boolean needAck, int ackTimeout) {
        this.messageType = type;
        this.messageData = messageData;
        this.imageUrls = imageUrls;
        this.needAck = needAck;
        this.ackTimeout = ackTimeout;
    }

    @CalledByNative
    public int getAckTimeout() {
        return this.ackTimeout;
    }

    @CalledByNative
    @NonNull
    public String[] getImageUrls() {
        // A null array is replaced by a new empty one, so native callers always receive an array.
        return null == this.imageUrls ? new String[0] : this.imageUrls;
    }

    @CalledByNative
    public String getMessageData() {
        return this.messageData;
    }

    @CalledByNative
    public int getMessageType() {
        // Returns the code stored in the constant, so INTERRUPT gives 401. messageType must not be
        // null here.
        return this.messageType.getValue();
    }

    @CalledByNative
    public boolean getNeedAck() {
        return this.needAck;
    }
}
