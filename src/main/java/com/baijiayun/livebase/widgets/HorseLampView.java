/*
 * Overlays a moving text watermark configured by an LPHorseLamp, which either rolls right to left
 * across the view or jumps to random spots at a fixed interval. startHorseLamp stores the config,
 * and startMarqueeTape picks the mode from displayMode. With count 2 the view is split into a top
 * lane and a bottom lane, with one text in each. Rolling is chained through two Rx emitters: the
 * end of a cycle emits on marqueeEmitter, which replays the first lane after displayRollDuration
 * seconds, and the start of the first lane emits on secondMarqueeEmitter, which starts the second
 * lane 2 seconds later.
 */
package com.baijiayun.livebase.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.models.LPHorseLamp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.graphics.ColorUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HorseLampView extends RelativeLayout {


    /**
     * The current first-lane and second-lane roll animations, kept so a restart or detach can
     * cancel them.
     */
    private ObjectAnimator objectAnimator, objectAnimatorDouble;
    private LPHorseLamp horseLamp;
    
    /**
     * Subscriptions for the first and second lane in either mode; they are disposed before each
     * restart and on detach.
     */
    private Disposable disposeOfMarquee, disposeOfMarqueeDouble;

    /**
     * Each is set synchronously when its Observable.create is subscribed. onNext schedules a roll
     * for the matching lane.
     */
    ObservableEmitter<Boolean> marqueeEmitter, secondMarqueeEmitter;

    private final Random random = new Random();

    /**
     * Blink text views kept so the next startMarqueeTape can remove them before adding new ones.
     */
    private TextView textViewBlink, textViewBlinkDouble;

    public HorseLampView(Context context) {
        this(context, null);
    }

    public HorseLampView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorseLampView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HorseLampView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void cancelMarqueeTapeAnimation() {

        // cancel() also fires onAnimationEnd, so the listener removes the rolling text view before
        // the listeners are dropped.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator.removeAllListeners();
        }

        if(objectAnimatorDouble != null){
            objectAnimatorDouble.cancel();
            objectAnimatorDouble.removeAllListeners();
        }
    }

    /**
     * Builds the styled text, adds it to this layout just past the right edge and picks its
     * vertical spot; the callers move it afterwards.
     */
    private TextView getTextView(LPHorseLamp horseLamp, boolean isSecondRoll) {
        final TextView textView = new TextView(getContext());
        textView.setText(horseLamp.value);
        // Opacity scales the alpha byte: 0.5 gives round(127.5) = 128.
        int color = ColorUtils.setAlphaComponent(Color.parseColor(horseLamp.color), Math.round(0xff * horseLamp.opacity));
        textView.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, horseLamp.fontSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(getContext(), horseLamp.fontSize));
        }

        textView.setSingleLine(true);
        textView.setPadding(20, 10, 20, 10);
        textView.setGravity(Gravity.CENTER);
        color = ColorUtils.setAlphaComponent(Color.parseColor(horseLamp.backgroundColor), Math.round(0xff * horseLamp.backgroundOpacity));
        textView.setBackgroundColor(color);
        boolean fontBold = horseLamp.fontBold == 1;
        textView.getPaint().setFakeBoldText(fontBold);
        // Measures the unattached view to get its width wh[0] and height wh[1] for placement.
        int[] wh = DisplayUtils.getUnDisplayViewSize(textView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With two lines each lane is half the view: a view 600 px tall gives the lanes 0..300 and
        // 300..600.
        int height = getHeight()/2;
        // Text taller than its lane is cut to the lane height and pinned to the lane top.
        if (horseLamp.count != 1 && wh[1] >= height) {
            textView.setHeight(height);
            wh[1] = height;
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            lp.topMargin = !isSecondRoll ? 0 : height;
        } else if (horseLamp.count == 1 && wh[1] >= getHeight()) {
            textView.setHeight(getHeight());
            wh[1] = getHeight();
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            lp.topMargin = 0;
        } else {
            // Otherwise the top is random inside the lane: with a lane of 300 and text of 80 it
            // falls in 0..219 for the first line and 300..519 for the second.
            if (horseLamp.count == 1) {
                lp.topMargin = random.nextInt(Math.abs(getHeight() - wh[1]));
            } else {
                lp.topMargin = random.nextInt(Math.abs(height - wh[1]))
                        + (!isSecondRoll ? 0 : height);
            }
        }

        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        // A negative right margin equal to the text width puts the view just beyond the right
        // edge, where a roll starts.
        lp.rightMargin = -wh[0];
        addView(textView, lp);
        return textView;
    }


    private void showMarqueeTapeRoll(LPHorseLamp horseLamp, boolean isSecondRoll) {
        TextView textView = getTextView(horseLamp, isSecondRoll);

        int[] wh = DisplayUtils.getUnDisplayViewSize(textView);

        //这里其实就是，轨迹条长度 = 父容器宽度+字条长度
        final int translate = getMeasuredWidth() + wh[0];
        // 每秒30个像素
        int time = translate / 30;
        // For a view 1080 wide and text 300 wide, translate is 1380 px and the pass takes 46 s.
        // Moving by -translate carries the text fully off the left edge.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "translationX", -translate);
        objectAnimator.setDuration(time * 1000L);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                HorseLampView.this.removeView(textView);
                if (horseLamp.count == 1) {
                    marqueeEmitter.onNext(false);
                } else if (isSecondRoll) {
                    marqueeEmitter.onNext(false);
                }
            }
        });
        objectAnimator.start();
        // The animator is stored for cancelling; a first-lane pass with count 2 also triggers the
        // second lane 2 seconds later.
        if (isSecondRoll) {
            this.objectAnimatorDouble = objectAnimator;
        } else {
            this.objectAnimator = objectAnimator;
            if(horseLamp.count == 2){
                secondMarqueeEmitter.onNext(false);
            }
        }
    }


    /**
     * Adds one blink text and returns a timer that repositions it at once and then every
     * displayBlinkDuration seconds. height is the lane height, and the second lane is offset by
     * it.
     */
    private Disposable startMarqueeBlinkAnimator(LPHorseLamp horseLamp,int height, boolean isSecondRoll) {
        TextView textView = getTextView(horseLamp, isSecondRoll);
        int[] wh = DisplayUtils.getUnDisplayViewSize(textView);
        // A fresh LayoutParams without the end-alignment rule, so once applied the text is placed
        // from the left by leftMargin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if(isSecondRoll) {
            textViewBlinkDouble = textView;
        }else {
            textViewBlink = textView;
        }

        return Observable.interval(0, horseLamp.displayBlinkDuration, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    int topMargin = isSecondRoll ? height :0;
                    if (wh[1] >= height) {
                        lp.topMargin = topMargin;
                    } else {
                        lp.topMargin = random.nextInt(Math.abs(height - wh[1])) + topMargin;
                    }
                    // Text at least as wide as the view gets a left margin between w/4 and roughly
                    // -w/2: for w = 400, r = 0 gives 100 and r = 399 gives -197. Otherwise the
                    // text lands anywhere that keeps it fully inside the view.
                    if (getMeasuredWidth() <= wh[0]) {
                        lp.leftMargin = -(random.nextInt(Math.abs(wh[0])) / 4 * 3) + (wh[0] / 4);
                    } else {
                        lp.leftMargin = random.nextInt(Math.abs(getWidth() - wh[0]));
                    }
                    textView.setLayoutParams(lp);
                    textView.invalidate();
                });

    }

    private void startMarqueeTape() {
        // Old subscriptions are dropped first so a restart does not leave a previous timer
        // running.
        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);
        if ("roll".equals(horseLamp.displayMode)) {
            cancelMarqueeTapeAnimation();
            // Subscribing runs create at once, so marqueeEmitter and secondMarqueeEmitter are set
            // before the first pass below needs them. Every value emitted is false, so each
            // delayed emission restarts the first lane.
            disposeOfMarquee = Observable.<Boolean>create(emitter -> marqueeEmitter = emitter)
                    .delay(horseLamp.displayRollDuration, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> showMarqueeTapeRoll(horseLamp, aBoolean));
            if (horseLamp.count == 2) {
                disposeOfMarqueeDouble = Observable.<Boolean>create(emitter -> secondMarqueeEmitter = emitter)
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> showMarqueeTapeRoll(horseLamp, true));
            }
            showMarqueeTapeRoll(horseLamp, false);
        } else {
            if (textViewBlink != null) {
                removeView(textViewBlink);
            }
            // In blink mode one line uses the full measured height and two lines use half of it
            // each.
            int height = getMeasuredHeight();
            if (horseLamp.count == 1) {
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp,height,false);
            } else {
                if (textViewBlinkDouble != null) {
                    removeView(textViewBlinkDouble);
                }
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp,height/2,false);
                disposeOfMarqueeDouble = startMarqueeBlinkAnimator(horseLamp,height/2,true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animators and both timers so no pass or tick keeps running after the view
        // leaves the window.
        cancelMarqueeTapeAnimation();
        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the restart runs on the UI thread after onSizeChanged returns, when the width
        // and height used for placement hold the new size. Nothing starts until a config has been
        // set.
        post(() -> {
            if (horseLamp != null) {
                startMarqueeTape();
            }
        });
    }

    public void startHorseLamp(LPHorseLamp horseLamp){
        // A null config is stored too, which keeps later size changes from restarting the marquee.
        this.horseLamp = horseLamp;
        if(horseLamp != null) {
            startMarqueeTape();
        }
    }

}
