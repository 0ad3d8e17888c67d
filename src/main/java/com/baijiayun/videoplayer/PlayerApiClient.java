/*
 * Builds one shared HTTP client on Retrofit and OkHttp and offers a method for each server
 * endpoint, most of them returning an RxJava Observable. init must run first, because it sets
 * baseUrl, deviceUuid, the interceptor chain, retrofit and apiService, which the request methods
 * read; setBaseUrl and setOrgAppMode change that shared state later. Most request methods put form
 * fields in a string map, often with the current user's auth token read at call time. They call
 * apiService, unwrap the response's data field, run the work on IO with delivery on the main
 * thread, and pass the result through handleError, which logs the user out on server code 100001.
 * Upload methods wrap a multipart body in a ProgressRequestBody and merge its progress events with
 * the final result in mergeWithProgress.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.live.data.model.AppTemplateModel;
import com.ixtavan.live.data.model.AppUpdateModel;
import com.ixtavan.live.data.model.AutoLoginModel;
import com.ixtavan.live.data.model.CheckLoginResModel;
import com.ixtavan.live.data.model.ClassCalendarModel;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.CourseAddModel;
import com.ixtavan.live.data.model.CourseListModel;
import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LessonListModel;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.MiniClassListModel;
import com.ixtavan.live.data.model.MiniClassSupportModel;
import com.ixtavan.live.data.model.PartnerListModel;
import com.ixtavan.live.data.model.PrivacyCheckModel;
import com.ixtavan.live.data.model.ScoreListModel;
import com.ixtavan.live.data.model.ShareResultModel;
import com.ixtavan.live.data.model.StudyCodeModel;
import com.ixtavan.live.data.model.StudyQuestionModel;
import com.ixtavan.live.data.model.TransportEnterInfoModel;
import com.ixtavan.live.data.model.UserInfoModel;
import com.ixtavan.live.data.model.WhiteVideoListModel;
import com.ixtavan.live.data.model.cloud.CloudCopyResultModel;
import com.ixtavan.live.data.model.cloud.CloudDirectoryListModel;
import com.ixtavan.live.data.model.cloud.CloudFileListModel;
import com.ixtavan.live.data.model.cloud.CreateDirectoryResultModel;
import com.ixtavan.live.data.model.cloud.EditDirectoryResultModel;
import com.ixtavan.live.data.model.playback.BJYCategoryListModel;
import com.ixtavan.live.data.model.playback.BJYPlaybackCheck;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseListModel;
import com.ixtavan.live.data.model.playback.BJYPlaybackRoomListModel;
import com.ixtavan.live.data.model.studyreport.LPWhiteStudyReportModel;
import com.ixtavan.live.utils.JsonUtils;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.DeviceUuidFactory;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.studyreport.LPStudyReportInfo;
import com.baijiayun.livecore.models.studyreport.LPStudyReportResponse;
import com.baijiayun.network.interceptor.HeaderInterceptor;
import com.baijiayun.network.interceptor.MockInterceptor;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;
import com.baijiayun.network.ProgressRequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.network.model.ProgressModel;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;

/**
 * Holds mutable public state (baseUrl, retrofit, apiService, deviceUuid, orgAppMode) shared by all
 * request methods, so replacing any of these affects every request built after the change.
 */
public class PlayerApiClient {

    /**
     * Initial capacity for the form maps. HashMap's default load factor of 0.75 gives a resize
     * threshold of 6, so a map with more entries, such as scoreList's 7 or the playback list maps'
     * 7, resizes once while it is filled.
     */
    public static final int MAP_INITIAL_CAPACITY = 8;

    /**
     * Handle of the anonymous login that init starts. init disposes it before making a new one, so
     * calling init again drops the earlier pending login instead of leaving two running.
     */
    public Disposable loginSubscription;
    /**
     * Chooses the endpoint paths in loginAnonymously and sendSmsCode and whether they send the
     * version or usage field; true picks the orgapp paths.
     */
    public boolean orgAppMode = true;
    /**
     * Prefix for the relative paths that several methods join with concat, so it must end in a
     * slash, which Retrofit also requires of a base URL.
     */
    public String baseUrl;
    /**
     * Kept in step with apiService: setBaseUrl rebuilds both together so the service uses the
     * current base URL.
     */
    public Retrofit retrofit;
    public ApiService apiService;
    /**
     * Filled by init from the device UUID factory and sent as the uuid field by the login,
     * feedback and update calls; it is null until init runs.
     */
    public String deviceUuid;
    /**
     * Log upload endpoint used when the deploy mode is Release; TEST_LOG_UPLOAD_URL serves every
     * other mode.
     */
    public static final String LOG_UPLOAD_URL = "http://log-upload.example/upload.php";
    public static final String TEST_LOG_UPLOAD_URL = "http://test-log-upload.example/upload.php";

    /**
     * Public, yet the shared instance comes from SingletonHolder; an object made here gets its own
     * state and needs its own init call.
     */
    public PlayerApiClient() {
    }

    /**
     * Returns the single instance held by SingletonHolder, which the JVM creates once when the
     * holder class is first initialised.
     */
    public static PlayerApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Must be called before any request method, since it sets every field those methods read.
     * Calling it again rebuilds the client and may start another anonymous login.
     */
    public void init(Context context) {
        baseUrl = ApiUrls.getBaseUrl();
        // Turns the device UUID into its string form once, so later requests reuse it without
        // looking it up again.
        deviceUuid = DeviceUuidFactory.getInstance().getDeviceUuid(context).toString();

        // newBuilder copies the shared client's settings, so the interceptors below are added only
        // to this client and do not change the singleton.
        OkHttpClient.Builder builder = OkHttpClientSingleton.getInstance().newBuilder();
        // OkHttp runs application interceptors in the order they are added, so the signature
        // interceptor sees the request after the header and exception interceptors have handled
        // it.
        builder.addInterceptor(new HeaderInterceptor("8.39.1")
        ).addInterceptor(
                new GlobalExceptionInterceptor()
        ).addInterceptor(
                new SignatureInterceptor(new ApiRequestSigner())
        );
        // Body-level logging and the mock interceptor are added only while logging is on, and
        // after the signer, so they see the signed request.
        if (LPLogger.enable) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
            builder.addInterceptor(new MockInterceptor(context));
        }
        // Retrofit asks call adapter factories in registration order, so
        // EmptyResponseCallAdapterFactory is tried before the RxJava 2 adapter; responses are
        // parsed with the shared Gson instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(JsonUtils.gson))
                .client(builder.build())
                .build();
        // The service proxy is built from this retrofit, so it uses the base URL and client set up
        // just above.
        apiService = retrofit.create(ApiService.class);

        // Sets a static field on the shared OkHttp singleton, so the value 0 applies beyond this
        // class. It is set before the anonymous login below is started.
        OkHttpClientSingleton.CODE_SUCCESS = 0;
        // With no logged-in user, starts an anonymous login and stores its authToken on the
        // current user; a failure is only logged, so the token stays unset.
        if (!UserAccount.getInstance().isLogin()) {
            RxUtils.dispose(loginSubscription);
            loginSubscription = loginAnonymously().subscribe(
                    loginModel -> UserAccount.getInstance().getCurrentUser().setToken(loginModel.authToken),
                    e -> LPLogger.e(e.getMessage())
            );
        }
    }

    /**
     * 切换接口地址前缀
     *
     * @param apiUrl 新的接口前缀
     */
    public void setBaseUrl(String apiUrl) {
        // Rebuilds only when the prefix changes. newBuilder keeps the client, converter and call
        // adapters, so only the base URL differs. init must have run first, because this reads
        // baseUrl and retrofit.
        if (!baseUrl.equals(apiUrl)) {
            baseUrl = apiUrl;
            retrofit = retrofit.newBuilder().baseUrl(baseUrl).build();
            apiService = retrofit.create(ApiService.class);
        }
    }

    // true 时使用 orgapp 接口，false 时使用 liveapp 接口
    public void setOrgAppMode(boolean orgAppMode) { this.orgAppMode = orgAppMode; }

    /**
     * doOnError only adds a side effect: the error still reaches the subscriber. An HttpException
     * with code 100001 also logs the user out, passing that code and the message; any other error
     * passes through untouched.
     */
    public <T> Observable<T> handleError(Observable<T> observable) {
        return observable.doOnError(e -> {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                if (httpException.getCode() == 100001) {
                    UserAccount.getInstance().logout(100001, e.getMessage());
                }
            }
        });
    }

    // 合并上传进度与请求结果
    public <T, R> Observable<LPResponseWithProgressMergedModel<ProgressModel, R>> mergeWithProgress(
            ProgressRequestBody progressRequest, Observable<LPShortResult<T>> resultObservable, Function<LPShortResult<T>, R> mapper) {
        // Each progress update is wrapped with a null result, so subscribers must check which of
        // the two fields is set.
        Observable<LPResponseWithProgressMergedModel<ProgressModel, R>> progressObservable = progressRequest
                .getProgressObservable()
                .map(progressModel -> new LPResponseWithProgressMergedModel<ProgressModel, R>(progressModel, null));
        // The server response goes through mapper and is wrapped with null progress, so the same
        // merged type carries both kinds of event.
        Observable<LPResponseWithProgressMergedModel<ProgressModel, R>> mappedResult = resultObservable
                .map(response -> new LPResponseWithProgressMergedModel<ProgressModel, R>(null, mapper.apply(response)));
        // Debounce emits an item only after 100 ms with no newer item, and emits the pending one
        // when the merged stream completes. Progress at 0, 30 and 60 ms followed by the result at
        // 80 ms yields only the result.
        return Observable.merge(progressObservable, mappedResult)
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * In orgapp mode it posts only uuid to orgapp/auth/anonymous; otherwise it also sends version
     * 8.39.1 and posts to liveapp/user/anonymous. Both URLs are built from baseUrl.
     */
    public Observable<LoginModel> loginAnonymously() {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("uuid", deviceUuid);

        if (!orgAppMode) {
            map.put("version", "8.39.1");
        }

        return handleError(apiService.anonymousLogin(baseUrl.concat(orgAppMode ? "orgapp/auth/anonymous" : "liveapp/user/anonymous"), map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * A null data field is replaced by an empty LoginModel, because an RxJava 2 map that returns
     * null ends the stream with a NullPointerException instead of emitting an item.
     */
    public Observable<LoginModel> loginWithPassword(String mobile, String verifyCode, String password, String superPartnerId) {
        final Map<String, String> bodyMap = new HashMap<>(MAP_INITIAL_CAPACITY);
        bodyMap.put("mobile", mobile);
        bodyMap.put("password", password);
        bodyMap.put("verify_code", verifyCode);
        bodyMap.put("super_partner_id", superPartnerId);

        return handleError(apiService.loginWithPassword(bodyMap)
                .map(lpShortResult -> lpShortResult.data == null ? new LoginModel() : lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * type is sent as its decimal string, so 2 becomes "2"; the other fields go into the map as
     * given.
     */
    public Observable<PartnerListModel> loginByMobile(String mobile, int type, String verifyCode, String password, String automaticLoginToken) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("mobile", mobile);
        map.put("type", String.valueOf(type));
        map.put("verify_code", verifyCode);
        map.put("password", password);
        map.put("automatic_login_token", automaticLoginToken);

        return handleError(apiService.loginByMobile(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * A null or empty code fails at once with HttpException -1 and sends no request; this error
     * skips handleError. On success the server's ts is copied onto the returned model.
     */
    public Observable<JoinCodeLoginModel> loginByJoinCode(String code, String userName) {
        if (TextUtils.isEmpty(code)) {
            return Observable.error(new HttpException(-1, "code = null"));
        }
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("code", code);
        map.put("user_name", userName);
        map.put("uuid", deviceUuid);
        return handleError(apiService.joinCodeLogin(map)
                .map(response -> {
                    JoinCodeLoginModel model = response.data;
                    model.ts = response.ts;
                    return model;
                })
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * @param mobile
     * @param usage
     * @Desc 获取短信验证码
     */
    public Observable<String> sendSmsCode(String mobile, String usage) {
        // The usage field is sent only to the liveapp endpoint; the orgapp endpoint receives just
        // mobile. The data field is cast to a Gson JsonObject and returned as its JSON text.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("mobile", mobile);
        if (!orgAppMode) {
            map.put("usage", usage);
        }
        return handleError(apiService.sendSms(baseUrl.concat(orgAppMode ? "orgapp/sms/send" : "liveapp/user/getSmsCode"), map)
                .map(response -> ((JsonObject) response.data).toString())
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the token, the app key and the device uuid, and emits the data field of the response.
     */
    public Observable<AutoLoginModel> autoLogin(String token, String appKey) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("token", token);
        map.put("app_key", appKey);
        map.put("uuid", deviceUuid);
        return handleError(apiService.autoLogin(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Desc 获取隐私协议
     */
    public Observable<PrivacyCheckModel> checkPrivacy() {
        // Sends no form fields and emits the data field of the response.
        return handleError(apiService.checkPrivacy()
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Desc 获取机构列表
     */
    public Observable<PartnerListModel> partnerList() {
        // The auth token is read from the current user when this is called, so a token set later
        // by init's anonymous login is only seen by later calls.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.partnerList(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Desc 用户信息
     */
    public Observable<UserInfoModel> userInfo() {
        // doOnNext comes after the scheduler switch, so the current user's id is set to the
        // returned mobile on the main thread before subscribers receive the item.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.userInfo(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main())
                .doOnNext(userInfo -> UserAccount.getInstance().getCurrentUser().setUserId(userInfo.mobile)));
    }

    /**
     * Sends no form fields and emits the data field of the response.
     */
    public Observable<CheckLoginResModel> checkLogin() {
        return handleError(apiService.checkLogin()
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /** 获取应用升级信息
     *
     * @param url
     * @param appType
     * @param version
     * @param channel
     * @return
     */
    public Observable<AppUpdateModel> appUpdate(String url, int appType, String version, String channel) {
        // String.valueOf on a null String gives the text "null", so a null version or channel is
        // sent as that literal rather than left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_type", String.valueOf(appType));
        map.put("version", String.valueOf(version));
        map.put("channel", String.valueOf(channel));
        map.put("platform", "Android");
        map.put("uuid", deviceUuid);
        // Uses the url passed in, without baseUrl; like every address, it goes through the
        // deploy setting's host (CommonUtils.getTransFormUrl).
        return handleError(apiService.appUpdate(CommonUtils.getTransFormUrl(url), map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * The room, session and video ids are sent as given, together with the current user's token.
     */
    public Observable<BJYPlaybackCheck> playbackCheck(String roomId, String sessionId, String videoId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("room_id", roomId);
        map.put("session_id", sessionId);
        map.put("video_id", videoId);
        return handleError(apiService.playbackCheck(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /** 根据 video_unique 获取视频 token
     * @param videoUnique
     * @return
     */
    public Observable<String> videoTokenByUnique(String videoUnique) {
        // Sends the video_unique value with the current user's token and emits the token string
        // from the data field.
        Map<String, String> map = new HashMap<>();
        map.put("video_unique", videoUnique);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.videoToken(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * No auth token is sent; the data field is turned into a String with toString before it is
     * emitted.
     */
    public Observable<String> getRoomKey(String roomId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", roomId);
        return handleError(apiService.roomKey(map)
                .map(lpShortResult -> lpShortResult.data.toString())
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Sends only room_id and emits the data field.
     */
    public Observable<AppTemplateModel> appTemplate(String roomId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", roomId);
        return handleError(apiService.appTemplate(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * The request object is flattened into a string map through its JSON form, so the field names
     * sent follow how it serialises to JSON.
     */
    public Observable<String> submitStudyRequest(Object request) {
        final Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(request);
        return handleError(apiService.submitStudyRequest(map)
                .map(response -> response.data.toString())
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * The assistant number and name come from the current user together with the token, so they
     * match whoever is logged in when this runs.
     */
    public Observable<StudyCodeModel> getStudyCode(String questionId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        UserInfo userInfo = UserAccount.getInstance().getCurrentUser();
        map.put("question_id", questionId);
        map.put("auth_token", userInfo.getToken());
        map.put("answer_assistant_number", userInfo.getUserNumber());
        map.put("answer_assistant_name", userInfo.getUserName());
        return handleError(apiService.studyCode(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * @Desc 提交反馈信息（含文件）
     */
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, String>> feedback(

            String content, String contact, List<String> filePaths) {
        // Sends no auth token. Each file path gets the key attachment[i]: two paths give
        // attachment[0] and attachment[1], each typed multipart/form-data. An empty list sends
        // only the text fields.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("uuid", deviceUuid); // 设备uuid
        map.put("content", content); // 具体内容
        map.put("contacts", contact);
        ConcurrentHashMap<String, File> attachment = new ConcurrentHashMap<>(MAP_INITIAL_CAPACITY);
        HashMap<String, MediaType> mediaTypeMap = new HashMap<>(MAP_INITIAL_CAPACITY);
        for (int i = 0; i < filePaths.size(); i++) {
            String key = "attachment[" + i + "]";
            attachment.put(key, new File(filePaths.get(i)));
            mediaTypeMap.put(key, MediaType.parse("multipart/form-data"));
        }
        // The multipart body is built once and wrapped so bytes written are reported.
        // mergeWithProgress already sets the schedulers, so no compose follows here.
        RequestBody multipartBody = OkHttpHelper.createWithMultiForm(map, attachment, mediaTypeMap);
        ProgressRequestBody progressRequest = new ProgressRequestBody(multipartBody);
        return handleError(mergeWithProgress(progressRequest,
                apiService.feedbackUpload(baseUrl.concat("liveapp/user/feedback"), progressRequest),
                response -> response.data.toString()));
    }

    /**
     * @Desc 提交问题回答（含附件）
     */
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, String>> responseAnswer(
            String questionId, String content, List<String> filePaths) {
        // timestamp is in seconds: currentTimeMillis 1234567 gives "1234". The files are keyed
        // attachment[0], attachment[1] and so on, in the order given, as in feedback.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        final UserInfo userInfo = UserAccount.getInstance().getCurrentUser();
        map.put("question_id", questionId); // 问题id
        map.put("auth_token", userInfo.getToken()); // 认证token
        map.put("answer_assistant_number", userInfo.getUserNumber());
        map.put("answer_assistant_name", userInfo.getUserName());
        map.put("answer_content", content);
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        ConcurrentHashMap<String, File> attachment = new ConcurrentHashMap<>(MAP_INITIAL_CAPACITY);
        HashMap<String, MediaType> mediaTypeMap = new HashMap<>(MAP_INITIAL_CAPACITY);
        for (int i = 0; i < filePaths.size(); i++) {
            String key = "attachment[" + i + "]";
            attachment.put(key, new File(filePaths.get(i)));
            mediaTypeMap.put(key,
                    MediaType.parse("multipart/form-data"));
        }
        RequestBody multipartBody = OkHttpHelper.createWithMultiForm(map, attachment, mediaTypeMap);
        ProgressRequestBody progressRequest = new ProgressRequestBody(multipartBody);
        return handleError(mergeWithProgress(progressRequest,
                apiService.replayAnswerUpload(baseUrl.concat("orgapp/coach/replayQuestionByAnswer"), progressRequest),
                response -> response.data.toString()));
    }


    /**
     * Sends only room_id and emits the data field.
     */
    public Observable<ShareResultModel> getShareResult(String roomId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", roomId);
        return handleError(apiService.shareResult(map)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the room and group ids and emits the data field.
     */
    public Observable<ShareResultModel> getGroupShareResult(String roomId, String groupId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", roomId);
        map.put("group_id", groupId);
        return handleError(apiService.groupShareResult(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Sets uuid on the caller's request object before converting it, so that object keeps the
     * device uuid afterwards.
     */
    public Observable<LoginModel> login(LoginRequest request) {
        request.uuid = deviceUuid;
        final Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(request);

        return handleError(apiService.login(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * The request object is flattened through its JSON form, so its JSON field names are the form
     * keys sent.
     */
    public Observable<CourseAddModel> addCourse(AddCourseRequest request) {
        final Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(request);

        return handleError(apiService.addCourse(map)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Built only from the request object, so any token must already be inside it.
     */
    public Observable<CloudFileListModel> cloudFileList(CloudFileListRequest request) {
        Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(request);
        return handleError(apiService.cloudFileList(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Lists the directories under the given parent finder id, using the current user's token.
     */
    public Observable<CloudDirectoryListModel> cloudDirectoryList(String directoryFinderId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("parent_finder_id", directoryFinderId);
        return handleError(apiService.cloudDirectoryList(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * A null data field is replaced by an empty result model, so subscribers get an item instead
     * of a null-map error.
     */
    public Observable<EditDirectoryResultModel> editDirectory(String name, String finderId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("name", name);
        map.put("finder_id", finderId);
        return handleError(apiService.editDirectory(map)
                .map(response -> response.data == null ? new EditDirectoryResultModel() : response.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Creates a directory with the given name under the parent finder id.
     */
    public Observable<CreateDirectoryResultModel> createDirectory(String directoryName, String directoryFinderId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("parent_finder_id", directoryFinderId);
        map.put("name", directoryName);
        return handleError(apiService.createDirectory(map)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main()));
    }
    /**
     * A missing file fails at once with HttpException -1 and skips handleError. ppt_animation is
     * "1" or "0", the MIME type comes from the file name, and the result is always an empty model
     * whatever the server returns.
     */
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, EmptyModel>> uploadAttachment(
            String filePath, String parentFinderId, boolean pptAnimate) {
        File uploadFile = new File(filePath);
        if (!uploadFile.exists()) {
            return Observable.error(new com.baijiayun.network.HttpException(-1, "file not exit"));
        }
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("parent_finder_id", parentFinderId);
        map.put("ppt_animation", pptAnimate ? "1" : "0");
        RequestBody multipartBody = OkHttpHelper.createMultiRequestBody(map, "attachment", uploadFile, MediaType.parse(FileUtils.getMimeType(uploadFile.getName())));
        ProgressRequestBody progressRequest = new ProgressRequestBody(multipartBody);
        return handleError(mergeWithProgress(progressRequest,
                apiService.uploadFile(
                        baseUrl.concat("orgapp/user_file/uploadFile"), progressRequest),
                response -> new EmptyModel()));
    }

    /**
     * Sends the file's finder id as copy_finder_id and the target directory as parent_finder_id;
     * null data becomes an empty result model.
     */
    public Observable<CloudCopyResultModel> copyFile(String fileFinderId, String directoryFinderId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("copy_finder_id", fileFinderId);
        map.put("parent_finder_id", directoryFinderId);
        return this.handleError(this.apiService.copyFile(map)
                .map((response) -> response.data == null ? new CloudCopyResultModel() : response.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * An empty list completes at once with no item and no request; this also keeps joinWithComma
     * from reading element 0 of an empty list.
     */
    public Observable<EmptyModel> deleteFiles(List<String> idList) {
        if (idList.isEmpty()) {
            return Observable.empty();
        }
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("finder_ids", joinWithComma(idList));
        return handleError(apiService.deleteFiles(map)
                .map(response -> new EmptyModel())
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Same empty-list rule as deleteFiles; the ids are joined with commas and moved under
     * directoryFinderId.
     */
    public Observable<EmptyModel> moveFiles(List<String> idList, String directoryFinderId) {
        if (idList.isEmpty()) {
            return Observable.empty();
        }
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("finder_ids", joinWithComma(idList));
        map.put("parent_finder_id", directoryFinderId);
        return handleError(apiService.moveFiles(map)
                .map(response -> new EmptyModel())
                .compose(RxUtils.observableIO2Main()));
    }

    // 以逗号拼接列表，列表不能为空
    public final String joinWithComma(List<String> list) {
        // Starts with element 0, then adds a comma before each later one: ["a","b","c"] gives
        // "a,b,c" and ["a"] gives "a". An empty list throws IndexOutOfBoundsException at get(0).
        StringBuilder builder = new StringBuilder();
        builder.append(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            builder.append(",");
            builder.append(list.get(i));
        }
        return builder.toString();
    }


    /**
     * The numeric room id is sent as its decimal string; no auth token is sent.
     */
    public Observable<ClassEndLinkModel> getClassEndLink(long roomId) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", String.valueOf(roomId));
        return handleError(apiService.classEndLink(map)
                .map(response -> response.data).compose(RxUtils.observableIO2Main()));
    }

    /**
     * The start and end dates are sent unchanged, so they must already be in the format the server
     * expects.
     */
    public Observable<ClassCalendarModel> classCalendar(String startDate, String endDate) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.classCalendar(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the date unchanged with the current user's token.
     */
    public Observable<LessonListModel> lessonList(String date) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("date", date);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.lessonList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends no auth token; the role is sent as its decimal string and t carries the same fixed
     * literal on every call.
     */
    public Observable<TransportEnterInfoModel> transportEnterInfo(long roomId, String userNumber, int role, String userName) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("room_id", String.valueOf(roomId));
        map.put("user_number", userNumber);
        map.put("user_name", userName);
        map.put("user_role", String.valueOf(role));
        map.put("t", "twgdhxjdmghtzhy");
        return handleError(apiService.transportEnterInfo(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * @Desc 用户学习报告相关
     */
    public Observable<LPWhiteStudyReportModel> whiteStudyReport(int number, String key) {
        // With number above 0 it sends page=number, page_size 20 and category, so number 2
        // requests page "2"; with 0 or less the map stays empty and key is ignored.
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);

        if (number > 0) {
            map.put("page", String.valueOf(number));
            map.put("page_size", String.valueOf(20));
            map.put("category", key);
        }
        return handleError(apiService.whiteStudyReport(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Returns the room image info nested inside the report, after copying the report's whiteboard
     * URL onto it.
     */
    public Observable<LPStudyReportInfo> getStudyReport(String reportNo) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("report_no", reportNo);
        return handleError(apiService.studyReport(map)
                .map(lpShortResult -> {
                    LPStudyReportResponse.Report report = lpShortResult.data.report;
                    LPStudyReportInfo reportModel = report.reportData.roomImg;
                    reportModel.whiteboardUrl = report.whiteboardUrl;
                    return reportModel;
                })
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Pages are fixed at 20 items; the user id is read from the current user, and timestamp is in
     * whole seconds.
     */
    public Observable<ScoreListModel> scoreList(int type, int page, String month) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        UserInfo currentUser = UserAccount.getInstance().getCurrentUser();
        map.put("auth_token", currentUser.getToken());
        map.put("user_id", String.valueOf(currentUser.getUserId()));
        map.put("score_type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("month", month);
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("page_size", String.valueOf(20));
        return handleError(apiService.scoreList(map)
                .map(lpShortResult -> lpShortResult.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * A null or empty list fails at once with HttpException -1. Every file is sent as an octet
     * stream under the field name file. The URL comes from the deploy mode and not from baseUrl.
     */
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, EmptyModel>> uploadLogFiles(List<String> filePaths) {
        if (filePaths == null || filePaths.size() <= 0) {
            return Observable.error(new com.baijiayun.network.HttpException(-1, "filePaths is null or empty"));
        }
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        // One read of the clock feeds both ts and token, so the token always matches the ts sent
        // with it; this ts is in milliseconds, unlike the seconds used elsewhere.
        long currentMills = System.currentTimeMillis();
        map.put("ts", String.valueOf(currentMills)); // 时间戳
        // The token is the MD5 of a fixed prefix, a hyphen and the same millisecond value sent as
        // ts.
        map.put("token", MD5Utils.getMD5("YOUR_LOG_UPLOAD_SALT-" + currentMills)); // 加密token
        map.put("client", "android");
        // Release mode uses LOG_UPLOAD_URL; every other deploy mode uses TEST_LOG_UPLOAD_URL.
        String url = DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Release ? LOG_UPLOAD_URL : TEST_LOG_UPLOAD_URL;
        List<File> fileList = new ArrayList<>();
        List<MediaType> mediaTypeList = new ArrayList<>();
        for (String path : filePaths) {
            fileList.add(new File(path));
            mediaTypeList.add(OkHttpHelper.MEDIA_TYPE_STREAM);
        }
        RequestBody multipartBody = OkHttpHelper.batchUploadFileForm(map, "file", fileList, mediaTypeList);
        ProgressRequestBody progressRequest = new ProgressRequestBody(multipartBody);
        return handleError(mergeWithProgress(progressRequest,
                apiService.uploadLogs(CommonUtils.getTransFormUrl(url), progressRequest),
                response -> new EmptyModel()));
    }


    //回放课程分类
    public Observable<BJYCategoryListModel> playbackCategories() {
        // Sends an empty map and emits the data field.
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        return handleError(apiService.playbackCategories(map)
                .map(shortResponse -> {
                    return shortResponse.data;
                })
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends an empty map to a different endpoint from playbackCategories and emits the same model
     * type.
     */
    public Observable<BJYCategoryListModel> playbackCategoryList() {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        return handleError(apiService.playbackCategoryList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    // 回放房间列表
    public Observable<BJYPlaybackRoomListModel> playbackRoomList(
            int page, String query, boolean keyname, boolean valuetype, String category) {
        // Page size is fixed at 12. sort_key is "0" when keyname is true, while sort_type is "1"
        // when valuetype is true: keyname=true with valuetype=false sends "0" and "0".
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("page", String.valueOf(page));
        map.put("page_size", "12");
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("query", query);
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        map.put("category", category);
        return handleError(apiService.playbackRoomList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Uses the same paging and sort mapping as playbackRoomList, with no category field.
     */
    public Observable<BJYPlaybackCourseListModel> playbackCoursesAll(int pageIndex, String query, boolean keyname, boolean valuetype) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", "12");
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("query", query);
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        return handleError(apiService.playbackCoursesAll(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the same fields as playbackCoursesAll to a paged course-list endpoint and emits a
     * course list.
     */
    public Observable<BJYPlaybackCourseList> playbackCourseList(int pageIndex, String query, boolean keyname, boolean valuetype) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", "12");
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("query", query);
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        return handleError(apiService.playbackCourseListPage(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends no auth token and no query; the course id is sent as its decimal string, with the same
     * sort mapping and page size 12.
     */
    public Observable<BJYPlaybackCourseList> playbackCoursesByCourseId(int pageIndex, long courseId, boolean keyname, boolean valuetype) {
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("course_id", String.valueOf(courseId));
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", "12");
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        return handleError(apiService.playbackCourseLessons(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * 获取该房间的回放
     *
     * @param page 当前页码
     * @param roomId 直播ID
     * @param keyname
     * @param valuetype
     */
    public Observable<BJYPlaybackCourseList> playbackCoursesByRoom(int page, long roomId, boolean keyname, boolean valuetype) {
        // Adds the numeric room id as a string to the shared paging and sort fields and the
        // current user's token.
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("page", String.valueOf(page));
        map.put("page_size", "12");
        map.put("room_id", String.valueOf(roomId));
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        return handleError(apiService.playbackCoursesByRoom(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * 根据分类获取回放课程
     *
     * @param page 当前页码
     * @param query 搜索内容
     * @param keyname
     * @param valuetype
     * @param category
     */
    public Observable<BJYPlaybackCourseList> playbackCoursesByCategory(int page, String query, boolean keyname, boolean valuetype,
                                                                String category) {
        // Sends the same fields as playbackRoomList, category included, to the course-by-category
        // endpoint.
        Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("page", String.valueOf(page));
        map.put("page_size", "12");
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("query", query);
        map.put("sort_key", keyname ? "0" : "1");
        map.put("sort_type", valuetype ? "1" : "0");
        map.put("category", category);
        return handleError(apiService.playbackCoursesByCategory(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the chosen super partner id with the current user's token and emits the returned login
     * data.
     */
    public Observable<LoginModel> superPartnerLogin(String superPartnerId) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("super_partner_id", superPartnerId);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.superPartnerLogin(map)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends only the current user's token and emits the data field.
     */
    public Observable<StudyQuestionModel> studyQuestions() {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());

        return handleError(apiService.studyQuestions(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Always sends version "1" with the current user's token.
     */
    public Observable<BJYPlaybackCourseList> playbackCourseListVersion() {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("version", "1");
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.playbackCourseListVersion(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends only the current user's token to the endpoint that lists all playback courses.
     */
    public Observable<BJYPlaybackCourseList> playbackCourses() {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        return handleError(apiService.playbackCourseListAll(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * A null or empty query is left out rather than sent empty; cursor and limit are always sent,
     * and limit as its decimal string.
     */
    public Observable<CourseListModel> getCourseList(String cursor, String query, int limit) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("cursor", cursor);
        map.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(query)) {
            map.put("query", query);
        }
        return handleError(apiService.courseList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }


    /**
     * Pages are fixed at 20 items; timestamp is in whole seconds, and the sort flags map like
     * those in the playback lists.
     */
    public Observable<MiniClassListModel> minClassList(int pageIndex, String query, boolean sortKey, boolean sortType) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("page", String.valueOf(pageIndex));
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("page_size", String.valueOf(20));
        map.put("query", query);
        map.put("sort_key", sortKey ? "0" : "1");
        map.put("sort_type", sortType ? "1" : "0");
        return handleError(apiService.miniClassList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the current user's token and a timestamp in whole seconds.
     */
    public Observable<MiniClassSupportModel> miniClassSupport() {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return handleError(apiService.miniClassSupport(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * Sends the same fields as minClassList, with page_size written as "20", to the video list
     * endpoint.
     */
    public Observable<WhiteVideoListModel> whiteVideoList(int pageIndex, String query, boolean sortKey, boolean sortType) {
        final Map<String, String> map = new HashMap<>(MAP_INITIAL_CAPACITY);
        map.put("auth_token", UserAccount.getInstance().getCurrentUser().getToken());
        map.put("page", String.valueOf(pageIndex));
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("page_size", "20");
        map.put("query", query);
        map.put("sort_key", sortKey ? "0" : "1");
        map.put("sort_type", sortType ? "1" : "0");
        return handleError(apiService.whiteVideoList(map)
                .map(shortResponse -> shortResponse.data)
                .compose(RxUtils.observableIO2Main()));
    }

    /**
     * @Desc 下载文件；目标为目录时以 url 的 md5 作为文件名
     */
    public Observable<ProgressModel> downloadFile(String downloadUrl, File destFile) {
        // When destFile is a directory, the file is saved inside it under the MD5 hex of the URL;
        // otherwise destFile itself is the target. No handleError here, and only delivery is moved
        // to the main thread.
        return OkHttpHelper.getObservableOfDownloadProgress(apiService.downloadFile(downloadUrl),
                destFile.isDirectory() ? new File(destFile, OkHttpHelper.md5Hex(downloadUrl)) : destFile)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the shared instance. The JVM initialises this class once, on its first use, which
     * makes INSTANCE a single lazily created object.
     */
    public static final class SingletonHolder {
        public static final PlayerApiClient INSTANCE = new PlayerApiClient();

        public static PlayerApiClient getInstance() {
            return INSTANCE;
        }
    }

}
