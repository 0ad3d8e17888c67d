/*
 * Declares the course operations, each answered through an RxJava Observable, that both the remote
 * source and the caching repository implement so callers can use either.
 */
package com.ixtavan.live.data.source;

import com.ixtavan.live.data.Course;
import androidx.annotation.NonNull;
import io.reactivex.Observable;

import java.util.List;

/**
 * Course data source
 */
public interface CourseDataSource {

    long getTS();

    /**
     * In both implementations, resets paging so the next getCourses starts from the first page
     * again.
     */
    void refresh();

    Observable<List<Course>> getCourses(int size, String keyword);

    /**
     * 获取课程信息
     */
    Observable<Course> getCourse(@NonNull String roomId);

    Observable<Boolean> deleteCourse(@NonNull Course course);

    Observable<Boolean> deleteCourse(@NonNull String roomId);

    Observable<Course> addCourse(@NonNull Course course);

    Observable<Course> updateCourse(@NonNull Course course);
}
