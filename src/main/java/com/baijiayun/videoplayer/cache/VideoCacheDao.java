/*
 * The cache table operations: insert replaces any row with the same id or the same unique key,
 * queryAll returns newest first by timestamp, and rows are removed by key or by id.
 */
package com.baijiayun.videoplayer.cache;

import java.util.List;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Dao;
import androidx.room.Delete;

@Dao
 interface VideoCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoCacheBean bean);

    @Query("select * from video_cache_table order by timestamp desc")
    List<VideoCacheBean> queryAll();

    @Query("select * from video_cache_table where `key`= :key ")
    VideoCacheBean queryByKey(String key);

    @Query("delete from video_cache_table where `key` = :key")
    void deleteByKey(String key);

    @Delete
    void delete(VideoCacheBean bean);

}
