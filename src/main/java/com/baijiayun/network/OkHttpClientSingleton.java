/*
 * Holds one shared OkHttpClient with default settings, built by the enum constant's initializer on
 * first use. Also holds a mutable success code that LPGsonResponseBodyConverter reads.
 */
package com.baijiayun.network;

import okhttp3.OkHttpClient;

public class OkHttpClientSingleton {
    public static int CODE_SUCCESS = -1;

    private OkHttpClientSingleton() {
    }

    public static OkHttpClient getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }

    public enum SingletonEnum {
        INSTANCE;

        private final OkHttpClient instance;

        SingletonEnum() {
            instance = new OkHttpClient.Builder()
                    .build();
        }

        private OkHttpClient getInstance() {
            return instance;
        }
    }
}
