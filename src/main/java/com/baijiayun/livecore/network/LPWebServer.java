package com.baijiayun.livecore.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.LPWatchRewardEventModel;
import com.baijiayun.livecore.models.LPCouponGainModel;
import com.baijiayun.livecore.models.LPCouponManagerModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.request.LPReqEnterRoomModel;
import com.baijiayun.livecore.network.retrofit.APIService;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The room's HTTP calls (the appapi paths of APIService) against the web host of the deploy type,
 * whose address goes through CommonUtils.getTransFormUrl. Each Observable call runs on the io
 * scheduler and answers on the main thread; an answer whose code is not 0 ends the stream with an
 * HttpException carrying the server's code and message. Uploads and downloads report through their
 * callbacks (on the main thread), tagged so that cancelCalls can stop them.
 */
public class LPWebServer {

    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");

    private final APIService apiService;
    private final BJNetRequestManager requestManager;
    private final String baseUrl;
    private boolean isDualTeacher;

    public LPWebServer(Context context, String endPoint) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        baseUrl = CommonUtils.getTransFormUrl(endPoint);
        requestManager = new BJNetRequestManager(new BJNetworkClient.Builder()
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .build());
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(LPJsonUtils.gson))
                .build()
                .create(APIService.class);
    }

    public void setIsDualTeacher(boolean isDualTeacher) {
        this.isDualTeacher = isDualTeacher;
    }

    /**
     * appapi/room/enter with the request's fields; emits the enter-room data object.
     */
    public Observable<JsonObject> requestEnterRoom(LPReqEnterRoomModel req) {
        return apiService.requestEnterRoom(stringMap(LPJsonUtils.toJsonObject(req))).map(LPWebServer::enterRoomData)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/quickenter with a join code; the avatar and custom string are sent only when
     * non-empty. Emits the enter-room data object.
     */
    public Observable<JsonObject> requestEnterRoomQuick(String code, String userName, String userAvatar, String customStr) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_name", userName);
        if (!TextUtils.isEmpty(userAvatar)) {
            params.put("user_avatar", userAvatar);
        }
        if (!TextUtils.isEmpty(customStr)) {
            params.put("custom_str", customStr);
        }
        params.put("dual_teacher", isDualTeacher ? "1" : "0");
        return apiService.requestEnterRoomQuick(params).map(LPWebServer::enterRoomData)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/getGraphicLiveList: the latest count entries of the room's graphic live.
     */
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(String roomId, String token, int count) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("count", String.valueOf(count));
        return apiService.getGraphicLiveData(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/getAsCameraUrl: the address another device opens to join as this user's camera.
     */
    public Observable<String> requestAsCameraUrl(String roomId, String userNumber, String token, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("user_number", userNumber);
        params.put("token", token);
        params.put("type", String.valueOf(type));
        return apiService.getAsCameraUrl(params).map(result -> data(result).get("url").getAsString())
                .compose(RxUtils.observableIO2Main());
    }

    // ---- documents, homework, cloud files ----

    /**
     * appapi/doc/upload (multipart, the file as Filedata; ppt_animation 1 for an animated PPT).
     */
    public void uploadDocumentWithProgress(String filePath, String roomId, String token, boolean isAnim, Object tag, BJProgressCallback callback) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("ppt_animation", isAnim ? "1" : "0");
        upload("appapi/doc/upload", params, filePath, tag, callback);
    }

    /**
     * appapi/doc/uploadHomework (multipart: the file as Filedata and the uploader as user JSON).
     */
    public void uploadHomeworkWithProgress(String filePath, String roomId, String token, String user, BJProgressCallback callback) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("user", user);
        upload("appapi/doc/uploadHomework", params, filePath, new File(filePath), callback);
    }

    /**
     * appapi/doc/uploadCloudFile (multipart, the file as Filedata).
     */
    public void uploadCloudFileWithProgress(String filePath, String roomId, String token, BJProgressCallback callback) {
        Map<String, String> params = roomParams(roomId, token);
        upload("appapi/doc/uploadCloudFile", params, filePath, new File(filePath), callback);
    }

    private void upload(String path, Map<String, String> params, String filePath, Object tag, BJProgressCallback callback) {
        BJRequestBody body = BJRequestBody.createWithMultiForm(params, "Filedata", new File(filePath), MEDIA_TYPE_FILE);
        requestManager.newPostCall(baseUrl + path, body).executeAsync(tag, callback);
    }

    /**
     * appapi/doc/downloadHomework gives the homework's address, which is then downloaded into
     * saveFile (tagged with it); a failed address request reaches the callback's onFailure.
     */
    public void downloadHomework(String roomId, String token, String homeworkId, File saveFile, BJDownloadCallback callback) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("homework_id", homeworkId);
        apiService.requestDownloadHomework(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main())
                .subscribe(model -> requestManager.newDownloadCall(model.url, saveFile).executeAsync(saveFile, callback),
                        throwable -> callback.onFailure(new com.baijiahulian.common.networkv2.HttpException(
                                throwable instanceof Exception ? (Exception) throwable : new Exception(throwable))));
    }

    /**
     * Cancels the uploads and downloads tagged with the object (the file, for homework and cloud
     * files).
     */
    public void cancelCalls(Object tag) {
        requestManager.cancelCalls(tag);
    }

    /**
     * appapi/doc/getProgress: how far the file's conversion has come.
     */
    public Observable<LPDocTranslateProgressModel> requestTransferProgress(String roomId, String token, String fileId) {
        return apiService.requestTransferProgress(fileParams(roomId, token, fileId))
                .map(result -> LPJsonUtils.parseJsonObject(data(result), LPDocTranslateProgressModel.class))
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/doc/getImage: the converted document's page images.
     */
    public Observable<LPDocumentImageModel> requestDocumentImages(String roomId, String token, String fileId) {
        return apiService.requestDocumentImages(fileParams(roomId, token, fileId))
                .map(result -> LPJsonUtils.parseJsonObject(data(result), LPDocumentImageModel.class))
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/doc/cloudFileListV2.
     */
    public Observable<LPResCloudFileAllModel> requestCloudFileAll(String roomId, String token) {
        Map<String, String> params = roomParams(roomId, token);
        return apiService.requestCloudFileAll(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/doc/deleteCloudFile; emits true once the server has deleted it.
     */
    public Observable<Boolean> requestCloudFileDelete(String roomId, String token, String fileId) {
        return apiService.requestCloudFileDelete(fileParams(roomId, token, fileId)).map(LPWebServer::succeeded)
                .compose(RxUtils.observableIO2Main());
    }

    private static Map<String, String> fileParams(String roomId, String token, String fileId) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("fid", fileId);
        return params;
    }

    // ---- live selling ----

    /**
     * appapi/room/getRoomGoodsList, page by page; a keyword narrows it to matching products.
     */
    public Observable<LPResSellProductModel> requestRoomGoodsList(String roomId, String token, int page, int pageSize, String keyword) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return apiService.getObservableOfRoomGoodsList(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/sortRoomGoods with the product ids in their new order (comma separated).
     */
    public Observable<Boolean> requestSortRoomGoods(String roomId, String token, List<String> productIds) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("goods_ids", TextUtils.join(",", productIds));
        return apiService.sortOnSellProducts(params).map(result -> Boolean.TRUE.equals(data(result)))
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Reports a click on a product link (appapi/room/reportProductLinkClick, the model's fields as
     * the query). The stream completes without an item.
     */
    public Observable<Void> uploadProductLinkClickEvent(LPProductLinkClickEventModel model) {
        return apiService.uploadProductLinkClickEvent("appapi/room/reportProductLinkClick", stringMap(LPJsonUtils.toJsonObject(model)))
                .subscribeOn(Schedulers.io());
    }

    // ---- rewards ----

    /**
     * appapi/reward/createOrder with the reward's fields; emits the order.
     */
    public Observable<JsonObject> requestStartReward(String roomId, LPRewardModel rewardModel) {
        Map<String, String> params = stringMap(LPJsonUtils.toJsonObject(rewardModel));
        params.put("room_id", roomId);
        return apiService.getObservableOfStartReward(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/reward/getUserAccount: the user's balance (data.balance).
     */
    public Observable<Integer> requestAccountBalance(String roomId, String token) {
        Map<String, String> params = roomParams(roomId, token);
        return apiService.getAccountBalance(params).map(result -> data(result).get("balance").getAsInt())
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/reward/send: sends a verification code to the phone; emits true once it is sent.
     */
    public Observable<Boolean> requestVerificationCode(String roomId, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("phone", phone);
        return apiService.getObservableOfVerificationCode(params).map(LPWebServer::succeeded)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/reward/checkPhoneCodeAndroid: checks the phone's verification code; emits the reward
     * token the phone is bound with (data.token).
     */
    public Observable<String> requestVerificationToken(String roomId, String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("phone", phone);
        params.put("code", code);
        return apiService.getObservableOfVerificationToken(params).map(result -> data(result).get("token").getAsString())
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/reward/charge: an order topping up the balance by money (in cents).
     */
    public Observable<LPRechargeParamsModel> requestStartRecharge(String roomId, int money, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("money", String.valueOf(money));
        params.put("token", token);
        return apiService.getObservableOfStartRecharge(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * web/red_package/create: puts out a red packet of count parts sharing score points, open for
     * duration seconds.
     */
    public Observable<PublishRedPacketModel> requestPublishRedPacket(String roomId, String token, int count, int score, int duration) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("amount", String.valueOf(count));
        params.put("score_amount", String.valueOf(score));
        params.put("duration", String.valueOf(duration));
        return apiService.requestPublishRedPacket(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/reward/getRewardConfig: the gifts of the room.
     */
    public Observable<List<LPLiveRewardConfigModel>> requestRewardConfigs(String roomId) {
        return apiService.requestRewardConfigs(roomId).map(result -> {
            List<LPLiveRewardConfigModel> list = new ArrayList<>();
            for (JsonElement element : data(result)) {
                list.add(LPJsonUtils.parseJsonObject(element.getAsJsonObject(), LPLiveRewardConfigModel.class));
            }
            return list;
        }).compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/getWatchRewardTaskList: the watching-time reward tasks of the room.
     */
    public Observable<List<LPWatchRewardModel>> requestWatchRewardTaskList(String roomId, String token) {
        Map<String, String> params = roomParams(roomId, token);
        return apiService.getWatchRewardTaskList(params).map(result -> {
            List<LPWatchRewardModel> models = data(result).getModels();
            return models == null ? new ArrayList<LPWatchRewardModel>() : models;
        }).compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/reportWatchRewardEvent with the watching times of the model.
     */
    public Observable<JsonObject> uploadWatchRewardEvent(String roomId, String token, LPWatchRewardEventModel model) {
        Map<String, String> params = stringMap(LPJsonUtils.toJsonObject(model));
        params.put("room_id", roomId);
        params.put("token", token);
        return apiService.reportWatchRewardEvent(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/completeWatchRewardTask for the task's gift.
     */
    public Observable<JsonObject> requestCompleteWatchRewardTask(String roomId, String token, String giftNum) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("gift_num", giftNum);
        return apiService.completeWatchRewardTask(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/getUserWatchRewardList: the watching rewards the user has taken.
     */
    public Observable<List<LPWatchRewardModel>> requestUserWatchRewardList(String roomId, String token) {
        Map<String, String> params = roomParams(roomId, token);
        return apiService.getUserWatchRewardList(params).map(result -> {
            List<LPWatchRewardModel> models = data(result).getModels();
            return models == null ? new ArrayList<LPWatchRewardModel>() : models;
        }).compose(RxUtils.observableIO2Main());
    }

    // ---- coupons ----

    /**
     * appapi/room/gainCoupon: claims the coupon of the batch for the user.
     */
    public Observable<LPCouponGainModel> requestGainCoupon(String roomId, String token, String couponBatchNo) {
        Map<String, String> params = roomParams(roomId, token);
        params.put("coupon_batch_no", couponBatchNo);
        return apiService.gainCoupon(params).map(LPWebServer::data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * appapi/room/getUserCouponList: the coupons the user holds (data.list).
     */
    public Observable<List<LPCouponManagerModel>> requestUserCouponList(String roomId, String token) {
        Map<String, String> params = roomParams(roomId, token);
        return apiService.getUserCouponList(params).map(result -> {
            List<LPCouponManagerModel> list = new ArrayList<>();
            JsonObject data = data(result);
            if (data != null && data.has("list")) {
                for (JsonElement element : data.getAsJsonArray("list")) {
                    list.add(LPJsonUtils.parseJsonObject(element.getAsJsonObject(), LPCouponManagerModel.class));
                }
            }
            return list;
        }).compose(RxUtils.observableIO2Main());
    }

    /** The room and user token that the room's calls carry. */
    private static Map<String, String> roomParams(String roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        return params;
    }

    /** The answer's data; a code other than 0 throws the server's code and message. */
    private static <T> T data(LPShortResult<T> result) {
        if (result.errNo != 0) {
            throw new HttpException(result.errNo, result.message);
        }
        return result.data;
    }

    private static boolean succeeded(LPShortResult<?> result) {
        data(result);
        return true;
    }

    /** A model's fields as form fields (objects and arrays as JSON text); nulls are left out. */
    private static Map<String, String> stringMap(JsonObject object) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (!value.isJsonNull()) {
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return params;
    }

    private static JsonObject enterRoomData(Response<LPShortResult<JsonElement>> response) {
        LPShortResult<JsonElement> result = response.body();
        if (!response.isSuccessful() || result == null) {
            throw new HttpException(response);
        }
        if (result.errNo != 0) {
            throw new HttpException(result.errNo, result.message);
        }
        return result.data.getAsJsonObject();
    }
}
