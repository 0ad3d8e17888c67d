/*
 * Provides a minimal player controller with a seek bar, current and total time labels, and a pause
 * icon. Seek-bar drags and horizontal scroll gestures both request seeks and update the displayed
 * time. A one-second timer counts idle seconds and hides the seek bar and labels after five;
 * touches and seeks reset the count. Player events set the maximum, the progress, the buffered
 * progress and the icon state, and a single tap plays or pauses according to that state. A config
 * from custom event -80049 decides resume-from-memory-point and looping behaviour, and destroy
 * disposes of the timer.
 */
package com.baijiayun.videoplayer.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.BJYVideoPlayerImpl;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 简易播放控制组件
 */
public class SimpleControllerComponent extends BaseComponent implements OnTouchGestureListener {
    /**
     * Idle time in seconds before the seek bar and time labels are hidden.
     */
    private static final int AUTO_HIDE_TIME = 5;

    /**
     * Seconds since the last interaction; the timer increments it, and touches, user seeks and
     * rewinds on completion reset it to 0.
     */
    private int noTouchTime;
    private SeekBar seekBar;
    private TextView valueTv;
    private TextView totalTv;
    private ImageView pauseIv;
    private Disposable disposeOfAutoHide;
    private VideoPlayerConfig videoPlayerConfig;
    /**
     * Minimum horizontal drag, in pixels, before a scroll gesture starts seeking.
     */
    private final int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Seek bar progress when the current gesture started.
     */
    private int progressOnDown;

    public SimpleControllerComponent(Context context) {
        super(context);
        initView();
        initListener();
    }

    @Override
    public void setKey() {
        key = "simple_controller_component";
    }

    @Override
    public View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.bjy_pb_layout_simple_controller_component, null);
    }

    /**
     * The progress is in the same units as the seek-bar maximum, which is the player duration, and
     * the label shows it formatted.
     */
    private void changeProgress(int progress) {
        seekBar.setProgress(progress);
        valueTv.setText(UtilsKt.getFormatterTime(progress));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls made through changeProgress do
                // not feed back into another seek.
                if (fromUser) {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", progress);
                    requestSeek(bundle);
                    changeProgress(progress);
                    noTouchTime = 0;
                    valueTv.setVisibility(View.VISIBLE);
                    totalTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Ticks every second on the main thread because it touches views. Once the idle count
        // reaches the limit, every later tick sets GONE again until something resets the count.
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    noTouchTime++;
                    if (noTouchTime >= AUTO_HIDE_TIME) {
                        valueTv.setVisibility(View.GONE);
                        totalTv.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                    }
                });
    }

    private void initView() {
        pauseIv = findViewById(R.id.pause_iv);
        seekBar = findViewById(R.id.seek_bar);
        valueTv = findViewById(R.id.value_tv);
        totalTv = findViewById(R.id.total_tv);
    }

    /**
     * True shows the icon and marks it selected, which is the paused state; onSingleTapUp reads
     * the selected flag to choose play or pause.
     */
    private void setPlayState(boolean isPlay) {
        if (isPlay) {
            pauseIv.setVisibility(View.VISIBLE);
            pauseIv.setSelected(true);
        } else {
            pauseIv.setVisibility(View.GONE);
            pauseIv.setSelected(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the idle timer so it no longer touches the views after destroy.
        RxUtils.dispose(disposeOfAutoHide);
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        super.onCustomEvent(eventCode, bundle);
        if (eventCode == -80049) {
            videoPlayerConfig = (VideoPlayerConfig) bundle.getSerializable("videoConfig");
        }
    }

    @Override
    public void onDown(MotionEvent e) {
        noTouchTime = 0;
        // Stores the starting progress because onScroll adds the cumulative drag distance to it,
        // not to the current progress.
        progressOnDown = seekBar.getProgress();
        seekBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case -99012:
                // Event -99012 sets the buffered amount shown as the secondary progress.
                seekBar.setSecondaryProgress(bundle.getInt("int_data"));
                break;
            case BJYVideoPlayerImpl.EVENT_PLAYING_TIME:
                int position = bundle.getInt("int_data");
                changeProgress(position);
                // When playback has completed and the position equals the duration, the player is
                // rewound to 0 and the bar shown again; with looping enabled the method returns
                // before the icon is set.
                if (getVideoPlayer().getPlayerStatus() == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    if (position == getVideoPlayer().getDuration()) {
                        requestSeek(BundlePool.obtain(0));
                        changeProgress(0);
                        noTouchTime = 0;
                        seekBar.setVisibility(View.VISIBLE);
                        if (videoPlayerConfig.supportLooping) {
                            return;
                        }
                        setPlayState(true);
                    }
                }
                break;
            case BJYVideoPlayerImpl.EVENT_STATUS_CHANGE:
                PlayerStatus status = (PlayerStatus) bundle.getSerializable("serializable_data");
                if (status != null) {
                    switch (status) {
                        case STATE_PREPARED:
                            if (getVideoPlayer().getVideoInfo() != null) {
                                int duration = getVideoPlayer().getDuration();
                                int videoMemoryPoint = 0;
                                // The saved memory point is used only when breakpoint playback is
                                // enabled; otherwise progress starts at 0.
                                if (videoPlayerConfig.supportBreakPointPlay) {
                                    videoMemoryPoint = getVideoPlayer().getVideoMemoryPoint();
                                }
                                totalTv.setText("/" + UtilsKt.getFormatterTime(duration));
                                seekBar.setMax(duration);
                                changeProgress(videoMemoryPoint);
                            }
                            break;
                        case STATE_INITIALIZED:
                            int duration = getVideoPlayer().getDuration();
                            // A negative duration is clamped to 0 so the label and the seek-bar
                            // maximum stay non-negative.
                            if (duration < 0) {
                                duration = 0;
                            }
                            totalTv.setText("/" + UtilsKt.getFormatterTime(duration));
                            seekBar.setMax(duration);
                            break;
                        case STATE_PAUSED:
                            setPlayState(true);
                            break;
                        case STATE_STARTED:
                            setPlayState(false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void duringComponentTouch(boolean touch) {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float moveX = e2.getX() - e1.getX();

        // Drags shorter than the touch slop are ignored, so a tap that moves slightly does not
        // seek.
        if (Math.abs(moveX) > scaledTouchSlop) {
            float width = seekBar.getWidth();
            int max = seekBar.getMax();
            // A drag of 10% of the bar width moves by 1% of max. For example, width 1000 px, max
            // 600 and moveX 200 give a step of 12. Because moveX is cumulative, it is added to the
            // progress at the start of the gesture.
            int progress = (int) (progressOnDown + moveX * 0.1f / width * max);

            // The result is clamped to the range 0 to max before seeking.
            if (progress > seekBar.getMax())
                progress = seekBar.getMax();
            if (progress < 0)
                progress = 0;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", progress);
            requestSeek(bundle);
            changeProgress(progress);
            valueTv.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        // A selected icon means paused, so the tap resumes playback; otherwise it pauses.
        if (pauseIv.isSelected()) {
            requestPlay(null);
        } else {
            requestPause(null);
        }
    }

}
