/*
 * Static helpers that build OkHttp request bodies and `Request` objects. The body builders turn
 * string maps and files into multipart, form-encoded, JSON or plain-text bodies. The `newGetCall`
 * and `newPostCall` overloads all end in the six-argument `buildRequest`, which, for GET only,
 * appends URL-encoded query pairs, then sets an optional max-age cache control and copies headers,
 * escaping the User-Agent value. Download progress is exposed by wrapping a Retrofit call in an
 * `Observable` run on the IO scheduler. No state is kept between calls.
 */
package com.baijiayun.network;

import android.text.TextUtils;

import com.baijiayun.network.model.ProgressModel;
import okhttp3.CacheControl;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OkHttpHelper {

    /**
     * Shared media types for the body builders below; the image and audio ones are wildcard types
     * meant to be passed in for file parts.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    public static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Every file is added under the same part name `fileUrlKey`. `mediaTypeList` is read at the
     * same index as `fileList`, so it must be non-null and at least as long, or `get(i)` throws.
     * Text parts come first in map iteration order, then files in list order.
     */
    public static RequestBody batchUploadFileForm(Map<String, String> kv, String fileUrlKey, List<File> fileList, List<MediaType> mediaTypeList) {
        MultipartBody.Builder builderReq = new MultipartBody.Builder();
        // The body goes out as multipart/mixed, although each part written by `addFormDataPart`
        // still carries a form-data Content-Disposition.
        builderReq.setType(MultipartBody.MIXED);

        //注意 key 和 vlaue 应该对等
        if (kv != null && !kv.isEmpty()) {
            Set<String> keySet = kv.keySet();
            for (String key : keySet) {
                builderReq.addFormDataPart(key, kv.get(key));
            }
        }

        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                File file = fileList.get(i);
                RequestBody fileBody = RequestBody.create(mediaTypeList.get(i), file);
                builderReq.addFormDataPart(fileUrlKey, file.getName(), fileBody);
            }
        }

        return builderReq.build();
    }

    /**
     * The overload without a query map, used by `newPostCall`; query handling only applies to GET
     * in the full builder anyway.
     */
    private static Request buildRequest(HttpMethod method, RequestBody body, String url, int seconds, Map<String, String> headerKv) {
        return buildRequest(method, body, url, seconds, null, headerKv);
    }

    /**
     * Adds the map entries as text parts and at most one file part; when `fileUrlKey` is empty or
     * `file` is null, the body holds text parts only. It builds the same body as the four-argument
     * `createWithMultiForm` below.
     */
    public static RequestBody createMultiRequestBody(Map<String, String> kv, String fileUrlKey, File file, MediaType mediaType) {//暂时就允许传递一个文件url
        MultipartBody.Builder builderReq = new MultipartBody.Builder();
        if (kv != null && !kv.isEmpty()) {
            Set<String> keySet = kv.keySet();
            for (String key : keySet) {
                builderReq.addFormDataPart(key, kv.get(key));
            }
        }

        if (!TextUtils.isEmpty(fileUrlKey) && file != null) {
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builderReq.addFormDataPart(fileUrlKey, file.getName(), fileBody);
        }
        builderReq.setType(MultipartBody.MIXED);
        return builderReq.build();
    }

    /**
     * Progress is reported through `getProgressObservable()` of the returned body, which is backed
     * by a `PublishSubject`, so callers must subscribe before the request writes its body or they
     * miss emissions.
     */
    public static ProgressRequestBody createProgressRequestBody(Map<String, String> kv, String fileUrlKey, File file, MediaType mediaType) {
        RequestBody request = createMultiRequestBody(kv, fileUrlKey, file, mediaType);

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(request);//创建 RequestBody
        return progressRequestBody;
    }

    /**
     * Unlike the multipart builders, a null or empty map is refused with
     * `IllegalArgumentException`; `FormBody` URL-encodes names and values itself.
     */
    public static RequestBody createWithFormEncode(Map<String, String> kv) {
        if (kv == null || kv.isEmpty())
            throw new IllegalArgumentException("kv is empty!");
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Set<String> keySet = kv.keySet();
        for (String key : keySet) {
            formBodyBuilder.add(key, kv.get(key));
        }
        return formBodyBuilder.build();
    }

    /**
     * @param mapFiles      uploaded file map
     * @param mapMediaTypes uploaded file type map
     * @return RequestBody
     */
    public static RequestBody createWithMultiForm(Map<String, String> kv, Map<String, File> mapFiles, Map<String, MediaType> mapMediaTypes) {
        MultipartBody.Builder builderReq = new MultipartBody.Builder();

        //注意 key 和 vlaue 应该对等
        if (kv != null && !kv.isEmpty()) {
            Set<String> keySet = kv.keySet();
            for (String key : keySet) {
                builderReq.addFormDataPart(key, kv.get(key));
            }
        }

        if (mapFiles != null && mapFiles.size() > 0) {
            for (Map.Entry<String, File> entry : mapFiles.entrySet()) {
                File file = entry.getValue();
                RequestBody fileBody = RequestBody.create(mapMediaTypes.get(entry.getKey()), file);
                builderReq.addFormDataPart(entry.getKey(), file.getName(), fileBody);
            }
        }
        builderReq.setType(MultipartBody.MIXED);
        return builderReq.build();
    }

    private static String encodeHeadInfo(String headInfo) {
        StringBuilder sb = new StringBuilder();
        int len = headInfo.length();
        char ch;
        for (int i = 0; i < len; i++) {
            ch = headInfo.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    /**
     * Emission is driven by `DownloadObservableOnSubscribe` with the call and destination file;
     * `subscribeOn(Schedulers.io())` moves the subscribe work, and so the blocking network call,
     * onto the IO scheduler.
     */
    public static Observable<ProgressModel> getObservableOfDownloadProgress(Call<ResponseBody> downloadCall, File desFile) {
        return Observable.create(new DownloadObservableOnSubscribe(downloadCall, desFile)).subscribeOn(Schedulers.io());// 指定耗时（网络请求）操作放在 IO 线程中
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters via okio `ByteString`.
     * Both caught exceptions are wrapped in `AssertionError` because every Java platform must
     * support MD5 and UTF-8. A null input throws `NullPointerException` from `getBytes`.
     */
    public static String md5Hex(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(in.getBytes("UTF-8"));

            ByteString md5Bs = ByteString.of(digestBytes);

            return md5Bs.hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static Request newGetCall(String url) {
        return newGetCall(url, null, null, 0);
    }

    public static Request newPostCall(String url, RequestBody body) {
        return newPostCall(url, body, null);
    }

    private static Request buildRequest(HttpMethod httpMethod, RequestBody body, String urlStr, int seconds, Map<String, String> query, Map<String, String> headerKv) {
        if (TextUtils.isEmpty(urlStr)) throw new IllegalArgumentException("url is empty!!");
        StringBuilder compoundUrl = new StringBuilder(urlStr);
        // Any method other than GET skips this block, so a query map never reaches a POST URL.
        if (HttpMethod.GET.method.equals(httpMethod.getMethod())) {
            if (compoundUrl.indexOf("?") == -1) {
                compoundUrl.append("?");
            } else if (query != null && !query.isEmpty() && compoundUrl.charAt(compoundUrl.length() - 1) != '?'
                    && compoundUrl.charAt(compoundUrl.length() - 1) != '&') {
                compoundUrl.append("&");
            }
            if (query != null) {
                Set<String> keys = query.keySet();
                for (String key : keys) {
                    String value = encodeQueryValue(query.get(key));
                    compoundUrl.append(key).append("=").append(value).append("&");
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        // OkHttp's `method()` requires a non-null body for POST and a null one for GET, so POST
        // callers must pass a body.
        builder.method(httpMethod.getMethod(), body);
        builder.url(compoundUrl.toString());
        // A zero or negative value sets no Cache-Control. Positive seconds set max-age; for
        // example, 60 yields "Cache-Control: max-age=60".
        if (seconds > 0) {
            CacheControl cacheControl = new CacheControl.Builder().maxAge(seconds, TimeUnit.SECONDS).build();
            builder.cacheControl(cacheControl);//缓存超时时间cacheControl
        }

        if (headerKv != null && !headerKv.isEmpty()) {
            Set<String> keys = headerKv.keySet();
            for (String key : keys) {
                String value = headerKv.get(key);
                // Only User-Agent is escaped; other header values are passed to `header()` as is,
                // which replaces any earlier value under the same name.
                if ("User-Agent".equals(key)) {
                    value = encodeHeadInfo(value);
                }
                builder.header(key, value);
            }
        }
        return builder.build();
    }

    public static Request newGetCall(String url, Map<String, String> query) {
        return newGetCall(url, query, null, 0);
    }

    /**
     * Null passes through unchanged. Otherwise this is form-style encoding, with spaces as "+";
     * for example, "a b&c" becomes "a+b%26c".
     */
    private static String encodeQueryValue(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * POST with no cache age and no query; `headers` may be null.
     */
    public static Request newPostCall(String url, RequestBody body, Map<String, String> headers) {
        return buildRequest(HttpMethod.POST, body, url, 0, headers);
    }

    public static Request newGetCall(String url, Map<String, String> query, Map<String, String> headers) {
        return newGetCall(url, query, headers, 0);
    }

    /**
     * `seconds` is the cache max-age in seconds; 0 disables it.
     */
    public static Request newGetCall(String url, Map<String, String> query, Map<String, String> headers, int seconds) {//单位是秒
        return buildRequest(HttpMethod.GET, null, url, seconds, query, headers);
    }

    /**
     * Same body as `createMultiRequestBody`: text parts from `kv` plus at most one file part,
     * which is skipped when the key is empty or the file is null.
     */
    public static RequestBody createWithMultiForm(Map<String, String> kv, String fileUrlKey, File file, MediaType mediaType) {
        MultipartBody.Builder builderReq = new MultipartBody.Builder();
        //注意 key 和 vlaue 应该对等
        if (kv != null && !kv.isEmpty()) {
            Set<String> keySet = kv.keySet();
            for (String key : keySet) {
                builderReq.addFormDataPart(key, kv.get(key));
            }
        }

        if (!TextUtils.isEmpty(fileUrlKey) && file != null) {
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builderReq.addFormDataPart(fileUrlKey, file.getName(), fileBody);
        }

        builderReq.setType(MultipartBody.MIXED);
        return builderReq.build();
    }

    /**
     * The string is encoded with the media type's utf-8 charset.
     */
    public static RequestBody createWithJson(String json) {
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }

    /**
     * Any text is labelled text/x-markdown, whatever its content.
     */
    public static RequestBody createWithString(String text) {
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, text);
    }

}
