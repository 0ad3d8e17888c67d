/*
 * Wraps the room HTTP API as RxJava observables. Each public request method fills a form or
 * multipart body, appends its path to endPoint and posts it through rxDoPostRequest. That method
 * adds the version and User-Agent headers and turns a null reply, or any reply with a nonzero
 * errNo, into an error. The data object of a surviving reply is parsed into the method's model
 * type; the call runs on the io scheduler and results arrive on the Android main thread.
 * getNewInstance is the shortcut that builds the underlying network client.
 */
package com.baijiahulian.liveplayer.network;

import android.content.Context;
import android.os.Build;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.exceptions.LPException;
import com.baijiahulian.liveplayer.models.LPUploadDocModel;
import com.baijiahulian.liveplayer.network.shortserver.LPShortResult;
import com.baijiahulian.liveplayer.platform.LPAVConfig;
import com.baijiahulian.liveplayer.platform.LPEnterRoom;
import com.baijiahulian.liveplayer.platform.LPEnterRoomNative;
import com.baijiahulian.liveplayer.platform.LPFeatureConfig;
import com.baijiahulian.liveplayer.platform.LPRoomInfo;
import com.baijiahulian.liveplayer.utils.LPJsonUtils;
import com.baijiahulian.networkv2_rx.BJRxNetRequestManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 封装了web端接口
 */
public class LPWebServer {
    /**
     * Base URL. Request paths such as room/info are appended by plain concatenation, so it must
     * already end with the path separator.
     */
    private String endPoint;
    private String version;
    /**
     * Built with the LPShortResult type adapter, so every POST reply is read as an LPShortResult
     * envelope before the model mapping.
     */
    public BJRxNetRequestManager mRxNetRequestManager;

    public LPWebServer(BJNetworkClient client, String endPoint, String version) {
        mRxNetRequestManager = new BJRxNetRequestManager(client, new LPJsonUtils.LPShortResultTypeAdapter());
        this.endPoint = endPoint;
        this.version = version;
    }

    public static LPWebServer getNewInstance(final Context context, String endpoint, String version) {
        // The client has HTTP/2 off and logging on, keeps a response cache in the app's cache
        // directory, and uses 30-second connect, read and write timeouts.
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setCacheDir(context.getCacheDir())
                .setEnableHttp2x(false)
                .setEnableLog(true)
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .build();

        return new LPWebServer(client, endpoint, version);
    }

    public Observable<LPRoomInfo> requestRoomInfo(long partnerId, long roomId, String sign) {
        Map<String, String> params = new HashMap<>();
        // The partner and room ids are sent as decimal strings in the form body.
        params.put("partner_id", String.valueOf(partnerId));
        params.put("room_id", String.valueOf(roomId));
        params.put("sign", sign);
        String url = endPoint + "room/info";
        // subscribeOn(io) moves the POST off the main thread, and observeOn(mainThread) hands the
        // parsed LPRoomInfo to the subscriber on the UI thread.
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPRoomInfo>() {
            @Override
            public LPRoomInfo call(LPShortResult shortResult) {
                // The cast requires data to be a JSON object; anything else throws inside map and
                // reaches subscribers as an error.
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPRoomInfo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoom> requestEnterRoomUrl(long roomId, String userNumber, String userName, LPConstants.LPUserType userType, String userAvatar, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        // The role is sent as the user type's numeric code, not as its enum name.
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("sign", sign);
        String url = endPoint + "room/getEnterUrl";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPEnterRoom>() {
            @Override
            public LPEnterRoom call(LPShortResult shortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPEnterRoom.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoom> requestQuickEnterRoomUrl(String code, String userName) {
        Map<String, String> params = new HashMap<>();
        // Enters by code instead of by room id and sign; only the code and the display name are
        // posted.
        params.put("code", code);
        params.put("user_name", userName);
        String url = endPoint + "room/getQuickEnterUrl";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPEnterRoom>() {
            @Override
            public LPEnterRoom call(LPShortResult shortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPEnterRoom.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoomNative> requestEnterRoom(long roomId, String userNumber, String userName, LPConstants.LPUserType userType, String userAvatar, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("sign", sign);
        // Takes the same parameters as requestEnterRoomUrl, but posts to room/enter and parses the
        // reply as LPEnterRoomNative instead of LPEnterRoom.
        String url = endPoint + "room/enter";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPEnterRoomNative>() {
            @Override
            public LPEnterRoomNative call(LPShortResult shortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPEnterRoomNative.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoomNative> requestEnterRoomQuick(String code, String userName, String userAvatar) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_name", userName);
        // The avatar is optional here: it is added only when it is non-empty, whereas
        // requestEnterRoom always puts it.
        if (!StringUtils.isEmpty(userAvatar)) {
            params.put("user_avatar", userAvatar);
        }
        String url = endPoint + "room/quickenter";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPEnterRoomNative>() {
            @Override
            public LPEnterRoomNative call(LPShortResult shortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPEnterRoomNative.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPUploadDocModel> requestUploadImage(String roomToken, String filePath) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("token", roomToken);
        // Multipart body: the token goes as a form field and the file under the field name
        // Filedata with the image media type; the path is not checked for existence here.
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params, "Filedata", file, BJRequestBody.MEDIA_TYPE_IMAGE);
        String url = endPoint + "doc/upload";
        return rxDoPostRequest(url, requestBody).map(new Func1<LPShortResult, LPUploadDocModel>() {
            @Override
            public LPUploadDocModel call(LPShortResult lpShortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) lpShortResult.data, LPUploadDocModel.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPFeatureConfig> requestFeatureConfig(String roomToken, long roomId, LPConstants.LPUserType userType, String version) {
        Map<String, String> params = new HashMap<>();
        params.put("token", roomToken);
        params.put("room_id", String.valueOf(roomId));
        params.put("user_role", String.valueOf(userType.getType()));
        String url = endPoint + "room/featureConfig";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPFeatureConfig>() {
            @Override
            public LPFeatureConfig call(LPShortResult lpShortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) lpShortResult.data, LPFeatureConfig.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPAVConfig> requestAVConfig(String roomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("token", roomToken);
        // feType carries the device model name from Build.MODEL.
        params.put("feType", android.os.Build.MODEL);
        String url = endPoint + "room/avConfig";
        return rxDoPostRequest(url, BJRequestBody.createWithFormEncode(params)).map(new Func1<LPShortResult, LPAVConfig>() {
            @Override
            public LPAVConfig call(LPShortResult shortResult) {
                return LPJsonUtils.parseJsonObject((JsonObject) shortResult.data, LPAVConfig.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<LPShortResult> rxDoPostRequest(String url, BJRequestBody requestBody) {
        Map<String, String> headers = new HashMap<>();
        // Headers are rebuilt on every call; User-Agent comes from the http.agent system property.
        headers.put("version", version);
        headers.put("User-Agent", System.getProperty("http.agent"));
        return mRxNetRequestManager.rx_newPostCall(url, requestBody,
                headers, LPShortResult.class)
                .filter(new Func1<LPShortResult, Boolean>() {
                    @Override
                    public Boolean call(LPShortResult shortResult) {
                        // Throwing inside filter makes RxJava end the stream with onError carrying
                        // this exception, so a failed reply never reaches the caller's map step,
                        // while a successful one always passes.
                        RuntimeException ex = analyticsResponse(shortResult);
                        if (ex != null) {
                            throw ex;
                        } else {
                            return true;
                        }
                    }
                });
    }

    /**
     * 解析response，返回码非0时返回对应的异常
     *
     * @param response
     * @return
     */
    private RuntimeException analyticsResponse(LPShortResult response) {
        // A null reply yields a NullPointerException. An errNo of 0 means success and returns
        // null; any other code, for example 1, becomes LPException(1, message).
        if (response == null) {
            return new NullPointerException("response is null.");
        } else {
            long errNo = response.errNo;
            if (errNo != 0) {
                return new LPException(errNo, response.message);
            }
        }
        return null;
    }
}
