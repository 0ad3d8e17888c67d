/*
 * Starts the live-room and interactive-classroom screens from a room record, a join code, or a
 * room id with a sign, and installs the share, room-lifecycle and login-conflict listeners those
 * screens call back into. Each live-room entry first hands any pending marquee text to the SDK
 * once, then registers fresh listeners, then builds an Intent whose extras depend on whether a
 * code or a room id with sign is used. After a room is entered, the clipboard text is parsed into
 * a room code. That code is looked up on the server, and a dialog offers to switch to that room
 * under a typed nickname. Share clicks build messages from the click's own data or from share text
 * fetched for the room, and send them through the WeChat SDK or the shared share helper. The
 * marquee text and the last dialog's views are static and shared across calls.
 */
package com.ixtavan.live.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.data.Share;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LPShareItemModel;
import com.ixtavan.live.data.model.ShareGroupClassItemModel;
import com.ixtavan.live.data.model.ShareResultModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.share.ErrorModel;
import com.baijiahulian.android.base.share.ShareListener;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.SharePlatform;
import com.baijiahulian.android.base.share.ShareTXSharePreProcessor;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.groupclassui.expression.ShareResult;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.util.ShareGroupClassModel;
import com.baijiayun.live.ui.LiveRoomSingleActivity;
import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class EnterRoomUtil {

    /**
     * Views of the most recently built enter-room dialog, assigned together in showEnterRoomDlg.
     * Every new dialog overwrites them. The positive-button handler reads etNickname through this
     * field rather than a local, so it sees whichever dialog set the field last.
     */
    private static TextView tvCourseName;

    private static TextView tvTime;

    private static EditText etNickname;

    private static TextView tvWarning;

    /**
     * Each clipboard check builds its own [code, title, time] list; this static one is only
     * cleared by showEnterRoomDlg.
     */
    private static ArrayList<String> list = new ArrayList<>();

    /**
     * Marquee text waiting for the next live-room entry. The room-record enterRoom and the two
     * full enter methods pass it to LiveSDKWithUI and then reset it to null, so it applies to one
     * entry only.
     */
    private static String horseLamp;

    static {
        // Runs once when the class is loaded, so the classroom default resolution is already set
        // before any entry method here can run.
        InteractiveClassUI.setDefaultResolution(LPConstants.LPResolutionType.LOW);
    }

    /**
     * Only stores the text. It takes effect on the next entry call that checks it, and a null or
     * empty value is skipped there.
     */
    public static void setHorseLamp(String horseLamp) {
        EnterRoomUtil.horseLamp = horseLamp;
    }

    /**
     * Same as the three-argument form with isMultiSplit false, so the screen is chosen only from
     * room.classType.
     */
    public static void enterRoom(Context context, JoinCodeLoginModel.Room room) {
        enterRoom(context, room, false);

    }

    public static void enterRoom(Context context, JoinCodeLoginModel.Room room, boolean isMultiSplit) {
        // One-shot marquee: the text is passed on and cleared, so a second entry without a new
        // setHorseLamp call shows none.
        if (!TextUtils.isEmpty(horseLamp)) {
            LiveSDKWithUI.setLiveRoomMarqueeTape(horseLamp);
            horseLamp = null;
        }
        // Listeners are installed before startActivity so the room screen finds them when it
        // starts. Each call replaces the previous share listener, and with it any share data that
        // listener had cached.
        setupRoomListeners(context);
        Intent intent = getIntent(context, room);
        // isMultiSplit throws away the class-type choice and always uses the triple layout. For
        // example, classType 6 with isMultiSplit true still opens LiveRoomTripleActivity.
        if (isMultiSplit) {
            intent = new Intent(context, LiveRoomTripleActivity.class);
        }
        // room and room.enterType must be non-null here, even though getIntent accepts a null
        // room. Any enterType other than "code" is treated as room-id entry.
        if (room.enterType.equals("code")) {
            intent.putExtra("name", room.enterParams.userName);
            intent.putExtra("code", room.enterParams.code);
        } else {
            // Long.parseLong throws NumberFormatException for a roomId that is not a decimal
            // number, before any activity is started.
            intent.putExtra("roomId", Long.parseLong(room.enterParams.roomId));
            intent.putExtra("sign", room.enterParams.sign);
            // The role is turned into the SDK user type through its integer value, and the model
            // carries name, avatar and number alongside it.
            intent.putExtra("user", new LiveSDKWithUI.LiveRoomUserModel(room.enterParams.userName, room.enterParams.userAvatar, room.enterParams.userNumber, LPConstants.LPUserType.from(room.enterParams.userRole.getValue())));

        }
        context.startActivity(intent);
    }


    /**
     * The classroom share listener is set before entering so the classroom UI uses it. Entry
     * success and failure are reported only to the caller's listener.
     */
    public static void enterInteractiveRoomWithCode(Context context, JoinCodeLoginModel.Params params, InteractiveClassUI.InteractiveClassEnterRoomListener listener) {
        setupGroupClassRoomListener();
        InteractiveClassUI.enterRoom(context, params.code, params.userName, listener);
    }

    public static void enterInteractiveRoomWithRoomId(Context context, JoinCodeLoginModel.Params params, InteractiveClassUI.InteractiveClassEnterRoomListener listener) {
        setupGroupClassRoomListener();
        InteractiveClassUI.LiveRoomUserModel user = new InteractiveClassUI.LiveRoomUserModel(params.userName, params.userAvatar, params.userNumber, LPConstants.LPUserType.from(params.userRole.getValue()));
        // The string room id must parse as a long, or NumberFormatException is thrown before the
        // classroom is entered.
        InteractiveClassUI.enterRoom(context, Long.parseLong(params.roomId), params.sign, user, listener);
    }

    /**
     * Defaults to a student with an empty avatar. The avatar is then left out of the Intent,
     * because the private enterRoom adds it only when non-empty.
     */
    public static void enter(Context context, String code, String userName) {
        enter(context, code, userName, AppConstants.UserType.Student, "");
    }

    public static void enter(Context context, String code, String userName, AppConstants.UserType userType) {
        enter(context, code, userName, userType, "");
    }

    /**
     * Validation of roomId and sign happens in the public enterRoom. Its errors are logged and
     * also shown as a short toast; for example, roomId 0 produces the toast text "room id =0".
     */
    public static void enter(Context context, long roomId, int roomRole, String userNumber, String userName, AppConstants.UserType userType, String userAvatar, String sign) {
        if (!TextUtils.isEmpty(horseLamp)) {
            LiveSDKWithUI.setLiveRoomMarqueeTape(horseLamp);
            horseLamp = null;
        }
        // The app user type reaches the SDK through its integer code, and roomRole is passed into
        // the user model unchanged.
        LPConstants.LPUserType lpUserType = LPConstants.LPUserType.from(userType.getType());

        LiveSDKWithUI.LiveRoomUserModel user = new LiveSDKWithUI.LiveRoomUserModel(userName, userAvatar, userNumber, lpUserType, roomRole);
        enterRoom(context, roomId, sign, user, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
            @Override
            public void onError(String errorMsg) {
                LPLogger.e("enterRoom error " + errorMsg);
                showToastMessage(context, errorMsg);
            }
        });
    }

    public static void enter(Context context, String code, String userName, AppConstants.UserType userType, String userAvatar) {
        if (!TextUtils.isEmpty(horseLamp)) {
            LiveSDKWithUI.setLiveRoomMarqueeTape(horseLamp);
            horseLamp = null;
        }
        // An empty userName is replaced by the logged-in User's contact when the current account
        // is a User. Otherwise the empty name reaches the private enterRoom, which rejects it.
        enterRoom(context,
                code,
                TextUtils.isEmpty(userName) && UserAccount.getInstance().getCurrentUser() instanceof User ? ((User) UserAccount.getInstance().getCurrentUser()).contact : userName,
                userAvatar,
                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                    // Errors on this path are only logged. Unlike the room-id overload, no toast
                    // is shown.
                    @Override
                    public void onError(String s) {
                        LPLogger.e("enterRoom error " + s);
                    }
                });
    }

    public static void enterRoom(Context context, long roomId, String sign, LiveSDKWithUI.LiveRoomUserModel user, LiveSDKWithUI.LiveSDKEnterRoomListener listener) {
        // Rejects roomId <= 0 first and then an empty sign, reporting through the listener and
        // returning without starting anything. For example, roomId 5 with sign null reports "sign
        // =null".
        if (roomId <= 0) {
            listener.onError("room id =" + roomId);
            return;
        } else if (TextUtils.isEmpty(sign)) {
            listener.onError("sign =" + sign);
            return;
        }
        // Same order as the room-record path: listeners first, then the Intent for the
        // triple-layout screen with room id, sign and user model as extras.
        setupRoomListeners(context);
        Intent intent = getIntent(context);
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    private static void enterRoom(Context context, String code, String userName, String userIcon, LiveSDKWithUI.LiveSDKEnterRoomListener listener) {
        // The name is checked before the code, so when both are empty only "name is empty" is
        // reported and nothing starts.
        if (TextUtils.isEmpty(userName)) {
            listener.onError("name is empty");
        } else if (TextUtils.isEmpty(code)) {
            listener.onError("code is empty");
        } else {
            setupRoomListeners(context);
            Intent intent = getIntent(context);
            intent.putExtra("name", userName);
            intent.putExtra("code", code);
            // An empty avatar adds no extra at all, so the key is absent rather than empty.
            if (!TextUtils.isEmpty(userIcon)) {
                intent.putExtra("avatar", userIcon);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Code and room-id entries from the enter methods always use the triple-layout screen,
     * whatever the class type.
     */
    private static Intent getIntent(Context context) {
        Intent intent = new Intent(context, LiveRoomTripleActivity.class);

        return intent;
    }

    /**
     * Chooses the screen by classType: 6 opens the single-layout screen, 4 the group-class screen,
     * and any other value or a null room the triple-layout screen.
     */
    private static Intent getIntent(Context context, JoinCodeLoginModel.Room room) {
        Intent intent = new Intent(context, LiveRoomTripleActivity.class);

        if (room == null) {
            return intent;
        }
        if (room.classType == 6) {
            intent = new Intent(context, LiveRoomSingleActivity.class);
        } else if (room.classType == 4) {
            intent = new Intent(context, GroupClassActivity.class);
        }


        return intent;
    }


    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        // The masked size bucket is compared against LARGE, so both large and extra-large layouts
        // count as a pad. A null context gives false.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static void showToastMessage(Context context, String message) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Replaces the classroom UI's share listener. The WeChat API object is recreated on every
     * click and kept in a field so the image callbacks can reach it.
     */
    private static void setupGroupClassRoomListener() {
        InteractiveClassUI.setShareListener(new InteractiveClassUI.OnShareListener() {
            private IWXAPI api;

            @Override
            public void onShareClicked(Context context, ShareResult shareResult) {
                api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                // Types 1 and 2 share a web page card to WeChat. The request is sent only after
                // Glide has loaded the thumbnail; a failed load shows a toast and sends nothing.
                if (shareResult.type == 1 || shareResult.type == 2) {
                    WXWebpageObject webpage = new WXWebpageObject();

                    webpage.webpageUrl = shareResult.link;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareResult.title;
                    msg.description = shareResult.content;

                    Glide.with(context).asBitmap().load(shareResult.imgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            msg.setThumbImage(resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "";
                            req.message = msg;
                            // Type 1 goes to a chat session, and type 2 to the timeline.
                            req.scene = (shareResult.type == 1) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            showToastMessage(context, "分享失败");
                        }

                    });

                } else {
                    // Every other type goes through the shared share helper: 4 selects QQ, and all
                    // others, including 7 from the copy-link entry, select copy.
                    SharePlatform shareType = shareResult.type == 4 ? SharePlatform.QQ : SharePlatform.COPY;
                    ShareMessage message = new ShareMessage();
                    message.title = shareResult.title;
                    message.titleUrl = shareResult.link;
                    message.imageUrl = shareResult.imgUrl;
                    message.content = shareResult.content;
                    ShareTXSharePreProcessor.share(context, shareType, message, new ShareListener() {
                        @Override
                        public void onShareResult(SharePlatform platform, ErrorModel errorModel) {
                            // Only copy results are reported to the user. A non-zero error code
                            // shows the failure toast, and zero shows the copied toast. Results
                            // from QQ are ignored.
                            if (platform == SharePlatform.COPY) {
                                if (errorModel.code != 0) {
                                    showToastMessage(context, "拷贝失败");
                                } else {
                                    showToastMessage(context, "已复制到剪切板");
                                }
                            }
                        }
                    });

                }
            }

            // The ids here line up with the branches in onShareClicked: 4 is QQ, 1 and 2 are
            // WeChat chat and timeline, and 7 falls through to copy.
            @Override
            public ArrayList<? extends ShareGroupClassModel> getShareList() {
                ArrayList<ShareGroupClassModel> list = new ArrayList<>();

                list.add(new ShareGroupClassItemModel(4, "QQ", R.drawable.tx_ic_share_qq));
                list.add(new ShareGroupClassItemModel(1, "微信", R.drawable.tx_ic_share_wechat));
                list.add(new ShareGroupClassItemModel(2, "朋友圈", R.drawable.tx_ic_share_friend_circle));
                list.add(new ShareGroupClassItemModel(7, "复制链接", R.drawable.tx_ic_share_copy_link));

                return list;
            }
        });
    }

    /**
     * Installs the live-room share, lifecycle and login-conflict listeners. This runs on every
     * live-room entry, so each room gets a share listener that starts with no share data.
     */
    private static void setupRoomListeners(Context context) {
        LiveSDKWithUI.setShareListener(new LiveSDKWithUI.LPShareListener() {

            // Share text fetched by getShareData. It stays null until the first successful fetch
            // for this listener instance.
            private ShareResultModel mShareResultModel;

            private IWXAPI api;

            // Ids stored by the last getShareData call and reused when a click arrives before the
            // data is loaded. Both are 0 if getShareData was never called.
            private long roomId;

            private int groupId;

            @Override
            public void onShareClicked(Context context, int type) {
                // Until data has arrived, a click only starts a fetch with the stored ids and
                // shares nothing. A later click, after onSuccess has filled the cache, uses the
                // loaded data.
                if (mShareResultModel == null) {
                    getShareData(context, roomId, groupId);
                    return;
                }
                api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                Share share = null;
                SharePlatform shareType = null;
                // Only type codes 1 to 5 pick an entry from the student share content. Any other
                // code leaves share null and the click does nothing.
                switch (type) {
                    case 4:
                        share = mShareResultModel.share_content.share_student.share_qq;
                        shareType = SharePlatform.QQ;
                        break;
                    case 3:
                        share = mShareResultModel.share_content.share_student.share_sms;
                        shareType = SharePlatform.SMS;
                        break;
                    case 1:
                        share = mShareResultModel.share_content.share_student.share_weixin;
                        shareType = SharePlatform.WECHAT;
                        break;
                    case 2:
                        share = mShareResultModel.share_content.share_student.share_pyq;
                        shareType = SharePlatform.FRIEND_CIRCLE;
                        break;
                    case 5:
                        share = mShareResultModel.share_content.share_student.share_qqzone;
                        shareType = SharePlatform.QZONE;
                        break;
                }

                // A null entry for the chosen platform in the fetched content also ends the click
                // without sharing.
                if (share != null) {
                    ShareMessage shareMessage = new ShareMessage();
                    shareMessage.title = share.title;
                    shareMessage.content = share.content;
                    shareMessage.titleUrl = share.url;
                    shareMessage.site = "http://www.classroom-site.example";
                    shareMessage.siteUrl = "http://www.classroom-site.example";
                    shareMessage.imageUrl = share.img;
                    shareMessage.imagePath = share.img;
                    // Mini-program data is copied only for WeChat chat and moments. The program
                    // path and id are copied only for WeChat chat.
                    if (shareType == SharePlatform.WECHAT || shareType == SharePlatform.FRIEND_CIRCLE) {
                        shareMessage.shareMiniProgram = share.share_miniprogram;
                        if (shareType == SharePlatform.WECHAT) {
                            shareMessage.miniProgramPath = share.miniprogram_path;
                            shareMessage.miniProgramId = share.miniprogram_id;
                        }
                    }
                    // QQ, SMS and QQ zone go through the shared share helper, whose result
                    // callback is left empty.
                    if (!shareMessage.shareMiniProgram && shareType != SharePlatform.WECHAT && shareType != SharePlatform.FRIEND_CIRCLE) {
                        ShareTXSharePreProcessor.share(context, shareType, shareMessage, new ShareListener() {
                            @Override
                            public void onShareResult(SharePlatform platform, ErrorModel errorModel) {

                            }
                        });
                    } else if (shareType == SharePlatform.WECHAT) {
                        // A WeChat mini-program card uses siteUrl as its page link. The thumbnail
                        // is set as raw PNG bytes from bmpToByteArray without recycling Glide's
                        // bitmap; an IllegalStateException while building or sending is printed
                        // and the share is dropped.
                        if (shareMessage.shareMiniProgram) {
                            WXMiniProgramObject miniprogram = new WXMiniProgramObject();
                            miniprogram.webpageUrl = shareMessage.siteUrl; // 兼容低版本的网页链接
                            miniprogram.userName = shareMessage.miniProgramId;
                            miniprogram.path = shareMessage.miniProgramPath;
                            WXMediaMessage msg = new WXMediaMessage(miniprogram);
                            msg.title = shareMessage.title;
                            msg.description = shareMessage.content;

                            Glide.with(context).asBitmap().load(shareMessage.imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        msg.thumbData = bmpToByteArray(resource, false);

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "";
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        req.message = msg;
                                        api.sendReq(req);
                                    } catch(IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToastMessage(context, "分享失败");
                                }

                            });

                        } else {
                            // Without a mini program, WeChat chat gets a plain web page card
                            // pointing at titleUrl, with the loaded image set as its thumbnail.
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareMessage.titleUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareMessage.title;
                            msg.description = shareMessage.content;
                            Glide.with(context).asBitmap().load(shareMessage.imageUrl).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    msg.setThumbImage(resource);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToastMessage(context, "分享失败");
                                }

                            });
                        }
                    } else if (shareType == SharePlatform.FRIEND_CIRCLE) {
                        if (shareMessage.shareMiniProgram) {
                            // For moments with the mini-program flag, the loaded image itself is
                            // posted as an image message to the timeline rather than as a card.
                            // Title and description are set on the message as well.
                            WXMediaMessage msg = new WXMediaMessage();
                            Glide.with(context).asBitmap().load(shareMessage.imagePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        WXImageObject imageObj = new WXImageObject(resource);
                                        msg.mediaObject = imageObj;
                                        msg.title = shareMessage.title;
                                        msg.description = shareMessage.content;
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "";
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        req.message = msg;
                                        api.sendReq(req);
                                    } catch(IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToastMessage(context, "分享失败");
                                }

                            });
                        } else {
                            // Moments without a mini program get a web page card for titleUrl,
                            // sent to the timeline once the thumbnail has loaded.
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareMessage.titleUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareMessage.title;
                            msg.description = shareMessage.content;
                            Glide.with(context).asBitmap().load(shareMessage.imageUrl).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    msg.setThumbImage(resource);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    api.sendReq(req);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    showToastMessage(context, "分享失败");
                                }

                            });
                        }

                    }
                }
            }

            // Five menu entries, for the same five platforms the switch in onShareClicked handles:
            // WeChat, moments, SMS, QQ and QQ zone.
            @Override
            public ArrayList<? extends LPShareModel> setShareList() {
                ArrayList<LPShareItemModel> list = new ArrayList<>();
                list.add(new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_WECHAT, "微信", R.drawable.tx_ic_share_wechat));
                list.add(new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_MOMENTS, "朋友圈", R.drawable.tx_ic_share_friend_circle));
                list.add(new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_SMS, "短信", R.drawable.tx_ic_share_sms));
                list.add(new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_QQ, "QQ", R.drawable.tx_ic_share_qq));
                list.add(new LPShareItemModel(LPConstants.LPShareType.LP_SHARE_QQ_ZONE, "QQ空间", R.drawable.tx_ic_share_qzone));
                return list;
            }

            @Override
            public void getShareData(Context context, long roomId, int groupId) {
                // The ids are recorded first so a later click can retry with them. The result
                // arrives asynchronously, and only a non-null model replaces the cached data.
                this.roomId = roomId;
                this.groupId = groupId;
                WebServer.getInstance().getAnonymousShareInfo(this, String.valueOf(roomId), String.valueOf(groupId), new NetworkManager.NetworkListener<ShareResultModel>() {

                    @Override
                    public void onSuccess(ShareResultModel model, long serverTimeMills) {
                        if (model == null) {
                            return;
                        }
                        mShareResultModel = model;
                    }

                    @Override
                    public void onFailure(NetworkException e) {
                        // A failed fetch shows an error tip and leaves any earlier cached data in
                        // place.
                        TipUtil.showError(e.getMessage());
                    }
                });
            }
        });

        LiveSDKWithUI.setRoomLifeCycleListener(new LiveSDKWithUI.LPRoomLifeCycleListener() {
            @Override
            public void onEnterRoomSuccess(Context context, LiveSDKWithUI.LPRoomChangeRoomListener lpRoomChangeRoomListener) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboard.getPrimaryClip();
                // After each successful room entry, the first clipboard item's text is checked for
                // a share phrase. An empty clipboard or an item without text does nothing.
                if (clipData != null && clipData.getItemCount() > 0 && !TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
                    checkClipInfo(context, clipData.getItemAt(0).getText().toString(), lpRoomChangeRoomListener);
                }

            }
        });
        // Another device is using the account. The dialog names that device and cannot be
        // dismissed by tapping outside; confirming runs the exit callback.
        LiveSDKWithUI.setEnterRoomConflictListener((conflictContext, liveUsedEnum, enterRoomExitCallback) -> {
            String deviceName = "PC网页";
            // Every path through the switch assigns deviceName. Both web variants share one label,
            // and enum values without a case fall back to their constant name.
            switch (liveUsedEnum) {
                case PC_H5:
                case PC_HTML:
                    deviceName = "PC网页";
                    break;
                case Android:
                    deviceName = "Android";
                    break;
                case iOS:
                    deviceName = "iOS";
                    break;
                case PC_Client:
                    deviceName = "PC客户";
                    break;
                case PC_MAC_Client:
                    deviceName = "MAC客户";
                    break;
                default:
                    deviceName = liveUsedEnum.name();
                    break;
            }
            new MaterialDialog.Builder(conflictContext)
                    .content("您的账号已在" + deviceName + "端登录")
                    .positiveText(R.string.confirm)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> enterRoomExitCallback.exit())
                    .show();
        });

        ContextCompat.getColor(context, R.color.color_teacher);

    }

    /**
     * Turns clipboard text into a room lookup. The local list gathers code, title and time in that
     * order; showEnterRoomDlg builds the full card only when all three are present.
     */
    private static void checkClipInfo(Context context, String result, LiveSDKWithUI.LPRoomChangeRoomListener lpRoomChangeRoomListener) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String orderInfo = EnterRoomUtil.parseOrder(result);
        // Text that parseOrder cannot read yields an empty code, and then no request and no dialog
        // happen.
        if (!TextUtils.isEmpty(orderInfo)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(orderInfo);

            WebServer.getInstance().joinCodeLogin(context, orderInfo, "", new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
                @Override
                public void onSuccess(JoinCodeLoginModel model, long serverTimeMills) {
                    JoinCodeLoginModel.Room room = model.room;
                    list.add(room.title);
                    list.add(CalendarUtil.getStartAndEndTimeByTS(room.startTime, room.endTime));

                    // Sets the SDK's global environment prefix from the looked-up room before any
                    // dialog is shown, so it stays set even if the user cancels.
                    LiveSDK.customEnvironmentPrefix = room.customDomain;

                    // Only students are checked against the room's time window. Every other role
                    // gets the enter dialog straight away.
                    if (model.userType == com.baijiayun.videoplayer.AppConstants.UserRole.STUDENT) {
                        // A non-zero preEnterTime that is smaller than the time left before start
                        // means entry is too early. For example, startTime 10000, server time 5000
                        // and preEnterTime 1800 give 5000 > 1800, and the message shows 30 (1800 /
                        // 60).
                        if (room.preEnterTime != 0 && room.startTime - serverTimeMills > room.preEnterTime) {
                            showEnterRoomDlg(list, 10003, String.format("额..开始前%1$s分钟才能进房间！", String.valueOf(room.preEnterTime / 60)), context, lpRoomChangeRoomListener);

                        } else if (((room.startTime - serverTimeMills < room.preEnterTime) && serverTimeMills < room.endTime + 3 * 3600) || room.preEnterTime == 0) {
                            // Entry is offered when inside the lead time and before endTime + 3 *
                            // 3600, or whenever preEnterTime is 0. If none of the three branches
                            // matches, for example when the time left equals preEnterTime exactly,
                            // no dialog is shown.
                            showEnterRoomDlg(list, 1005, "", context, lpRoomChangeRoomListener);

                        } else if (serverTimeMills > room.endTime + 3 * 3600) {
                            // Past endTime + 3 * 3600 the ended notice is shown. It still carries
                            // the full list, so it appears as the room card with the nickname box
                            // hidden.
                            showEnterRoomDlg(list, 10001, "额..该直播已经结束啦!", context, lpRoomChangeRoomListener);
                        }
                    } else {
                        showEnterRoomDlg(list, 1005, "", context, lpRoomChangeRoomListener);
                    }

                }

                @Override
                public void onFailure(NetworkException e) {
                    // Clearing the list sends showEnterRoomDlg to its plain message dialog. Error
                    // code 3002 selects the cancelled-room message, and any other failure selects
                    // the not-found message.
                    list.clear();
                    if (e.getCode() == 3002) {
                        showEnterRoomDlg(list, 10002, "额..该直播已经取消啦!", context, lpRoomChangeRoomListener);
                    } else {
                        showEnterRoomDlg(list, 10004, "额..该直播不存在!", context, lpRoomChangeRoomListener);
                    }
                }
            });

        }
    }


    /**
     * Encodes as PNG, which is lossless and ignores the quality value. The bytes are copied out
     * before the stream is closed. If asked, recycling happens after encoding, so the caller must
     * not use the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Has two dialog forms. With exactly three list items it shows the room card; otherwise it
     * shows a plain red message, and the code argument is not used.
     */
    private static void showEnterRoomDlg(ArrayList<String> list, int code, String message, Context context, LiveSDKWithUI.LPRoomChangeRoomListener lpRoomChangeRoomListener) {

        if (list != null && list.size() == 3) {

            String roomCode = list.get(0);
            String title = list.get(1);
            String time = list.get(2);

            // The click handler keeps the copied code.
            EnterRoomUtil.list.clear();

            // The positive button hands the copied room code and the typed nickname to the SDK's
            // room-change listener. The negative button only closes the dialog.
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.dlg_enter_room_popup, true)
                    .positiveText(R.string.dlg_enter_room_enter)
                    .negativeText(R.string.dlg_enter_room_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (!TextUtils.isEmpty(etNickname.getText().toString())) {
                                lpRoomChangeRoomListener.changeRoom(roomCode, etNickname.getText().toString());
                            }
                        }
                    })
                    .build();

            tvCourseName = (TextView) dialog.getCustomView().findViewById(R.id.dlg_enter_room_tv_course_name);
            tvTime = (TextView) dialog.getCustomView().findViewById(R.id.dlg_enter_room_tv_time);
            etNickname = (EditText) dialog.getCustomView().findViewById(R.id.dlg_enter_room_et_nickname);
            tvWarning = (TextView) dialog.getCustomView().findViewById(R.id.dlg_enter_room_tv_warning);

            tvCourseName.setText(title);
            tvTime.setText(time);

            // The enter button starts disabled when the nickname is empty, and the watcher below
            // keeps it in step with the field on every edit.
            if (TextUtils.isEmpty(etNickname.getText().toString())) {
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            } else {
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            }

            etNickname.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);

                    }
                }
            });

            // Codes 10001 and 10003 turn the card into a notice: the nickname box and enter button
            // are hidden, the warning shows the message and the cancel button is relabelled. Code
            // 1005 keeps the nickname entry.
            if (code == 10001 || code == 10003) {
                etNickname.setVisibility(View.GONE);
                tvWarning.setVisibility(View.VISIBLE);
                tvWarning.setText(message);
                dialog.getActionButton(DialogAction.POSITIVE).setVisibility(View.GONE);
                dialog.getActionButton(DialogAction.NEGATIVE).setText("确定");
            } else {
                etNickname.setVisibility(View.VISIBLE);
                tvWarning.setVisibility(View.GONE);
            }


            dialog.show();

        } else {
            // Messages for codes 10002 and 10004 arrive here because their list was cleared. The
            // single confirm button only closes the dialog.
            EnterRoomUtil.list.clear();
            new MaterialDialog.Builder(context)
                    .content(message)
                    .contentColor(context.getResources().getColor(R.color.red_logout))
                    .positiveText(R.string.confirm)
                    .show();
        }
    }


    /**
     * 从分享口令中提取房间码，识别不到时返回空串
     */
    public static String parseOrder(String orderInfo) {

        // Returns "" for any text without a recognised marker pair and tag. A null argument
        // throws, so callers check for empty text first.
        int start = -1;
        int end = -1;
        String order = "";

        // 取包含...之间的内容
        start = orderInfo.indexOf("$");
        // Both indexes search for the same character, so they are either both -1 or both found
        // with end >= start.
        end = orderInfo.lastIndexOf("$");

        // When there is no "$" at all, the escaped marker is searched for instead, first and last
        // occurrence alike.
        if (start == -1) {
            start = orderInfo.indexOf("\ud83d\udd11");
        }
        if (end == -1) {
            end = orderInfo.lastIndexOf("\ud83d\udd11");
        }
        // start + 1 <= end requires two distinct markers. Text such as "a$$" gives an empty tag
        // that matches neither case, so "" is returned.
        if (start >= 0 && start + 1 <= end) {
            String orderNoFormat = orderInfo.substring(start + 1, end);
            // With the ASCII tag, the code sits between the first and last "#". For example,
            // "x$<tag>$#AB12#" yields "AB12".
            if ("BaijiazhiboAPP".equals(orderNoFormat)) {
                start = orderInfo.indexOf("#");
                end = orderInfo.lastIndexOf("#");
                if (start >= 0 && start + 1 <= end) {
                    order = orderInfo.substring(start + 1, end);
                }
            } else if ("\udd11\u4e91\u7aef\u8bfe\u5802APP".equals(orderNoFormat)) {
                // With the second tag, the code sits between two other escaped markers. Each
                // marker is written as a pair of two chars, so the code begins two chars past
                // start.
                start = orderInfo.indexOf("\uD83D\uDC49");
                end = orderInfo.indexOf("\uD83D\uDC48");
                if (start >= 0 && start + 2 <= end) {
                    order = orderInfo.substring(start + 2, end);
                }
            }
        }

        return order;
    }

}
