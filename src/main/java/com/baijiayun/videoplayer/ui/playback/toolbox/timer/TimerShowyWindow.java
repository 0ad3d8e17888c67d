/*
 * Shows a countdown as "mm:ss" text over a background that switches between a normal drawable and
 * an end drawable, and plays an end sound. initContainer inflates and binds the layout once, and
 * the setters then update the same binding. setTimer formats the text, and showViewWarning swaps
 * the background. showTimerEnd swaps the background and starts the audio. The SoundPool field is
 * shared by showTimerEnd and release.
 */
package com.baijiayun.videoplayer.ui.playback.toolbox.timer;

import android.content.Context;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutTimerShowyBinding;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

public class TimerShowyWindow extends FrameLayout {
    private Context context;
    private BjyPbLayoutTimerShowyBinding binding;

    /**
     * Holds the pool returned by playAudio; it stays null until showTimerEnd first runs.
     */
    private SoundPool soundPool;

    public TimerShowyWindow(Context context) {
        super(context);
        initContainer(context);
    }

    public TimerShowyWindow(Context context, @Nullable AttributeSet attrs) {
        super(context);
        initContainer(context);
    }

    public TimerShowyWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context);
        initContainer(context);
    }

    public TimerShowyWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context);
        initContainer(context);
    }

    /**
     * Every constructor calls this, so the binding is never null once construction ends. The view
     * is inflated without a parent and then added with MATCH_PARENT in both directions, so it
     * fills this frame.
     */
    private void initContainer(Context context) {
        this.context = context;
        View showyView = View.inflate(context, R.layout.bjy_pb_layout_timer_showy, null);
        binding = BjyPbLayoutTimerShowyBinding.bind(showyView);
        addView(showyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing if showTimerEnd was never called.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * The value is treated as seconds, and negatives show as "00:00". For example, 125 gives
     * minute 2 and second 5, shown as "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    public void setTimer(long showTimer) {
        showTimer = showTimer < 0 ? 0 : showTimer;

        long minute = showTimer / 60;
        long second = showTimer % 60;

        String content = (minute >= 10 ? minute : ("0" + minute)) + ":"
                + (second >= 10 ? second : ("0" + second));

        binding.dialogTimerShowyTime.setText(content);
    }

    /**
     * Any earlier pool is released before a new one replaces it, so repeated calls do not keep old
     * pools alive.
     */
    public void showTimerEnd() {
        binding.dialogTimerShowyBg.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_timer_showy_bg_end, null));
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = UtilsKt.playAudio(getContext(), R.raw.timer_end);
    }

    /**
     * The warning state reuses the same drawable as the end state; false restores the normal one.
     */
    public void showViewWarning(boolean isWarning) {
        if (isWarning) {
            binding.dialogTimerShowyBg.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_timer_showy_bg_end, null));
        } else {
            binding.dialogTimerShowyBg.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_timer_showy_bg_nomal, null));
        }
    }
}
