/*
 * One page of lessons with the page number, page size and total count for paging through the full
 * list.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonListModel {

    @SerializedName("page_size")
    public int pageSize;

    public int page;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("list")
    public List<LessonDetailEntity> lessonList;
}
