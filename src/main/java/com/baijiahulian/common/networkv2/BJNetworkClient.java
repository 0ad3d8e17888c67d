/*
 * Builds one OkHttpClient from a Builder's settings. These are the timeouts in seconds, an
 * optional disk cache under cacheDir/networkv2, the added interceptors in order, optional body
 * logging, and the certificate option. build() passes the constructor a copy, so later changes to
 * that Builder don't reach the client. newBuilder() copies the settings and records this client's
 * cache and dispatcher. The dispatcher is always shared with the new client, so cancelCalls on
 * either client's manager sees the calls of both. The cache is shared only while the directory
 * stays the same.
 */
package com.baijiahulian.common.networkv2;

import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The OkHttp client behind BJNetRequestManager, made from a Builder. newBuilder() gives a Builder
 * with the same settings, to make a client that differs in some.
 */
public class BJNetworkClient {

    private static final String TAG = "BJNetworkClient";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the limit of each newly made cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Kept so newBuilder can copy what this client was built with.
     */
    private final Builder settings;
    private final OkHttpClient okHttpClient;

    private BJNetworkClient(Builder settings) {
        this.settings = settings;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(settings.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(settings.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(settings.writeTimeout, TimeUnit.SECONDS);
        if (settings.cacheDir != null) {
            File dir = new File(settings.cacheDir, "networkv2");
            Cache shared = settings.sharedCache;
            // The shared Cache is reused only for the same directory, so two clients on one dir
            // don't open it twice; setting another cacheDir makes a new Cache of CACHE_SIZE.
            builder.cache(shared != null && shared.directory().equals(dir) ? shared : new Cache(dir, CACHE_SIZE));
        }
        // Sharing the dispatcher also shares its request limits and threads between the clients.
        if (settings.sharedDispatcher != null) {
            builder.dispatcher(settings.sharedDispatcher);
        }
        // Added in the order given, so each one sees the request as changed by those added before
        // it.
        for (Interceptor interceptor : settings.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Added after the user's interceptors, so the log shows requests as they changed them.
        if (settings.enableLog) {
            final long maxSize = settings.bodyLogMaxSize;
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message ->
                    Log.d(TAG, maxSize > 0 && message.length() > maxSize ? message.substring(0, (int) maxSize) : message));
            // BODY logs headers and bodies of requests and responses.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        if (settings.unCheckCertificate) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            // A failure to set up TLS here makes build() throw instead of returning a client.
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll).hostnameVerifier((host, session) -> true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Reading cache() and dispatcher() from the built client lets a client built from this Builder
     * share them.
     */
    public Builder newBuilder() {
        Builder builder = new Builder(settings);
        builder.sharedCache = okHttpClient.cache();
        builder.sharedDispatcher = okHttpClient.dispatcher();
        return builder;
    }

    public static class Builder {
        private File cacheDir;
        /**
         * Default of 10 seconds for each timeout; OkHttp reads 0 as no timeout.
         */
        private int connectTimeout = 10;
        private int readTimeout = 10;
        private int writeTimeout = 10;
        private boolean enableLog;
        private long bodyLogMaxSize;
        private boolean unCheckCertificate;
        private Cache sharedCache;
        private Dispatcher sharedDispatcher;
        /**
         * Final, and copied item by item in the copy constructor, so adding to one Builder never
         * changes another.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder() {
        }

        private Builder(Builder other) {
            cacheDir = other.cacheDir;
            connectTimeout = other.connectTimeout;
            readTimeout = other.readTimeout;
            writeTimeout = other.writeTimeout;
            enableLog = other.enableLog;
            bodyLogMaxSize = other.bodyLogMaxSize;
            unCheckCertificate = other.unCheckCertificate;
            // Copied too, so sharing passes through build() into the new client's constructor.
            sharedCache = other.sharedCache;
            sharedDispatcher = other.sharedDispatcher;
            interceptors.addAll(other.interceptors);
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setConnectTimeoutAtSeconds(int seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeoutAtSeconds(int seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeoutAtSeconds(int seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /** Log lines longer than this many characters are cut; 0 for no limit. */
        public Builder setBodyLogMaxSize(long bodyLogMaxSize) {
            this.bodyLogMaxSize = bodyLogMaxSize;
            return this;
        }

        /** true accepts any server certificate and host name. */
        public Builder setUnCheckCertificate(boolean unCheckCertificate) {
            this.unCheckCertificate = unCheckCertificate;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public BJNetworkClient build() {
            // The client keeps this copy, so later setter calls on this Builder don't change what
            // newBuilder returns.
            return new BJNetworkClient(new Builder(this));
        }
    }
}
