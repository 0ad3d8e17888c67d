/*
 * Builds each dialog's view in code: a vertical LinearLayout with a title row (centred text and a
 * hidden close cross) over the subclass's layout, which fills the height that is left.
 * onCreateView calls init() once these views exist, so the chained setters such as title(),
 * showCross() and hideTitleBar() take effect there; called before onCreateView, they find null
 * fields and do nothing. onStart applies the cancel rules, then lets setWindowParams() edit the
 * window attributes before writing them back. onDestroy releases a presenter if one was set.
 */
package com.baijiayun.livebase.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

/**
 * A dialog of the live room: an optional title bar (title, close cross) over the content that
 * getLayoutId() names. Subclasses set it up in init() and size the window in setWindowParams().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and null before it; getContentBackgroundColor() and showToast() both read
     * it.
     */
    protected Context contextReference;
    /** The view inflated from getLayoutId(). */
    protected View contentView;
    /** Looks up views of the whole dialog. */
    protected QueryPlus $;

    private LinearLayout rootView;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private ImageView crossView;
    private BasePresenter basePresenter;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform's dialog title, since the title row built here takes
        // its place. getTheme() keeps the subclass's theme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // This runs during onCreateView, after onAttach, so contextReference is already set when
        // the theme colour is read.
        rootView.setBackgroundColor(getContentBackgroundColor());

        titleContainer = new RelativeLayout(context);
        int padding = UtilsKt.getDp(12);
        titleContainer.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleContainer.addView(titleView, titleParams);
        crossView = new ImageView(context);
        crossView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        crossView.setContentDescription("close");
        // The cross stays hidden until showCross(). Its tap uses dismissAllowingStateLoss, which
        // also closes the dialog after the state has been saved.
        crossView.setVisibility(View.GONE);
        crossView.setOnClickListener(v -> dismissAllowingStateLoss());
        RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams(UtilsKt.getDp(24), UtilsKt.getDp(24));
        crossParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        crossParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleContainer.addView(crossView, crossParams);
        rootView.addView(titleContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The layout is inflated against rootView without attaching it, then added with a height
        // of 0 and weight 1, so the content fills whatever height the title row leaves.
        contentView = inflater.inflate(getLayoutId(), rootView, false);
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        $ = QueryPlus.with(rootView);
        // init runs before the view is returned, so subclasses can already use contentView, $ and
        // the setters. getArguments() may be null.
        init(savedInstanceState, getArguments());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // By default isCanceled() returns isCancelable(), so this changes nothing unless a
            // subclass overrides it to return false.
            if (!isCanceled()) setCancelable(false);
            // Outside touches keep the dialog's own setting unless isCanceledOnTouchOutside() is
            // overridden to return false.
            if (!isCanceledOnTouchOutside()) dialog.setCanceledOnTouchOutside(false);
        }
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        // A transparent window means only rootView's colour shows behind the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Subclasses edit the window's own attributes object; setAttributes is what applies their
        // changes.
        setWindowParams(params);
        window.setAttributes(params);
    }

    /** Sizes and places the dialog's window; by default it wraps its content in the middle. */
    public void setWindowParams(WindowManager.LayoutParams windowParams) {
        if (windowParams == null) return;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        if (hasWindowAnim()) {
            windowParams.windowAnimations = android.R.style.Animation_Dialog;
        }
    }

    /** Whether a touch outside the dialog closes it (when it may be cancelled at all). */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /** Whether the back key and an outside touch may cancel the dialog; by default as set. */
    public boolean isCanceled() {
        return isCancelable();
    }

    /** Whether the dialog's window opens and closes with an animation. */
    public boolean hasWindowAnim() {
        return true;
    }

    /** Colour behind the content until contentBackgroundColor() sets another. */
    public int getContentBackgroundColor() {
        // Reads the window background colour from the theme, using the attached context.
        return ThemeDataUtil.getColorFromThemeConfigByAttrId(contextReference, R.attr.base_theme_window_bg_color);
    }

    public BaseDialogFragment hideTitleBar() {
        if (titleContainer != null) titleContainer.setVisibility(View.GONE);
        return this;
    }

    public BaseDialogFragment hideBackground() {
        // With the window already transparent, this leaves no background behind the title row or
        // the content.
        if (rootView != null) rootView.setBackground(null);
        return this;
    }

    public BaseDialogFragment title(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // The title row is visible from the start; this call also undoes an earlier
            // hideTitleBar().
            titleContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BaseDialogFragment setTitleBackground(Drawable background) {
        if (titleContainer != null) titleContainer.setBackground(background);
        return this;
    }

    public BaseDialogFragment setTitleTextColor(int color) {
        if (titleView != null) titleView.setTextColor(color);
        return this;
    }

    public BaseDialogFragment showCross() {
        if (crossView != null) crossView.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseDialogFragment contentBackgroundColor(int color) {
        if (rootView != null) rootView.setBackgroundColor(color);
        return this;
    }

    /** The presenter this dialog ends (unSubscribe, then destroy) when it is destroyed. */
    public void setBasePresenter(BasePresenter presenter) {
        basePresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before it is destroyed, then cleared so that it is never
        // released twice.
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.unSubscribe();
            basePresenter.destroy();
            basePresenter = null;
        }
    }

    public void showToast(String message) {
        // Before onAttach, no toast is shown.
        if (contextReference != null) ToastCompat.showToast(contextReference, message, Toast.LENGTH_SHORT);
    }
}
