package com.baijiayun.livebase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.R;

/**
 * Colours and backgrounds of the room's theme, read from the context's theme attributes.
 */
public class ThemeDataUtil {

    private static com.baijiayun.livecore.models.launch.LPRoomInfo.LPCustomColor themeConfig;

    /** Keeps the room's custom colours (its room info's customColor) for the screens of the room. */
    public static void initThemeConfig(com.baijiayun.livecore.models.launch.LPRoomInfo.LPCustomColor customColor) {
        themeConfig = customColor;
    }

    /** The room's custom colours given to initThemeConfig; null before. */
    public static com.baijiayun.livecore.models.launch.LPRoomInfo.LPCustomColor getThemeConfig() {
        return themeConfig;
    }

    /** The colour the theme gives attrId; transparent when the theme doesn't set it. */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attrId, value, true)) {
            return Color.TRANSPARENT;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : Color.TRANSPARENT;
    }

    /** As getColorFromThemeConfigByAttrId, with the alpha (0..1) given. */
    public static int getColorFromThemeConfigByAttrIdWithAlpha(Context context, int attrId, float alpha) {
        return ColorUtils.setAlphaComponent(getColorFromThemeConfigByAttrId(context, attrId), Math.round(alpha * 255));
    }

    public static int getColorFromThemConfigByColorId(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** Background of a window or dialog: the window colour with rounded corners. */
    public static Drawable getCommonWindowBg(Context context) {
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(UtilsKt.getDp(8))
                .build();
    }

    public static Drawable getPopWindowBg(Context context) {
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(UtilsKt.getDp(4))
                .build();
    }

    /** A window with bigger corners: all four in landscape, the top two when it rises from the bottom. */
    public static Drawable getBiggerHalfCornerWindowBg(Context context, boolean isLandscape) {
        int radius = UtilsKt.getDp(12);
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadii(radius, radius, isLandscape ? radius : 0, isLandscape ? radius : 0)
                .build();
    }

    public static Drawable getDrawableProductButtonBg(Context context) {
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(4))
                .build();
    }

    public static Drawable getDrawableNegativeButtonBg(Context context) {
        return new DrawableBuilder()
                .solidColor(getColorFromThemeConfigByAttrIdWithAlpha(context, R.attr.base_theme_window_main_text_color, 0.1f))
                .cornerRadius(UtilsKt.getDp(4))
                .build();
    }

    public static Drawable getCustomLabelBg(Context context, int color) {
        return new DrawableBuilder()
                .solidColor(color)
                .cornerRadius(UtilsKt.getDp(2))
                .build();
    }

    /** Product colour when selected, the main text colour otherwise. */
    public static ColorStateList getColorSelectProduct2MainText(Context context) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color),
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)});
    }

    /** White when checked, the main text colour otherwise. */
    public static ColorStateList getColorCheckWhite2MainText(Context context) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{
                Color.WHITE,
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)});
    }
}
