package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to a call. The body is read once, on the thread that ran the call, so that it can be
 * read again on the main thread, as text or through getResponse().
 */
public class BJResponse {

    private final Response response;
    private final byte[] body;

    BJResponse(Response response) throws IOException {
        ResponseBody original = response.body();
        if (original == null) {
            this.body = new byte[0];
            this.response = response;
        } else {
            try {
                this.body = original.bytes();
            } finally {
                original.close();
            }
            this.response = response.newBuilder().body(ResponseBody.create(body, original.contentType())).build();
        }
    }

    /** For a download, whose body has gone to a file: the response without its body. */
    BJResponse(Response response, boolean bodyConsumed) {
        this.response = response;
        this.body = new byte[0];
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getResponseString() {
        ResponseBody responseBody = response.body();
        java.nio.charset.Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        if (responseBody != null && responseBody.contentType() != null) {
            charset = responseBody.contentType().charset(charset);
        }
        return new String(body, charset);
    }

    public Response getResponse() {
        return response;
    }
}
