/*
 * Shows a grid of share platforms and turns a tap on one into a share of the current ShareMessage.
 * A tap is ignored while the panel is disabled. Otherwise ShareFragmentListener.onClick fires, and
 * the share goes either through ShareTXSharePreProcessor or, in mini-program mode for WECHAT and
 * FRIEND_CIRCLE, straight to the WeChat SDK once Glide has loaded a thumbnail. Arguments choose
 * between the built-in platform list and a caller-supplied one. Platforms supplied before init are
 * buffered and applied when the adapter exists. setShareMessage must be called before a tap for
 * anything to be shared.
 */
package com.baijiahulian.android.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.android.base.R;
import com.baijiahulian.android.base.view.MaxGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.base.BaseFragment;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareFragment extends BaseFragment {

    /**
     * Column count for the grid; the four default platforms fit in exactly one row.
     */
    private static final int DEFAULT_COLUMNS_COUNT = 4;
    /**
     * Argument key holding whether the default platform list is shown; onCreate falls back to true
     * when it is absent.
     */
    private static final String SHARE_PANEL_TYPE = "IS_FULL_SHARE";
    /**
     * Platforms shown when isDefaultShare is true, in grid order.
     */
    private static final SharePlatform[] SHARE_PLATFORMS = new SharePlatform[]{SharePlatform.WECHAT,
            SharePlatform.FRIEND_CIRCLE, SharePlatform.QQ, SharePlatform.COPY};

    private Context mContext;
    /**
     * Starts true in the constructor, so a fragment built without arguments shows SHARE_PLATFORMS;
     * onCreate may overwrite it from the arguments.
     */
    private boolean isDefaultShare;
    /**
     * Read on every tap, so setEnable can switch sharing on or off at any time.
     */
    private boolean isAllowShare = true;
    private MaxGridView mGvShare;
    private ShareAdapter mAdapter;
    private ShareFragmentListener mListener;
    private ShareMessage mShareMessage;
    private ShareListener mShareListener;
    /**
     * Holds platforms given to setSharePlatforms before init has created mAdapter; init copies
     * them into the adapter.
     */
    private final List<SharePlatform> mTmpPlatforms = new ArrayList<>();

    public ShareFragment() {
        // required empty constructor
        isDefaultShare = true;
    }

    /**
     * attach the fragment to the activity according to the container
     */
    public static ShareFragment attachShare(FragmentActivity activity, @IdRes int containerId) {
        // Passing true selects the default four-platform panel.
        return attachShare(activity, containerId, true);
    }

    /**
     * attach the fragment to the activity according to the container
     */
    public static ShareFragment attachShare(FragmentActivity activity, @IdRes int containerId, boolean isAll) {
        // The flag goes into fragment arguments rather than a field, so it is still present when
        // the framework recreates the fragment.
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHARE_PANEL_TYPE, isAll);
        fragment.setArguments(bundle);

        // replace removes any fragment already in the container. commitAllowingStateLoss lets this
        // run after the activity saved its state, at the cost that the change may be lost on
        // restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Reads mListener when the result arrives, so a listener set after onCreate still receives
        // share results.
        mShareListener = (platform, error) -> {
            if (mListener != null) {
                mListener.onShare(platform, error);
            }
        };

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the default list.
            isDefaultShare = bundle.getBoolean(SHARE_PANEL_TYPE, true);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mGvShare = $.id(R.id.gv_share).view();
        mAdapter = new ShareAdapter(mContext);
        // One WeChat API handle per init; the Glide callbacks below capture it and use it later.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), "wx6eaa51d7bd794262");

        mGvShare.setAdapter(mAdapter);
        mGvShare.setNumColumns(DEFAULT_COLUMNS_COUNT);
        mGvShare.setOnItemClickListener((parent, view, position, id) -> {
            // While disabled, even onClick is not reported.
            if (!isAllowShare) return;

            if (mListener != null) {
                // onClick is reported before the message check, so the listener hears taps even
                // when no message has been set.
                mListener.onClick(mAdapter.getItem(position));
            }

            SharePlatform platform = mAdapter.getItem(position);
            // With no message, or once the fragment is detached and has no context, the tap ends
            // here.
            if (mShareMessage == null || getContext() == null) {
                return;
            }
            // This path passes mShareListener, so its results reach mListener.onShare.
            // With shareMiniProgram set, only WECHAT and FRIEND_CIRCLE take the WeChat routes.
            // Other platforms fall through to the generic share.
            if (!mShareMessage.shareMiniProgram) {
                ShareTXSharePreProcessor.share(getActivity(), platform, mShareMessage, mShareListener);
            } else if (platform == SharePlatform.WECHAT) {
                // Builds a mini-program card for a chat session from siteUrl, miniProgramId and
                // miniProgramPath.
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = mShareMessage.siteUrl; // 兼容低版本的网页链接
                miniProgramObj.userName = mShareMessage.miniProgramId;     // 小程序原始id
                miniProgramObj.path = mShareMessage.miniProgramPath;         //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                msg.title = mShareMessage.title;                    // 小程序消息title
                msg.description = mShareMessage.content;               // 小程序消息desc

                final WXMediaMessage finalMsg = msg;
                // The request is sent only from onResourceReady, after the thumbnail loads. If
                // loading fails, a toast is shown and nothing is sent. This route never calls
                // mShareListener, so ShareFragmentListener.onShare does not fire.
                Glide.with(getContext())
                        .asBitmap()
                        .load(mShareMessage.imagePath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    // needRecycle is false because the bitmap belongs to Glide and
                                    // must not be recycled here.
                                    finalMsg.thumbData = bmpToByteArray(bitmap, false);  // 小程序消息封面图片

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    // WXSceneSession sends to a chat; the FRIEND_CIRCLE branch
                                    // uses WXSceneTimeline instead.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    req.message = finalMsg;
                                    iwxapi.sendReq(req);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (platform == SharePlatform.FRIEND_CIRCLE) {
                // The Moments route shares the loaded bitmap as a plain image, with title and
                // description taken from the message.
                WXMediaMessage msg = new WXMediaMessage();
                Glide.with(getContext())
                        .asBitmap()
                        .load(mShareMessage.imagePath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    msg.mediaObject = new WXImageObject(bitmap);
                                    msg.title = mShareMessage.title;
                                    msg.description = mShareMessage.content;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    req.message = msg;
                                    iwxapi.sendReq(req);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                // In mini-program mode, the remaining platforms, such as QQ or COPY, still use the
                // generic route.
                ShareTXSharePreProcessor.share(getActivity(), mAdapter.getItem(position), mShareMessage, mShareListener);
            }
        });
        // In custom mode with an empty buffer, no data is set here; a later setSharePlatforms call
        // fills the adapter directly.
        if (isDefaultShare) {
            mAdapter.setData(Arrays.asList(SHARE_PLATFORMS));
        } else {
            if (!mTmpPlatforms.isEmpty()) mAdapter.setData(mTmpPlatforms);
        }
    }

    /**
     * Encodes the bitmap as PNG bytes in memory; PNG is lossless, so the quality value of 100 has
     * no effect. The bitmap is recycled only when asked. A failure on close is printed and
     * ignored, because the bytes have already been copied out.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setEnable(boolean enable) {
        isAllowShare = enable;
    }

    public void setShareListener(ShareFragmentListener listener) {
        mListener = listener;
    }

    public void setShareMessage(ShareMessage shareMessage) {
        mShareMessage = shareMessage;
    }

    /**
     * Before init, platforms are appended to the buffer, so repeated early calls add up. After
     * init, they replace the adapter's data at once.
     */
    public void setSharePlatforms(@NonNull ArrayList<SharePlatform> platforms) {
        if (this.mAdapter == null) {
            mTmpPlatforms.addAll(platforms);
        } else {
            this.mAdapter.setData(platforms);
        }
    }

    /**
     * onClick fires on every accepted tap. onShare fires only for shares sent through
     * ShareTXSharePreProcessor.
     */
    public interface ShareFragmentListener {
        void onClick(SharePlatform platform);

        void onShare(SharePlatform platform, ErrorModel error);
    }
}
