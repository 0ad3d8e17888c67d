/*
 * Declares the Retrofit HTTP endpoints used by the live-room core: room entry, documents and cloud
 * files, quizzes, rewards and payments, red packets, products, study reports, logs and downloads.
 * Relative paths are resolved against the Retrofit instance's base URL, and methods taking an
 * `@Url` argument use the full address given instead. Most calls return an RxJava `Observable` of
 * `LPShortResult`, which wraps the typed payload. Form calls pair `@FormUrlEncoded` with
 * `@FieldMap` or `@Field`, and uploads take a caller-built `RequestBody` and are not form-encoded.
 * The two room-entry calls return `Response<...>` so callers can also read the HTTP status and
 * headers. The `Observable<Void>` calls skip body parsing, and `downloadFile` returns a raw
 * streaming `Call`.
 */
package com.baijiayun.livecore.network.retrofit;

import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPQuizListModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPQuizUrlModel;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardResModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardCountResponse;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResWatchRewardTaskListModel;
import com.baijiayun.livecore.models.roomresponse.LPResWatchRewardListModel;
import com.baijiayun.livecore.models.LPCouponGainModel;
import com.baijiayun.network.model.LPShortResult;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.Headers;
import retrofit2.http.Field;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * BJLC 与 BJRL/BJWC SDK 协同 retrofit2 接口
 */
public interface APIService {

    /**
     * 【公用接口】检测和上报网络速度
     */
    @POST("appapi/detection/upload")
    Observable<LPShortResult<String>> testUploadNetSpeed(@Body RequestBody body);

    /**
     * 上报debug日志文件到服务端
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @POST
    Observable<LPShortResult<Object>> uploadMediaLog(@Url String url, @Body RequestBody body);

    /**
     * 【讲师端接口】请求讲师端进入直播间
     *
     * @param param partner_id timeStamp room_id token vendor_config user_id
     *              room_id      直播间号码 string Y
     *              user_id      讲师老师帐号 string Y
     *              partner_id   金钥ID int Y
     *              timestamp    时间戳记（ timestamp() + 10 分钟）int Y
     *              encrypt      签名，签名规则为md5( password + timestamp + user_id ), password 为金钥（秘钥）
     *                           Y
     *              vendor_config webrtc参数为讲师端类型，LPRTCParamsModel传JSON string
     *                           为小班课类型，其他是大班课类型
     */
    @POST("appapi/room/enter")
    @FormUrlEncoded
    Observable<Response<LPShortResult<JsonElement>>> requestEnterRoom(@FieldMap Map<String, String> param);

    /**
     * 【学生端/旁听端接口】请求学生、旁听端进入直播间
     *
     * @param param partner_id timeStamp room_id token vendor_config user_id
     *              user_id      学生ID string Y
     *              user_type     学生是1，旁听2 int Y
     *              room_id      直播间号码 string Y
     *              user_id      讲师老师帐号 string Y
     *              partner_id   金钥ID int Y
     *              timestamp    时间戳记（ timestamp() + 10 分钟）int Y
     *              encrypt      签名，签名规则为md5( password + timestamp + user_id ), password 为金钥（秘钥）
     *                           Y
     *              vendor_config webrtc参数为讲师端类型，LPRTCParamsModel传JSON string
     *                           为小班课类型，其他是大班课类型
     */
    @POST("appapi/room/quickenter")
    @FormUrlEncoded
    Observable<Response<LPShortResult<JsonElement>>> requestEnterRoomQuick(@FieldMap Map<String, String> param);

    /**
     * 获取上课提要
     */
    @POST("appapi/room/getRoomBroadcast")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getRoomBroadcast(@FieldMap Map<String, String> param);

    /**
     * 大并发减弱课件加载相关接口
     */
    @GET("appapi/room/getVirtualChatArtJsonFileUrl")
    Observable<LPShortResult<LPChatFileModel>> getVirtualChatArtJsonFileUrl(@Query("room_id") long roomId, @Query("token") String token);

    /**
     * 【公用接口】 删除课件
     */
    @POST("appapi/doc/deleteVideo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestDeleteMediaCourseware(@FieldMap Map<String, String> param);

    /**
     * 【公用接口】请求暖场视频列表
     */
    @POST("appapi/video/getWarmingUpVideoList")
    @FormUrlEncoded
    Observable<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideo(@FieldMap Map<String, String> param);

    /**
     * 查看当前课件列表
     */
    @POST("appapi/doc/getVideoDocList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestMediaCoursewareList(@FieldMap Map<String, String> param);

    /**
     * 获取进教室前检测信息
     */
    @POST("web/room/getRoomEnterUrl")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfRoomPrepareUrl(@FieldMap Map<String, String> param);

    /**
     * 视频刷新课件
     */
    @POST("appapi/doc/refreshDocList")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> requestRefreshDocList(@FieldMap Map<String, String> param);

    /**
     * 【公用接口】转码中的课件老师会收到事件推送会在这里拉取转码进度
     */
    @POST("appapi/doc/getProgress")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestTransferProgress(@FieldMap Map<String, String> param);

    /**
     * 【Web分享】请求获取临时files_id
     */
    @POST("appapi/doc/uploadTemporaryImage")
    Observable<LPShortResult<LPUploadDocModel>> requestUploadTemporaryImage(@Body RequestBody body);

    /**
     * 【公用接口】请求资料库 - 文档列表
     */
    @POST("appapi/doc/cloudFileListV2")
    @FormUrlEncoded
    Observable<LPShortResult<LPResCloudFileAllModel>> requestCloudFileAll(@FieldMap Map<String, String> param);

    /**
     * 【公用接口】资料库 - 文档删除
     */
    @POST("appapi/doc/deleteCloudFile")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> requestCloudFileDelete(@FieldMap Map<String, String> param);

    /**
     * 请求文档中 PPT 页的文本备注信息
     */
    @POST("appapi/doc/getPPTRemark")
    @FormUrlEncoded
    Observable<LPShortResult<LPRemarkInfoModel>> requestPPTRemark(@FieldMap Map<String, String> param);

    /**
     * 【公用接口】检测老师是否在直播间内进行音视频录制。
     */
    @POST("appapi/room/checkRecordStatus")
    @FormUrlEncoded
    Observable<LPShortResult<LPCheckRecordStatusModel>> requestCheckRecordStatus(@FieldMap Map<String, String> param);

    /**
     * 获取回放进度 - 老师
     */
    @POST("appapi/room/getPlaybackStatus")
    @FormUrlEncoded
    Observable<LPShortResult<LPPlaybackProcessStatusModel>> requestPlaybackStatus(@FieldMap Map<String, String> param);

    /**
     * 文件上传
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @POST("appapi/doc/upload")
    Observable<LPShortResult<LPUploadDocModel>> requestUploadFileWithProgress(@Body RequestBody body);

    /**
     * 图片上传
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @POST("appapi/doc/uploadChatFile")
    Observable<LPShortResult<LPUploadDocModel>> requestUploadChatImage(@Body RequestBody body);

    /**
     * 上传文件到资料库
     */
    @POST("appapi/doc/uploadCloudFile")
    Observable<LPShortResult<LPCloudFileModel>> requestUploadCloudFileWithProgress(@Body RequestBody body);

    /**
     * 【学研单词】请求词汇统计
     */
    @GET("appapi/study_report/studyReportInfo")
    Observable<LPShortResult<JsonObject>> getBlackboardImgList(@QueryMap Map<String, String> params);

    /**
     * 【学研单词】请求词汇统计片段信息
     */
    @GET("appapi/task_state_segment/info")
    Observable<LPShortResult<JsonObject>> getTaskStateSegment(@QueryMap Map<String, String> params);

    /**
     * 【学研单词】回到画板前生成逻辑
     */
    @GET("appapi/study_report/createStudentReport")
    Observable<LPShortResult<JsonObject>> requestStudyReport(@QueryMap Map<String, String> params);

    /**
     * 【学研单词】学生端请求学研列表请求
     */
    @GET("appapi/study_report/studyReportList")
    Observable<LPShortResult<JsonObject>> getStudyReportList(@QueryMap Map<String, String> params);

    /**
     * 【公用接口】请求大班课直播间单个资料的信息 - 学生端
     *
     * @return files_id
     * ppt_id
     */
    @POST("appapi/doc/getImage")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestDocumentImages(@FieldMap Map<String, String> params);

    /**
     * 【课中赠送礼物】获取礼物南侧和提示文本
     */
    @Headers("Mock: false")
    @GET("appapi/reward/getRewardConfig")
    Observable<LPShortResult<JsonArray>> requestRewardConfigs(@Query("room_id") String roomId);

    /**
     * 获取房间课前问卷
     *
     * @param params roomId	string 房间号
     */
    @POST("appapi/questionnaire/isNeedFill")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getQuestionBeforeClass(@FieldMap Map<String, String> params);

    /**
     * 获取体验课老带新邀请任务列表
     */
    @POST("web/course/getExpReportTask")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportTaskModel>> requestExpReportTask(@FieldMap Map<String, String> param);

    /**
     * 获取体验课老带新中奖可见信息
     */
    @POST("web/course/getExpReportProgress")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportProgressModel>> requestExpReportProgress(@FieldMap Map<String, String> param);

    /**
     * 获取红包排行
     */
    @POST("web/red_package/getPackageRankList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestRedPacketRankList(@FieldMap Map<String, String> param);

    /**
     * 发布红包
     */
    @POST("web/red_package/create")
    @FormUrlEncoded
    Observable<LPShortResult<PublishRedPacketModel>> requestPublishRedPacket(@FieldMap Map<String, String> param);

    /**
     * 抢红包
     */
    @POST("web/red_package/addPackageRecord")
    @FormUrlEncoded
    Observable<LPShortResult<RobRedPacketModel>> requestRobRedPacket(@FieldMap Map<String, String> param);

    /**
     * 大班课课中赠送礼物
     */
    @POST("appapi/reward/createOrder")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfStartReward(@FieldMap Map<String, String> params);

    // 获取账户余额
    @POST("appapi/reward/getUserAccount")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getAccountBalance(@FieldMap Map<String, String> params);

    // 获取直播间今日礼物数量
    @GET("appapi/reward/getRoomTodayReward")
    Observable<LPShortResult<LPRewardCountResponse>> requestTodayGiftCount(@Query("room_id") String roomId);

    /**
     * 提交虚拟结课老师点击礼品抽奖保存获奖人信息
     */
    @POST("web/award/saveAwardContact")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportProgressModel>> sendLotteryResult(@FieldMap Map<String, String> params);

    /**
     * 充值
     */
    @POST("appapi/reward/charge")
    @FormUrlEncoded
    Observable<LPShortResult<LPRechargeParamsModel>> getObservableOfStartRecharge(@FieldMap Map<String, String> params);

    /**
     * 查询上一笔订单的支付状态
     */
    @POST("appapi/reward/getPayStatus")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> checkLastOrderStatus(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     */
    @POST("appapi/reward/send")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfVerificationCode(@FieldMap Map<String, String> params);

    /**
     * 校验验证码
     */
    @POST("appapi/reward/checkPhoneCodeAndroid")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfVerificationToken(@FieldMap Map<String, String> params);

    /**
     * 获取教师入口信息
     */
    @POST("appapi/room/getEntranceInfo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfEntranceInfo(@FieldMap Map<String, String> params);

    /**
     * 【学研】请求提交问题
     *
     * @param reqParams 组装body请求参数
     */
    @POST("appapi/coach/storeQuestion")
    Observable<LPShortResult<JsonObject>> getObservableOfSubmitQuestion(@Body RequestBody reqParams);

    /**
     * 【学研】请求问答记录
     *
     * @param params uid，user_number，room_id，is_all
     */
    @POST("appapi/coach/getQuestionAndAnswerList")
    @FormUrlEncoded
    Observable<LPShortResult<List<LPStudyRoomQuestionModel>>> getObservableOfQuestionAndAnswerList(@FieldMap Map<String, String> params);

    /**
     * 【学研】询问用户是否有问题未回答
     *
     * @param params uid，user_number
     */
    @POST("appapi/coach/getQuestionNotAnswer")
    @FormUrlEncoded
    Observable<LPShortResult<LPStudyRoomQuestionModel>> getObservableOfQuestionNotAnswer(@FieldMap Map<String, String> params);

    /**
     * 【学研】老师打断回答提问（插队）
     *
     * @param params uid，user_number，question_id
     */
    @POST("appapi/coach/recallQuestion")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfRecallQuestion(@FieldMap Map<String, String> params);

    /**
     * 获取自习室提示
     */
    @POST("appapi/room/getSelfStudyTip")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfStudyRoomNote(@FieldMap Map<String, String> params);

    /**
     * 商品超链接在课中展示
     */
    @GET
    Observable<Void> uploadProductLinkClickEvent(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取已上架商品列表（讲师端学生端）
     */
    @POST("appapi/room/getRoomGoodsList")
    @FormUrlEncoded
    Observable<LPShortResult<LPResSellProductModel>> getObservableOfRoomGoodsList(@FieldMap Map<String, String> params);

    /**
     * 获取商品信息
     */
    @POST("appapi/room/getRoomGoodInfo")
    @FormUrlEncoded
    Observable<LPShortResult<LPLiveProductModel>> getObservableOfProductInfo(@FieldMap Map<String, String> params);

    /**
     * 获取上架商品列表(旁听端)
     */
    @POST("appapi/room/getRoomBranchHallInfo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getObservableOfRoomBranchHallInfo(@FieldMap Map<String, String> params);

    /**
     * 上架、下架、置顶某商品
     */
    @POST("appapi/room/sortRoomGoods")
    @FormUrlEncoded
    Observable<LPShortResult<Boolean>> sortOnSellProducts(@FieldMap Map<String, String> params);

    /**
     * 上报SDK版本
     */
    @GET
    Observable<Void> reportSDKVersion(@Url String reportUrl, @QueryMap Map<String, String> params);

    /**
     * 上传设备信息
     */
    @POST("appapi/detection/saveDeviceInfo")
    @FormUrlEncoded
    Observable<Void> uploadDeviceInfo(@FieldMap Map<String, String> params);

    /**
     * GET request whose map entries are all appended as query parameters. The payload is parsed
     * into `LPGraphicLiveDataModel` inside the `LPShortResult` envelope.
     */
    @GET("appapi/room/getGraphicLiveList")
    Observable<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveData(@QueryMap Map<String, String> params);

    /**
     * 手机作为摄像头：另一台设备扫码打开的地址（data.url）
     */
    @POST("appapi/room/getAsCameraUrl")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getAsCameraUrl(@FieldMap Map<String, String> params);

    /**
     * 看播奖励：任务列表（data.list，data.user_view_duration）
     */
    @POST("appapi/room/getWatchRewardTaskList")
    @FormUrlEncoded
    Observable<LPShortResult<LPResWatchRewardTaskListModel>> getWatchRewardTaskList(@FieldMap Map<String, String> params);

    /**
     * 看播奖励：上报观看时长
     */
    @POST("appapi/room/reportWatchRewardEvent")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> reportWatchRewardEvent(@FieldMap Map<String, String> params);

    /**
     * 看播奖励：领取已完成的任务
     */
    @POST("appapi/room/completeWatchRewardTask")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> completeWatchRewardTask(@FieldMap Map<String, String> params);

    /**
     * 看播奖励：我已领取的奖励（data.list）
     */
    @POST("appapi/room/getUserWatchRewardList")
    @FormUrlEncoded
    Observable<LPShortResult<LPResWatchRewardListModel>> getUserWatchRewardList(@FieldMap Map<String, String> params);

    /**
     * 优惠券：领取
     */
    @POST("appapi/room/gainCoupon")
    @FormUrlEncoded
    Observable<LPShortResult<LPCouponGainModel>> gainCoupon(@FieldMap Map<String, String> params);

    /**
     * 优惠券：我已领取的优惠券（data.list）
     */
    @POST("appapi/room/getUserCouponList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getUserCouponList(@FieldMap Map<String, String> params);

    /**
     * 获取问卷url
     */
    @POST("web/quiz/getQuizInfo")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizModel>> getQuizInfo(@FieldMap Map<String, String> params);

    /**
     * 保存问卷信息
     */
    @POST("web/quiz/saveQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> saveQuiz(@FieldMap Map<String, String> params);

    /**
     * Form-encoded POST whose payload uses the same `LPQuizModel` type as `getQuizInfo`, so both
     * can feed the same parsing and display code.
     */
    @POST("web/quiz/getQuizDetail")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizModel>> getQuizDetail(@FieldMap Map<String, String> params);

    /**
     * Returns the quiz list parsed into `LPQuizListModel`; any paging or filtering is whatever the
     * caller puts in the form fields.
     */
    @POST("web/quiz/listQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizListModel>> getListQuiz(@FieldMap Map<String, String> params);

    /**
     * The export address comes back inside `LPQuizUrlModel`.
     */
    @POST("web/quiz/getExportUrl")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizUrlModel>> getExportUrl(@FieldMap Map<String, String> params);

    /**
     * Deletion reports back through a loosely typed `JsonObject`, so callers read any result
     * fields by name.
     */
    @POST("web/quiz/deleteQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> deleteQuiz(@FieldMap Map<String, String> params);

    @POST("web/quiz/importExcel")
    Observable<LPShortResult<JsonObject>> importExcel(@Body RequestBody body);

    /**
     * Takes the full URL as an argument and is not wrapped in LPShortResult, so no status envelope
     * is parsed. It is also the only call here with the Streaming annotation.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 举报直播间中的消息
     */
    @POST("appapi/room/roomChatReport")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> requestChatReport(@FieldMap Map<String, String> param);

    /**
     * 课件下载网关
     */
    @POST("appapi/doc/downloadHomework")
    @FormUrlEncoded
    Observable<LPShortResult<LPResDownloadBackModel>> requestDownloadHomework(@FieldMap Map<String, String> params);

    /**
     * 请求上传文件(讲师端点击课件上传时会直接将本地图片进行上传，并将file_id进行返回用于展示)
     */
    @POST("appapi/doc/uploadHomework")
    Observable<LPShortResult<LPUploadHomeworkModel>> requestUploadHomeworkWithProgress(@Body RequestBody body);

    /**
     * 删除老师上传的课件
     */
    @POST("appapi/doc/deleteHomework")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> requestHomeworkDelete(@FieldMap Map<String, String> params);

    /**
     * 获取聊天快捷回复列表
     */
    @POST("appapi/room/getChatQuickReplyList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getChatQuickReplyList(@FieldMap Map<String, String> params);

    /**
     * 点击商品卡后去服务端获取信息
     */
    @POST("appapi/room/listLiveCard")
    @FormUrlEncoded
    Observable<LPShortResult<LPLiveCardResModel>> requestLiveCardInfo(@Field("room_id") String room_id,
                                                               @Field("id") String id);

}
