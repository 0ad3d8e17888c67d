/*
 * Talks to the course server, turning callback-style WebServer calls into RxJava Observables
 * through one shared listener, while adding a course goes through PlayerApiClient's own
 * Observable. The single instance keeps paging state, a cursor and a more-pages flag, that each
 * listed page advances and refresh resets. Each successful WebServer answer also stores the server
 * timestamp it came with, which getTS returns; the add path leaves it unchanged.
 */
package com.ixtavan.live.data.source;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.model.CourseListModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiayun.videoplayer.AddCourseRequest;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import com.baijiayun.videoplayer.PlayerApiClient;

import java.util.List;

public class CourseRemoteDataSource implements CourseDataSource {

    /**
     * Sent with the next room-list request; "0" is the starting value, and each received page's
     * nextCursor replaces it.
     */
    private String nextCursor = "0";
    private boolean hasMore = true;

    private static CourseRemoteDataSource INSTANCE;

    public static CourseRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CourseRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Zero until the first successful WebServer answer arrives.
     */
    private long serverTS;

    @Override
    public long getTS() {
        return serverTS;
    }

    @Override
    public void refresh() {
        nextCursor = "0";
        hasMore = true;
    }

    @Override
    public Observable<List<Course>> getCourses(int size, String tag) {
        // After the last page, this completes at once with no request and no items, until refresh
        // is called.
        if (!hasMore) return Observable.empty();
        // The room list call gives the server's time with the page (serverTS, which the course states are read against).
        return Observable.<CourseListModel>create(emitter -> WebServer.getInstance().getRoomList(this, nextCursor, tag, size, listener(emitter))).map(courseListModel -> {
            // Cursor and flag change only when a page arrives, so a failed request leaves them as
            // they were and the same page can be asked for again.
            nextCursor = courseListModel.nextCursor;
            hasMore = courseListModel.hasMore;
            return courseListModel.list;
        });
    }

    @Override
    public Observable<Course> getCourse(@NonNull String roomId) {
        return null;
    }

    @Override
    public Observable<Boolean> deleteCourse(@NonNull Course course) {
        return deleteCourse(course.roomId);
    }

    /**
     * Any successful answer maps to true whatever its body; a failed call ends in an error, never
     * false.
     */
    @Override
    public Observable<Boolean> deleteCourse(@NonNull String roomId) {
        // The room's delete call (liveapp/room/delete), answered on the main thread.
        return Observable.<String>create(emitter -> WebServer.getInstance().deleteRoom(this, roomId, listener(emitter))).map(result -> Boolean.TRUE);
    }

    @Override
    public Observable<Course> addCourse(@NonNull Course course) {
        // Start and end times are sent as decimal text. The returned room id, codes, message and
        // url are written into the Course that was passed in, and that same object is emitted.
        AddCourseRequest request = new AddCourseRequest(course.title, course.type, course.maxStudent,
                String.valueOf(course.startTime), String.valueOf(course.endTime), course.thirdPlay);
        return PlayerApiClient.getInstance().addCourse(request).map(model -> {
            course.roomId = model.roomId;
            course.assistantCode = model.assistantCode;
            course.teacherCode = model.teacherCode;
            course.msg = model.msg;
            course.url = model.url;
            return course;
        });
    }

    /**
     * Audio stays audio and every other media type is sent as video; the Course passed in is
     * emitted unchanged.
     */
    @Override
    public Observable<Course> updateCourse(@NonNull Course course) {
        // The room's update call (liveapp/room/update), answered on the main thread.
        return Observable.<String>create(emitter -> WebServer.getInstance().modifyRoom(this, course.roomId, course.title,
                course.type == com.baijiayun.videoplayer.AppConstants.MediaType.AUDIO ? AppConstants.CourseType.Audio : AppConstants.CourseType.Video,
                course.maxStudent, String.valueOf(course.startTime), String.valueOf(course.endTime), listener(emitter))).map(result -> course);
    }

    /** Emits the answer (keeping the server's time it came with), or the failure as the error. */
    private <T> NetworkManager.NetworkListener<T> listener(ObservableEmitter<T> emitter) {
        // Each call gets one answer, so success emits it and completes; tryOnError does nothing
        // once the subscriber has disposed.
        return new NetworkManager.NetworkListener<T>() {
            @Override
            public void onSuccess(T result, long timeStamp) {
                // Set before emitting, so a subscriber reading getTS while handling this value
                // sees this answer's time.
                serverTS = timeStamp;
                emitter.onNext(result);
                emitter.onComplete();
            }

            @Override
            public void onFailure(NetworkException e) {
                emitter.tryOnError(e);
            }
        };
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }
}
