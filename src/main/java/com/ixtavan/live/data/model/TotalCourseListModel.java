package com.ixtavan.live.data.model;

import java.util.List;

import z6.c_2;

/**
 * 分页的课程列表
 */
public class TotalCourseListModel {

    /**
     * 总数
     */
    @c_2("total_count")
    public int totalCount;

    /**
     * 页面大小
     */
    @c_2("page_size")
    public int pageSize;

    /**
     * 当前页数
     */
    @c_2("page")
    public int page;

    /**
     * 课程列表
     */
    @c_2("course_list")
    public List<CourseDetailEntity> courseList;

}
