/*
 * Implements the live room's share listener. It fetches share content for a room and session,
 * lists the share targets offered to the user, and sends the chosen content either to WeChat
 * directly or to other platforms through a shared preprocessor. roomInfoCallback stores the room
 * and session and starts the fetch. The result is cached in shareResult, and onShareClicked shares
 * only once that cache is filled; otherwise it restarts the fetch and returns. For WeChat and
 * Moments the cover image is loaded asynchronously with Glide and the request is sent from the
 * load callback, so sending happens some time after the click. A single disposable field tracks
 * the pending fetch and is disposed before each new request and whenever a result or error
 * arrives.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.ixtavan.live.R;
import com.ixtavan.live.data.Share;
import com.ixtavan.live.data.model.LPShareItemModel;
import com.ixtavan.live.data.model.ShareResultModel;
import com.baijiahulian.android.base.share.ErrorModel;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.SharePlatform;
import com.baijiahulian.android.base.share.ShareTXSharePreProcessor;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.disposables.Disposable;

public class ShareHandler implements LPShareListener {
    /**
     * Room and session ids saved by roomInfoCallback and reused when a click finds no cached
     * result.
     */
    public long roomId;
    public int sessionId;
    /**
     * Cached share content, null until the first successful fetch. onShareClicked picks the
     * per-platform entry from share_content.share_student.
     */
    public ShareResultModel shareResult;
    /**
     * WeChat API handle, created anew on every click that gets past the cache check and used later
     * by the Glide callbacks.
     */
    public IWXAPI wxApi;
    public Disposable disposable;

    private void onShareResultReady(ShareResultModel shareResultModel) throws Exception {
        RxUtils.dispose(disposable);
        this.shareResult = shareResultModel;
    }

    /**
     * Shows the error text and leaves shareResult as it was, so a missing result stays null and
     * the next click retries the fetch.
     */
    private void onShareResultError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
        TipUtil.showError(throwable.getMessage());
    }

    /**
     * Handles the preprocessor's callback. For COPY it puts the share URL on the clipboard through
     * the legacy android.text.ClipboardManager and confirms that the link was copied. For other
     * platforms a failure toast with the code and message appears only for one specific error
     * code. Any other error, and success, produce no feedback here.
     */
    private void onTxShareResult(Context context, ShareMessage message, SharePlatform platform, ErrorModel error) {
        if (platform == SharePlatform.COPY) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(message.titleUrl);
            showToast(context, "链接复制成功");
        } else if (error != null && error.code == 1012020002L) {
            showToast(context, "分享失败：" + error.code + "， " + error.message);
        }
    }

    /**
     * Encodes the bitmap as lossless PNG into memory. Recycling happens after compress has already
     * written the data, so it does not affect the returned bytes. A failure while closing the
     * stream is printed and ignored.
     */
    public byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void requestShareInfo(long roomId, int sessionId) {
        // Disposes any earlier fetch first, so only the latest room and session request can update
        // shareResult. The ids are sent as strings.
        RxUtils.dispose(disposable);
        disposable = PlayerApiClient.getInstance().getGroupShareResult(String.valueOf(roomId), String.valueOf(sessionId))
                .subscribe(this::onShareResultReady, this::onShareResultError);
    }

    @Override
    public void onShareClicked(Context context, LPConstants.LPShareType shareType) {
        // Without a cached result the click only triggers a fetch; nothing is shared, and the user
        // must tap again once the result has arrived.
        if (shareResult == null) {
            requestShareInfo(roomId, sessionId);
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        Share targetShareData = null;
        SharePlatform targetPlatform = null;
        // Maps each share type to its content entry and platform. The default case leaves both
        // null, so the check below skips sharing entirely.
        switch (shareType) {
            case LP_SHARE_WECHAT:
                targetShareData = shareResult.share_content.share_student.share_weixin;
                targetPlatform = SharePlatform.WECHAT;
                break;
            case LP_SHARE_MOMENTS:
                targetShareData = shareResult.share_content.share_student.share_pyq;
                targetPlatform = SharePlatform.FRIEND_CIRCLE;
                break;
            case LP_SHARE_SMS:
                targetShareData = shareResult.share_content.share_student.share_sms;
                targetPlatform = SharePlatform.SMS;
                break;
            case LP_SHARE_QQ:
                targetShareData = shareResult.share_content.share_student.share_qq;
                targetPlatform = SharePlatform.QQ;
                break;
            case LP_SHARE_QQ_ZONE:
                targetShareData = shareResult.share_content.share_student.share_qqzone;
                targetPlatform = SharePlatform.QZONE;
                break;
            case LP_SHARE_LINK:
                targetShareData = shareResult.share_content.share_student.share_link;
                targetPlatform = SharePlatform.COPY;
                break;
            case LP_SHARE_WEIBO:
                targetShareData = shareResult.share_content.share_student.share_weibo;
                targetPlatform = SharePlatform.WEIBO;
                break;
            default:
                break;
        }

        if (targetShareData != null) {
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.title = targetShareData.title;
            shareMessage.content = targetShareData.content;
            shareMessage.titleUrl = targetShareData.url;
            // Site name and site URL are fixed values rather than coming from the fetched data.
            // The mini-program card below uses this site URL as its web fallback.
            shareMessage.site = "http://www.sharesite.example";
            shareMessage.siteUrl = "http://www.sharesite.example";
            // The same image address is used both as the local path and as the remote URL.
            shareMessage.imagePath = shareMessage.imageUrl = targetShareData.img;

            // The mini-program flag is copied only for WeChat and Moments, and the mini-program
            // path and id only for WeChat.
            if (targetPlatform == SharePlatform.WECHAT || targetPlatform == SharePlatform.FRIEND_CIRCLE) {
                shareMessage.shareMiniProgram = targetShareData.share_miniprogram;
                if (targetPlatform == SharePlatform.WECHAT) {
                    shareMessage.miniProgramPath = targetShareData.miniprogram_path;
                    shareMessage.miniProgramId = targetShareData.miniprogram_id;
                }
            }

            // Platforms other than WeChat and Moments go through the preprocessor, whose callback
            // lands in onTxShareResult. WeChat and Moments are built and sent here instead.
            if (!shareMessage.shareMiniProgram && targetPlatform != SharePlatform.WECHAT
                    && targetPlatform != SharePlatform.FRIEND_CIRCLE) {
                ShareTXSharePreProcessor.share(context, targetPlatform, shareMessage, (platform, error) ->
                        onTxShareResult(context, shareMessage, platform, error));
            } else if (targetPlatform == SharePlatform.WECHAT) {
                if (shareMessage.shareMiniProgram) {
                    // Mini-program card for a WeChat chat: the id and path come from the share
                    // data, and the fallback page is the fixed site URL, not the share URL.
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = shareMessage.siteUrl;
                    miniProgram.userName = shareMessage.miniProgramId;
                    miniProgram.path = shareMessage.miniProgramPath;

                    final WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = shareMessage.title;
                    msg.description = shareMessage.content;

                    Glide.with(context)
                            .asBitmap()
                            .load(shareMessage.imagePath)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        // Thumbnail bytes come from the loaded image; false keeps
                                        // this code from recycling the bitmap Glide handed over.
                                        msg.thumbData = bitmapToPngBytes(bitmap, false);
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "";
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        req.message = msg;
                                        wxApi.sendReq(req);
                                    } catch (IllegalStateException ce) {
                                        ce.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // Without a cover image nothing is sent to WeChat; the user
                                    // only sees a share-failed toast.
                                    showToast(context, "分享失败");
                                }
                            });
                } else {
                    // Plain link card for a WeChat chat, pointing at the share URL with the loaded
                    // image as its thumbnail.
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareMessage.titleUrl;
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareMessage.title;
                    msg.description = shareMessage.content;
                    Glide.with(context)
                            .asBitmap()
                            .load(shareMessage.imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    msg.setThumbImage(bitmap);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    wxApi.sendReq(req);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToast(context, "分享失败");
                                }
                            });
                }
            } else if (targetPlatform == SharePlatform.FRIEND_CIRCLE) {
                if (shareMessage.shareMiniProgram) {
                    // On Moments the mini-program flag posts the cover image itself as an image
                    // message, with title and description attached, instead of a mini-program
                    // card.
                    final WXMediaMessage msg = new WXMediaMessage();
                    Glide.with(context)
                            .asBitmap()
                            .load(shareMessage.imagePath)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        msg.mediaObject = new WXImageObject(bitmap);

                                        msg.title = shareMessage.title;
                                        msg.description = shareMessage.content;
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "";
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
                                        req.message = msg;
                                        wxApi.sendReq(req);
                                    } catch (IllegalStateException ce) {
                                        ce.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToast(context, "分享失败");
                                }
                            });
                } else {
                    // Link card posted to Moments, built the same way as the WeChat chat card but
                    // sent to the timeline scene.
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareMessage.titleUrl;
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareMessage.title;
                    msg.description = shareMessage.content;
                    Glide.with(context)
                            .asBitmap()
                            .load(shareMessage.imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    msg.setThumbImage(bitmap);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    wxApi.sendReq(req);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToast(context, "分享失败");
                                }
                            });
                }
            }
        }
    }

    @Override
    public void roomInfoCallback(long roomId, int sessionId) {
        // Stores the ids first so a later click can repeat the fetch with them, then starts the
        // fetch at once.
        this.roomId = roomId;
        this.sessionId = sessionId;
        requestShareInfo(roomId, sessionId);
    }

    public final void showToast(Context context, String message) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public ArrayList<LPShareItemModel> getSharePlatforms() {
        // Offers five targets. The link and Weibo types that onShareClicked can handle are not
        // included in this list.
        List<LPShareItemModel> shareItemModelList = Arrays.asList(
                new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_WECHAT, "微信", R.drawable.tx_ic_share_wechat_rounded),
                new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_MOMENTS, "朋友圈", R.drawable.tx_ic_share_friend_rounded),
                new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_SMS, "短信", R.drawable.tx_ic_share_sms_rounded),
                new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_QQ, "QQ", R.drawable.tx_ic_share_qq_rounded),
                new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_QQ_ZONE, "QQ空间", R.drawable.tx_ic_share_qzone_rounded)
        );
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, while the
        // declared return type is ArrayList.
        return new ArrayList<>(shareItemModelList);

    }
}
