/*
 * Parses a response body with the Gson adapter for the declared return type. Server-side failures
 * reported inside an LPShortResult become HttpException, so they reach subscribers as errors
 * instead of values.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.LPShortResult;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class LPGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public LPGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Trailing content after the first JSON value is rejected rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            // 检查code，将请求错误code以HttpException的形式抛出
            if (result instanceof LPShortResult) {
                LPShortResult lpShortResult = (LPShortResult) result;
                // The check applies only once CODE_SUCCESS has been set non-negative; with its
                // initial -1, every LPShortResult passes. With CODE_SUCCESS set to 0, an errNo of
                // 1 throws HttpException(1, message).
                if (lpShortResult.errNo != OkHttpClientSingleton.CODE_SUCCESS
                        && OkHttpClientSingleton.CODE_SUCCESS >= 0) {
                    throw new HttpException(lpShortResult.errNo, lpShortResult.message);
                }
            }

            return result;
        } finally {
            value.close();
        }
    }
}
