/*
 * Lazily created singleton that sends SDK report data to a URL the caller supplies. The
 * constructor builds one APIService through Retrofit, with Gson conversion and an empty-response
 * adapter ahead of the RxJava 2 adapter. requestReport turns the report model into a string map
 * and runs the call on the io scheduler. It keeps nothing from the response.
 */
package com.baijiayun.network.reportsdk;

import android.text.TextUtils;

import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.util.PBJsonUtils;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Map;

public class ReportSDKHelper {

    public void requestReport(String url, PBSDKReportModel sdkReportModel) {
        // A null or empty url ends the call without any request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // param转化
        Map<String, String> options = PBJsonUtils.convertRequestJsonToMap(sdkReportModel);
        apiService.reportSDKVersion(url, options)
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> {
                }, Throwable::printStackTrace);
    }

    private final APIService apiService;

    private ReportSDKHelper() {
        // The client used for Retrofit is built from the shared OkHttpClientSingleton instance
        // rather than from scratch.
        OkHttpClient.Builder builder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
        apiService = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(builder.build())
                .build()
                .create(APIService.class);
    }

    public static ReportSDKHelper getInstance() {
        return ReportSDKHelperHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, when the JVM initializes this
     * class, and the JVM does that once even with concurrent callers.
     */
    public static final class ReportSDKHelperHolder {
        static final ReportSDKHelper INSTANCE = new ReportSDKHelper();

        private ReportSDKHelperHolder() {
        }
    }
}
