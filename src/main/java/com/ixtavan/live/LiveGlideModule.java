/*
 * Configures Glide for the app: scanning the manifest for older Glide modules is turned off, and
 * the builder keeps its default options.
 */
package com.ixtavan.live;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import androidx.annotation.NonNull;

public class LiveGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }
}
