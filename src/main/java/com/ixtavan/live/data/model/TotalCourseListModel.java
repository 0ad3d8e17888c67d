package com.ixtavan.live.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 分页的课程列表
 */
public class TotalCourseListModel {

    /**
     * 总数
     */
    @SerializedName("total_count")
    public int totalCount;

    /**
     * 页面大小
     */
    @SerializedName("page_size")
    public int pageSize;

    /**
     * 当前页数
     */
    @SerializedName("page")
    public int page;

    /**
     * 课程列表
     */
    @SerializedName("course_list")
    public List<CourseDetailEntity> courseList;

}
