package com.baijiayun.videoplayer;

import androidx.activity.result.ActivityResultRegistry;

/**
 * 提供 {@link ActivityResultRegistry} 的接口
 */
public interface ActivityResultRegistryProvider {

    /**
     * Retrieves an {@link ActivityResultRegistry} instance.
     */
    @NonNull
    ActivityResultRegistry getActivityResultRegistry();
}
