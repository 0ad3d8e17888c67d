/*
 * Declares the Room database over the single VideoCacheBean table, version 1. getInstance hands
 * out one shared instance through double-checked locking, and the DAO comes from getVideoCacheDao.
 */
package com.baijiayun.videoplayer.cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.Database;

@Database(entities = {VideoCacheBean.class}, version = 1, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {

    // volatile lets other threads see a fully built instance after the unlocked first check.
    private static volatile VideoDatabase INSTANCE;

    private static final String DB_NAME = "video_play.db";

    public static VideoDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (VideoDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context, VideoDatabase.class, DB_NAME).build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract VideoCacheDao getVideoCacheDao();

}
