/*
 * Restyles the time choices of the base red packet publish window. The choices get a rounded,
 * outlined background whose stroke color changes when the choice is selected, a fixed height, and
 * text colors taken from the theme. Each override reads the inherited context field to resolve
 * colors.
 */
package com.baijiayun.liveshow.ui.toolbox.more.redpacket;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow;
import androidx.core.content.ContextCompat;
import org.jetbrains.annotations.NotNull;

public final class LiveShowRedPacketPublishWindow extends RedPacketPublishWindow {

    public LiveShowRedPacketPublishWindow(@NotNull Context context) {
        super(context);
    }

    @NotNull
    @Override
    public Drawable getTimeSelBg() {
        // Builds a two-state background. Selected draws a 1dp stroke in the show selected color,
        // and normal draws a 1dp base_bg_stroke outline. Both use a 14dp corner radius, half of
        // the 28dp height set below, so each choice is drawn with fully rounded ends.
        return new StateListDrawableBuilder().selected(new DrawableBuilder()
                .strokeColor(ContextCompat.getColor(context, R.color.bjy_base_show_selected_color))
                .strokeWidth(UtilsKt.getDp(1))
                .cornerRadius(UtilsKt.getDp(14))
                .build())
                .normal(new DrawableBuilder()
                        .cornerRadius(UtilsKt.getDp(14))
                        .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                        .strokeWidth(UtilsKt.getDp(1))
                        .build())
                .build();
    }

    @NotNull
    @Override
    public ViewGroup.LayoutParams getTimeSelLayoutParams(@NotNull ViewGroup.LayoutParams oldLayoutParams) {
        // Changes the height of the params object that was passed in and returns that same object.
        // Its width and any other fields are left as they were.
        oldLayoutParams.height = UtilsKt.getDp(28);
        return oldLayoutParams;
    }

    @NotNull
    @Override
    public ColorStateList getTimeSelTextBg() {
        // Text colors come from a theme helper resolved against the window's context, so they
        // follow the active theme rather than fixed colors.
        return ThemeDataUtil.getColorSelectProduct2MainText(context);
    }
}
