/*
 * Represents a live-room failure as a Throwable that carries an integer code, a display message,
 * optional JSON params, an optional link and an optional cause. Instances come from the
 * constructors or the getNewError factories. getNewError(Throwable) maps an LPException or
 * HttpException onto its own code and message, and falls back to CODE_ERROR_HTTP for anything
 * else. Every field stays mutable through setters, so getCode, getMessage and shouldRetry reflect
 * the latest values.
 */
package com.baijiayun.livebase.context;

import com.baijiayun.network.HttpException;
import androidx.annotation.NonNull;
import com.google.gson.JsonObject;

/**
 * 该类代表一个错误，包含了该错误产生的原因以及附带信息
 */
public class LPError extends Throwable {

    /**
     * 公用错误 -1000 起
     * 业务类错误 -2000 起
     */

    public static final int CODE_ERROR_NETWORK_FAILURE = -1001;
    public static final int CODE_ERROR_NETWORK_MOBILE = -1002;
    public static final int CODE_ERROR_HTTP = -1004;
    public static final int CODE_ERROR_INVALID_PARAMS = -1006;
    public static final int CODE_ERROR_ROOMSERVER_FAILED = -1007;
    public static final int CODE_ERROR_OPEN_AUDIO_RECORD_FAILED = -1008;
    public static final int CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED = -1009;
    public static final int CODE_ERROR_MAX_STUDENT = -1010;
    public static final int CODE_ERROR_ROOMSERVER_LOSE_CONNECTION = -1011;
    public static final int CODE_ERROR_LOGIN_CONFLICT = -1013;
    public static final int CODE_ERROR_PERMISSION_DENY = -1014;
    public static final int CODE_ERROR_STATUS_ERROR = -1015;
    public static final int CODE_ERROR_MEDIA_PLAY_FAILED = -1016;
    public static final int CODE_ERROR_MESSAGE_SEND_FORBID = -1017;
    public static final int CODE_ERROR_LOGIN_KICK_OUT = -1018;
    public static final int CODE_ERROR_FORBID_RAISE_HAND = -1019;
    public static final int CODE_ERROR_INVALID_SIGNAL_KEY = -1020;
    public static final int CODE_ERROR_INVALID_SIGNAL_VALUE = -1021;
    public static final int CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH = -1022;
    public static final int CODE_ERROR_INVALID_USER_ROLE = -1023;
    public static final int CODE_ERROR_INVALID_ARGUMENT = -1024;
    public static final int CODE_WARNING_PLAYER_LAG = -1025;
    public static final int CODE_WARNING_PLAYER_MEDIA_SUBSCRIBE_TIME_OUT = -1026;
    public static final int CODE_ERROR_QUESTION_SEND_FORBID = -1028;
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_LOW = -1029;
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH = -1030;
    public static final int CODE_ERROR_LOGIN_UNIQUE_CONFLICT = -1031;
    public static final int CODE_ERROR_LOGIN_AUDITION = -1032;
    public static final int CODE_ERROR_HOST_UNKNOW = -1033;
    public static final int CODE_ERROR_MASTERSERVER_LOSE_CONNECTION = -1034;
    public static final int CODE_ERROR_NO_CAMERA_PERMISSION = -1035;
    public static final int CODE_ERROR_EXCEED_MAX_STREAM_NUMBER = -1036;
    public static final int CODE_ERROR_CLASS_EXPIRED = -1037;
    public static final int CODE_ERROR_CLASS_NOT_STARTED = -1038;
    public static final int CODE_ERROR_STUDENT_BACKSTAGE = -1039;
    public static final int CODE_ERROR_STUDENT_UNAVAILABLE = -1040;
    public static final int CODE_ERROR_STUDENT_OCCUPIED = -1041;
    public static final int CODE_ERROR_SCREEN_SHARE = -1042;
    public static final int CODE_ERROR_CAMERA_SHARE = -1043;
    public static final int CODE_ERROR_LOGOUT_CLASS_ROOM_CLOSE = -1044;
    public static final int CODE_ERROR_LOGOUT_PRESENTER_LEAVE = -1045;
    public static final int CODE_ERROR_RED_PACKET_LOW_SENSITIVITY = -1046;
    public static final int CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK = -1047;
    public static final int CODE_ERROR_FILE_LOAD_NO_MORE = -1048;
    public static final int CODE_ERROR_CLASS_END_KICK_OUT_TIPS = -1049;
    public static final int CODE_ERROR_KICK_OUT_WITH_API = -1050;
    public static final int CODE_ERROR_RESOLUTION_CHANGE_WITH_SCREEN_SHARING = -1051;


    //业务类错误
    public static final int CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT = -2001;
    /**
     * The business codes are not declared in numeric order: -2001 comes before -2000 and -2003
     * before -2002, so look a value up by its constant rather than by its position.
     */
    public static final int CODE_ERROR_DEVICE_NOT_SUPPORTED = -2000;
    public static final int CODE_ERROR_NEW_SMALL_COURSE = -2003;
    public static final int CODE_ERROR_ENTER_ROOM_FORBIDDEN = -2002;
    public static final int CODE_ERROR_ADD_WHITE_BOARD = -2004;
    public static final int CODE_ERROR_DELETE_WHITE_BOARD = -2005;
    public static final int CODE_ERROR_NOT_SUPPORT_MULTI_WHITE_BOARD = -2006;
    public static final int CODE_ERROR_ANIMPPT_LOAD_TIMEOUT = -2007;
    public static final int CODE_UPLOAD_IJK_LOG_FAIL = -2008;
    public static final int CODE_ERROR_DOWNLOAD_FILE = -2009;
    public static final int CODE_ERROR_DOWNLOAD_EXPIRED = -2010;

    //ijk 错误
    public static final int IJK_UNKNOWN_ERROR = -10000;
    public static final int IJK_LOOP_PLAY_RESTART_ERROR = -10001;
    public static final int IJK_HTTP_LOAD_ERROR = -10002;
    public static final int IJK_LOCAL_UNKNOWN_ERROR = -10003;

    /**
     * These two are the only positive codes in this class, so shouldRetry returns true for them;
     * for example 10080 > -256.
     */
    public static final int IJK_PREPARE_ERROR = 10080;
    public static final int IJK_OPEN_VIDEO_ERROR = 10081;


    /**
     * Changed only by the constructors and setCode; getCode and shouldRetry read whatever value is
     * current.
     */
    private int code;

    /**
     * Public and writable directly as well as through setMessage. getMessage returns this field,
     * not the Throwable detail message. No constructor passes a message to super, so that detail
     * message stays null.
     */
    public String message;
    /**
     * No constructor fills this, so it is null until a caller uses setParams.
     */
    private JsonObject params;
    private String auditionEndLink;

    private Throwable exception;// if error is from exception, this exception could save

    /**
     * The message starts as an empty string here, so an error built from a code alone has a
     * non-null message until setMessage changes it.
     */
    public LPError(int code) {
        this.code = code;
        this.message = "";
    }

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Requires a non-null exception, because its getMessage() is read here; if that message is
     * null, getMessage on this error returns null too.
     */
    public LPError(int code, Throwable exception) {
        this.code = code;
        this.exception = exception;
        this.message = exception.getMessage();
    }

    public LPError(int code, String message, String url){
        this.code = code;
        this.message = message;
        this.auditionEndLink =url;
    }


    public static LPError getNewError(int code) {
        return new LPError(code);
    }

    public static LPError getNewError(int code, String errorMsg) {
        return new LPError(code, errorMsg);
    }
    public static LPError getNewError(int code, String errorMsg, String url) {
        return new LPError(code, errorMsg,url);
    }

    /**
     * Passing null reaches the last branch and fails there with a NullPointerException: instanceof
     * is false for null, and the Throwable constructor reads t.getMessage().
     */
    public static LPError getNewError(Throwable t) {
        // Known SDK exceptions keep their own code and message and are stored as the cause. For
        // example, an HttpException reporting code 404 yields an LPError with code 404, whose
        // shouldRetry is true.
        if (t instanceof LPException) {
            LPException e = (LPException) t;
            LPError error = new LPError(e.getErrorCode(), e.getMessage());
            error.setException(t);
            return error;
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            LPError error = new LPError(e.getCode(), e.getMessage());
            error.setException(t);
            return error;
        } else {
            // Any other Throwable is reported as CODE_ERROR_HTTP (-1004) with the throwable's
            // message, and the constructor keeps it as the cause.
            return new LPError(CODE_ERROR_HTTP, t);
        }
    }

    public static LPError getNewError(int code, Throwable t) {
        return new LPError(code, t);
    }

    public String getAuditionEndLink() {
        return auditionEndLink;
    }

    public int getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setAuditionEndLink(String auditionEndLink) {
        this.auditionEndLink = auditionEndLink;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    /**
     * Treats any code above -256 as retryable. -1001 and every other code of -1000 or below give
     * false, while 0 or a positive code such as 10080 gives true.
     */
    public boolean shouldRetry() {
        return code > -256;
    }

    @Override
    @NonNull
    public String toString() {
        // Built by concatenation, so null fields print as "null"; the audition link is not
        // included.
        return "LPError{code=" + this.code + ", message='" + this.message + '\'' + ", exception=" + this.exception + ", params=" + this.params + '}';
    }
}
