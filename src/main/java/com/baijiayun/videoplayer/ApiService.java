/*
 * Declares the app's server calls for Retrofit, which builds the implementation at run time; each
 * method returns an RxJava Observable of the parsed envelope, except the download, which returns a
 * Call. Most methods send their field map as a url-encoded form to a path under the base URL; a
 * few take the whole URL as their first argument, three send no fields at all, and the uploads
 * post a prepared RequestBody. An Observable sends nothing until it is subscribed, and each new
 * subscription repeats the request.
 */
package com.baijiayun.videoplayer;

import com.ixtavan.live.data.model.AppTemplateModel;
import com.ixtavan.live.data.model.AppUpdateModel;
import com.ixtavan.live.data.model.AutoLoginModel;
import com.ixtavan.live.data.model.CheckLoginResModel;
import com.ixtavan.live.data.model.ClassCalendarModel;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.CourseAddModel;
import com.ixtavan.live.data.model.CourseListModel;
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
import com.baijiayun.livecore.models.studyreport.LPStudyReportResponse;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's API, relative to PlayerApiClient's base URL. Every call is a form POST (the
 * SignatureInterceptor adds the common fields and the signature) answered in the envelope
 * {"code","msg","data","ts"}; a call given a full URL posts there instead.
 */
public interface ApiService {

    // ---- start and login ----

    @FormUrlEncoded
    @POST
    Observable<LPShortResult<LoginModel>> anonymousLogin(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Like anonymousLogin, the target comes from the caller; data stays a raw JsonObject whose
     * fields the caller reads by name.
     */
    @FormUrlEncoded
    @POST
    Observable<LPShortResult<JsonObject>> sendSms(@Url String url, @FieldMap Map<String, String> map);

    /** {mobile, type, verify_code, password, automatic_login_token} → the organisations of the account. */
    @FormUrlEncoded
    @POST("orgapp/auth/getPartnerList")
    Observable<LPShortResult<PartnerListModel>> loginByMobile(@FieldMap Map<String, String> map);

    /** LoginRequest's fields → a session in the chosen organisation. */
    @FormUrlEncoded
    @POST("orgapp/auth/login")
    Observable<LPShortResult<LoginModel>> login(@FieldMap Map<String, String> map);

    /**
     * Posts to orgapp/auth/setPassword, and the answer is parsed as the same LoginModel that login
     * returns.
     */
    @FormUrlEncoded
    @POST("orgapp/auth/setPassword")
    Observable<LPShortResult<LoginModel>> loginWithPassword(@FieldMap Map<String, String> map);

    /**
     * Data is parsed into AutoLoginModel rather than the LoginModel the other login calls use.
     */
    @FormUrlEncoded
    @POST("orgapp/auth/autoLogin")
    Observable<LPShortResult<AutoLoginModel>> autoLogin(@FieldMap Map<String, String> map);

    /**
     * Posts to orgapp/auth/switch and yields a LoginModel, the same type as login.
     */
    @FormUrlEncoded
    @POST("orgapp/auth/switch")
    Observable<LPShortResult<LoginModel>> superPartnerLogin(@FieldMap Map<String, String> map);

    @POST("orgapp/auth/checkLogin")
    Observable<LPShortResult<CheckLoginResModel>> checkLogin();

    /**
     * Sent the same way as checkLogin, with no fields of its own.
     */
    @POST("orgapp/privacy/check")
    Observable<LPShortResult<PrivacyCheckModel>> checkPrivacy();

    /** → {timestamp}: the server's time in seconds. */
    @POST("orgapp/common/getServerTime")
    Observable<LPShortResult<JsonObject>> serverTime();

    /**
     * Shares PartnerListModel with loginByMobile but posts under orgapp/account, with whatever
     * fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("orgapp/account/getPartnerList")
    Observable<LPShortResult<PartnerListModel>> partnerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/account/getUserInfo")
    Observable<LPShortResult<UserInfoModel>> userInfo(@FieldMap Map<String, String> map);

    /**
     * Takes its URL from the caller, so the base URL plays no part; the answer is parsed as
     * AppUpdateModel.
     */
    @FormUrlEncoded
    @POST
    Observable<LPShortResult<AppUpdateModel>> appUpdate(@Url String url, @FieldMap Map<String, String> map);

    // ---- join code and rooms ----

    @FormUrlEncoded
    @POST("liveapp/course_user/codeLogin")
    Observable<LPShortResult<JoinCodeLoginModel>> joinCodeLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("liveapp/course_user/getClassEndLinkData")
    Observable<LPShortResult<ClassEndLinkModel>> classEndLink(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("liveapp/room_elevator/getEnterInfo")
    Observable<LPShortResult<TransportEnterInfoModel>> transportEnterInfo(@FieldMap Map<String, String> map);

    /**
     * Typed as Object, so Gson fills data with plain maps, lists, strings and numbers; a JSON
     * number arrives as a Double, e.g. 42 becomes 42.0.
     */
    @FormUrlEncoded
    @POST("orgapp/room/getRoomKey")
    Observable<LPShortResult<Object>> roomKey(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/room/getAppTemplate")
    Observable<LPShortResult<AppTemplateModel>> appTemplate(@FieldMap Map<String, String> map);

    /**
     * Posts to liveapp/room/share; groupShareResult below posts to liveapp/klass/share and parses
     * into the same ShareResultModel.
     */
    @FormUrlEncoded
    @POST("liveapp/room/share")
    Observable<LPShortResult<ShareResultModel>> shareResult(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("liveapp/klass/share")
    Observable<LPShortResult<ShareResultModel>> groupShareResult(@FieldMap Map<String, String> map);

    // ---- courses and schedule ----

    @FormUrlEncoded
    @POST("liveapp/room/create")
    Observable<LPShortResult<CourseAddModel>> addCourse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("liveapp/room/list")
    Observable<LPShortResult<CourseListModel>> courseList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/schedule/getDailyClassCount")
    Observable<LPShortResult<ClassCalendarModel>> classCalendar(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/schedule/getDayClassList")
    Observable<LPShortResult<LessonListModel>> lessonList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/mini_class/getList")
    Observable<LPShortResult<MiniClassListModel>> miniClassList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/mini_class/checkSupport")
    Observable<LPShortResult<MiniClassSupportModel>> miniClassSupport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/white_video/getList")
    Observable<LPShortResult<WhiteVideoListModel>> whiteVideoList(@FieldMap Map<String, String> map);

    // ---- playback ----

    @FormUrlEncoded
    @POST("orgapp/playback/checkAvailable")
    Observable<LPShortResult<BJYPlaybackCheck>> playbackCheck(@FieldMap Map<String, String> map);

    /**
     * Typed LPShortResult<String>, so data must be a JSON string: Gson turns a number or boolean
     * into its text, and an object fails to parse.
     */
    @FormUrlEncoded
    @POST("orgapp/playback/getVideoToken")
    Observable<LPShortResult<String>> videoToken(@FieldMap Map<String, String> map);

    /**
     * class_playback and course_playback each have a getCategoryList; both parse into
     * BJYCategoryListModel, so the method called decides which path is hit.
     */
    @FormUrlEncoded
    @POST("orgapp/class_playback/getCategoryList")
    Observable<LPShortResult<BJYCategoryListModel>> playbackCategories(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/course_playback/getCategoryList")
    Observable<LPShortResult<BJYCategoryListModel>> playbackCategoryList(@FieldMap Map<String, String> map);

    /**
     * Unlike the course lists below, this one parses into BJYPlaybackRoomListModel.
     */
    @FormUrlEncoded
    @POST("orgapp/class_playback/getLongTermRoomList")
    Observable<LPShortResult<BJYPlaybackRoomListModel>> playbackRoomList(@FieldMap Map<String, String> map);

    /**
     * Posts to course_playback/getCourseList and parses into BJYPlaybackCourseListModel, a
     * different type from the BJYPlaybackCourseList below.
     */
    @FormUrlEncoded
    @POST("orgapp/course_playback/getCourseList")
    Observable<LPShortResult<BJYPlaybackCourseListModel>> playbackCoursesAll(@FieldMap Map<String, String> map);

    /**
     * This and the five calls below all parse into BJYPlaybackCourseList; the path, not the method
     * name, tells them apart, e.g. playbackCourseListVersion posts to class_playback/getRecentList
     * and playbackCourseListAll to course_playback/getRecentList.
     */
    @FormUrlEncoded
    @POST("orgapp/class_playback/getShortTermList")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCourseListPage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/course_playback/getLessonList")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCourseLessons(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/class_playback/getLongTermList")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCoursesByRoom(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/class_playback/getListByCategory")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCoursesByCategory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/class_playback/getRecentList")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCourseListVersion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/course_playback/getRecentList")
    Observable<LPShortResult<BJYPlaybackCourseList>> playbackCourseListAll(@FieldMap Map<String, String> map);

    // ---- cloud files ----

    @FormUrlEncoded
    @POST("orgapp/user_file/getFileList")
    Observable<LPShortResult<CloudFileListModel>> cloudFileList(@FieldMap Map<String, String> map);

    /**
     * Directories come from their own path and model, separate from cloudFileList's
     * CloudFileListModel.
     */
    @FormUrlEncoded
    @POST("orgapp/user_file/getDirectoryList")
    Observable<LPShortResult<CloudDirectoryListModel>> cloudDirectoryList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/user_file/editDirectory")
    Observable<LPShortResult<EditDirectoryResultModel>> editDirectory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/user_file/createDirectory")
    Observable<LPShortResult<CreateDirectoryResultModel>> createDirectory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/user_file/copyFile")
    Observable<LPShortResult<CloudCopyResultModel>> copyFile(@FieldMap Map<String, String> map);

    /**
     * Data is kept as a raw JsonElement, so the caller decides whether to read it at all;
     * moveFiles below works the same way.
     */
    @FormUrlEncoded
    @POST("orgapp/user_file/deleteFiles")
    Observable<LPShortResult<JsonElement>> deleteFiles(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/user_file/moveFiles")
    Observable<LPShortResult<JsonElement>> moveFiles(@FieldMap Map<String, String> map);

    // ---- study questions, reports, scores ----

    @FormUrlEncoded
    @POST("orgapp/coach/getQuestionList")
    Observable<LPShortResult<StudyQuestionModel>> studyQuestions(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/coach/getStudyCode")
    Observable<LPShortResult<StudyCodeModel>> studyCode(@FieldMap Map<String, String> map);

    /**
     * Typed as Object like roomKey, so data is parsed loosely into plain maps, lists and values.
     */
    @FormUrlEncoded
    @POST("orgapp/coach/submitQuestion")
    Observable<LPShortResult<Object>> submitStudyRequest(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/study_report/getList")
    Observable<LPShortResult<LPWhiteStudyReportModel>> whiteStudyReport(@FieldMap Map<String, String> map);

    /**
     * The detail uses LPStudyReportResponse from com.baijiayun.livecore, while the list above uses
     * this app's LPWhiteStudyReportModel.
     */
    @FormUrlEncoded
    @POST("orgapp/study_report/getDetail")
    Observable<LPShortResult<LPStudyReportResponse>> studyReport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("orgapp/score/getList")
    Observable<LPShortResult<ScoreListModel>> scoreList(@FieldMap Map<String, String> map);

    // ---- uploads and downloads (full URLs) ----

    @POST
    Observable<LPShortResult<Object>> feedbackUpload(@Url String url, @Body RequestBody body);

    /**
     * Not form-encoded: the RequestBody goes out exactly as the caller built it, carrying its own
     * content type, such as a multipart body.
     */
    @POST
    Observable<LPShortResult<Object>> replayAnswerUpload(@Url String url, @Body RequestBody body);

    @POST
    Observable<LPShortResult<JsonElement>> uploadFile(@Url String url, @Body RequestBody body);

    /**
     * Same shape as uploadFile; data stays a raw JsonElement.
     */
    @POST
    Observable<LPShortResult<JsonElement>> uploadLogs(@Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
