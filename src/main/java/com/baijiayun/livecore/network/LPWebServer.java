package com.baijiayun.livecore.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.request.LPReqEnterRoomModel;
import com.baijiayun.livecore.network.retrofit.APIService;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The room's HTTP calls (the appapi paths of APIService) against the web host of the deploy type,
 * whose address goes through CommonUtils.getTransFormUrl. Each call runs on the io scheduler and
 * answers on the main thread; an answer whose code is not 0 ends the stream with an
 * HttpException carrying the server's code and message.
 */
public class LPWebServer {

    private final APIService apiService;
    private boolean isDualTeacher;

    public LPWebServer(Context context, String endPoint) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(CommonUtils.getTransFormUrl(endPoint))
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
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : LPJsonUtils.toJsonObject(req).entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return apiService.requestEnterRoom(params).map(LPWebServer::enterRoomData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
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
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * appapi/room/getGraphicLiveList: the latest count entries of the room's graphic live.
     */
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(String roomId, String token, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("count", String.valueOf(count));
        return apiService.getGraphicLiveData(params).map(result -> {
            if (result.errNo != 0) {
                throw new HttpException(result.errNo, result.message);
            }
            return result.data;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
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
        return apiService.getAsCameraUrl(params).map(result -> {
            if (result.errNo != 0) {
                throw new HttpException(result.errNo, result.message);
            }
            return result.data.get("url").getAsString();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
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
