package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup placed next to the view it belongs to, on the side where it fits: below or above the
 * anchor (DIRECTION_MODE_VERTICAL), or left or right of it (DIRECTION_MODE_HORIZONTAL). A tap
 * outside closes it. Subclasses build their view and hand it to createView.
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow {

    public static final int DIRECTION_MODE_VERTICAL = 1;
    public static final int DIRECTION_MODE_HORIZONTAL = 2;
    /** showWithViewOfDirection: the side with room. */
    public static final int DIRECTION_AUTO = -1;
    /** showWithViewOfDirection: above (vertical) or left (horizontal) of the anchor. */
    public static final int DIRECTION_BEFORE = 0;
    /** showWithViewOfDirection: below (vertical) or right (horizontal) of the anchor. */
    public static final int DIRECTION_AFTER = 1;

    protected Context context;
    private int directionMode = DIRECTION_MODE_VERTICAL;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /** Fills the data the popup's rows show, for subclasses whose rows take data; others leave it empty. */
    public abstract void initViewDataHashMap();

    public int getDirectionMode() {
        return directionMode;
    }

    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    /** Makes view the popup's content, wrapped to its own size; focusable popups take the keyboard. */
    public void createView(View view, boolean focusable) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View anchor) {
        showWithViewOfDirection(anchor, DIRECTION_AUTO);
    }

    public void showWithViewOfDirection(View anchor, int direction) {
        if (anchor == null || getContentView() == null) {
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View root = anchor.getRootView();
        if (directionMode == DIRECTION_MODE_HORIZONTAL) {
            boolean before = direction == DIRECTION_BEFORE
                    || (direction == DIRECTION_AUTO && location[0] + anchor.getWidth() + width > root.getWidth());
            showAsDropDown(anchor, before ? -width : anchor.getWidth(), -anchor.getHeight());
        } else {
            boolean before = direction == DIRECTION_BEFORE
                    || (direction == DIRECTION_AUTO && location[1] + anchor.getHeight() + height > root.getHeight());
            showAsDropDown(anchor, 0, before ? -(anchor.getHeight() + height) : 0);
        }
    }
}
