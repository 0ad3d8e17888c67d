/*
 * One row of video_cache_table: a unique key, last save time in milliseconds, video and index file
 * paths, and the file size in bytes.
 */
package com.baijiayun.videoplayer.cache;

import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "video_cache_table",
        indices = {@Index(value = "key", unique = true), @Index("timestamp")})
public class VideoCacheBean {
    // Zero means not yet stored, because insert binds it through nullif and the database then
    // assigns a new id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    @ColumnInfo(name = "key")
    public String key;

    @ColumnInfo(name = "timestamp")
    public long timestampMs;

    @ColumnInfo(name = "video_path")
    public String videoPath;

    @ColumnInfo(name = "index_path")
    public String indexPath;

    @ColumnInfo(name = "file_size")
    public long fileSize;
}
