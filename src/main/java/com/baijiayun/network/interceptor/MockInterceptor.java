/*
 * Interceptor that short-circuits the chain when a request has header Mock equal to "true". It
 * reads assets/mock_response.json and returns it as a 200 OK HTTP/1.1 application/json response
 * without touching the network. All other requests proceed unchanged, and the Mock header is left
 * on the request.
 */
package com.baijiayun.network.interceptor;

import android.content.Context;

import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 1、检测请求头里存在Mock=true
 * 2、读取 assets/mock_response.json 作为response的body
 */

public class MockInterceptor implements Interceptor {

    /**
     * Used only to open the assets file.
     */
    private Context context;

    public MockInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Joins lines without separators, so line breaks in the file are dropped, and decodes with the
     * platform default charset. A missing asset throws `IOException` from `open`, which propagates
     * out of `intercept` and fails the call.
     */
    private String readJsonFromAssets(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String mockJson = request.header("Mock");
        // The match is exact and case-sensitive; "True" or a missing header goes to the network.
        if ("true".equals(mockJson)) {
            String responseStr = readJsonFromAssets(context, "mock_response.json");
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), responseStr))
                    .build();
        }
        return chain.proceed(request);
    }
}
