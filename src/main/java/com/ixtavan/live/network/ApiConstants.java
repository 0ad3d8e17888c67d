/*
 * Collects the relative endpoint paths the network layer requests, grouped by backend. The liveapp
 * paths cover rooms, playback, users and courses, and the orgapp paths serve the organization
 * server; there are also two absolute log-upload URLs and a room transport path. When a request is
 * signed, only the last two path segments matter: for example, ROOM_LIST gives model room and
 * action list.
 */
package com.ixtavan.live.network;

public class ApiConstants {

    /**
     * Room management: create, delete, update, list and share rooms.
     */
    public static final String ROOM_CREATE = "liveapp/room/create";
    public static final String ROOM_DELETE = "liveapp/room/delete";
    public static final String ROOM_MODIFY = "liveapp/room/update";
    public static final String ROOM_LIST = "liveapp/room/list";
    public static final String ROOM_SHARE = "liveapp/room/share";

    /**
     * Playback records: the long-term session list, plain listing, publishing, withdrawing,
     * updating and deleting.
     */
    public static final String PLAYBACK_LONG_TERM_LIST = "liveapp/playback/getSessionList";
    public static final String PLAYBACK_LIST = "liveapp/playback/list";
    public static final String PLAYBACK_PUBLISH = "liveapp/playback/publish";
    public static final String PLAYBACK_CANCEL_PUBLISH = "liveapp/playback/cancelPublish";
    public static final String PLAYBACK_UPDATE = "liveapp/playback/update";
    public static final String PLAYBACK_DELETE = "liveapp/playback/delete";

    /**
     * Account endpoints. Registration has an old and a new path, and login exists for companies,
     * course users, join codes, class codes and anonymous users.
     */
    public static final String REGISTER = "liveapp/user/register";
    public static final String NEW_REGISTER = "liveapp/user/newRegister";
    public static final String LOGIN_COMPANY = "liveapp/user/login";
    public static final String JOIN_CODE_LOGIN = "liveapp/course_user/codeLogin";
    public static final String ANONYMOUS = "liveapp/user/anonymous";
    public static final String ANONYMOUS_SHARE = "liveapp/klass/share";
    public static final String LOGIN = "liveapp/course_user/login";
    public static final String LOGOUT = "liveapp/course_user/logout";
    public static final String CODE_LOGIN = "liveapp/klass/codeLogin";
    public static final String MODIFY_NAME = "liveapp/user/modifyContacts";
    public static final String SYNC = "liveapp/user/getUserInfo";
    public static final String RESET_PASSWORD = "liveapp/user/resetPwd";
    public static final String UPLOAD_AVATAR = "liveapp/user/uploadAvatar";
    public static final String GET_AREA_INFO = "liveapp/user/getAreaInfo";
    public static final String SET_DETAIL = "liveapp/user/setUserInfo";
    public static final String USER_CENTER = "liveapp/user/userCenter";
    public static final String USER_FEEDBACK = "liveapp/user/feedback";
    public static final String UPLOAD_FEEDBACK_IMAGE = "liveapp/storage/upload";

    /**
     * SMS code checking and sending, plus calendar counts and lesson lists for courses.
     */
    public static final String VERIFY_SMS_CODE = "liveapp/user/checkSmsCode";
    public static final String GET_SMS_CODE = "liveapp/user/getSmsCode";
    public static final String CALENDAR_DATA = "liveapp/course/getDailyLessonCount";
    public static final String DAY_LESSON_LIST = "liveapp/course/getDayLessonList";
    public static final String COURSE_LESSON_LIST = "liveapp/course/getCourseLessonList";
    public static final String TOTAL_COURSE_LIST = "liveapp/course/getTotalCourseList";
    public static final String GET_CLASSEND_LINK_DATA = "liveapp/course_user/getClassEndLinkData";

    /**
     * These three start with a slash, unlike the rest; the signature still takes the last two
     * segments, here model course_playback and action getPlaybackListByCourseId.
     */
    public static final String PLAYBACK_LIST_BY_COURSE = "/liveapp/course_playback/getPlaybackListByCourseId";
    public static final String PLAYBACK_LIST_BY_DATE = "/liveapp/course_playback/getPlaybackListByDate";
    public static final String COURSE_PLAYBACK_LIST = "/liveapp/course_playback/getCoursePlaybackList";

    public static final String USER_INFO = "liveapp/course_user/userInfo";

    //organization server
    public static final String ORGAPP_SMS_SEND = "orgapp/sms/send";

    /**
     * Organization server auth: SMS sending, password setting, partner lists, switching, login,
     * logout and anonymous access.
     */
    public static final String ORGAPP_SET_PASSWORD = "orgapp/auth/setPassword";

    public static final String ORGAPP_PARTNER_LIST = "orgapp/auth/getPartnerList";
    public static final String ORGAPP_LOGIN_SWITCH = "orgapp/auth/switch";
    public static final String ORGAPP_LOGOUT = "orgapp/auth/logout";
    public static final String ORGAPP_LOGIN = "orgapp/auth/login";
    public static final String ORGAPP_ANONYMOUS = "orgapp/auth/anonymous";

    /**
     * Class playback lists on the organization server: short-term, long-term and recent, plus
     * long-term totals.
     */
    public static final String ORGAPP_SHORT_LIST_ROOM = "orgapp/class_playback/getShortTermList";
    public static final String ORGAPP_LONG_LIST_ROOM = "orgapp/class_playback/getLongTermRoomList";
    public static final String ORGAPP_RECENT_LIST_ROOM = "orgapp/class_playback/getRecentList";

    public static final String ORGAPP_LONG_TERM_TOTAL = "orgapp/class_playback/getLongTermTotal";
    public static final String ORGAPP_LONG_TERM_LIST = "orgapp/class_playback/getLongTermList";

    /**
     * Account and schedule lookups on the organization server.
     */
    public static final String ORGAPP_ACCOUNT_PARTNER_LIST = "orgapp/account/getPartnerList";
    public static final String ORGAPP_ACCOUNT_GET_USERINFO = "orgapp/account/getUserInfo";

    public static final String ORGAPP_DAY_CLASS_LIST = "orgapp/schedule/getDayClassList";
    public static final String ORGAPP_DAILY_CLASS_COUNT = "orgapp/schedule/getDailyClassCount";

    /**
     * Playback availability check and course-based playback lists for courses, recent items and
     * lessons.
     */
    public static final String ORGAPP_CHECK_AVAILABLE = "orgapp/playback/checkAvailable";

    public static final String ORGAPP_COURSE_LIST_COURSE = "orgapp/course_playback/getCourseList";
    public static final String ORGAPP_RECENT_LIST_COURSE = "orgapp/course_playback/getRecentList";

    public static final String ORGAPP_LESSON_LIST_COURSE = "orgapp/course_playback/getLessonList";

    /**
     * These are full URLs, not relative paths, and they are package-private, so only code in this
     * package can use them; one serves the test setup.
     */
    static final String APP_DEBUG_MEDIA_LOG_SERVER = "http://log-upload.example/upload.php";
    static final String APP_DEBUG_MEDIA_LOG_SERVER_TEST = "http://test-log-upload.example/upload.php";

    /**
     * Fetches room entry info through the room_elevator module.
     */
    public static final String TRANSPORT_GET_ENTER_INFO = "liveapp/room_elevator/getEnterInfo";
}
