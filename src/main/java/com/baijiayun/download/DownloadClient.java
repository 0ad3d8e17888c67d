/*
 * Supplies one Retrofit APIService for download requests, built inside an enum singleton so
 * construction happens once, the first time SingletonHolder is used. The client starts from the
 * shared OkHttpClient's settings, then adds logging and exception interceptors and its own
 * connect, read and write timeouts.
 */
package com.baijiayun.download;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.network.APIService;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.BJYHttpLoggingInterceptor;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class DownloadClient {

    private DownloadClient() {

    }

    public static APIService getApiService() {
        return SingletonHolder.INSTANCE.getInstance();
    }

    public enum SingletonHolder {
        INSTANCE;

        private final APIService apiService;

        /**
         * Builder(existing) copies the shared client's configuration, so the interceptors and
         * timeouts added below apply only to this download client. Headers are logged only in
         * develop mode; otherwise the logging interceptor keeps its default level.
         */
        SingletonHolder() {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
            BJYHttpLoggingInterceptor loggingInterceptor = new BJYHttpLoggingInterceptor();
            if (BJYPlayerSDK.IS_DEVELOP_MODE) {
                loggingInterceptor.setLevel(BJYHttpLoggingInterceptor.Level.HEADERS);
            }
            clientBuilder
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new GlobalExceptionInterceptor())
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            // Retrofit refuses to build without a base URL, so one is set here even though each
            // download call passes its own URL.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.baijiayun.com")
                    .client(clientBuilder.build())
                    .build();

            apiService = retrofit.create(APIService.class);
        }

        private APIService getInstance() {
            return INSTANCE.apiService;
        }
    }
}
