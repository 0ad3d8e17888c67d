/*
 * Makes every HTTP request of the playback SDK through one lazily created singleton. Each public
 * call builds a form parameter map and passes it to api(), which returns a Retrofit service. It
 * wraps the reply in data(), which runs the request on the io scheduler and turns an error code
 * into an HttpException. api() rebuilds its service whenever the base url worked out from
 * BJYPlayerSDK's static settings changes, so new settings apply to the next call. Signal files are
 * downloaded into a cache subdirectory under a name derived from their url.
 */
package com.baijiayun.playback.dataloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.network.APIService;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;
import com.baijiayun.network.interceptor.HeaderInterceptor;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.signalanalysisengine.file.MsgFileSegment;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The playback SDK's HTTP side: play info, signal files, outline, expressions, cloud videos,
 * albums and comments. The API host follows BJYPlayerSDK's domain settings at each call.
 */
public class PlayerDataLoader {
    /**
     * Holds only the application context (see the constructor), so one instance can live for the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private static PlayerDataLoader instance;

    /**
     * Used for the cache directory and the user agent header.
     */
    private final Context context;
    /**
     * Cache folder for signal files; each is named by the md5 hex of its url plus ".json".
     */
    private final File signalDir;
    /**
     * The url apiService was last built for; compared on every api() call to detect a settings
     * change.
     */
    private String baseUrl;
    private APIService apiService;

    private PlayerDataLoader(Context context) {
        // Taking the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        signalDir = new File(this.context.getCacheDir(), "playback_signal");
    }

    /** The loader; context may be null once it has been made. */
    public static synchronized PlayerDataLoader getInstance(Context context) {
        // Only the first call's context is used; any later context argument is ignored, even a
        // different one.
        if (instance == null) {
            instance = new PlayerDataLoader(context);
        }
        return instance;
    }

    /**
     * e.g. https://www.baijiayun.com/, or https://demo.test-at.baijiayun.com/ for a custom domain on
     * test; a backend set in LiveSDK.customTransformBaseUrl takes the place of its host.
     */
    private static String getBaseUrl() {
        return CommonUtils.getTransFormUrl(getDeployBaseUrl());
    }

    private static String getDeployBaseUrl() {
        // Without a custom suffix the domain is baijiayun.com.
        String domain = TextUtils.isEmpty(BJYPlayerSDK.customEnvironmentSuffix) ? "baijiayun.com" : BJYPlayerSDK.customEnvironmentSuffix;
        // Test gives "test-", Beta gives "beta-", any other deploy type gives nothing.
        String deploy = BJYPlayerSDK.DEPLOY_TYPE == LPConstants.LPDeployType.Test ? "test-"
                : BJYPlayerSDK.DEPLOY_TYPE == LPConstants.LPDeployType.Beta ? "beta-" : "";
        // A custom domain wins over customAPIPrefix, which is then ignored.
        if (!TextUtils.isEmpty(BJYPlayerSDK.CUSTOM_DOMAIN)) {
            return "https://" + BJYPlayerSDK.CUSTOM_DOMAIN + "." + deploy + "at." + domain + "/";
        }
        String prefix = TextUtils.isEmpty(BJYPlayerSDK.customAPIPrefix) ? "www" : BJYPlayerSDK.customAPIPrefix;
        return "https://" + deploy + prefix + "." + domain + "/";
    }

    /**
     * Synchronized so two threads cannot build the service at once or see baseUrl and apiService
     * out of step.
     */
    private synchronized APIService api() {
        String url = getBaseUrl();
        // Rebuilt on the first call, or after any BJYPlayerSDK domain setting changes the url.
        if (apiService == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // A client derived from the shared OkHttp instance, with a header interceptor carrying
            // the user agent string built from the context.
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(OkHttpClientSingleton.getInstance().newBuilder()
                            .addInterceptor(new HeaderInterceptor(PBUtils.getUAString(context)))
                            .build())
                    .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }

    /** The data of a successful answer; an error code becomes an HttpException. */
    private static <T> Observable<T> data(Observable<LPShortResult<T>> call) {
        // subscribeOn io keeps the network work off the subscriber's thread. An exception thrown
        // in map reaches subscribers as onError.
        return call.subscribeOn(Schedulers.io()).map(result -> {
            // Only errNo 0 counts as success; any other code fails with the server's code and
            // message.
            if (result.errNo != 0) {
                throw new HttpException(result.errNo, result.message);
            }
            // A null data fails too, because RxJava 2's map does not allow a null result.
            return result.data;
        });
    }

    public Observable<PBRoomData> getLoadRoomInfoObservable(long roomId, long sessionId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("session_id", String.valueOf(sessionId));
        params.put("token", token);
        // api() is evaluated when this method runs, so the base url is the one in force then, not
        // at subscription.
        return data(api().getLoadRoomInfoObservable(params));
    }

    public Observable<RoomOutlineListBean> getRoomOutlineObservable(long roomId, long sessionId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("session_id", String.valueOf(sessionId));
        params.put("token", token);
        return data(api().getRoomOutline(params));
    }

    /**
     * Unlike the room calls, this one sends no session_id.
     */
    public Observable<ExpressionData> getEmojiInfoObservable(long roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        return data(api().getEmojiInfoObservable(params));
    }

    /** A cloud video the teacher played during the class. */
    public Observable<CloudVideoItem> getCloudVideoItemObservable(long roomId, String fid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("fid", fid);
        params.put("token", token);
        return data(api().getCloudVideoItem(params));
    }

    /**
     * The play info of an on-demand video. aesKey, when given, is sent along for an encrypted
     * token; withSubtitles asks for the subtitle list as well.
     */
    public Observable<VideoItem> getLoadVideoInfoObservable(long videoId, String token, String aesKey, boolean withSubtitles) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(videoId));
        params.put("token", token);
        // aes_key is left out entirely when null or empty.
        if (!TextUtils.isEmpty(aesKey)) {
            params.put("aes_key", aesKey);
        }
        // Example: withSubtitles true sends need_subtitle=1, false sends 0.
        params.put("need_subtitle", withSubtitles ? "1" : "0");
        return data(api().getLoadVideoInfoObservable(params));
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoVideoList(String albumNo) {
        Map<String, String> params = new HashMap<>();
        params.put("album_no", albumNo);
        // Only the list field of the answer is emitted; a null list fails the stream the same way
        // a null data does.
        return data(api().getVideoAlbumInfo(params)).map(model -> model.list);
    }

    /** The play token of one video of an album. */
    public Observable<AlbumInfoModel> getObservableOfPlayInfoByAlbum(String albumNo, String vid) {
        Map<String, String> params = new HashMap<>();
        params.put("album_no", albumNo);
        params.put("vid", vid);
        return data(api().getPlayInfoByAlbum(params));
    }

    /**
     * authorization goes to the API call apart from the form parameters; page and page_size are
     * sent as decimal strings.
     */
    public Observable<LPCommentDataModel> getVideoCommentList(String authorization, String videoId, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        return data(api().getVideoCommentList(authorization, params));
    }

    public Observable<Boolean> postComment(String authorization, String videoId, String comment, String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment", comment);
        // Only a null avatar is omitted; an empty string is still sent.
        if (avatar != null) {
            params.put("avatar", avatar);
        }
        return data(api().postComment(authorization, params));
    }

    public Observable<Boolean> likeComment(String authorization, String videoId, String commentId, boolean isLike) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment_id", commentId);
        // Example: isLike true sends is_like=1, false sends 0.
        params.put("is_like", isLike ? "1" : "0");
        return data(api().likeComment(authorization, params));
    }

    public Observable<Boolean> deleteComment(String authorization, String videoId, String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment_id", commentId);
        return data(api().deleteComment(authorization, params));
    }

    /** Downloads url into file (on the io scheduler) and emits the file. */
    public Observable<File> getDownloadFileObservable(String url, File file) {
        // The parent folder is created at call time, before any subscription.
        file.getParentFile().mkdirs();
        // Progress events are dropped; once the download completes, the file is emitted once. A
        // failed download surfaces as onError.
        return OkHttpHelper.getObservableOfDownloadProgress(api().downloadFile(url), file)
                .ignoreElements()
                .andThen(Observable.just(file));
    }

    /**
     * Emits the segment with its file in place: at once when it is already on disk (an offline
     * playback), else after downloading its url into the signal cache.
     */
    public Observable<MsgFileSegment> getDownloadFileSegmentObservable(MsgFileSegment segment) {
        // An offline segment whose file is already present is emitted with no network access.
        if (segment.localFile != null && segment.localFile.exists()) {
            return Observable.just(segment);
        }
        // Uses the same naming as getSignalFile, so one url always maps to one cache file.
        File file = new File(signalDir, OkHttpHelper.md5Hex(segment.url) + ".json");
        return getDownloadFileObservable(segment.url, file).map(downloaded -> {
            // Changes the passed segment in place and emits that same object.
            segment.localFile = downloaded;
            return segment;
        });
    }

    /** Where a signal file of a room is cached while it plays online. */
    public File getSignalFile(String url) {
        // Example: two segments with the same url share one cache file; different urls get
        // different md5 names.
        return new File(signalDir, OkHttpHelper.md5Hex(url) + ".json");
    }
}
