/*
 * Groups the SDK's global switches and enumerations. The enums that have a number give each
 * constant a fixed int code through getType(), getState() or getStatus(). That code does not
 * depend on the constant's position, so reordering constants keeps the codes, while changing a
 * number changes what the servers receive. The remaining enums are identified by constant name
 * alone. LPUserType is the only enum here with a lookup from a code back to a constant.
 */
package com.baijiayun.livebase.context;

/**
 * Constants and enums shared by the live SDK. An enum with getType() travels as that int code
 * (see LPJsonUtils); the others travel by name.
 */
public class LPConstants {

    /** Web API hosts, indexed by LPDeployType.getType(). */
    public static String[] HOSTS_WEB = new String[]{
            "https://test-www.vendorcloud.example/",
            "https://beta-www.vendorcloud.example/",
            "https://www.vendorcloud.example/",
    };

    /**
     * A plain static that is false unless some caller assigns it, so one value is shared by every
     * room in the process.
     */
    public static boolean enableCollectSSID = false;

    /**
     * Like leLinkAppSecret below, this is a writable process-wide static that starts empty and
     * keeps whatever value was last assigned to it.
     */
    public static String leLinkAppId = "";

    public static String leLinkAppSecret = "";

    /**
     * The codes 0 to 2 line up one for one with the three entries of HOSTS_WEB, so Product's code
     * 2 selects the last host in the array.
     */
    public enum LPDeployType {
        Test(0), Beta(1), Product(2);

        private final int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /** The constant whose code is type; Student for an unknown code. */
        public static LPUserType from(int type) {
            // A linear scan over the four constants: from(1) returns Teacher, while from(7) or
            // from(-1) finds no match and falls back to Student, so this never returns null.
            for (LPUserType userType : values()) {
                if (userType.type == type) return userType;
            }
            return Student;
        }
    }

    /**
     * The codes 0 to 5 follow declaration order. No lookup from a code back to a constant exists
     * for this enum.
     */
    public enum LPEndType {
        PC_Client(0), PC_HTML(1), PC_H5(2), iOS(3), Android(4), PC_MAC_Client(5);

        private final int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The codes run in declaration order, from 0 for Single up to 5 for NewSmallGroup, and unlike
     * LPUserType there is no from() for an unknown code.
     */
    public enum LPRoomType {
        Single(0), Multi(1), SmallGroup(2), OneOnOne(3), DoubleTeachers(4), NewSmallGroup(5);

        private final int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Two codes: 0 for Signal and 1 for Multi.
     */
    public enum LPClassType {
        Signal(0), Multi(1);

        private final int type;

        LPClassType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPSpeakState {
        Free(0), Limit(1);

        private final int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserState {
        Online(0), Invisible(1);

        private final int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPMediaType {
        Audio(0), Video(1);

        private final int type;

        LPMediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPLinkType {
        TCP(0), UDP(1);

        private final int type;

        LPLinkType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** State of a user's camera or microphone; getState() is the code sent to the room server. */
    public enum MediaState {
        /**
         * The codes 0 to 5 follow declaration order, and LPUserModel keeps one of these for audio
         * and one for video.
         */
        None(0), Normal(1), Unavailable(2), PermissionDeny(3), Occupied(4), Backstage(5);

        private final int state;

        MediaState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * This and the following enums that carry no code are written and read by Gson under their
     * constant names, so renaming a constant changes the text that is sent or accepted.
     */
    public enum MediaSourceType {
        MainCamera, ExtCamera, ExtScreenShare, ExtMedia, Media
    }

    public enum LPResolutionType {
        LOW, HIGH, _360, _540, _720, _1080
    }

    public enum LPCDNResolution {
        ORIGINAL, HIGH
    }

    public enum LPAspectRatio {
        Fit, Fill
    }

    public enum CloudRecordStatus {
        /**
         * Stopped is 0 and Recording is 1, and the code is read through getStatus() rather than
         * getType().
         */
        Stopped(0), Recording(1);

        private final int status;

        CloudRecordStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum CouponType {
        FULFIL_REDUCE, IMMEDIATELY_REDUCE, DISCOUNT, REDEEM, VERIFICATION
    }

    public enum LiveSoldCountType {
        ROOM_SALE_COUNT
    }

    public enum TemplateType {
        VIDEO, LIVE_WALL, DOUBLE_CAMERA
    }

    public enum MessageType {
        Text, Emoji, Image, Reward
    }

    public enum LPForbidChatType {
        TYPE_ALL, TYPE_SELF
    }

    public enum LPScreenShareState {
        START, STOP, ERROR
    }

    /** Share platforms; type is the app's code of each (AppConstants.LP_SHARE_*). */
    public enum LPShareType {
        /**
         * The code equals ordinal()+1 for the first five constants only: LP_SHARE_LINK has ordinal
         * 5 but code 7, and LP_SHARE_WEIBO has ordinal 6 but code 6. Code 6 is WEIBO even though
         * it is declared after LINK, so never derive a code from a constant's position.
         */
        LP_SHARE_WECHAT(1), LP_SHARE_MOMENTS(2), LP_SHARE_SMS(3), LP_SHARE_QQ(4), LP_SHARE_QQ_ZONE(5), LP_SHARE_LINK(7), LP_SHARE_WEIBO(6);

        private final int type;

        LPShareType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPPPTShowWay {
        SHOW_FULL_SCREEN, SHOW_COVERED
    }

    public enum PPTEditMode {
        Normal, PPTTouchMode, ShapeMode, SelectMode, EraserMode
    }

    public enum ShapeType {
        Doodle, Line, Arrow, DoubleArrow, Rect, Oval, Text, Laser
    }

    public enum H5PlayMode {
    }

    /** Study room mode; getStudyRoomModeValue() is the value the room server takes. */
    public enum StudyRoomMode {
        ;

        private int value;

        public int getStudyRoomModeValue() {
            return value;
        }
    }

    public enum ZXYBConnectType {
        TYPE_BLE, TYPE_USB, TYPE_SERIALPORT
    }

    public enum ZXYBConnectStatus {
        CONNECT_STATUS_UNKOWN, CONNECT_STATUS_CONNECTING, CONNECT_STATUS_SUCCESS, CONNECT_STATUS_FAIL, CONNECT_STATUS_SLEEP
    }
}
