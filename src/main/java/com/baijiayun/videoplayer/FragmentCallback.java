/*
 * Single-method callback that takes a non-null FragmentManager and a non-null Fragment.
 */
package com.baijiayun.videoplayer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentCallback {

    @CallSuper
    void onAttachFragment(@NonNull FragmentManager fm, @NonNull Fragment fragment);
}
