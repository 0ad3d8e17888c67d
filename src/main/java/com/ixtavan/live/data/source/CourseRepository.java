/*
 * Sits in front of the remote course source, passing each call through and keeping an in-memory
 * map from room id to course. Listing, adding and updating fill the map, while deletes and refresh
 * remove entries from it. getCourse answers only from this map, so it finds a room only after one
 * of those calls has returned it.
 */
package com.ixtavan.live.data.source;

import com.ixtavan.live.data.Course;
import androidx.annotation.NonNull;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course data source repository delegate
 *
 * Accessor of course data
 */
public class CourseRepository implements CourseDataSource {

    private final CourseRemoteDataSource remoteDataSource = CourseRemoteDataSource.getInstance();
    /**
     * Cache of these course
     * {roomId, Course}
     */
    private Map<String, Course> cachedCourses = new HashMap<>();

    private static CourseRepository INSTANCE;

    public static CourseRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CourseRepository();
        }
        return INSTANCE;
    }

    @Override
    public long getTS() {
        return remoteDataSource.getTS();
    }

    @Override
    public void refresh() {
        remoteDataSource.refresh();
        cachedCourses.clear();
    }

    @Override
    public Observable<List<Course>> getCourses(int size, String tag) {
        // Each page is split into single courses so each can be cached under its room id, then
        // gathered back into one list; an exhausted source yields an empty list.
        return remoteDataSource.getCourses(size, tag).flatMap(Observable::fromIterable).doOnNext(course -> {
            cachedCourses.put(course.roomId, course);
        }).toList().toObservable();
    }

    @Override
    public Observable<Course> getCourse(@NonNull String roomId) {
        // A missing entry completes with no value rather than an error.
        if (cachedCourses != null && cachedCourses.containsKey(roomId)) {
            Course course = cachedCourses.get(roomId);
            return course != null ? Observable.just(course) : Observable.empty();
        }
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> deleteCourse(@NonNull Course course) {
        return deleteCourse(course.roomId);
    }

    @Override
    public Observable<Boolean> deleteCourse(@NonNull String roomId) {
        // The remote emits true for any successful delete, so the entry is then removed; a failure
        // leaves the cache as it was.
        return remoteDataSource.deleteCourse(roomId).doOnNext(aBoolean -> {
            if (aBoolean) {
                cachedCourses.remove(roomId);
            }
        });
    }

    @Override
    public Observable<Course> addCourse(@NonNull Course course) {
        return remoteDataSource.addCourse(course).doOnNext(savedCourse -> {
            cachedCourses.put(savedCourse.roomId, savedCourse);
        });
    }

    @Override
    public Observable<Course> updateCourse(@NonNull Course course) {
        return remoteDataSource.updateCourse(course).doOnNext(savedCourse -> {
            cachedCourses.put(savedCourse.roomId, savedCourse);
        });
    }

    public static void destroyInstance() {
        // The remote is cleared too, so a new repository gets a remote with reset paging and no
        // stored timestamp.
        CourseRemoteDataSource.destroyInstance();
        INSTANCE = null;
    }
}
