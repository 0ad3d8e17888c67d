/*
 * Shows one chat image full-screen as a dialog and offers it for saving on a long press.
 * newInstance stores the url, and init reads it back and loads it with Glide, either as an
 * animated GIF or as a static image scaled to the screen. A tap on the image or background
 * dismisses, and a long press turns the displayed drawable into a ChatImgSaveModel for the
 * presenter. setPresenter must run before a long press, and setOnBigPicCancel before init.
 */
package com.baijiayun.liveuibase.chat.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.liveuibase.widgets.chat.ChatImgSaveModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;


import java.io.ByteArrayOutputStream;

public class ChatPictureViewFragment extends BaseDialogFragment implements ChatPictureViewContract.View {

    private ChatPictureViewContract.Presenter presenter;

    /**
     * Original address from newInstance; it is also the save source when the shown drawable is not
     * a bitmap.
     */
    private String url;
    private ImageView imageView;
    private TextView tvLoading;

    public interface IOnBigPicCancel {
        void onCancel();
    }

    private IOnBigPicCancel onBigPicCancel;

    public void setOnBigPicCancel(IOnBigPicCancel onBigPicCancel) {
        this.onBigPicCancel = onBigPicCancel;
    }

    // 将bitmap转byte数组，用于保存图片
    private ChatImgSaveModel convertBmpToByteArray() {
        // Null while nothing is displayed yet, e.g. before Glide finishes or after a failed load.
        if (imageView.getDrawable() == null) {
            return null;
        }
        // A BitmapDrawable is saved from its pixels; lossless PNG ignores the quality of 100, so
        // the bytes hold the full bitmap.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) (imageView.getDrawable())).getBitmap();
            // 实例化字节数组输出流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 压缩位图
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // 从字节数组输出流中获取字节数组
            byte[] bitmapByte = byteArrayOutputStream.toByteArray();
            return new ChatImgSaveModel(false, bitmapByte);
        }

        // Any other drawable, such as the GifDrawable, is flagged true and carries url, not the
        // scaled address loaded below.
        return new ChatImgSaveModel(true, url);
    }

    /**
     * Puts the url under the "url" key, the same key init reads from params.
     */
    public static ChatPictureViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle params) {
        super.hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_transparent));

        url = params.getString("url");

        imageView = contentView.findViewById(R.id.lp_dialog_big_picture_img);
        tvLoading = contentView.findViewById(R.id.lp_dialog_big_picture_loading_label);
        TextView cancelSticky = contentView.findViewById(R.id.lp_dialog_big_picture_cancel_sticky);

        // The suffix test is case-sensitive, so a name ending in .GIF takes the static branch.
        if (url.endsWith(".gif")) {
            Glide.with(ChatPictureViewFragment.this)
                    .asGif()
                    .load(url)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            try {
                                // Only the label text changes on failure; the image stays empty,
                                // so a later long press returns early.
                                if (getActivity() != null) {
                                    tvLoading.setText(getString(R.string.live_image_loading_fail));
                                }
                            } catch (IllegalStateException e) {
                                // fragment 已脱离时 getString 会抛出异常，忽略
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            tvLoading.setVisibility(View.GONE);
                            imageView.setImageDrawable(resource);
                            // A custom target does not start the animation itself, so looping is
                            // set and playback started once the drawable is attached.
                            resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                            resource.start();
                        }
                    });
        } else {
            int width = DisplayUtils.getScreenWidthPixels(getContext());
            int height = DisplayUtils.getScreenHeightPixels(getContext());
            int scaleWidth = width;
            int scaleHeight = height;
            // The address is derived from the screen size in pixels with mode m_mfit, e.g. 1080 by
            // 2340, rather than loading url as is.
            String loadUrl = AliCloudImageUtil.getScaledUrl(url,
                    "m_mfit", scaleWidth, scaleHeight);
            Glide.with(this)
                    .load(loadUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            try {
                                if (getActivity() != null) {
                                    tvLoading.setText(getString(R.string.live_image_loading_fail));
                                }
                            } catch (IllegalStateException e) {
                                // fragment 已脱离时 getString 会抛出异常，忽略
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            tvLoading.setVisibility(View.GONE);
                            imageView.setImageDrawable(resource);
                        }
                    });
        }

        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        // Returning true consumes the long press, so the click listener does not also dismiss the
        // dialog.
        imageView.setOnLongClickListener(v -> {
            ChatImgSaveModel model = convertBmpToByteArray();
            if (model == null) {
                return true;
            }
            // The save dialog is requested for a model flagged true, or for one flagged false
            // whose bitmap source is non-null.
            if (model.isGif() || !model.isGif() && model.getBitmapSrc() != null) {
                presenter.showSaveDialog(model);
            }
            return true;
        });
        // Visibility is decided once, so the label only appears if setOnBigPicCancel ran before
        // init.
        cancelSticky.setVisibility(onBigPicCancel == null ? View.GONE : View.VISIBLE);
        cancelSticky.setOnClickListener(v -> {
            if (onBigPicCancel != null) {
                // Dismisses first, then notifies the callback.
                dismissAllowingStateLoss();
                onBigPicCancel.onCancel();
            }
        });
        contentView.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, the window behind dimmed to 85 percent, and enter and exit animations from
        // BJYViewBigPicAnim.
        lp.dimAmount = 0.85f;
        lp.windowAnimations = R.style.BJYViewBigPicAnim;
    }


    @Override
    public void setPresenter(ChatPictureViewContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        // Kept here for the long-press handler and also passed to the base class; onDestroy clears
        // this copy.
        this.presenter = presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bjy_dialog_big_picture;
    }
}
