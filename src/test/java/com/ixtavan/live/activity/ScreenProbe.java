package com.ixtavan.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Looks at a screen as a user does, on a phone of 360 by 740 dp under native graphics: the place
 * and size of each shown view, a picture of the window, and taps at a control's place on screen.
 */
public final class ScreenProbe {

    private ScreenProbe() {
    }

    /** Prints each shown view with its place on screen, and writes a picture to target/screens/name.png. */
    public static void look(View root, String name) {
        root = root.getRootView();
        System.out.println("== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, root, "  ");
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View root, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect place = place(view);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(' ').append(place.toShortString()).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            line.append(" ZERO");
        } else if (!new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place)) {
            line.append(" OFF");
        }
        if (view instanceof TextView && ((TextView) view).length() > 0 && ((TextView) view).getCurrentTextColor() == background(view)) {
            line.append(" TEXT-AS-BACKGROUND");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(root, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The view's place in its window. */
    public static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The colour of the nearest plain background behind the view, or 0. */
    private static int background(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable drawable = v.getBackground();
            if (drawable instanceof ColorDrawable) {
                return ((ColorDrawable) drawable).getColor();
            }
        }
        return 0;
    }

    /** Touches the middle of the view where it lies in its window, as a finger does, and runs the main thread on. */
    public static void tap(View view) {
        Rect place = place(view);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.exactCenterX(), place.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, place.exactCenterX(), place.exactCenterY(), 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
