/*
 * Wraps the app's HTTP API in one lazily created singleton. Most request methods pack their
 * arguments into a map of string form fields and hand it to the shared NetworkManager, together
 * with an API path, a fresh User-Agent header map and a model class; the manager then reports the
 * parsed model or a NetworkException through the caller's listener. init must run once before any
 * request, because it sets up that manager and stores it in the field every method uses. The
 * useOrgAppDomain flag decides which paths the anonymous-token and SMS calls use. The ORGAPP
 * account and playback calls near the end read the login token from UserAccount at the moment each
 * call is made.
 */
package com.ixtavan.live.network;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.model.AreaListModel;
import com.ixtavan.live.data.model.AvatarModel;
import com.ixtavan.live.data.model.ClassCalendarModel;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.CodeLoginModel;
import com.ixtavan.live.data.model.CourseAddModel;
import com.ixtavan.live.data.model.CourseListModel;
import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.data.model.FeedbackImageModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LessonListModel;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.PartnerListModel;
import com.ixtavan.live.data.model.PlaybackCourseListModel;
import com.ixtavan.live.data.model.PlaybackListByCourseModel;
import com.ixtavan.live.data.model.PlaybackListByDateModel;
import com.ixtavan.live.data.model.PlaybackListModel;
import com.ixtavan.live.data.model.RegisterDetailModel;
import com.ixtavan.live.data.model.ShareResultModel;
import com.ixtavan.live.data.model.SignUpModel;
import com.ixtavan.live.data.model.TotalCourseListModel;
import com.ixtavan.live.data.model.TransportEnterInfoModel;
import com.ixtavan.live.data.model.UserCenterModel;
import com.ixtavan.live.data.model.UserInfoModel;
import com.ixtavan.live.data.model.playback.BJYPlaybackCheck;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseListModel;
import com.ixtavan.live.data.model.playback.BJYPlaybackRoomListModel;
import com.ixtavan.live.utils.DeployUtil;
import com.baijiayun.livebase.DeviceUuidFactory;
import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

//封装网络请求接口
public class WebServer {
    // =======singleton=========
    private static volatile WebServer sInstance;

    /**
     * Uses double-checked locking. The unsynchronized null test keeps later calls lock-free, and
     * the volatile field makes a thread that sees a non-null reference also see a fully built
     * object. Every caller gets the same instance, so the manager, context and domain flag stored
     * on it are shared across the whole app.
     */
    public static WebServer getInstance() {
        if (sInstance == null) {
            synchronized (WebServer.class) {
                // Threads that passed the first test wait on the lock. This second test stops each
                // of them from building its own instance once the first one has finished.
                if (sInstance == null) {
                    sInstance = new WebServer();
                }
            }
        }
        return sInstance;
    }
    // =======singleton=========
    private Context context;
    /**
     * Assigned only in init and null until then, so every request method relies on init having run
     * first.
     */
    private NetworkManager networkManager;

    /**
     * Read each time a request is built. Only getAnonymousToken and sendSMSVerifyCode branch on
     * it: true selects the ORGAPP paths, and false selects the older paths and adds their extra
     * field.
     */
    private boolean useOrgAppDomain = true;//是否请求新版网络请求域名,默认使用新版域名

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * Must run before any request method. It configures the given manager with the deploy endpoint
     * and the two helper objects built here, then stores it. If no user is logged in, it also
     * starts an anonymous token fetch whose result is written onto the current user.
     */
    public void init(Context context, NetworkManager networkManager) {
        this.context = context;
        // The manager is configured before it is stored, so the field never holds a manager that
        // has not received the endpoint.
        networkManager.initialize(context, DeployUtil.getDeployEndPoint(),
                new LiveApiSignature(), new LiveLogOutFilter());
        // Has to come before getAnonymousToken below, which posts through this field; with the two
        // steps swapped, that call would run on a null manager.
        this.networkManager = networkManager;
        // A logged-in user keeps the stored token. Nothing here waits for the anonymous fetch, so
        // a request sent right after init can go out before the token has been set.
        if (!UserAccount.getInstance().isLogin()) {
            // The domain flag is read inside this call, so setUseOrgAppDomain must run before init
            // if it is meant to change the path of this first token fetch.
            getAnonymousToken(this, context, new NetworkManager.NetworkListener<LoginModel>() {
                @Override
                public void onSuccess(LoginModel loginModel, long timestamp) {
                    // Only the token is copied onto the current user; the rest of the LoginModel
                    // is dropped.
                    UserAccount.getInstance().getCurrentUser().setToken(loginModel.authToken);
                }

                @Override
                public void onFailure(NetworkException e) {
                    // A failed fetch only shows an error tip. The user keeps whatever token it
                    // had, and this code does not retry.
                    TipUtil.showError(e.getMessage());
                }
            });
        }
    }

    /**
     * Affects requests built after the call. A request already sent keeps the path that was chosen
     * when it was built.
     */
    public void setUseOrgAppDomain(boolean useOrgAppDomain) {
        this.useOrgAppDomain = useOrgAppDomain;
    }

    /**
     * Sends the device UUID, taken from the context argument, with no credentials, and parses the
     * reply as a LoginModel.
     */
    public void getAnonymousToken(Object tag, Context context, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        if (!useOrgAppDomain) {//旧域名需要添加版本号
            params.put("version", "7.10.2");
        }
        // The path and the version field follow the same flag. With the flag false, the post goes
        // to ANONYMOUS with uuid and version; with the flag true, it goes to ORGAPP_ANONYMOUS with
        // uuid only.
        networkManager.post(tag, useOrgAppDomain ? ApiConstants.ORGAPP_ANONYMOUS : ApiConstants.ANONYMOUS, params, header(), LoginModel.class, listener);
    }

    //发送短信验证码
    public void sendSMSVerifyCode(Object tag, String phoneNumber, String usage, NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // usage is sent only on the old path. With the flag true and usage "login", the request to
        // ORGAPP_SMS_SEND carries just mobile.
        if (!useOrgAppDomain) {
            params.put("usage", usage);
        }
        networkManager.post(tag, useOrgAppDomain ? ApiConstants.ORGAPP_SMS_SEND : ApiConstants.GET_SMS_CODE, params, header(), String.class, listener);
    }


    //设置密码
    public void setPassword(Object tag, String phoneNumber, String verifyCode, String password, String superPartnerId, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        params.put("super_partner_id", superPartnerId);
        // Always targets the ORGAPP path, whatever the domain flag says, and the reply is parsed
        // as a LoginModel, not a plain String.
        networkManager.post(tag, ApiConstants.ORGAPP_SET_PASSWORD, params, header(), LoginModel.class, listener);
    }

    //校验短信验证码
    public void verifySMSCode(Object tag, String code, String phoneNumber, String usage, NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // Unlike sendSMSVerifyCode, usage is always sent here, and the path is VERIFY_SMS_CODE
        // whatever the flag says.
        params.put("usage", usage);
        params.put("code", code);
        networkManager.post(tag, ApiConstants.VERIFY_SMS_CODE, params, header(), String.class, listener);
    }

    //注册
    public void register(Object tag, String code, String phoneNumber, String password, NetworkManager.NetworkListener<LoginModel> listener) {
        // The short registration sends only mobile, password and the SMS code to REGISTER and
        // parses a LoginModel; the SignUpModel overload below targets NEW_REGISTER instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", password);
        params.put("code", code);
        networkManager.post(tag, ApiConstants.REGISTER, params, header(), LoginModel.class, listener);
    }

    /**
     * Registers and submits company details in one post of nine fields, and the reply is a
     * RegisterDetailModel. Several keys differ from the model's field names: smsCode becomes code,
     * companyAddress becomes address, companyName becomes company and contactName becomes contact.
     */
    public void register(Object tag, SignUpModel signUpModel, NetworkManager.NetworkListener<RegisterDetailModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", signUpModel.phoneNumber);
        params.put("password", signUpModel.password);
        params.put("code", signUpModel.smsCode);

        params.put("email", signUpModel.email);
        params.put("address", signUpModel.companyAddress);
        params.put("company", signUpModel.companyName);
        params.put("contact", signUpModel.contactName);
        params.put("province", signUpModel.province);
        params.put("city", signUpModel.city);
        networkManager.post(tag, ApiConstants.NEW_REGISTER, params, header(), RegisterDetailModel.class, listener);
    }

    //提交注册详细信息
    public void sendRegisterDetail(Object tag, String email, String address, String company, String contact, String product, String url, NetworkManager.NetworkListener<RegisterDetailModel> listener) {
        // This detail form sends product and url, while the SignUpModel overload sends province
        // and city; both go to SET_DETAIL.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("address", address);
        params.put("company", company);
        params.put("contact", contact);
        params.put("product", product);
        params.put("url", url);
        networkManager.post(tag, ApiConstants.SET_DETAIL, params, header(), RegisterDetailModel.class, listener);
    }

    /**
     * Sends the six profile fields of register(SignUpModel) to SET_DETAIL, without mobile,
     * password or code.
     */
    public void sendRegisterDetail(Object tag, SignUpModel signUpModel, NetworkManager.NetworkListener<RegisterDetailModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", signUpModel.email);
        params.put("address", signUpModel.companyAddress);
        params.put("company", signUpModel.companyName);
        params.put("contact", signUpModel.contactName);
        params.put("province", signUpModel.province);
        params.put("city", signUpModel.city);
        networkManager.post(tag, ApiConstants.SET_DETAIL, params, header(), RegisterDetailModel.class, listener);
    }


    //登陆
    public void login(Object tag, String userName, String password, String privateDomain, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The private-domain login uses the key user_name, while the overload below uses username
        // and the LOGIN_COMPANY path, so the two keys must not be swapped.
        params.put("private_domain", privateDomain);
        params.put("user_name", userName);
        params.put("password", password);
        networkManager.post(tag, ApiConstants.LOGIN, params, header(), LoginModel.class, listener);
    }

    public void login(Object tag, String username, String password, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        networkManager.post(tag, ApiConstants.LOGIN_COMPANY, params, header(), LoginModel.class, listener);
    }

    //登出
    public void logout(Object tag, NetworkManager.NetworkListener<LoginModel> listener) {
        // Posts with null params, so this method adds no form fields; only the header map goes
        // with the request from here.
        networkManager.post(tag, ApiConstants.LOGOUT, null, header(), LoginModel.class, listener);
    }

    //获取登录后用户信息
    public void getUserInfo(Object tag, NetworkManager.NetworkListener<UserInfoModel> listener) {
        networkManager.post(tag, ApiConstants.USER_INFO, null, header(), UserInfoModel.class, listener);
    }

    //课程日历
    public void getClassCalendar(Object tag, String startDate, String endDate, NetworkManager.NetworkListener<ClassCalendarModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The dates are passed through exactly as given; their format is not checked here.
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        networkManager.post(tag, ApiConstants.CALENDAR_DATA, params, header(), ClassCalendarModel.class, listener);
    }

    //日课程列表
    public void getDayLessonList(Object tag, String date, int page, NetworkManager.NetworkListener<LessonListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("page", String.valueOf(page));
        // page_size is fixed at 10 here, so callers pick only the page number, which is sent as a
        // decimal string.
        params.put("page_size", "10");
        networkManager.post(tag, ApiConstants.DAY_LESSON_LIST, params, header(), LessonListModel.class, listener);
    }

    //总课程列表
    public void getTotalCourseList(Object tag, int page, int status, NetworkManager.NetworkListener<TotalCourseListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Both the status code and the page are sent as decimal strings, and the page size is
        // fixed at 10 as in the day list.
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(page));
        params.put("page_size", "10");
        networkManager.post(tag, ApiConstants.TOTAL_COURSE_LIST, params, header(), TotalCourseListModel.class, listener);
    }

    //课程回放列表
    public void getCoursePlaybackList(Object tag, String courseId, NetworkManager.NetworkListener<PlaybackListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes under the key type, not course_id, unlike getPlaybackListByCourseId below.
        params.put("type", courseId);
        networkManager.post(tag, ApiConstants.COURSE_PLAYBACK_LIST, params, header(), PlaybackListModel.class,
                listener);
    }

    //通过courseId获取回放列表
    public void getPlaybackListByCourseId(Object tag, int courseId,
                                          NetworkManager.NetworkListener<PlaybackListByCourseModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The int id is turned into a decimal string; for example, 42 is sent as "42".
        params.put("course_id", String.valueOf(courseId));
        networkManager.post(tag, ApiConstants.PLAYBACK_LIST_BY_COURSE, params, header(),
                PlaybackListByCourseModel.class, listener);
    }

    //通日期获取回放列表
    public void getPlaybackListByDate(Object tag, String date,
                                      NetworkManager.NetworkListener<PlaybackListByDateModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        networkManager.post(tag, ApiConstants.PLAYBACK_LIST_BY_DATE, params, header(),
                PlaybackListByDateModel.class, listener);
    }

    //课程列表（获取某课程下的课时列表)
    public void getCourseLessonList(Object tag, int courseId, int page, NetworkManager.NetworkListener<LessonListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Same paging as the day list: page size fixed at 10, filtered by the course id.
        params.put("course_id", String.valueOf(courseId));
        params.put("page", String.valueOf(page));
        params.put("page_size", "10");
        networkManager.post(tag, ApiConstants.COURSE_LESSON_LIST, params, header(), LessonListModel.class, listener);
    }

    //通过课程码登陆
    public void joinCodeLogin(Object tag, String code, String studentName,
                              NetworkManager.NetworkListener<JoinCodeLoginModel> listener) {
        // A null or empty code fails through the listener with code -1 on the calling thread,
        // before any request is built. Unlike the silent return in uploadMediaLog, the caller
        // still hears back.
        if (TextUtils.isEmpty(code)) {
            listener.onFailure(new NetworkException(-1, "code = null"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_name", studentName);
        // Uses the context stored by init, because this method takes no context argument; init
        // must have run.
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        networkManager.post(tag, ApiConstants.JOIN_CODE_LOGIN, params, header(), JoinCodeLoginModel.class,
                listener);
    }

    //下课link页面数据接口
    public void getClassEndLinkData(Object tag, long lessonId, NetworkManager.NetworkListener<ClassEndLinkModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The lesson id is sent under the key room_id, as a decimal string of the long.
        params.put("room_id", String.valueOf(lessonId));
        networkManager.post(tag, ApiConstants.GET_CLASSEND_LINK_DATA, params, header(), ClassEndLinkModel.class,
                listener);
    }

    //创建课程
    public void createRoom(Object tag, String title, AppConstants.CourseType courseType, int mCount, String startTime, String endTime,
                           int thirdPlay, NetworkManager.NetworkListener<CourseAddModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        // Only CourseType.Video maps to "0". Every other value, null included, becomes "1",
        // because the equality test is simply false.
        params.put("media_type", courseType == AppConstants.CourseType.Video ? "0" : "1");
        params.put("max_users", String.valueOf(mCount));
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        // third_play is sent only on create; modifyRoom does not send it.
        params.put("third_play", String.valueOf(thirdPlay));
        networkManager.post(tag, ApiConstants.ROOM_CREATE, params, header(), CourseAddModel.class, listener);
    }

    /**
     * 获取课程列表
     *
     * @param cursor   当前游标位置
     * @param query    查询条件，为空时不传
     * @param limit    拉取条数
     * @param listener
     */
    public void getRoomList(Object tag, String cursor, String query, int limit,
                            NetworkManager.NetworkListener<CourseListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // cursor is always put, even when it is null or empty, while query is dropped when empty.
        // For example, query "" with limit 20 sends only cursor and limit=20.
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        networkManager.post(tag, ApiConstants.ROOM_LIST, params, header(), CourseListModel.class, listener);
    }

    //删除课程
    public void deleteRoom(Object tag, String roomId, NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // The reply is kept as a raw String, with no model parsing.
        networkManager.post(tag, ApiConstants.ROOM_DELETE, params, header(), String.class, listener);
    }

    //修改课程
    public void modifyRoom(Object tag, String roomId, String title, AppConstants.CourseType courseType, int mCount, String startTime, String endTime,
                           NetworkManager.NetworkListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("title", title);
        // Uses the same media_type mapping as createRoom, so any type other than Video again
        // becomes "1".
        params.put("media_type", courseType == AppConstants.CourseType.Video ? "0" : "1");
        params.put("max_users", String.valueOf(mCount));
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        networkManager.post(tag, ApiConstants.ROOM_MODIFY, params, header(), String.class, listener);
    }

    //忘记密码,重置密码
    public void resetPwd(Object tag, String phoneNumber, String password, String code, NetworkManager.NetworkListener<String>
            listener) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same three keys as the short register, but the request goes to RESET_PASSWORD
        // and the reply stays a raw String.
        params.put("mobile", phoneNumber);
        params.put("password", password);
        params.put("code", code);
        networkManager.post(tag, ApiConstants.RESET_PASSWORD, params, header(), String.class, listener);
    }


    //获取分享结果
    public void getShareInfo(Object tag, String roomId, NetworkManager.NetworkListener<ShareResultModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        networkManager.post(tag, ApiConstants.ROOM_SHARE, params,
                header(), ShareResultModel.class, listener);
    }

    //登陆-老师码 已废弃
    @Deprecated
    public void loginByJoinCode(Object tag, String code, String name,
                                NetworkManager.NetworkListener<CodeLoginModel> listener) {
        // Has the same empty-code guard as joinCodeLogin, but the name goes under nickname and the
        // reply is a CodeLoginModel.
        if (TextUtils.isEmpty(code)) {
            listener.onFailure(new NetworkException(-1, "code = null"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("nickname", name);
        networkManager.post(tag, ApiConstants.CODE_LOGIN, params, header(), CodeLoginModel.class, listener);
    }

    //匿名分享结果
    public void getAnonymousShareInfo(Object tag, String roomId, String groupId,
                                      NetworkManager.NetworkListener<ShareResultModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // Sends both room_id and group_id as given, to the ANONYMOUS_SHARE path.
        params.put("group_id", groupId);
        networkManager.post(tag, ApiConstants.ANONYMOUS_SHARE, params, header(),
                ShareResultModel.class, listener);
    }

    //同步更新用户信息
    public void sync(Object tag, NetworkManager.NetworkListener<LoginModel> listener) {
        // Posts with null params and parses the reply as a LoginModel, like logout.
        networkManager.post(tag, ApiConstants.SYNC, null, header(), LoginModel.class, listener);
    }

    //修改头像
    public void uploadAvatar(Object tag, String path, NetworkManager.NetworkProgressListener<AvatarModel> listener) {
        // params stays empty. The file goes out as the form part "avatar", labeled image/jpeg
        // whatever its real format, and no header() map is passed in this call.
        HashMap<String, String> params = new HashMap<>();
        // File only wraps the path; nothing here checks that the file exists or can be read.
        File file = new File(path);
        networkManager.uploadFile(tag, ApiConstants.UPLOAD_AVATAR, params, "avatar", file,
                MediaType.parse("image/jpeg"), AvatarModel.class, listener);
    }

    //修改姓名
    public void modifyName(Object tag, String name, NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("new_name", name);
        networkManager.post(tag, ApiConstants.MODIFY_NAME, params, header(), EmptyModel.class, listener);
    }

    //获取上课信息
    public void getEnterRoomInfo(Object tag, long roomId, String userId, int userType, String userName,
                                 NetworkManager.NetworkListener<TransportEnterInfoModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The room id goes as a decimal string. userId is sent as user_number and the int userType
        // as user_role.
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userId);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType));
        // Every enter-info request carries this same fixed t value; callers cannot change it.
        params.put("t", "twgdhxjdmghtzhy");
        networkManager.post(tag, ApiConstants.TRANSPORT_GET_ENTER_INFO, params, header(), TransportEnterInfoModel.class, listener);
    }

    //用户中心
    public void getUserCenterInfo(Object tag, Context context, NetworkManager.NetworkListener<UserCenterModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the context argument rather than the stored field for the device UUID.
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        networkManager.post(tag, ApiConstants.USER_CENTER, params, header(), UserCenterModel.class, listener);
    }

    /**
     * Writes User-Agent into the given map and returns that same map, replacing any earlier value
     * under that key.
     */
    private Map<String, String> header(Map<String, String> header) {
        header.put("User-Agent", getUAInfo());
        return header;
    }

    /**
     * Each call builds a new map, so requests never share or leak header entries.
     */
    private Map<String, String> header() {
        return header(new HashMap<String, String>());
    }

    /**
     * Joins the http.agent system property and the live SDK version with a pipe; an agent A and
     * version V give "A|V". If the property is unset, getProperty returns null and the text starts
     * with "null|".
     */
    private String getUAInfo() {
        return System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion();
    }

    //获取回放视频列表
    public void getPlaybackVideoList(Object tag, int pageIndex, int pageSize,
                                     NetworkManager.NetworkListener<PlaybackCourseListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the fixed-size lists, the caller picks both page and page size here.
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));

        networkManager.post(tag, ApiConstants.PLAYBACK_LIST, params, header(),
                PlaybackCourseListModel.class, listener);
    }

    //长期课程视频列表接口
    public void getLongTermPlaybackVideoList(Object tag, String roomId, int pageIndex, int pageSize,
                                             NetworkManager.NetworkListener<PlaybackCourseListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        // Uses the same paging fields as getPlaybackVideoList, narrowed to one room id, and
        // targets the long-term path.
        params.put("room_id", roomId);

        networkManager.post(tag, ApiConstants.PLAYBACK_LONG_TERM_LIST, params, header(),
                PlaybackCourseListModel.class, listener);
    }

    //用户反馈
    public void uploadUserFeedback(Object tag, Context context, String content, String contact, String url,
                                   NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // contact is sent as contacts and url as img_url. The image itself goes as a URL string;
        // the file upload is uploadFeedbackImage.
        params.put("contacts", contact);
        params.put("img_url", url);
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());

        networkManager.post(tag, ApiConstants.USER_FEEDBACK, params, header(), EmptyModel.class, listener);
    }

    //用户反馈上传图片
    public void uploadFeedbackImage(Object tag, Context context, String path,
                                    NetworkManager.NetworkProgressListener<FeedbackImageModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        File file = new File(path);
        networkManager.uploadFile(tag, ApiConstants.UPLOAD_FEEDBACK_IMAGE, params, "attachment", file,
                MediaType.parse("image/*"), FeedbackImageModel.class, listener);
    }

    //删除回放课程
    public void deletePlaybackCourse(Object tag, String sessionId,
                                     NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The session id goes under the plain key id; update, publish and cancel-publish use the
        // same key.
        params.put("id", sessionId);
        networkManager.post(tag, ApiConstants.PLAYBACK_DELETE, params, header(), EmptyModel.class, listener);
    }

    //更新回放课程
    public void updatePlaybackCourse(Object tag, String sessionId, String sessionName,
                                     NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", sessionId);
        // Only the id and the new name are sent; no other session field is touched from here.
        params.put("name", sessionName);
        networkManager.post(tag, ApiConstants.PLAYBACK_UPDATE, params, header(), EmptyModel.class, listener);
    }

    //取消公开回放课程
    public void cancelPublisPlaybackCourse(Object tag, String sessionId,
                                           NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", sessionId);
        networkManager.post(tag, ApiConstants.PLAYBACK_CANCEL_PUBLISH, params, header(), EmptyModel.class, listener);
    }

    //公开回放课程
    public void publishPlaybackCourse(Object tag, String sessionId,
                                      NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", sessionId);
        networkManager.post(tag, ApiConstants.PLAYBACK_PUBLISH, params, header(), EmptyModel.class, listener);
    }

    //获取地区列表
    public void getAreaInfo(Object tag, NetworkManager.NetworkListener<AreaListModel> listener) {
        // The only GET in this class. It sends null params, so only the header goes with it from
        // here.
        networkManager.get(tag, ApiConstants.GET_AREA_INFO, null, header(), AreaListModel.class, listener);
    }

    //上传log
    public void uploadMediaLog(Object tag, List<String> logFiles, NetworkManager.NetworkProgressListener<EmptyModel> listener) {
        // A null or empty list returns at once without calling the listener, so a caller waiting
        // on it gets neither success nor failure.
        if (logFiles == null || logFiles.size() <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // One clock read feeds both fields: ts=T and token=MD5 of the fixed prefix followed by T,
        // so the two always describe the same millisecond.
        long timestamp = System.currentTimeMillis();
        params.put("ts", String.valueOf(timestamp));
        params.put("token", MD5Utils.getMD5("LOG_UPLOAD_SALT_PLACEHOLDER-" + timestamp));
        params.put("client", "android");
        String url = ApiConstants.APP_DEBUG_MEDIA_LOG_SERVER;
        // Any deploy mode other than Release, not just one test mode, switches to the test log
        // server.
        if (DeployManager.getInstance().getDeployMode() != DeployManager.DeployMode.Release) {
            url = ApiConstants.APP_DEBUG_MEDIA_LOG_SERVER_TEST;
        }
        // This call gets a full URL, while every other request here passes a path relative to the
        // endpoint given to initialize in init. Like every address, it goes through the deploy
        // setting's host.
        networkManager.uploadFiles(tag, CommonUtils.getTransFormUrl(url), params, logFiles, EmptyModel.class, listener);
    }

    /////////////////////////////////////////////////////////手机号登陆新接口/////////////////////////////////////////////////////////

    //获取合作方列表
    @Deprecated
    public void getPartnerList(Object tag, String phoneNumber, String verifyCode, NetworkManager.NetworkListener<PartnerListModel> listener) {
        // This older form sends only mobile and verify_code, without type or password, to the same
        // ORGAPP_PARTNER_LIST path.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("verify_code", verifyCode);
        networkManager.post(tag, ApiConstants.ORGAPP_PARTNER_LIST, params, header(), PartnerListModel.class, listener);
    }

    /**
     * The int type goes as a decimal string. verify_code and password keys are always both
     * present, even when one value is null.
     */
    public void getPartnerList(Object tag, String phoneNumber, int type, String verifyCode, String password, NetworkManager.NetworkListener<PartnerListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", String.valueOf(type));
        params.put("verify_code", verifyCode);
        params.put("password", password);
        networkManager.post(tag, ApiConstants.ORGAPP_PARTNER_LIST, params, header(), PartnerListModel.class, listener);
    }

    /**
     * Lists partners for the logged-in account. The current token is read at call time and sent as
     * the form field auth_token, not as a header.
     */
    public void getPartnerList(Object tag, NetworkManager.NetworkListener<PartnerListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_ACCOUNT_PARTNER_LIST, params, header(), PartnerListModel.class, listener);
    }

    //通过验证码登录
    @Deprecated
    public void mobileLogin(Object tag, String phoneNumber, String verifyCode, String partnerId, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("verify_code", verifyCode);
        params.put("super_partner_id", partnerId);
        // Uses the context stored by init for the device UUID, so init must have run first.
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        networkManager.post(tag, ApiConstants.ORGAPP_LOGIN, params, header(), LoginModel.class, listener);
    }

    //通过验证码或者密码登录
    public void mobileLogin(Object tag, String phoneNumber, int type, String verifyCode, String password, String partnerId, NetworkManager.NetworkListener<LoginModel> listener) {
        // Both verify_code and password are always put, next to type, under the same ORGAPP_LOGIN
        // path that the older overload uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", String.valueOf(type));
        params.put("password", password);
        params.put("verify_code", verifyCode);
        params.put("super_partner_id", partnerId);
        params.put("uuid", DeviceUuidFactory.getInstance().getDeviceUuid(context).toString());
        networkManager.post(tag, ApiConstants.ORGAPP_LOGIN, params, header(), LoginModel.class, listener);
    }

    //切换合作方
    public void switchLogin(Object tag, String partnerId, NetworkManager.NetworkListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("super_partner_id", partnerId);
        // Sends the current token together with the target partner id, and the reply is parsed as
        // a LoginModel.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_LOGIN_SWITCH, params, header(), LoginModel.class, listener);
    }

    //登出
    public void logoutNew(Object tag, NetworkManager.NetworkListener<EmptyModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike logout, this sends the token as a form field to ORGAPP_LOGOUT. This method does
        // not clear the stored token.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_LOGOUT, params, header(), EmptyModel.class, listener);
    }

    //获取用户信息
    public void getUserInfoNew(Object tag, NetworkManager.NetworkListener<UserInfoModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_ACCOUNT_GET_USERINFO, params, header(), UserInfoModel.class, listener);
    }

    //获取日程课数量
    public void getDailyClassCount(Object tag, String startDate, String endDate, NetworkManager.NetworkListener<ClassCalendarModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        // Has the same date fields as getClassCalendar plus auth_token, and parses into the same
        // ClassCalendarModel.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_DAILY_CLASS_COUNT, params, header(), ClassCalendarModel.class, listener);
    }

    //获取课程信息
    public void getDayLessonListNew(Object tag, String startDate, NetworkManager.NetworkListener<LessonListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The argument named startDate is sent under the key date.
        params.put("date", startDate);
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_DAY_CLASS_LIST, params, header(), LessonListModel.class, listener);
    }

    //获取最近课程回放
    public void getRecentCourseList(Object tag, NetworkManager.NetworkListener<BJYPlaybackCourseList> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Only the token is sent, so the server picks how many recent items come back.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        //不需要传page_size和page参数
        networkManager.post(tag, ApiConstants.ORGAPP_RECENT_LIST_COURSE, params, header(), BJYPlaybackCourseList.class, listener);
    }

    //获取课程回放列表
    public void getCourseList(Object tag, int pageIndex, NetworkManager.NetworkListener<BJYPlaybackCourseListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // The ORGAPP playback lists fix the page size at 12, not 10; callers choose only the page.
        params.put("page_size", "12");
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_COURSE_LIST_COURSE, params, header(), BJYPlaybackCourseListModel.class, listener);
    }

    //获取课程下课时回放列表
    public void getLessonCourseList(Object tag, int pageIndex, long courseId, NetworkManager.NetworkListener<BJYPlaybackCourseList> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only course_id, page and the fixed size of 12; the long id goes as a decimal
        // string.
        params.put("course_id", String.valueOf(courseId));
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", "12");
        networkManager.post(tag, ApiConstants.ORGAPP_LESSON_LIST_COURSE, params, header(), BJYPlaybackCourseList.class, listener);
    }

    //获取最近短期课回放
    public void getRecentRoomList(Object tag, NetworkManager.NetworkListener<BJYPlaybackCourseList> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Only the token is sent, matching getRecentCourseList but on the room path.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        //不需要传page_size和page参数
        networkManager.post(tag, ApiConstants.ORGAPP_RECENT_LIST_ROOM, params, header(), BJYPlaybackCourseList.class, listener);
    }

    //获取短期课列表
    public void getShortRoomList(Object tag, int pageIndex, NetworkManager.NetworkListener<BJYPlaybackCourseList> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // Uses paging of 12 with the token, parsed as a BJYPlaybackCourseList.
        params.put("page_size", "12");
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_SHORT_LIST_ROOM, params, header(), BJYPlaybackCourseList.class, listener);
    }

    //获取长期课列表
    public void getLongRoomList(Object tag, int pageIndex, NetworkManager.NetworkListener<BJYPlaybackRoomListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // Same fields as the short list, but the reply is a BJYPlaybackRoomListModel.
        params.put("page_size", "12");
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_LONG_LIST_ROOM, params, header(), BJYPlaybackRoomListModel.class, listener);
    }

    //获取长期课下的回放列表
    public void getLongTermList(Object tag, int pageIndex, long roomId, NetworkManager.NetworkListener<BJYPlaybackCourseList> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", "12");
        // The long room id is sent as a decimal string alongside paging and the token.
        params.put("room_id", String.valueOf(roomId));
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_LONG_TERM_LIST, params, header(), BJYPlaybackCourseList.class, listener);
    }

    //获取长期课数量
    public void getLongTermTotal(Object tag, NetworkManager.NetworkListener<BJYPlaybackRoomListModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends only the token, and reuses the room-list model for the total.
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        networkManager.post(tag, ApiConstants.ORGAPP_LONG_TERM_TOTAL, params, header(), BJYPlaybackRoomListModel.class, listener);
    }

    //判断此视频资源是否置为失效
    public void checkVideoAviailable(Object tag, String roomId, String courseId, String videoId, NetworkManager.NetworkListener<BJYPlaybackCheck> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        params.put("room_id", roomId);
        // courseId is sent as session_id. All three ids pass through as given strings, unchecked,
        // along with the token.
        params.put("session_id", courseId);
        params.put("video_id", videoId);
        networkManager.post(tag, ApiConstants.ORGAPP_CHECK_AVAILABLE, params, header(), BJYPlaybackCheck.class, listener);
    }
}
