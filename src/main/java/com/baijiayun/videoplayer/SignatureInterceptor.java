package com.baijiayun.videoplayer;

import com.baijiahulian.android.base.network.ApiSignature;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common parameters (auth_token, timestamp, salt) and the signature to every request:
 * into the form of a form (or empty) POST body, otherwise (a GET, a multipart body) into the
 * query string. The signature covers the request's URL and all of its fields.
 */
public class SignatureInterceptor implements Interceptor {

    private final ApiSignature signer;

    public SignatureInterceptor(ApiSignature signer) {
        this.signer = signer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Map<String, String> params = new LinkedHashMap<>();
        boolean inForm = "POST".equals(request.method()) && (body instanceof FormBody || body == null || body.contentLength() == 0);
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        signer.insertApiCommonParams(params);
        String signature = signer.signatureApi(request.url().toString(), params);
        params.put("signature", signature);
        if (inForm) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            return chain.proceed(request.newBuilder().post(form.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                url.setQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
