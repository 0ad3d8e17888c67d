/*
 * Configures the shared floating chat adapter for the group class. It allows three messages,
 * reports a display time of 5000, gives each item a rounded, bordered background and turns a tap
 * on any item into a request to open the chat. The router supplies both the live room for the base
 * adapter and the event subject that clicks publish to. The two holder classes inflate
 * group-specific layouts and hand their views to the base holders.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {
    private final IRouter router;

    public FloatChatMessageAdapter(Context context, IRouter router) {
        // The router must be non-null here, because its live room is read before the field is
        // assigned.
        super(context, router.getLiveRoom());
        this.router = router;
    }

    @Override
    public boolean shouldNameAppendToTextContent() {
        return true;
    }

    @Override
    public int maxChatCount() {
        return 3;
    }

    @Override
    public int setDisplayTime() {
        return 5000;
    }

    @Override
    public boolean filterWhenMsgAdd(@NonNull IMessageModel messageModel) {
        // Returns true for every message, whatever its content or sender.
        return true;
    }

    @Override
    public Drawable setItemBackground() {
        // Six dp for the corner radius and one dp for the stroke are converted to pixels. A new
        // drawable is built on each call, so items share no background instance.
        int dpRadius = UtilsKt.getDp(6);
        int strokeWidth = UtilsKt.getDp(1);
        return new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(getContext(), R.color.bjysc_bg_stroke_10))
                .strokeWidth(strokeWidth)
                .cornerRadius(dpRadius)
                .build();
    }

    @Override
    public void setItemViewClickListener(View view) {
        view.setOnClickListener(v -> {
            // Every tap emits true on the DisplayChat subject; whatever subscribes to that key
            // decides how the chat is shown.
            router.getSubjectByKey(EventKey.DisplayChat).onNext(true);
        });
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent) {
        // The parent is used only for the context and layout params. attachToRoot is false because
        // the adapter attaches the item view itself.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
    }


    public static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the content text view is bound for text items.
            setContentTextView((TextView) itemView.findViewById(R.id.float_chat_content_tv));
        }
    }

    public static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Image items bind both the picture view and the sender-name view.
            setContentImageView((ImageView) itemView.findViewById(R.id.float_img_msg_iv));
            setUserNameTextView((TextView) itemView.findViewById(R.id.float_chat_user_tv));
        }

    }
}
