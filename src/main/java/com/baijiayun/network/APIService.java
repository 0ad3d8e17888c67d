/*
 * Declares the Retrofit endpoints that the other classes here call. Most methods post a
 * form-encoded field map to a path relative to the Retrofit base URL. They return an Observable of
 * LPShortResult, whose errNo LPGsonResponseBodyConverter checks before a value reaches
 * subscribers. Methods taking an @Url parameter address an absolute URL instead. The streaming
 * downloads return a plain Call, which DownloadObservableOnSubscribe executes so it can copy the
 * body itself.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.mixplayback.PBMixedInfoModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import retrofit2.http.Multipart;
import com.baijiayun.videoplayer.bean.AlbumInfoListModel;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.RedPacketBean;
import com.baijiayun.videoplayer.bean.RedPacketConfigBean;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.VideoQuizListModel;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import okhttp3.RequestBody;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.http.QueryMap;
import retrofit2.http.PartMap;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.Response;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

import java.util.Map;

public interface APIService {
    @FormUrlEncoded
    @POST("appapi/playback/getPlayInfo")
    Observable<LPShortResult<PBRoomData>> getLoadRoomInfoObservable(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("vod/video/getPlayUrl")
    Observable<LPShortResult<VideoItem>> getLoadVideoInfoObservable(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/playback/getExpressionInfo")
    Observable<LPShortResult<ExpressionData>> getEmojiInfoObservable(@FieldMap Map<String, String> options);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Same as above, adding one request header per map entry.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Multipart upload to an absolute URL. Entries in both maps become parts named by their keys;
     * files supplies ready-made RequestBody parts.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadIjkLog(@Url String url, @PartMap Map<String, String> headList, @PartMap Map<String, RequestBody> files);

    /**
     * Returns the full Response rather than only the body, so the caller can read the status and
     * headers, such as the 206 status of a partial reply. The range value is sent as the Range
     * header.
     */
    @GET
    Observable<Response<ResponseBody>> getXorSourceData(@Url String url, @Header("Range") String range);

    @FormUrlEncoded
    @POST("appapi/playback/albumInfo")
    Observable<LPShortResult<AlbumInfoListModel>> getPlaybackAlbumInfo(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/mixed_playback/getInfo")
    Observable<LPShortResult<PBMixedInfoModel>> getPBMixedInfoObservable(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/playback/getVideoPlayInfo")
    Observable<LPShortResult<CloudVideoItem>> getCloudVideoItem(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/playback/getRedPackageConfig")
    Observable<LPShortResult<RedPacketConfigBean>> getRedPackageConfig(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/playback/receiveRedPackage")
    Observable<LPShortResult<RedPacketBean>> receiveRedPackage(@FieldMap Map<String, String> options);


    @FormUrlEncoded
    @POST("appapi/playback/getRoomOutline")
    Observable<LPShortResult<RoomOutlineListBean>> getRoomOutline(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/getVideoQuizList")
    Observable<LPShortResult<VideoQuizListModel>> getVideoQuizList(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/albumInfo")
    Observable<LPShortResult<AlbumInfoListModel>> getVideoAlbumInfo(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/playInfoByAlbum")
    Observable<LPShortResult<AlbumInfoModel>> getPlayInfoByAlbum(@FieldMap Map<String, String> options);

    /**
     * Sends params as a query string to an absolute URL with a caller-chosen User-Agent, and
     * returns the raw body unparsed.
     */
    @GET
    Observable<ResponseBody> requestCustomToStatisticsServer(@Url String url,@Header("User-Agent") String userAgent, @QueryMap Map<String, String> params);

    @GET
    Observable<ResponseBody> reportSDKVersion(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Both static headers go on every call. The x-log-bodyrawsize value is whatever the caller
     * passes; it is not computed here.
     */
    @POST
    @Headers({
            "x-log-apiversion: 0.6.0",
            "Content-Type: application/json",
    })
    Observable<ResponseBody> requestToAliYunLogServer(@Url String url, @Header("x-log-bodyrawsize") String bodyRawSize, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL,
     * dropping any path segments the base URL has.
     */
    @GET("/gs.gif")
    Observable<ResponseBody> requestToStatisticsServer(@Header("User-Agent") String userAgent, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/video/saveVideoQuizStuAnswer")
    Observable<LPShortResult<String>> saveVideoQuizAnswer(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/listVideoKeyFrame")
    Observable<LPShortResult<KeyFrameModel>> getKeyFrameModel(@FieldMap Map<String, String> options);

    // 评论相关的网络请求
    @FormUrlEncoded
    @POST("appapi/video/listVideoComment")
    Observable<LPShortResult<LPCommentDataModel>> getVideoCommentList(@Header("Authorization") String token, @FieldMap Map<String, String> options);

    /**
     * These comment requests carry the caller's token as the Authorization header alongside the
     * form fields. Retrofit omits the header when the token is null.
     */
    @FormUrlEncoded
    @POST("appapi/video/addVideoComment")
    Observable<LPShortResult<Boolean>> postComment(@Header("Authorization") String token, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/likeVideoComment")
    Observable<LPShortResult<Boolean>> likeComment(@Header("Authorization") String token, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("appapi/video/delVideoComment")
    Observable<LPShortResult<Boolean>> deleteComment(@Header("Authorization") String token, @FieldMap Map<String, String> options);
}
