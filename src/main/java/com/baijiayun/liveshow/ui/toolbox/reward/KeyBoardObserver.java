/*
 * Detects the soft keyboard opening and closing, and its height, by watching a transparent popup
 * window. The popup has zero width and full height, and it is set to resize when the input method
 * shows. On each layout pass of the popup's content, its visible frame bottom is compared with the
 * largest bottom seen so far, and a change in the gap is reported to the listener. release
 * dismisses the popup and removes the layout listener.
 */
package com.baijiayun.liveshow.ui.toolbox.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class KeyBoardObserver {

    private PopupWindow popupWindow;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The largest visible-frame bottom seen so far, treated as the bottom edge while the keyboard
     * is closed.
     */
    private int lastBottom;
    /**
     * Height from the last report, kept so the same height is not reported twice.
     */
    private int lastKeyboardHeight;

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name. If it does not exist, the result stays 0, and
        // any positive gap then counts as an open keyboard.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void observe(View view, KeyboardListener listener) {
        popupWindow = new PopupWindow();
        contentView = new View(view.getContext());
        popupWindow.setContentView(contentView);
        // Zero width with full height lets the popup track the screen's height while taking up no
        // visible area.
        popupWindow.setWidth(0);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with INPUT_METHOD_NEEDED, this makes the popup's window resize when the
        // keyboard appears, which is what moves the frame bottom.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        layoutListener = () -> {
            Rect frame = new Rect();
            contentView.getWindowVisibleDisplayFrame(frame);
            int currentBottom = frame.bottom;
            if (currentBottom > lastBottom) {
                lastBottom = currentBottom;
            }
            // For example, a closed bottom of 2340 and an open bottom of 1500 gives a keyboard
            // height of 840.
            int keyboardHeight = lastBottom - currentBottom;
            // A gap no taller than the status bar is treated as closed, so small shifts in the
            // frame do not count as a keyboard.
            boolean isOpened = keyboardHeight > getStatusBarHeight(view.getContext());
            if (lastKeyboardHeight != 0 && lastKeyboardHeight * 2== keyboardHeight) {
                // 高度恰为上次键盘高度的两倍时忽略
                return;
            }
            // Layout passes that leave the height unchanged trigger no callback.
            if (lastKeyboardHeight == keyboardHeight) {
                return;
            }
            lastKeyboardHeight = keyboardHeight;
            if (isOpened) {
                listener.onOpened(keyboardHeight);
            } else {
                listener.onClosed();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Showing waits 300 ms and is skipped unless the context is an Activity that is not
        // finishing; until the popup shows, no layout callbacks from it arrive.
        view.postDelayed(() -> {
            if (view.getContext() instanceof Activity && !((Activity) view.getContext()).isFinishing()) {
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        }, 300);
    }

    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (contentView != null && layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface KeyboardListener {
        void onOpened(int keyBoardHeight);

        void onClosed();
    }
}
