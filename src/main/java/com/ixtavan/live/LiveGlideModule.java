package com.ixtavan.live;

import android.content.Context;

import com.baijiayun.glide.GlideBuilder;
import com.baijiayun.glide.module.AppGlideModule;
import com.baijiayun.videoplayer.NonNull;

public class LiveGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }
}
