package com.baijiayun.videoplayer;

import android.content.Context;

import com.ixtavan.live.BuildConfig;

/**
 * The store channel the app was built for: its product flavour.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }
}
