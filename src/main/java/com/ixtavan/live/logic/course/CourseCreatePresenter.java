/*
 * Backs the create-or-edit course form. Given a room id, it loads that course into the form, and
 * it shows the course-type choice only to a User whose payType is not 0. createRoom and modifyRoom
 * check the title, the student limit and the times in that order and stop at the first failure.
 * They then save through the course repository and report the result.
 */
package com.ixtavan.live.logic.course;

import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.source.CourseDataSource;
import com.ixtavan.live.data.source.CourseRepository;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class CourseCreatePresenter implements LiveCourseContract.CourseCreatePresenter {

    private CourseDataSource dataSource;
    private LiveCourseContract.CourseCreateView view;
    private CompositeDisposable disposables;

    /**
     * Set by the load in the constructor or by createRoom. modifyRoom edits it in place, so one of
     * these must have happened first.
     */
    private Course course;

    public CourseCreatePresenter(LiveCourseContract.CourseCreateView view, String roomId) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.dataSource = CourseRepository.getInstance();

        if(!StringUtils.isEmpty(roomId)) {
            // The loaded course is delivered on the main thread before it touches the view.
            disposables.add(dataSource.getCourse(roomId).observeOn(AndroidSchedulers.mainThread()).subscribe(c -> {
                this.course = c;
                view.showCourseInfo(c);
            }, Throwable::printStackTrace));
        }
        if (UserAccount.getInstance().getCurrentUser() instanceof User) {
            if (((User) UserAccount.getInstance().getCurrentUser()).payType == 0) {
                view.hideCourseType();
            } else {
                view.showCourseType();
            }
        } else {
            view.hideCourseType();
        }
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(disposables);
        view = null;
    }

    @Override
    public void createRoom(String title, AppConstants.CourseType type, int maxStudentNum, long startTime, long endTime, int isLongTerm) {
        if(TextUtils.isEmpty(title)) {
            view.courseNameCheckFail();
            return;
        }
        // Success signals are sent only for the name and student-limit checks, and only when
        // creating.
        view.courseNameCheckSuccess();

        if(maxStudentNum <= 0) {
            view.courseMaxNumberCheckFail();
            return;
        }
        view.courseMaxNumberCheckSuccess();

        // Equal start and end times also fail.
        if(startTime >= endTime) {
            view.courseTimeCheckFail();
            return;
        }
        // Audio maps to the audio media type; every other course type maps to video.
        course = new Course(title, type == AppConstants.CourseType.Audio ? com.baijiayun.videoplayer.AppConstants.MediaType.AUDIO : com.baijiayun.videoplayer.AppConstants.MediaType.VIDEO, startTime, endTime, maxStudentNum, isLongTerm);
        // Unlike the load in the constructor, no main-thread switch is applied to this result.
        disposables.add(dataSource.addCourse(course).subscribe(c -> view.courseCreateSuccess(c.msg,c.url), e -> view.courseCreateFail(e.getMessage())));
    }

    @Override
    public void modifyRoom(String title, AppConstants.CourseType type, int maxStudentNum, long startTime, long endTime) {
        if(TextUtils.isEmpty(title)) {
            view.courseNameCheckFail();
            return;
        }

        if(maxStudentNum <= 0) {
            view.courseMaxNumberCheckFail();
            return;
        }

        if(startTime >= endTime) {
            view.courseTimeCheckFail();
            return;
        }

        // The long-term flag cannot be edited here and keeps its stored value.
        course.title = title;
        course.type = type == AppConstants.CourseType.Audio ? com.baijiayun.videoplayer.AppConstants.MediaType.AUDIO : com.baijiayun.videoplayer.AppConstants.MediaType.VIDEO;
        course.maxStudent = maxStudentNum;
        course.startTime = startTime;
        course.endTime = endTime;
        disposables.add(dataSource.updateCourse(course).subscribe(c -> view.courseModifySuccess(), e -> view.courseModifyFail(e.getMessage())));
    }
}
