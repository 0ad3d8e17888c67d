/*
 * Sends SDK version reports to a fixed reporting host. A lazily created shared instance builds one
 * Retrofit APIService on a copy of the shared OkHttp client, and reportVersion flattens a report
 * model into a string map and fires the request on the IO scheduler.
 */
package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ReportClient {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, when this nested class is
     * initialized.
     */
    public static final class SingletonHolder {
        public static final ReportClient INSTANCE = new ReportClient();
    }

    public static ReportClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final APIService apiService;

    public ReportClient() {
        OkHttpClient.Builder builder = OkHttpClientSingleton.getInstance().newBuilder();
        apiService = new Retrofit.Builder()
                .baseUrl("https://www.sdk-report.example")
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(builder.build()).build().create(APIService.class);
    }

    public void reportVersion(String token, PBSDKReportModel pingModel) {
        // A null or empty token sends nothing.
        if(TextUtils.isEmpty(token)){
            return;
        }
        Map<String, String> params = PBJsonUtils.convertRequestJsonToMap(pingModel);
        // Fire-and-forget: the body is ignored, errors are only printed, and the Disposable is not
        // kept, so the call cannot be cancelled.
        apiService.reportSDKVersion(token, params)
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> {
                }, Throwable::printStackTrace);
    }
}
