/*
 * Compound row view that inflates more_des_item_layout into itself and keeps references to its
 * child views in public fields. It applies the MoreDesItem styleable attributes once in init;
 * later setters change the texts, the icon, the colour and child visibility. setHintText also
 * re-anchors mainText: to the parent's bottom when there is no hint, and above hintText when there
 * is one. The attribute lookups use fixed indices into R.styleable.MoreDesItem, so they depend on
 * the generated order of that array.
 */
package com.ixtavan.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtavan.live.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * 带有图标、主文字、描述文字、提示文字和开关的条目RelativeLayout
 */
public class MoreDesItem extends RelativeLayout {

    public AppCompatImageView iconView;
    public View iconReminder;
    public TextView mainText;
    public View mainTextReminder;
    public View bottomLine;
    public TextView secondText;
    public View arrow;
    public SwitchMaterial switchButton;
    public TextView hintText;

    public Context context;

    public MoreDesItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreDesItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MoreDesItem(Context context) {
        this(context, null);
    }


    /**
     * Reached from all three constructors through the three-argument one. attrs may be null when
     * the one-argument constructor is used, and then every lookup falls back to its default.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the returned root is this view, and the ids are found among its
        // inflated children.
        View root = inflater.inflate(R.layout.more_des_item_layout, this, true);
        iconView = root.findViewById(R.id.more_des_icon);
        iconReminder = root.findViewById(R.id.more_des_icon_reminder);
        mainText = root.findViewById(R.id.more_des_main_text);
        mainTextReminder = root.findViewById(R.id.more_des_main_text_reminder);
        bottomLine = root.findViewById(R.id.more_des_bottom_line);
        arrow = root.findViewById(R.id.more_des_arrow);
        secondText = root.findViewById(R.id.more_des_second_text);
        switchButton = root.findViewById(R.id.more_des_switch_button);
        hintText = root.findViewById(R.id.more_des_hint_text);

        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.MoreDesItem);
        // A missing icon attribute gives resource id 0, which setIconImgSrc turns into a hidden
        // icon.
        setIconImgSrc(array.getResourceId(1, 0));
        setMainText(array.getString(2));
        setSecondText(array.getString(3));
        // Falls back to the address_selector_blue colour resource when the attribute is absent.
        setSecondTextColor(array.getColor(4,
                getResources().getColor(R.color.address_selector_blue)));
        // Both reminder dots always start hidden; no XML attribute controls them.
        setIconReminderVisible(false);
        setMainTextReminderVisible(false);
        setBottomLineVisible(array.getBoolean(6, true));
        setArrowVisible(array.getBoolean(5, true));
        setSwitchVisible(array.getBoolean(7, false));
        // Applied last; a missing hint attribute gives null, which hides the hint and pins
        // mainText to the bottom.
        setHintText(array.getString(0));
        // Returns the TypedArray to the system, so it must not be read after this call.
        array.recycle();
    }

    /**
     * Only null counts as no hint; an empty string still shows hintText and keeps mainText above
     * it. The layout params are mutated in place, then set again so that the layout is updated.
     */
    public void setHintText(String hint) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainText.getLayoutParams();
        if (hint == null) {
            hintText.setText("");
            hintText.setVisibility(GONE);
            lp.removeRule(ABOVE);
            lp.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            hintText.setText(hint);
            hintText.setVisibility(VISIBLE);
            lp.removeRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(ABOVE, hintText.getId());
        }
        mainText.setLayoutParams(lp);
    }

    public void setArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's space, and the bottom line does the same. The reminders and
        // the switch use GONE and collapse instead.
        arrow.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setIconReminderVisible(boolean visible) {
        iconReminder.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMainTextReminderVisible(boolean visible) {
        mainTextReminder.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSwitchVisible(boolean visible) {
        switchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public SwitchMaterial getSwitchButton() {
        return switchButton;
    }

    public void setMainText(String text) {
        mainText.setText(text == null ? "" : text);
    }

    public void setSecondText(String text) {
        secondText.setText(text == null ? "" : text);
    }

    public void setIconImgSrc(int resId) {
        // A resId of 0 means no icon and hides the view rather than loading a resource.
        if (resId != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setSecondTextColor(int color) {
        secondText.setTextColor(color);
    }
}
