/*
 * Holds app-wide constants and small int-coded enums: server base addresses for three
 * environments, page addresses, cache keys, room-entry result codes and share channel codes. It
 * also has two mutable static fields, shared by every caller that reads or writes them. Each enum
 * keeps its int code in a field and maps a code back with a from method, which returns a default
 * value for unknown codes.
 */
package com.ixtavan.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConstants {
    /**
     * Mutable process-wide flag that starts false each time the class loads; it lives only in
     * memory.
     */
    public static boolean hasCheckedUpgrade = false;

    public static final int APP_HUBBLE_UPDATE = 14;

    public static final String WHY_NO_REGISTER_URL = "file:///android_asset/appRegister.html";
    public static final String PHONE_BOOTPAGE_URL = "app/registerTip";
    public static final String PAD_BOOTPAGE_URL = "web/room/registerGuide";

    public static final String APP_PRODUCT_END_POINT = "http://www.vendor.example/";
    public static final String APP_BETA_END_POINT = "http://beta-www.vendor.example/";
    public static final String APP_TEST_END_POINT = "http://test-www.vendor.example/";
    public static final String PRIVACY_POLICY = "https://www.vendor.example/default/auth/securityProtocol";

    /**
     * Gson writes and reads each constant as its quoted code, so Teacher travels as the string
     * "1", not as its name.
     */
    public enum UserType {
        @Expose(serialize = true, deserialize = true)
        @SerializedName("0")
        Student(0),
        @Expose(serialize = true, deserialize = true)
        @SerializedName("1")
        Teacher(1),
        @Expose(serialize = true, deserialize = true)
        @SerializedName("2")
        Assistant(2),
        @Expose(serialize = true, deserialize = true)
        @SerializedName("3")
        visitor(3);

        private int type;

        UserType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Codes outside 0 to 3 map to Student, so from(7) and from(-1) both return Student instead
         * of failing.
         */
        public static UserType from(int type) {
            switch (type) {
                case 0:
                    return Student;
                case 1:
                    return Teacher;
                case 2:
                    return Assistant;
                case 3:
                    return visitor;
                default:
                    return Student;
            }
        }
    }


    public static final int ENTER_ROOM_DLG_ERROR_CODE_FINISHED = 10001;
    public static final int ENTER_ROOM_DLG_ERROR_CODE_CANCELED = 10002;
    public static final int ENTER_ROOM_DLG_ERROR_CODE_SHOULD_WAIT = 10003;
    public static final int ENTER_ROOM_DLG_ERROR_CODE_DONOT_EXIST = 10004;
    public static final int ENTER_ROOM_DLG_CAN_ENTER = 1005;

    public enum CourseType {
        Video(0), //视频
        Audio(1);  //音频

        private int type;

        CourseType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Any code other than 1 yields Video, including unknown codes such as 2.
         */
        public static CourseType from(int type) {
            switch (type) {
                case 0:
                    return Video;
                case 1:
                    return Audio;
                default:
                    return Video;
            }
        }
    }

    public static final String APP_CACHE_LOGIN_TYPE = "APP_CACHE_LOGIN_TYPE";
    public static final String APP_CACHE_IS_REGISTER_DETAIL_FILLED = "APP_CACHE_IS_REGISTER_DETAIL_FILLED";


    /**
     * Shared mutable phone number that stays empty until some caller assigns it.
     */
    public static String mobile = "";

    /**
     * Share channels use 1-based codes here, while ShareType has WeChat at 0 and SMS at 5, so the
     * two sets of numbers are not interchangeable.
     */
    public static final int LP_SHARE_WECHAT = 1;//微信
    public static final int LP_SHARE_MOMENTS = 2;//朋友圈
    public static final int LP_SHARE_SMS = 3;//短信
    public static final int LP_SHARE_QQ = 4;//qq
    public static final int LP_SHARE_QQ_ZONE = 5;//QQ空间
    public static final int LP_SHARE_WEIBO = 6;//微博
    public static final int LP_SHARE_LINK = 7;//链接



    /**
     * Share channel codes run 0 to 7 in declaration order.
     */
    public enum ShareType {
        WeChat(0),
        Moments(1),
        QQ(2),
        QZone(3),
        WeiBo(4),
        SMS(5),
        Mail(6),
        LinkCopy(7);

        private int type;

        ShareType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }


        /**
         * Unknown codes, such as 8, fall back to WeChat.
         */
        public static ShareType from(int type) {
            switch (type) {
                case 0:
                    return WeChat;
                case 1:
                    return Moments;
                case 2:
                    return QQ;
                case 3:
                    return QZone;
                case 4:
                    return WeiBo;
                case 5:
                    return SMS;
                case 6:
                    return Mail;
                case 7:
                    return LinkCopy;
                default:
                    return WeChat;
            }
        }
    }

}
