/*
 * A configurable confirm-style dialog. Callers chain setters that store texts, colours, listeners,
 * mode and size in fields, and then show it. onCreate reads those fields once: it inflates the
 * layout, fills or hides the icon, title, subtitle and buttons, and paints the container. onStart
 * applies the stored window width and height. The ChoiceMode value decides which buttons appear:
 * its sign governs the negative button and its absolute value picks the blue or red positive
 * button. Each button click calls its listener and then dismisses.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class CommonDialog extends BaseDialog {
    private Context context;
    private int iconDrawableId;
    private String mainDisplayText;
    private String subtitleDisplayText;
    private String negativeText;
    private String positiveText;
    private DialogInterface.OnClickListener onNegativeClickListener;
    private DialogInterface.OnClickListener onPositiveClickListener;
    private DialogInterface.OnClickListener onStudyReportClickListener;
    private ChoiceMode choiceMode = ChoiceMode.None;
    private NegativeType negativeType = NegativeType.Gray;
    /**
     * Nullable overrides. Null keeps the theme or layout default; a value is applied after the
     * defaults in onCreate, so it wins.
     */
    private Integer mainTextColor;
    private Integer mainTextSize;
    private Integer negativeTextColor;
    private Drawable positiveBg, negativeBg;
    private Integer subtitleTextColor;
    /**
     * Applied to the window in onStart. Width starts as a dimension resource and height as
     * WRAP_CONTENT until setWindowSize replaces them.
     */
    private int windowWidth, windowHeight;
    private Drawable windowBg;
    /**
     * Public and read only in onCreate, so it can be set directly or through setStudyReportBtn,
     * but it must be true before the dialog is created for the button to appear.
     */
    public boolean showStudyReport;

    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode) {
        this(context, choiceMode, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.choiceMode = choiceMode;
        windowWidth = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width);
        windowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a centred wrap-content LinearLayout. Because a parent is
        // passed, inflate returns that wrapper, so root is the wrapper and not the layout's own
        // top view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout windowLayoutRoot = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        windowLayoutRoot.setLayoutParams(layoutParams);
        windowLayoutRoot.setGravity(Gravity.CENTER);
        View root = inflater.inflate(R.layout.uibase_base_dialog_layout, windowLayoutRoot);
        setContentView(root);

        // View initialize
        ImageView icon = root.findViewById(R.id.bjysc_base_dialog_icon);
        TextView mainDisplay = root.findViewById(R.id.bjysc_base_dialog_main_display);
        TextView subtitle = root.findViewById(R.id.bjysc_base_dialog_subtitle);
        TextView negative = root.findViewById(R.id.bjysc_base_dialog_negative);
        TextView positiveBlue = root.findViewById(R.id.bjysc_base_dialog_positive_blue);
        TextView positiveRed = root.findViewById(R.id.bjysc_base_dialog_positive_red);
        TextView showStudyReport = root.findViewById(R.id.bjysc_base_dialog_show_study_report);

        // Set resource and text
        Drawable iconDrawable = null;
        // iconDrawableId defaults to 0, which is not a resource, so the lookup throws when no icon
        // was set. The catch logs it and leaves iconDrawable null, which hides the icon.
        try {
            iconDrawable = ContextCompat.getDrawable(context, iconDrawableId);
        } catch (Exception e) {
            LPLogger.e("CommonDialog", "iconDrawableId:(" + iconDrawableId + ") not found!!");
        }
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(View.GONE);
        }
        mainDisplay.setText(mainDisplayText);
        // A null or empty subtitle is set to GONE so it takes no space; otherwise VISIBLE is set
        // explicitly.
        if (TextUtils.isEmpty(subtitleDisplayText)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(subtitleDisplayText);
            subtitle.setVisibility(View.VISIBLE);
        }
        // The negative button appears only when the text is non-empty and the mode value is below
        // zero (Double_Blue, Double_Red) or the mode is Single_Negative (3). None hides it.
        if (TextUtils.isEmpty(negativeText) || (choiceMode.mode >= 0 && choiceMode != ChoiceMode.Single_Negative)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            // Gray takes its colour from a theme attribute and Red from a fixed colour resource;
            // negativeTextColor, if set, then overrides either.
            negative.setTextColor(negativeType == NegativeType.Gray ? CommonUtils.getColorByAttributeId(context, R.attr.base_theme_dialog_negative_text_color) : getContext().getResources().getColor(R.color.base_live_warning_color));
            if (negativeTextColor != null) negative.setTextColor(negativeTextColor);
            if (negativeBg != null) negative.setBackground(negativeBg);
            // The listener is optional and runs before dismiss, so with a null listener the button
            // still closes the dialog; the positive and study-report buttons follow the same
            // order.
            negative.setOnClickListener(v -> {
                if (onNegativeClickListener != null)
                    onNegativeClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                dismiss();
            });
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveBlue.setVisibility(View.GONE);
            positiveRed.setVisibility(View.GONE);
        } else {
            TextView positive = null;
            // The absolute mode value picks the colour: 1 (Single_Blue, Double_Blue) shows the
            // blue button and 2 (Single_Red, Double_Red) the red one, and the other button is
            // hidden. For example, Double_Red is -2: the negative check passes since -2 < 0, and
            // abs(-2) = 2 selects positiveRed.
            if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Blue.mode) {
                positiveRed.setVisibility(View.GONE);
                positive = positiveBlue;
            } else if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Red.mode) {
                positiveBlue.setVisibility(View.GONE);
                positive = positiveRed;
            }
            // With None (0) or Single_Negative (3), neither branch matches, positive stays null,
            // and no positive button gets text or a listener here.
            if (positive != null) {
                positive.setVisibility(View.VISIBLE);
                positive.setText(positiveText);
                if (positiveBg != null) positive.setBackground(positiveBg);
                positive.setOnClickListener(v -> {
                    if (onPositiveClickListener != null)
                        onPositiveClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                });
            }
        }
        // When false, the button's visibility is left as the layout declares it.
        if (this.showStudyReport) {
            showStudyReport.setVisibility(View.VISIBLE);
            showStudyReport.setOnClickListener(v -> {
                if (onStudyReportClickListener != null)
                    onStudyReportClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEUTRAL);
                dismiss();
            });
        }
        // These run after the texts and visibilities are set, so they take precedence over the
        // layout's styling.
        if (mainTextColor != null) mainDisplay.setTextColor(mainTextColor);
        if (mainTextSize != null) mainDisplay.setTextSize(mainTextSize);
        if (subtitleTextColor != null) subtitle.setTextColor(subtitleTextColor);
        //Set window background color
        View container = root.findViewById(R.id.bjysc_common_dialog_root_container);
        // A supplied windowBg replaces the default, which is a theme-coloured fill with rounded
        // corners and a 1dp stroke.
        container.setBackground(windowBg != null ? windowBg : new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1.0F))
                .strokeColor(ContextCompat.getColor(context, R.color.base_live_bg_stroke_10))
                .build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a setWindowSize call made after the first show takes effect the
        // next time the dialog starts.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = windowWidth;
        layoutParams.height = windowHeight;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Most setters only store values that onCreate reads once, so calls made after the dialog was
     * first created leave its built views unchanged. Each setter returns this for chaining.
     */
    public CommonDialog setNegative(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.onNegativeClickListener = listener;
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.onPositiveClickListener = listener;
        return this;
    }

    public CommonDialog setStudyReportBtn(boolean show, DialogInterface.OnClickListener listener) {
        this.showStudyReport = show;
        this.onStudyReportClickListener = listener;
        return this;
    }

    public CommonDialog setWindowSize(int width, int height) {
        this.windowWidth = width;
        this.windowHeight = height;
        return this;
    }

    /**
     * Unlike the other setters, this takes effect at once, because it calls Dialog.setCancelable
     * directly.
     */
    public CommonDialog setCancelOnPressBack(boolean b) {
        super.setCancelable(b);
        return this;
    }

    public CommonDialog setDisplayMode(ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
        return this;
    }

    public CommonDialog setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
        return this;
    }

    public CommonDialog setMainDisplayText(String mainDisplayText) {
        this.mainDisplayText = mainDisplayText;
        return this;
    }

    public CommonDialog setNegativeButtonTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    /**
     * Backgrounds of the positive and the negative button, in place of the theme's.
     */
    public CommonDialog setCustomButtonBg(Drawable positiveBg, Drawable negativeBg) {
        this.positiveBg = positiveBg;
        this.negativeBg = negativeBg;
        return this;
    }

    /**
     * The title's size in sp.
     */
    public CommonDialog setMainTextSize(int size) {
        this.mainTextSize = size;
        return this;
    }

    public CommonDialog setMainTextColor(int color) {
        this.mainTextColor = color;
        return this;
    }

    public CommonDialog setNegativeType(NegativeType negativeType) {
        this.negativeType = negativeType;
        return this;
    }

    public CommonDialog setSubtitleDisplayText(String subtitleDisplayText) {
        this.subtitleDisplayText = subtitleDisplayText;
        return this;
    }

    public CommonDialog setSubtitleTextColor(int color) {
        this.subtitleTextColor = color;
        return this;
    }

    public CommonDialog setWindowBackground(Drawable background) {
        this.windowBg = background;
        return this;
    }

    /**
     * onCreate reads the sign and the magnitude of mode separately, so a new constant needs a
     * value that fits both checks.
     */
    public enum ChoiceMode {
        None(0), Single_Negative(3), Single_Blue(1), Single_Red(2), Double_Blue(-1), Double_Red(-2);
        public int mode;

        ChoiceMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Only the negative button's default text colour depends on this.
     */
    public enum NegativeType {
        Gray, Red
    }
}
