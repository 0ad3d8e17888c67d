/*
 * One page of courses; nextCursor marks where the following page starts, and hasMore tells whether
 * there is one to request.
 */
package com.ixtavan.live.data.model;

import com.ixtavan.live.data.Course;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseListModel {
    public List<Course> list;

    @SerializedName("next_cursor")
    public String nextCursor;

    @SerializedName("has_more")
    public boolean hasMore;

}
