/*
 * Draws a page-number bubble: a background bitmap decoded once during construction, with the
 * current text centred over it in a white anti-aliased paint. setPageText stores the text and
 * invalidates the view, which makes onDraw repaint. When the text is null or empty, only the
 * inherited image content is drawn.
 */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livecore.R;

/**
 * ppt翻页需要气泡显示
 */
public class PPTPageView extends AppCompatImageView {

    private String text;
    private int width;
    private int height;

    private Bitmap bg;
    private Paint mPaint;
    private Rect textBounds;
    private int offset;

    public PPTPageView(Context context) {
        this(context, null);
    }

    public PPTPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.live_bg_ppt_page_title);
        // Text is centred within these bitmap dimensions, not within the view's measured size.
        width = bg.getWidth();
        height = bg.getHeight();

        textBounds = new Rect();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(225);
        mPaint.setColor(getResources().getColor(R.color.lp_ppt_white));
        //设置字体大小
        mPaint.setTextSize(UtilsKt.getDp(12));

        offset = UtilsKt.getDp(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //画背景图
        canvas.drawBitmap(bg, 0, 0, null);
        //获取文字边框
        mPaint.getTextBounds(text, 0, text.length(), textBounds);
        //画文字
        if ("白板".equals(text)) {
            // The x position is (width - textWidth)/2 - offset. The baseline is (height +
            // textHeight)/2; for example, height 40 and text height 12 give a baseline of 26,
            // which centres the glyphs vertically. The "白板" label is raised by one extra dp
            // offset.
            canvas.drawText(text, (width - textBounds.width()) / 2f - offset, (height + textBounds.height()) / 2f - offset, mPaint);
        } else {
            canvas.drawText(text, (width - textBounds.width()) / 2f - offset, (height + textBounds.height()) / 2f, mPaint);
        }
    }

    public void setPageText(String text) {
        this.text = text;
        // invalidate schedules onDraw, so the new text appears on the next frame.
        invalidate();
    }

}
