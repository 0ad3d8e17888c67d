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
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.bt0;
import com.baijiayun.videoplayer.em8;
import com.baijiayun.videoplayer.ih6;
import com.baijiayun.videoplayer.il0;
import com.baijiayun.videoplayer.kg6;
import com.baijiayun.videoplayer.kp7;
import com.baijiayun.videoplayer.ls6;
import com.baijiayun.videoplayer.ms6;
import com.baijiayun.videoplayer.mu5;
import com.baijiayun.videoplayer.o03;
import com.baijiayun.videoplayer.p72;
import com.baijiayun.videoplayer.qq6;
import com.baijiayun.videoplayer.r72;
import com.baijiayun.videoplayer.ri2;
import com.baijiayun.videoplayer.to2;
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
    @mu5("appapi/detection/upload")
    bg5<LPShortResult<String>> testUploadNetSpeed(@il0 qq6 body);

    /**
     * 上报debug日志文件到服务端
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @mu5
    bg5<LPShortResult<Object>> uploadMediaLog(@em8 String url, @il0 qq6 body);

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
    @mu5("appapi/room/enter")
    @ri2
    bg5<ls6<LPShortResult<JsonElement>>> requestEnterRoom(@r72 Map<String, String> param);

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
    @mu5("appapi/room/quickenter")
    @ri2
    bg5<ls6<LPShortResult<JsonElement>>> requestEnterRoomQuick(@r72 Map<String, String> param);

    /**
     * 获取上课提要
     */
    @mu5("appapi/room/getRoomBroadcast")
    @ri2
    bg5<LPShortResult<JsonObject>> getRoomBroadcast(@r72 Map<String, String> param);

    /**
     * 大并发减弱课件加载相关接口
     */
    @to2("appapi/room/getVirtualChatArtJsonFileUrl")
    bg5<LPShortResult<LPChatFileModel>> getVirtualChatArtJsonFileUrl(@kg6("room_id") long roomId, @kg6("token") String token);

    /**
     * 【公用接口】 删除课件
     */
    @mu5("appapi/doc/deleteVideo")
    @ri2
    bg5<LPShortResult<JsonObject>> requestDeleteMediaCourseware(@r72 Map<String, String> param);

    /**
     * 【公用接口】请求暖场视频列表
     */
    @mu5("appapi/video/getWarmingUpVideoList")
    @ri2
    bg5<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideo(@r72 Map<String, String> param);

    /**
     * 查看当前课件列表
     */
    @mu5("appapi/doc/getVideoDocList")
    @ri2
    bg5<LPShortResult<JsonObject>> requestMediaCoursewareList(@r72 Map<String, String> param);

    /**
     * 获取进教室前检测信息
     */
    @mu5("web/room/getRoomEnterUrl")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfRoomPrepareUrl(@r72 Map<String, String> param);

    /**
     * 视频刷新课件
     */
    @mu5("appapi/doc/refreshDocList")
    @ri2
    bg5<LPShortResult<Object>> requestRefreshDocList(@r72 Map<String, String> param);

    /**
     * 【公用接口】转码中的课件老师会收到事件推送会在这里拉取转码进度
     */
    @mu5("appapi/doc/getProgress")
    @ri2
    bg5<LPShortResult<JsonObject>> requestTransferProgress(@r72 Map<String, String> param);

    /**
     * 【Web分享】请求获取临时files_id
     */
    @mu5("appapi/doc/uploadTemporaryImage")
    bg5<LPShortResult<LPUploadDocModel>> requestUploadTemporaryImage(@il0 qq6 body);

    /**
     * 【公用接口】请求资料库 - 文档列表
     */
    @mu5("appapi/doc/cloudFileListV2")
    @ri2
    bg5<LPShortResult<LPResCloudFileAllModel>> requestCloudFileAll(@r72 Map<String, String> param);

    /**
     * 【公用接口】资料库 - 文档删除
     */
    @mu5("appapi/doc/deleteCloudFile")
    @ri2
    bg5<LPShortResult<Object>> requestCloudFileDelete(@r72 Map<String, String> param);

    /**
     * 请求文档中 PPT 页的文本备注信息
     */
    @mu5("appapi/doc/getPPTRemark")
    @ri2
    bg5<LPShortResult<LPRemarkInfoModel>> requestPPTRemark(@r72 Map<String, String> param);

    /**
     * 【公用接口】检测老师是否在直播间内进行音视频录制。
     */
    @mu5("appapi/room/checkRecordStatus")
    @ri2
    bg5<LPShortResult<LPCheckRecordStatusModel>> requestCheckRecordStatus(@r72 Map<String, String> param);

    /**
     * 获取回放进度 - 老师
     */
    @mu5("appapi/room/getPlaybackStatus")
    @ri2
    bg5<LPShortResult<LPPlaybackProcessStatusModel>> requestPlaybackStatus(@r72 Map<String, String> param);

    /**
     * 文件上传
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @mu5("appapi/doc/upload")
    bg5<LPShortResult<LPUploadDocModel>> requestUploadFileWithProgress(@il0 qq6 body);

    /**
     * 图片上传
     *
     * @param body type==LPMultipartBody.Type.FORM
     */
    @mu5("appapi/doc/uploadChatFile")
    bg5<LPShortResult<LPUploadDocModel>> requestUploadChatImage(@il0 qq6 body);

    /**
     * 上传文件到资料库
     */
    @mu5("appapi/doc/uploadCloudFile")
    bg5<LPShortResult<LPCloudFileModel>> requestUploadCloudFileWithProgress(@il0 qq6 body);

    /**
     * 【学研单词】请求词汇统计
     */
    @to2("appapi/study_report/studyReportInfo")
    bg5<LPShortResult<JsonObject>> getBlackboardImgList(@ih6 Map<String, String> params);

    /**
     * 【学研单词】请求词汇统计片段信息
     */
    @to2("appapi/task_state_segment/info")
    bg5<LPShortResult<JsonObject>> getTaskStateSegment(@ih6 Map<String, String> params);

    /**
     * 【学研单词】回到画板前生成逻辑
     */
    @to2("appapi/study_report/createStudentReport")
    bg5<LPShortResult<JsonObject>> requestStudyReport(@ih6 Map<String, String> params);

    /**
     * 【学研单词】学生端请求学研列表请求
     */
    @to2("appapi/study_report/studyReportList")
    bg5<LPShortResult<JsonObject>> getStudyReportList(@ih6 Map<String, String> params);

    /**
     * 【公用接口】请求大班课直播间单个资料的信息 - 学生端
     *
     * @return files_id
     * ppt_id
     */
    @mu5("appapi/doc/getImage")
    @ri2
    bg5<LPShortResult<JsonObject>> requestDocumentImages(@r72 Map<String, String> params);

    /**
     * 【课中赠送礼物】获取礼物南侧和提示文本
     */
    @o03("Mock: false")
    @to2("appapi/reward/getRewardConfig")
    bg5<LPShortResult<JsonArray>> requestRewardConfigs(@kg6("room_id") String roomId);

    /**
     * 获取房间课前问卷
     *
     * @param params roomId	string 房间号
     */
    @mu5("appapi/questionnaire/isNeedFill")
    @ri2
    bg5<LPShortResult<JsonObject>> getQuestionBeforeClass(@r72 Map<String, String> params);

    /**
     * 获取体验课老带新邀请任务列表
     */
    @mu5("web/course/getExpReportTask")
    @ri2
    bg5<LPShortResult<LPExpReportTaskModel>> requestExpReportTask(@r72 Map<String, String> param);

    /**
     * 获取体验课老带新中奖可见信息
     */
    @mu5("web/course/getExpReportProgress")
    @ri2
    bg5<LPShortResult<LPExpReportProgressModel>> requestExpReportProgress(@r72 Map<String, String> param);

    /**
     * 获取红包排行
     */
    @mu5("web/red_package/getPackageRankList")
    @ri2
    bg5<LPShortResult<JsonObject>> requestRedPacketRankList(@r72 Map<String, String> param);

    /**
     * 发布红包
     */
    @mu5("web/red_package/create")
    @ri2
    bg5<LPShortResult<PublishRedPacketModel>> requestPublishRedPacket(@r72 Map<String, String> param);

    /**
     * 抢红包
     */
    @mu5("web/red_package/addPackageRecord")
    @ri2
    bg5<LPShortResult<RobRedPacketModel>> requestRobRedPacket(@r72 Map<String, String> param);

    /**
     * 大班课课中赠送礼物
     */
    @mu5("appapi/reward/createOrder")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfStartReward(@r72 Map<String, String> params);

    // 获取账户余额
    @mu5("appapi/reward/getUserAccount")
    @ri2
    bg5<LPShortResult<JsonObject>> getAccountBalance(@r72 Map<String, String> params);

    // 获取直播间今日礼物数量
    @to2("appapi/reward/getRoomTodayReward")
    bg5<LPShortResult<LPRewardCountResponse>> requestTodayGiftCount(@kg6("room_id") String roomId);

    /**
     * 提交虚拟结课老师点击礼品抽奖保存获奖人信息
     */
    @mu5("web/award/saveAwardContact")
    @ri2
    bg5<LPShortResult<LPExpReportProgressModel>> sendLotteryResult(@r72 Map<String, String> params);

    /**
     * 充值
     */
    @mu5("appapi/reward/charge")
    @ri2
    bg5<LPShortResult<LPRechargeParamsModel>> getObservableOfStartRecharge(@r72 Map<String, String> params);

    /**
     * 查询上一笔订单的支付状态
     */
    @mu5("appapi/reward/getPayStatus")
    @ri2
    bg5<LPShortResult<JsonObject>> checkLastOrderStatus(@r72 Map<String, String> params);

    /**
     * 发送验证码
     */
    @mu5("appapi/reward/send")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfVerificationCode(@r72 Map<String, String> params);

    /**
     * 校验验证码
     */
    @mu5("appapi/reward/checkPhoneCodeAndroid")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfVerificationToken(@r72 Map<String, String> params);

    /**
     * 获取教师入口信息
     */
    @mu5("appapi/room/getEntranceInfo")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfEntranceInfo(@r72 Map<String, String> params);

    /**
     * 【学研】请求提交问题
     *
     * @param reqParams 组装body请求参数
     */
    @mu5("appapi/coach/storeQuestion")
    bg5<LPShortResult<JsonObject>> getObservableOfSubmitQuestion(@il0 qq6 reqParams);

    /**
     * 【学研】请求问答记录
     *
     * @param params uid，user_number，room_id，is_all
     */
    @mu5("appapi/coach/getQuestionAndAnswerList")
    @ri2
    bg5<LPShortResult<List<LPStudyRoomQuestionModel>>> getObservableOfQuestionAndAnswerList(@r72 Map<String, String> params);

    /**
     * 【学研】询问用户是否有问题未回答
     *
     * @param params uid，user_number
     */
    @mu5("appapi/coach/getQuestionNotAnswer")
    @ri2
    bg5<LPShortResult<LPStudyRoomQuestionModel>> getObservableOfQuestionNotAnswer(@r72 Map<String, String> params);

    /**
     * 【学研】老师打断回答提问（插队）
     *
     * @param params uid，user_number，question_id
     */
    @mu5("appapi/coach/recallQuestion")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfRecallQuestion(@r72 Map<String, String> params);

    /**
     * 获取自习室提示
     */
    @mu5("appapi/room/getSelfStudyTip")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfStudyRoomNote(@r72 Map<String, String> params);

    /**
     * 商品超链接在课中展示
     */
    @to2
    bg5<Void> uploadProductLinkClickEvent(@em8 String url, @ih6 Map<String, String> params);

    /**
     * 获取已上架商品列表（讲师端学生端）
     */
    @mu5("appapi/room/getRoomGoodsList")
    @ri2
    bg5<LPShortResult<LPResSellProductModel>> getObservableOfRoomGoodsList(@r72 Map<String, String> params);

    /**
     * 获取商品信息
     */
    @mu5("appapi/room/getRoomGoodInfo")
    @ri2
    bg5<LPShortResult<LPLiveProductModel>> getObservableOfProductInfo(@r72 Map<String, String> params);

    /**
     * 获取上架商品列表(旁听端)
     */
    @mu5("appapi/room/getRoomBranchHallInfo")
    @ri2
    bg5<LPShortResult<JsonObject>> getObservableOfRoomBranchHallInfo(@r72 Map<String, String> params);

    /**
     * 上架、下架、置顶某商品
     */
    @mu5("appapi/room/sortRoomGoods")
    @ri2
    bg5<LPShortResult<Boolean>> sortOnSellProducts(@r72 Map<String, String> params);

    /**
     * 上报SDK版本
     */
    @to2
    bg5<Void> reportSDKVersion(@em8 String reportUrl, @ih6 Map<String, String> params);

    /**
     * 上传设备信息
     */
    @mu5("appapi/detection/saveDeviceInfo")
    @ri2
    bg5<Void> uploadDeviceInfo(@r72 Map<String, String> params);

    /**
     * Unlike most room calls, params use the same map annotation as the study_report calls. The
     * result is parsed into LPGraphicLiveDataModel.
     */
    @to2("appapi/room/getGraphicLiveList")
    bg5<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveData(@ih6 Map<String, String> params);

    /**
     * 获取问卷url
     */
    @mu5("web/quiz/getQuizInfo")
    @ri2
    bg5<LPShortResult<LPQuizModel>> getQuizInfo(@r72 Map<String, String> params);

    /**
     * 保存问卷信息
     */
    @mu5("web/quiz/saveQuiz")
    @ri2
    bg5<LPShortResult<JsonObject>> saveQuiz(@r72 Map<String, String> params);

    /**
     * Parses into LPQuizModel, the same model getQuizInfo uses, so both replies must fit its
     * fields.
     */
    @mu5("web/quiz/getQuizDetail")
    @ri2
    bg5<LPShortResult<LPQuizModel>> getQuizDetail(@r72 Map<String, String> params);

    /**
     * Params are passed as a map under the same annotations as the other quiz calls.
     */
    @mu5("web/quiz/listQuiz")
    @ri2
    bg5<LPShortResult<LPQuizListModel>> getListQuiz(@r72 Map<String, String> params);

    /**
     * The reply is read as LPQuizUrlModel rather than a plain JsonObject.
     */
    @mu5("web/quiz/getExportUrl")
    @ri2
    bg5<LPShortResult<LPQuizUrlModel>> getExportUrl(@r72 Map<String, String> params);

    /**
     * Only the LPShortResult envelope is typed. The data part stays a plain JsonObject.
     */
    @mu5("web/quiz/deleteQuiz")
    @ri2
    bg5<LPShortResult<JsonObject>> deleteQuiz(@r72 Map<String, String> params);

    /**
     * Takes a prebuilt body, like the upload calls, instead of a param map, and lacks the extra
     * annotation the other quiz calls carry.
     */
    @mu5("web/quiz/importExcel")
    bg5<LPShortResult<JsonObject>> importExcel(@il0 qq6 body);

    /**
     * Takes the full URL as an argument and is not wrapped in LPShortResult, so no status envelope
     * is parsed. It is also the only call here with the kp7 annotation.
     */
    @kp7
    @to2
    bt0<ms6> downloadFile(@em8 String url);

    /**
     * 举报直播间中的消息
     */
    @mu5("appapi/room/roomChatReport")
    @ri2
    bg5<LPShortResult<JsonObject>> requestChatReport(@r72 Map<String, String> param);

    /**
     * 课件下载网关
     */
    @mu5("appapi/doc/downloadHomework")
    @ri2
    bg5<LPShortResult<LPResDownloadBackModel>> requestDownloadHomework(@r72 Map<String, String> params);

    /**
     * 请求上传文件(讲师端点击课件上传时会直接将本地图片进行上传，并将file_id进行返回用于展示)
     */
    @mu5("appapi/doc/uploadHomework")
    bg5<LPShortResult<LPUploadHomeworkModel>> requestUploadHomeworkWithProgress(@il0 qq6 body);

    /**
     * 删除老师上传的课件
     */
    @mu5("appapi/doc/deleteHomework")
    @ri2
    bg5<LPShortResult<Object>> requestHomeworkDelete(@r72 Map<String, String> params);

    /**
     * 获取聊天快捷回复列表
     */
    @mu5("appapi/room/getChatQuickReplyList")
    @ri2
    bg5<LPShortResult<JsonObject>> getChatQuickReplyList(@r72 Map<String, String> params);

    /**
     * 点击商品卡后去服务端获取信息
     */
    @mu5("appapi/room/listLiveCard")
    @ri2
    bg5<LPShortResult<LPLiveCardResModel>> requestLiveCardInfo(@p72("room_id") String room_id,
                                                               @p72("id") String id);

}
