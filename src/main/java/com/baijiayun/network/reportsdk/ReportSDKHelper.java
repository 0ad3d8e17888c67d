package com.baijiayun.network.reportsdk;

import android.text.TextUtils;

import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.fz6;
import com.baijiayun.videoplayer.gt6;
import com.baijiayun.videoplayer.km5;
import com.baijiayun.videoplayer.qv6;

import java.util.Map;

public class ReportSDKHelper {

    /**
     * Fire-and-forget: an empty url sends nothing, the response body is discarded and errors are
     * only printed.
     */
    public void requestReport(String url, PBSDKReportModel sdkReportModel) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // param转化
        Map options = PBJsonUtils.convertRequestJsonToMap(sdkReportModel);
        apiService.reportSDKVersion(url, options)
                .subscribeOn(fz6.d())
                .subscribe(responseBody -> {
                }, Throwable::printStackTrace);
    }

    private final APIService apiService;

    private ReportSDKHelper() {
        // Built once, on the first getInstance() call, on the shared OkHttp client.
        km5.a builder = new km5.a(OkHttpClientSingleton.getInstance());
        apiService = new gt6.b()
                .d("https://api.example")
                .a(new EmptyResponseCallAdapterFactory())
                .a(qv6.a())
                .b(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .j(builder.f())
                .f()
                .g(APIService.class);
    }

    /**
     * Holder idiom: INSTANCE is created lazily on first access, under the JVM's
     * class-initialization lock.
     */
    public static ReportSDKHelper getInstance() {
        return ReportSDKHelperHolder.INSTANCE;
    }

    public static final class ReportSDKHelperHolder {
        static final ReportSDKHelper INSTANCE = new ReportSDKHelper();

        private ReportSDKHelperHolder() {
        }
    }
}
