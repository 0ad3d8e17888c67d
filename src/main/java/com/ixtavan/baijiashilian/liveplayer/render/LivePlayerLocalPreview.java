/*
 * Hosts a SurfaceView on a black FrameLayout and sizes it to a video's aspect ratio. The caller
 * stores the video size with setVideoSize and the container size with setViewSize, then calls
 * layoutPreview, which fits the surface to the container height and centers it. Touches on the
 * surface are logged and passed to a GestureDetector, whose double-tap listener the caller can
 * set. The surface lifecycle callbacks only log.
 */
package com.ixtavan.baijiashilian.liveplayer.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavan.baijiashilian.liveplayer.tools.AVLogger;

/** 类用途：
 *  实现本地录制预览功能
 * */

public class LivePlayerLocalPreview extends FrameLayout {
    private static final String TAG = LivePlayerLocalPreview.class.getSimpleName();

    private SurfaceView preview;

    private int viewWidth;
    private int viewHeight;
    private int videoWidth;
    private int videoHeight;
    private GestureDetector gestureDetector = null;

    // 用户自定义双击监听
    private GestureDetector.OnDoubleTapListener onDoubleTapListener = null;

    /**
     * Registered on the preview's holder in the constructor; it only logs, so surface creation,
     * resize and destruction trigger no other work here.
     */
    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AVLogger.d(TAG,"surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AVLogger.d(TAG,"surfaceChanged, format="
                + format + ",width=" + width + ",height=" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            AVLogger.d(TAG,"surfaceDestroyed");
        }
    };

    public LivePlayerLocalPreview(Context context) {
        this(context, null);
    }

    public LivePlayerLocalPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlayerLocalPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Opaque black shows in any area that the centered surface leaves uncovered.
        this.setBackgroundColor(0xff000000);
        preview = new SurfaceView(context);

        SurfaceHolder holder = preview.getHolder();
        holder.addCallback(holderCallback);

        // Returning true consumes every touch on the surface, so the detector receives the whole
        // gesture from ACTION_DOWN on and the events do not reach views beneath.
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AVLogger.i(this.getClass().getName(), "onTouch-----"+getActionName(event.getAction()));
                if (gestureDetector != null){
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });

        // A plain SimpleOnGestureListener reacts to nothing by itself; double taps are reported
        // only once setOnDoubleTapListener attaches a listener.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());

        // The preview starts at full size; layoutPreview later overwrites these FrameLayout params
        // with a fixed size and margins.
        this.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            AVLogger.i(this.getClass().getName(), "onDoubleTap-----"+getActionName(e.getAction()));

            return false;
        }
    }

    /**
     * Names only down, up and move; any other action code, including pointer or cancel codes,
     * gives an empty string, which is used only in log text.
     */
    private  String getActionName(int action){
        String TAGSTR = "";
        switch(action){
            case MotionEvent.ACTION_DOWN:
                TAGSTR = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                TAGSTR = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                TAGSTR = "ACTION_MOVE";
                break;
        }
        return TAGSTR;
    }


    public SurfaceView getLocalPreview() {
        return preview;
    }

    public void layoutPreview() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) preview.getLayoutParams();

        // Height always fills the view and width follows the video aspect ratio. For a 1920x1080
        // view and a 640x480 video, width is 640*1080/480 = 1440, the left margin is (1920-1440)/2
        // = 240 and the top margin is 0. videoHeight must be nonzero or the integer division
        // throws ArithmeticException, so setVideoSize and setViewSize must come first.
        int videoMeasureHeight = viewHeight;
        int videoMeasureWidth = videoWidth * videoMeasureHeight / videoHeight;

        // When the scaled width exceeds the view width, this margin goes negative and the surface
        // overhangs both sides equally.
        params.leftMargin = (viewWidth - videoMeasureWidth) / 2;
        params.topMargin = (viewHeight - videoMeasureHeight) / 2;
        params.width = videoMeasureWidth;
        params.height = videoMeasureHeight;

        AVLogger.d(TAG, "layoutPreview viewWidth=" + viewWidth + ",viewHeight=" + viewHeight +
            ",videoMeasureWidth=" + videoMeasureWidth + ",videoMeasureHeight=" + videoMeasureHeight);

        // Setting new params requests a layout pass, which applies the new size and margins.
        this.preview.setLayoutParams(params);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        AVLogger.d(TAG, "onLayout, changed="
            + changed + ",l=" + l + ",t=" + t + ",r=" + r + ",b=" + b);

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AVLogger.d(TAG, "onMeasure, widthMeasureSpec="
            + widthMeasureSpec + ",heightMeasureSpec=" + heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setVideoSize(int w, int h) {
        videoWidth = w;
        videoHeight = h;
    }

    /**
     * These values are not read from the view's measured size; only layoutPreview and the getters
     * use them.
     */
    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * The listener is called from the touches that the surface's touch listener forwards to the
     * detector.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        if (gestureDetector != null)
            gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
    }
}
