package com.baijiayun.videoplayer.cache;

import android.content.Context;

import com.baijiayun.videoplayer.e07;
import com.baijiayun.videoplayer.h07;
import com.baijiayun.videoplayer.hp1;

@hp1(entities = {VideoCacheBean.class}, version = 1, exportSchema = false)
public abstract class VideoDatabase extends h07 {

    // volatile makes sure the unlocked first check sees only a fully built instance.
    private static volatile VideoDatabase INSTANCE;

    private static final String DB_NAME = "video_play.db";

    // Only the first call's context is used, and every later call returns that same instance.
    public static VideoDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (VideoDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = e07.a(context, VideoDatabase.class, DB_NAME).f();
                }
            }
        }
        return INSTANCE;
    }

    public abstract VideoCacheDao getVideoCacheDao();

}
