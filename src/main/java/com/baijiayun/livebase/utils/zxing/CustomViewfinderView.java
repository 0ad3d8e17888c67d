/*
 * Draws a scanning overlay on top of the ViewfinderView base: corner brackets just outside the
 * framing rectangle, a mask over the rest of the canvas, a gradient scan line that moves down the
 * frame, and a grid revealed above that line by a shifted gradient shader. The paints are set up
 * once in the constructor. The grid path and its shader are built on the first onDraw that has a
 * framing rect and are reused after that. Each onDraw advances the scan line and schedules the
 * next frame.
 */
package com.baijiayun.livebase.utils.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewfinderView extends ViewfinderView {
    /**
     * 四个角线的长度比例
     */
    public float mLineRate = 0.1f;
    /**
     * 四个角的线的宽度
     */
    public float mLineDepth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    /**
     * 四个角的线颜色
     */
    public int mLineColor = 0xFF1E5EFF;
    /**
     * 自定动画效果刷新时间间隔
     */
    private final static long CUSTOME_ANIMATION_DELAY = 10;
    /**
     * 扫描线移动的y坐标位置
     */
    public float mScanLinePosition = 0;

    /**
     * The scan line is 3dp thick and moves 2dp per frame, both converted to pixels for the display
     * density.
     */
    public float mScanLineDepth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    public float mScanLineDy =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    public int mScanLineColor = 0xFF1E5EFF;
    /**
     * The end colours have a zero alpha byte, so the scan line fades out at both sides and is
     * solid between 25% and 75% of the frame width, per mPosition.
     */
    public int[] mScanLineColors = new int[]{0x1E5EFF, 0xFF1E5EFF, 0xFF1E5EFF, 0x1E5EFF};
    public float[] mPosition = new float[]{0f, 0.25f, 0.75f, 1f};
    public Paint mFramePaint;

    public Paint mGriddingPaint;
    public LinearGradient mLinearGradientGridding;
    public Path mGriddingPath;
    /**
     * This is a grid colour with a low alpha. mGriddingDensity is the number of cells per side,
     * giving density+1 lines in each direction.
     */
    public int mScaneGridColor = 0x331E5EFF;
    public float mGriddingLineWidth = 2.0f;
    public int mGriddingDensity = 25;
    public Matrix mScanMatrix;

    public LinearGradient mLinearGradient;
    /**
     * Set only when the grid path is first built. The grid shader offset is measured from it, so
     * it keeps the first frame's height.
     */
    public int mFrameHeight;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the field initialisers, so the stroke width and colour are already set. Later
     * changes to mLineColor or mGriddingLineWidth do not reach these two paints.
     */
    private void init(){
        mScanMatrix = new Matrix();
        mGriddingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGriddingPaint.setStyle(Paint.Style.STROKE);
        mGriddingPaint.setStrokeWidth(mGriddingLineWidth);

        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(mGriddingLineWidth);
        mFramePaint.setColor(mLineColor);
    }

    /**
     * With density 25 and a 500px-wide rect, dx is 20px, so 26 vertical lines are drawn at left,
     * left+20, up to left+500. The horizontal lines use dy in the same way.
     */
    private void initGridPath(Rect rect) {
        if(mGriddingPath == null) {
            mGriddingPath = new Path();

            float dx = ((float) rect.width()) / (((float) mGriddingDensity)+0.0f), dy = ((float) rect.height()) / (((float) mGriddingDensity)+0.0f);
            for (int i = 0; i <= mGriddingDensity; i+=1) {
                mGriddingPath.moveTo(rect.left + i * dx, rect.top);
                mGriddingPath.lineTo(rect.left + i * dx, rect.bottom);
            }
            for (int i = 0; i <= mGriddingDensity; i+=1) {
                mGriddingPath.moveTo(rect.left, rect.top + i * dy);
                mGriddingPath.lineTo(rect.right, rect.top + i * dy);
            }
            mFrameHeight = rect.bottom - rect.top;
        }
        // The gradient keeps the grid colour over the frame height and turns transparent at its
        // end. Shifting it up by the frame height hides the whole grid at first, because CLAMP
        // extends the transparent end colour below it.
        if(mLinearGradientGridding == null) {
            mLinearGradientGridding = new LinearGradient(0, rect.top, 0, rect.bottom, new int[] { mScaneGridColor, mScaneGridColor, 0 }, new float[] { 0.0f,0.99f, 1.0f }, Shader.TileMode.CLAMP);
            mScanMatrix.setTranslate(0, -mFrameHeight);
            mLinearGradientGridding.setLocalMatrix(mScanMatrix);
            mGriddingPaint.setShader(mLinearGradientGridding);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // refreshSizes fills framingRect and previewFramingRect. Until both exist, nothing is
        // drawn and no redraw is scheduled.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        initGridPath(framingRect);

        Rect frame = framingRect;

        // Each corner is two rectangles of thickness mLineDepth lying just outside the frame
        // edges. Each one runs along the edge for mLineRate of the frame width or height, so 0.1
        // on a 600px frame gives 60px.
        paint.setColor(mLineColor);

        //上左
        canvas.drawRect(frame.left - mLineDepth, frame.top - mLineDepth, frame.left + (frame.width() * mLineRate), frame.top, paint);
        canvas.drawRect(frame.left - mLineDepth, frame.top - mLineDepth, frame.left, frame.top + (frame.height() * mLineRate), paint);
        //上右
        canvas.drawRect(frame.right - (frame.width() * mLineRate), frame.top - mLineDepth, frame.right + mLineDepth, frame.top, paint);
        canvas.drawRect(frame.right, frame.top - mLineDepth, frame.right + mLineDepth, frame.top + (frame.height() * mLineRate), paint);
        //下左
        canvas.drawRect(frame.left - mLineDepth, frame.bottom, frame.left + frame.width() * mLineRate, frame.bottom + mLineDepth, paint);
        canvas.drawRect(frame.left - mLineDepth, frame.bottom - (frame.height() * mLineRate), frame.left, frame.bottom + mLineDepth, paint);
        //下右
        canvas.drawRect(frame.right - frame.width() * mLineRate, frame.bottom, frame.right + mLineDepth, frame.bottom + mLineDepth, paint);
        canvas.drawRect(frame.right, frame.bottom - (frame.height() * mLineRate), frame.right + mLineDepth, frame.bottom + mLineDepth, paint);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        //画出扫描框外面的阴影部分，共四个部分
        //扫描框的上面到屏幕上面
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        //扫描框的左边面到屏幕左边
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        //扫描框的右边面到屏幕右边
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        //扫描框的下面到屏幕下面
        canvas.drawRect(0, frame.bottom, width, height, paint);


        //绘制自定义的扫描效果
        //更新扫描线的位置
        mScanLinePosition += mScanLineDy;
        // The scan line wraps to the top once its bottom edge would pass the frame bottom; with a
        // 600px frame and a 9px line, any position above 591 resets to 0.
        if (mScanLinePosition > frame.height() - mScanLineDepth) {
            mScanLinePosition = 0;
        }
        //渐变色着色器
        paint.setColor(mScanLineColor);
        // The shader is rebuilt every frame because its coordinates follow the line. It is cleared
        // afterwards so that the shared paint draws plain colours for the next frame's corners and
        // mask.
        mLinearGradient = new LinearGradient(frame.left, frame.top + mScanLinePosition, frame.right, frame.top + mScanLinePosition + mScanLineDepth
                , mScanLineColors, mPosition, Shader.TileMode.CLAMP);
        //设置着色器
        paint.setShader(mLinearGradient);
        canvas.drawRect(frame.left, frame.top + mScanLinePosition, frame.right, frame.top + mScanLinePosition + mScanLineDepth, paint);

        //清除着色器
        paint.setShader(null);


        // At scan position p, the gradient's transparent end sits at frame.top + p. Grid lines
        // therefore show from the frame top down to the scan line and stay hidden below it.
        mScanMatrix.setTranslate(0, -mFrameHeight + mScanLinePosition);
        mLinearGradientGridding.setLocalMatrix(mScanMatrix);
        canvas.drawPath(mGriddingPath, mGriddingPaint);

        // The outline is drawn last, over the grid. The delayed invalidate then redraws only the
        // frame area after CUSTOME_ANIMATION_DELAY milliseconds, and because every onDraw
        // schedules the next one, this keeps the animation running.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, mFramePaint);
        //只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, frame.left, frame.top, frame.right,
                frame.bottom);
    }
}
