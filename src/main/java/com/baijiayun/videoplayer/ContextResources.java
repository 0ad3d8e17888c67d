/*
 * Resources wrapper that tints each drawable it loads with a color filter, using the Context it
 * was built with. The Context is held only weakly, so once it has been collected, drawables come
 * back untinted.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextResources extends ResourcesWrapper {

    public final WeakReference<Context> contextRef;

    public ContextResources(@NonNull Context context, @NonNull Resources original) {
        super(original);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        final Drawable drawable = super.getDrawable(id);
        Context context = contextRef.get();
        // Tinting is skipped when the lookup returned null or when the Context is gone.
        if (drawable != null && context != null) {
            ResourceManagerInternal.get().tintDrawableUsingColorFilter(context, id, drawable);
        }
        return drawable;
    }
}
