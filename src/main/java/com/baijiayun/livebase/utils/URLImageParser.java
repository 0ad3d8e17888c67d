package com.baijiayun.livebase.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Images inside a TextView's text (chat emoji, gift icons): getDrawable() hands back a drawable at
 * once, sized to the text, that shows the picture when Glide has loaded it. A GIF comes back as a
 * GlideGifDrawable that keeps playing.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final int size;
    private final List<CustomTarget<?>> targets = new ArrayList<>();

    public URLImageParser(TextView textView, float textSize) {
        this.textView = textView;
        this.size = Math.max(1, Math.round(textSize));
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source != null && source.toLowerCase(Locale.ROOT).split("\\?")[0].endsWith(".gif")) {
            GlideGifDrawable drawable = new GlideGifDrawable(textView, size);
            CustomTarget<GifDrawable> target = new CustomTarget<GifDrawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    drawable.setGif(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    drawable.setGif(null);
                }
            };
            targets.add(target);
            Glide.with(textView).asGif().load(source).into(target);
            return drawable;
        }
        LoadedDrawable drawable = new LoadedDrawable(textView, size);
        CustomTarget<Drawable> target = new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.setInner(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                drawable.setInner(null);
            }
        };
        targets.add(target);
        Glide.with(textView).load(source).into(target);
        return drawable;
    }

    /** Stops the loads this parser started. */
    public void onDestroy() {
        for (CustomTarget<?> target : targets) {
            Glide.with(textView).clear(target);
        }
        targets.clear();
    }

    /** Draws whatever has been loaded into it, scaled to its bounds. */
    static class LoadedDrawable extends Drawable {
        final TextView host;
        Drawable inner;

        LoadedDrawable(TextView host, int size) {
            this.host = host;
            setBounds(0, 0, size, size);
        }

        void setInner(Drawable drawable) {
            inner = drawable;
            if (inner != null) inner.setBounds(getBounds());
            host.invalidate();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (inner != null) inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** A GIF inside text: it redraws the TextView on every frame while it plays. */
    public static class GlideGifDrawable extends LoadedDrawable implements Drawable.Callback {

        GlideGifDrawable(TextView host, int size) {
            super(host, size);
        }

        void setGif(GifDrawable gif) {
            if (inner instanceof GifDrawable) {
                ((GifDrawable) inner).stop();
                inner.setCallback(null);
            }
            setInner(gif);
            if (gif != null) {
                gif.setCallback(this);
                gif.setLoopCount(GifDrawable.LOOP_FOREVER);
                gif.start();
            }
        }

        /** Stops the GIF and lets go of it. */
        public void onDestroy() {
            setGif(null);
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            host.invalidate();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            host.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            host.removeCallbacks(what);
        }
    }
}
