/*
 * Wraps an HTTP client so callers make signed requests against a configurable endpoint and get
 * typed results, either through listener callbacks or through RxJava Observables. initialize must
 * run first: it builds the client and request manager and stores the endpoint, the ApiSignature
 * and any error-code filters. Every request runs buildParams, which adds the common parameters,
 * then buildUrl, which prefixes the endpoint and signs. The callback paths pass responses to
 * onResponse and the reactive paths to CallOnSubscribe. Both unwrap a JSON envelope of code, msg,
 * data and an optional ts, route non-zero codes through the shared error-code filter and map data
 * onto the result class.
 */
package com.baijiahulian.android.base.network;

import okhttp3.Interceptor;
import okhttp3.MediaType;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.utils.BaseSDKUtils;
import com.baijiahulian.android.base.utils.Filter;
import com.baijiahulian.android.base.utils.FilterManager;
import com.baijiahulian.android.base.utils.JsonUtils;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.utils.LPJsonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.exceptions.Exceptions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class NetworkManager {

    /**
     * Callback pair for asynchronous calls; timeStamp is the envelope's ts, -1 when absent, and 0
     * for finished downloads.
     */
    public interface NetworkListener<T> {

        void onSuccess(T data, long timeStamp);

        void onFailure(NetworkException networkException);
    }

    /**
     * Adds transfer progress; the upload and download methods pass readSize and totalSize from the
     * client through unchanged.
     */
    public interface NetworkProgressListener<T> extends NetworkListener<T> {
        void onProgress(long readSize, long totalSize);
    }


    /**
     * Runs the call synchronously on the subscribing thread and emits one typed result, so the
     * network work happens on each subscription. Unlike onResponse, missing or null data emits a
     * new instance made by the no-arg constructor, and the envelope ts is copied into object data
     * before mapping.
     */
    public static final class CallOnSubscribe<T> implements ObservableOnSubscribe<T> {

        private final BJNetCall originalCall;
        private Class<T> resultClass;
        private Object tag;
        private FilterManager<Integer> mErrorCodeFilter;

        public CallOnSubscribe(Object tag, FilterManager<Integer> errorCodeFilter, BJNetCall call, Class<T> resultClass) {
            this.tag = tag;
            mErrorCodeFilter = errorCodeFilter;
            this.originalCall = call;
            this.resultClass = resultClass;
        }

        /**
         * Same mapping as NetworkManager.convertException but without the cancel check: code -1
         * with no response becomes a connectivity message, and anything else copies the
         * HttpException's fields.
         */
        private NetworkException convertException(HttpException exception) {
            final NetworkException networkException;
            if (exception.getResponse() == null && exception.getCode() == -1) {
                networkException = new NetworkException(exception.getCode(), "请检查网络连接");
            } else {
                networkException = new NetworkException(exception);
            }
            return networkException;
        }

        @Override
        public void subscribe(ObservableEmitter<T> subscriber) {
            try {
                BJResponse response = originalCall.executeSync(tag);
                // Checked after the blocking call, so a stream disposed while waiting emits
                // nothing.
                if (subscriber.isDisposed()) {
                    return;
                }
                // Raw BJResponse requests skip envelope parsing entirely; the four-argument
                // rx_newPostCall relies on this.
                if (resultClass == BJResponse.class) {
                    subscriber.onNext(resultClass.cast(response));
                    subscriber.onComplete();
                    return;
                }
                if (response.isSuccessful()) {
                    String content = response.getResponseString();
                        /* 统一判断code逻辑 */
                    JsonObject resultObject = JsonUtils.jsonParser.parse(content).getAsJsonObject();
                    // A body without code or msg throws here and lands in the catch below as a
                    // converted failure.
                    int code = resultObject.get("code").getAsInt();
                    String msg = resultObject.get("msg").getAsString();
                    if (code != NetworkConfig.CODE_REQUEST_Success) {
                        NetworkException networkException;
                        // sendNext returning true means a registered filter handled the code; the
                        // subscriber then sees CODE_REQUEST_Response_interrupt, e.g. a handled
                        // 2001 becomes -17 with the same msg, while an unhandled 2001 stays 2001.
                        if (mErrorCodeFilter.sendNext(code, msg)) {
                            networkException = new NetworkException(NetworkConfig.CODE_REQUEST_Response_interrupt, msg);
                            if (code == NetworkConfig.CODE_REQUEST_Response_login_failure) {//登录状态失效,不继续往下运行
                                return;
                            }
                        } else {
                            networkException = new NetworkException(code, msg);
                        }
                        subscriber.onError(networkException);
                        return;
                    }
                    JsonElement data = resultObject.get("data");
                    long timeStamp = -1;
                    if (resultObject.has("ts")) {
                        timeStamp = resultObject.get("ts").getAsLong();
                    }
                    // newInstance needs an accessible no-arg constructor; for String.class it
                    // yields an empty string.
                    if (data == null || data.isJsonNull()) {
                        T resultInstance = resultClass.newInstance();
                        subscriber.onNext(resultInstance);
                        subscriber.onComplete();
                        return;
                    } else {
                        T result;
                        // String results take primitives as their text and objects or arrays as
                        // compact JSON, e.g. data 5 gives "5" and data {"a":1} gives {"a":1}.
                        if (resultClass == String.class) {
                            if (data.isJsonPrimitive()) {
                                result = (T) data.getAsString();
                            } else {
                                result = (T) data.toString();
                            }
                        } else if (data.isJsonObject()) {
                            JsonObject jsonObj = (JsonObject) data;
                            // Mutates the parsed tree so the model can read ts through a field of
                            // that name; -1 is written when the envelope had none.
                            jsonObj.addProperty("ts", timeStamp);
                            result = JsonUtils.parseJsonObject(jsonObj, resultClass);
                        } else {
                            // Arrays or primitives mapped to a non-String class fail with an
                            // HttpException of code 500, which is emitted as is and not converted
                            // to a NetworkException.
                            subscriber.onError(new HttpException(500, "数据解析异常"));
                            Log.e("NetworkManager", LPJsonUtils.toString(data));
                            return;
                        }
                        subscriber.onNext(result);
                    }
                    response.getResponse().close();
                } else {
                    // Non-2xx responses are emitted as an HttpException that wraps the response.
                    subscriber.onError(new HttpException(response));
                    return;
                }
            } catch (Throwable e) {
                // Each branch checks disposal again, because onError on a disposed emitter sends
                // the error to the global RxJava error handler.
                if (e instanceof HttpException) {
                    if (!subscriber.isDisposed()) {
                        subscriber.onError(convertException((HttpException) e));
                    }
                } else if (e instanceof Exception) {
                    HttpException exception = new HttpException((Exception) e);
                    if (!subscriber.isDisposed()) {
                        subscriber.onError(convertException(exception));
                    }
                } else {
                    // Rethrows fatal JVM errors such as VirtualMachineError; other non-Exception
                    // throwables are not emitted.
                    Exceptions.throwIfFatal(e);
                }
            }
            // After onError the emitter reports itself disposed, so this completes only the
            // success path that called onNext.
            if (!subscriber.isDisposed()) {
                subscriber.onComplete();
            }
        }
    }


    /**
     * volatile lets the double-checked lazy init in getInstance publish a fully built instance.
     */
    private static volatile NetworkManager sInstance;

    private BJNetRequestManager mNetRequestManager;
    private BJNetworkClient mNetworkClient;

    private String mEndPoint;
    private ApiSignature mApiSignature;

    /**
     * Shared by reference with every CallOnSubscribe, so filters registered later through
     * getErrorCodeFilter also apply to Observables already created.
     */
    private FilterManager<Integer> mErrorCodeFilter;//接口返回错误码过滤器，统一处理某些错误码

    /**
     * Lazily creates one shared instance; the public constructor still allows separate instances
     * with their own filters.
     */
    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    public NetworkManager() {
        mErrorCodeFilter = new FilterManager<>();
    }

    private NetworkException convertException(HttpException exception) {
        final NetworkException networkException;
        // Code -1 with no response counts as a connection failure and gets a fixed message; all
        // other failures copy the HttpException's fields.
        if (exception.getResponse() == null && exception.getCode() == -1) {
            networkException = new NetworkException(exception.getCode(), "请检查网络连接");
        } else {
            networkException = new NetworkException(exception);
        }

        // A failure whose message is exactly "Canceled" returns null, and each async callback here
        // then skips the listener.
        if ("Canceled".equals(exception.getMessage())) {
            return null;
        }
        return networkException;
    }

    /**
     * 初始化
     */
    public void initialize(Context context, String endPoint, ApiSignature apiSignature, Filter<Integer>... errorCodeFilter) {
        // Must run before any request method, since those use the client, request manager and
        // signature set here.
        BaseSDKUtils.checkNotNull(apiSignature);//接口签名方法不能为空
        mNetworkClient = new BJNetworkClient.Builder()
                .setCacheDir(context.getCacheDir())
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .setEnableLog(false)
                .setBodyLogMaxSize(8 * 1024L)
                .build();
        mNetRequestManager = new BJNetRequestManager(mNetworkClient);
        mEndPoint = endPoint;
        mApiSignature = apiSignature;

        // Filters go onto the FilterManager created in the constructor, so repeated initialize
        // calls add to the same manager.
        if (errorCodeFilter != null && errorCodeFilter.length > 0) {
            for (int i = 0; i < errorCodeFilter.length; i++) {
                mErrorCodeFilter.registerFilter(errorCodeFilter[i]);
            }
        }
    }

    /**
     * Affects only URLs built afterwards; calls already created keep their full URL.
     */
    public void updateEndPoint(String endPoint) {
        mEndPoint = endPoint;
    }

    /**
     * Builds from mNetworkClient and stores the result there, so interceptors accumulate. Each call
     * replaces the previous manager.
     */
    public void addInterceptor(Interceptor interceptor) {
        // Requires initialize to have run, because it derives the new client from the current one.
        BJNetworkClient networkClient = mNetworkClient.newBuilder().addInterceptor(interceptor).build();
        mNetworkClient = networkClient;
        mNetRequestManager = new BJNetRequestManager(networkClient);
    }

    /**
     * Copies into a new map so the caller's map is left as is; null params yields only the common
     * parameters. The result is mutable, which buildUrl needs for POST signing.
     */
    public Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> paramsNew = new HashMap<>();
        if (params != null) {
            paramsNew.putAll(params);
        }

        mApiSignature.insertApiCommonParams(paramsNew);
        return paramsNew;
    }

    /**
     * Relative urls (not starting with "http") get mEndPoint in front. For GET the params are
     * appended as an encoded query and the signature, computed over the URL so far, goes last. For
     * POST the URL stays as is and the signature is put into params, so callers must build the
     * request body from params after this call. Example GET: endpoint E, url /a, params {k=x y}
     * gives E/a?k=x+y& for signing, then E/a?k=x+y&signature=S.
     */
    public String buildUrl(String url, Map<String, String> params, BJNetRequestManager.HttpMethod type) {
        BaseSDKUtils.checkNotNull(url);
        StringBuilder builder = new StringBuilder();
        if (!url.startsWith("http")) {
            BaseSDKUtils.checkNotNull(mEndPoint);
            builder.append(mEndPoint);
        }
        builder.append(url);

        // With no '?' yet, one is added; an existing query that ends in neither '?' nor '&' gets
        // '&'. Each pair then ends with '&', so the signature can be appended directly.
        if (type == BJNetRequestManager.HttpMethod.GET) {
            if (builder.indexOf("?") == -1) {//新添的url中不包含问号
                builder.append("?");
            } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                builder.append("&");
            }
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.append(key).append("=").append(encodeQueryValue(value)).append("&");
            }
        }

        // For GET the signature covers the query including its trailing '&'; for POST it covers
        // the bare URL plus the body params.
        String signature = mApiSignature.signatureApi(builder.toString(), params);
        if (type == BJNetRequestManager.HttpMethod.GET) {
            builder.append("signature").append("=").append(signature);
        } else {
            params.put("signature", signature);
        }
        return builder.toString();
    }

    /**
     * String.valueOf turns a null value into the text "null"; URLEncoder writes spaces as '+'.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Sends params plus one file as a multipart POST. buildUrl runs first, so the signature is in
     * paramsNew before the body is built from it. progressListener must be non-null, because
     * onProgress calls it without a check.
     */
    public <T> BJNetCall uploadFile(Object tag, String url, Map<String, String> params, String fileKey, File file, MediaType mediaType, Class<T> resultClass, final NetworkProgressListener<T> progressListener) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 构造body对象 */
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(paramsNew, fileKey, file, mediaType);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newPostCall(url, requestBody);
        netCall.executeAsync(tag, new BJProgressCallback() {

            @Override
            public void onProgress(long readSize, long totalSize) {
                progressListener.onProgress(readSize, totalSize);
            }

            @Override
            public void onFailure(HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, progressListener);
                }
            }

            @Override
            public void onResponse(BJResponse response) {
                // Successful uploads use the same envelope parsing as plain requests.
                NetworkManager.this.onResponse(response, resultClass, progressListener);
            }
        });
        return netCall;
    }


    /**
     * Every file goes under the single form key "file" and is typed application/octet-stream, with
     * one MediaType per file in matching order.
     */
    public <T> BJNetCall uploadFiles(Object tag, String url, Map<String, String> params, List<String> filePaths, Class<T> resultClass, final NetworkProgressListener<T> progressListener) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 构造body对象 */
        List<File> files = new ArrayList<>();
        List<MediaType> mediaTypes = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            files.add(file);
            MediaType mediaType = MediaType.parse("application/octet-stream");
            mediaTypes.add(mediaType);
        }
        BJRequestBody requestBody = BJRequestBody.batchUploadFileForm(paramsNew, "file", files, mediaTypes);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newPostCall(url, requestBody);
        netCall.executeAsync(tag, new BJProgressCallback() {

            @Override
            public void onProgress(long readSize, long totalSize) {
                progressListener.onProgress(readSize, totalSize);
            }

            @Override
            public void onFailure(HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, progressListener);
                }
            }

            @Override
            public void onResponse(BJResponse response) {
                NetworkManager.this.onResponse(response, resultClass, progressListener);
            }
        });
        return netCall;
    }


    public <T> BJNetCall uploadMultiFiles(Object tag, String url, Map<String, String> headers, Map<String, String> params, List<String> filePaths,
                                   Class<T> resultClass, final NetworkListener<T> listener) {
        // With no files the request falls back to a plain form-encoded post.
        if (filePaths == null || filePaths.isEmpty()) {
            return post(tag, url, params, headers, resultClass, listener);
        }
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 构造body对象 */
        ConcurrentHashMap<String, File> files = new ConcurrentHashMap<>();
        HashMap<String, MediaType> mediaTypes = new HashMap<>();
        for (int i = 0; i < filePaths.size(); i++) {
            // Keys are indexed, e.g. three paths give attachment[0], attachment[1] and
            // attachment[2], each typed multipart/form-data.
            String key = "attachment[" + i + "]";
            String path = filePaths.get(i);
            File file = new File(path);
            files.put(key, file);
            MediaType mediaType = MediaType.parse("multipart/form-data");
            mediaTypes.put(key, mediaType);
        }
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(paramsNew, files, mediaTypes);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newPostCall(url, requestBody);
        netCall.executeAsync(tag, new BJNetCallback() {

            @Override
            public void onFailure(HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, listener);
                }
            }

            @Override
            public void onResponse(BJResponse response) {
                NetworkManager.this.onResponse(response, resultClass, listener);
            }
        });
        return netCall;
    }


    /**
     * Delegates with isUI set to false.
     */
    public BJNetCall downloadFile(Object tag, String url, File dirDist, final NetworkProgressListener<File> listener) {
        return downloadFile(tag, url, dirDist, listener, false);
    }


    /**
     * In POST mode buildUrl only puts the endpoint in front of a relative url. A finished download
     * reports the file with timeStamp 0, and failures go through convertException like the other
     * calls.
     */
    public BJNetCall downloadFile(Object tag, String url, File dirDist, final NetworkProgressListener<File> listener, final boolean isUI) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(null);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newDownloadCall(url, dirDist);
        netCall.executeAsync(tag, new BJDownloadCallback() {

            @Override
            public void onProgress(final long readSize, final long totalSize) {
                if (isUI) {
                    listener.onProgress(readSize, totalSize);
                } else {
                    listener.onProgress(readSize, totalSize);
                }
            }

            @Override
            public void onDownloadFinish(BJResponse response, File file) {
                if (isUI) {
                    listener.onSuccess(file, 0);
                } else {
                    listener.onSuccess(file, 0);
                }
            }

            @Override
            public void onFailure(HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, listener);
                }
            }
        });
        return netCall;
    }

    /**
     * Delegates with isUI set to false.
     */
    public <T> BJNetCall post(Object tag, String url, Map<String, String> params, Map<String, String> headers, Class<T> resultClass,
                              final NetworkListener<T> listener) {
        return post(tag, url, params, headers, resultClass, listener, false);
    }

    /**
     * Common parameters and the signature go into the query string; headers are passed to the GET
     * call.
     */
    public <T> BJNetCall get(Object tag, String url, Map<String, String> params, Map<String, String> headers, Class<T> resultClass,
                             final NetworkListener<T> listener) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.GET);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newGetCall(url, headers);
        netCall.executeAsync(tag, new BJNetCallback() {

            @Override
            public void onFailure(HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, listener);
                }
            }

            @Override
            public void onResponse(BJResponse response) {
                NetworkManager.this.onResponse(response, resultClass, listener);
            }
        });
        return netCall;
    }

    /**
     * Common parameters and the signature travel in the form-encoded body, which is built after
     * buildUrl has added the signature.
     */
    public <T> BJNetCall post(Object tag, String url, Map<String, String> params, Map<String, String> headers, Class<T> resultClass,
                              final NetworkListener<T> listener, final boolean isUI) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 构造body对象 */
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(paramsNew);
        /* 异步调用 */
        BJNetCall netCall = mNetRequestManager.newPostCall(url, requestBody, headers);
        netCall.executeAsync(tag, new BJNetCallback() {

            @Override
            public void onFailure(final HttpException exception) {
                final NetworkException networkException = convertException(exception);
                if (networkException != null) {
                    onResponseFailure(networkException, listener);
                }
            }

            @Override
            public void onResponse(BJResponse response) {
                NetworkManager.this.onResponse(response, resultClass, listener);
            }
        });
        return netCall;
    }

    /**
     * Parses the JSON envelope of a finished call and reports at most one outcome to the listener.
     * Non-2xx responses give the HTTP code and message, and a non-zero envelope code is filtered
     * as in CallOnSubscribe. Example: {"code":0,"msg":"ok","data":{"id":3},"ts":12} maps data to
     * resultClass and calls onSuccess(result, 12).
     */
    public <T> void onResponse(BJResponse response, Class<T> resultClass, NetworkListener<T> listener) {
        if (response.isSuccessful()) {
            try {
                String content = response.getResponseString();
                //统一判断code逻辑
                JsonObject resultObject = JsonUtils.jsonParser.parse(content).getAsJsonObject();
                int code = resultObject.get("code").getAsInt();
                String msg = resultObject.get("msg").getAsString();
                if (code != NetworkConfig.CODE_REQUEST_Success) {
                    NetworkException networkException;
                    // A code handled by a filter reaches the listener as
                    // CODE_REQUEST_Response_interrupt; unlike CallOnSubscribe, a handled login
                    // failure still reaches onFailure.
                    if (mErrorCodeFilter.sendNext(code, msg)) {
                        networkException = new NetworkException(NetworkConfig.CODE_REQUEST_Response_interrupt, msg);
                    } else {
                        networkException = new NetworkException(code, msg);
                    }
                    onResponseFailure(networkException, listener);
                } else {
                    boolean delivered = false;
                    try {
                        JsonElement data = resultObject.get("data");
                        long timeStamp = -1;
                        if (resultObject.has("ts")) {
                            timeStamp = resultObject.get("ts").getAsLong();
                        }
                        final T result;
                        // Missing or JSON null data delivers a null result, while the reactive
                        // path builds an empty instance instead.
                        if (data == null || data.isJsonNull()) {
                            result = null;
                        } else if (resultClass == String.class) {
                            if (data.isJsonPrimitive()) {
                                result = (T) data.getAsString();
                            } else {
                                result = (T) data.toString();
                            }
                        } else if (data.isJsonObject()) {
                            result = JsonUtils.parseJsonObject((JsonObject) data, resultClass);
                        } else {
                            // An array or primitive given for a model class ends here and is
                            // reported as a local failure with code -1.
                            throw new JsonParseException("expect Model. but result is not jsonobject.");
                        }
                        // If onSuccess throws, the exception is only logged below.
                        delivered = true;
                        listener.onSuccess(result, timeStamp);
                    } catch (Exception e) {
                        if (delivered) {
                            Log.e("NetworkManager", "onSuccess failed", e);
                            return;
                        }
                        // Reached only for failures before delivery, so the listener never gets
                        // both onSuccess and onFailure.
                        NetworkException networkException = new NetworkException(e);
                        onResponseFailure(networkException, listener);
                    }
                }
            } catch (Exception e) {
                // The outer catch covers reading the body and missing code or msg keys; these
                // reach the listener as code -1 with the exception's message.
                NetworkException networkException = new NetworkException(e);
                onResponseFailure(networkException, listener);
            }
        } else {
            // An HTTP-level failure keeps the status code and reason phrase from the response.
            NetworkException networkException = new NetworkException(response.code(), response.message());
            onResponseFailure(networkException, listener);
        }
    }

    /**
     * A null listener is allowed and simply receives nothing.
     */
    public <T> void onResponseFailure(NetworkException networkException, NetworkListener<T> listener) {
        if (listener != null) {
            listener.onFailure(networkException);
        }
    }


    /**
     * Cancels the calls started with this tag through the current request manager.
     */
    public void cancel(Object tag) {
        mNetRequestManager.cancelCalls(tag);
    }


    /**
     * Returns the current manager, which addInterceptor replaces.
     */
    public BJNetRequestManager getNetRequestManager() {
        return mNetRequestManager;
    }

    /**
     * Emits the raw BJResponse and skips envelope parsing.
     */
    public Observable<BJResponse> rx_newPostCall(Object tag, String url, Map<String, String> params, Map<String, String> headers) {
        return rx_newPostCall(tag, url, params, headers, BJResponse.class);
    }

    /**
     * The call and its signed URL are fixed now, but the call runs only on subscription, on the
     * subscribing thread.
     */
    public <T> Observable<T> rx_newPostCall(Object tag, String url, Map<String, String> params, Map<String, String> headers, Class<T> resultClass) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.POST);
        /* 构造body对象 */
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(paramsNew);
        /* 创建调用，订阅时同步执行 */
        BJNetCall netCall = mNetRequestManager.newPostCall(url, requestBody, headers);
        return Observable.create(new CallOnSubscribe<>(tag, mErrorCodeFilter, netCall, resultClass));
    }

    public <T> Observable<T> rx_newPostCall(Object tag, String url, Map<String, String> params, Class<T> resultClass) {
        return rx_newPostCall(tag, url, params, null, resultClass);
    }

    public <T> Observable<T> rx_newGetCall(Object tag, String url, Map<String, String> params, Map<String, String> headers, Class<T> resultClass) {
        return rx_newGetCall(tag, url, params, headers, 0, resultClass);
    }

    /**
     * Works like the POST form, except that the parameters and signature go into the query string.
     */
    public <T> Observable<T> rx_newGetCall(Object tag, String url, Map<String, String> params, Map<String, String> headers, int flag, Class<T> resultClass) {
        /* 构造URL */
        Map<String, String> paramsNew = buildParams(params);
        url = buildUrl(url, paramsNew, BJNetRequestManager.HttpMethod.GET);
        /* 创建调用，订阅时同步执行 */
        BJNetCall netCall = mNetRequestManager.newGetCall(url, headers);
        return Observable.create(new CallOnSubscribe<>(tag, mErrorCodeFilter, netCall, resultClass));
    }

    /**
     * Returns the live filter manager shared by every request, so filters added here also apply to
     * Observables already built.
     */
    public FilterManager<Integer> getErrorCodeFilter() {
        return mErrorCodeFilter;
    }
}
