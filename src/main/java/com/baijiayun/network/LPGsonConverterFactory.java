package com.baijiayun.network;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter that uses {@link Gson} to read and write JSON.
 */
public final class LPGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static LPGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static LPGsonConverterFactory create(Gson gson) {
        // Fails right away when gson is null, rather than at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new LPGsonConverterFactory(gson);
    }

    private final Gson gson;

    private LPGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once per type, when the converter is built. Every call through
        // that converter then reuses it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LPGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response converter also turns LPShortResult error codes into HttpException.
        return new LPGsonResponseBodyConverter<>(gson, adapter);
    }
}
