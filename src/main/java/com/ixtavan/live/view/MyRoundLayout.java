/*
 * Clips its children to rounded corners: an outline provider describes a round rectangle over the
 * view's full current size, and outline clipping makes drawing follow that shape.
 */
package com.ixtavan.live.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame that clips what it holds (a replay's cover) to rounded corners.
 */
public class MyRoundLayout extends FrameLayout {

    private static final float RADIUS_DP = 6;

    public MyRoundLayout(Context context) {
        this(context, null);
    }

    public MyRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted to pixels once, at construction. At density 3.0 the 6 dp radius
        // becomes 18 px.
        final float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape shadows, and content would still draw into the
        // corners.
        setClipToOutline(true);
    }
}
