/*
 * Defines paired view and presenter interfaces for two course screens: a paged course list and a
 * course create/modify form. Each view is typed to its presenter. Views receive outcome callbacks
 * such as load, check, create and modify results. List presenters address courses by adapter
 * position, so a position must be below getCount().
 */
package com.ixtavan.live.logic.course;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.Course;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface CourseContract {
    interface CourseListView extends BaseView<CourseListPresenter> {

        void courseLoadFail(String errorMessage);

        void courseLoadSuccess();

        void navigateToRoom(Course course);

        void navigateToModify(String roomId);

        void navigateToShare(String roomId);

        void showCourseDeleted(Course course);

        void showRefresh();

        /**
         * In CourseListPresenter this is called after courseLoadSuccess whenever a fetched page
         * holds no courses.
         */
        void noMoreData();
    }

    interface CourseListPresenter extends BasePresenter {
        void shareCourse(int position);

        void modifyCourse(int position);

        void enterRoom(int position);

        void deleteCourse(int position);

        void loadMore();

        void refresh();

        /**
         * Position is an index into the presenter's current list, which shrinks on delete and
         * empties on refresh.
         */
        Course getCourse(int position);

        int getCount();

        boolean isStarted(int position);

        boolean isEnded(int position);

        /**
         * In CourseListPresenter this turns true only 3 * 60 * 60 = 10800 timestamp units after
         * isEnded does.
         */
        boolean isJoinDisable(int position);
    }

    interface CourseCreateView extends BaseView<CourseCreatePresenter> {
        void showCourseInfo(Course course);

        void showCourseType();

        void hideCourseType();

        void courseNameCheckSuccess();

        void courseNameCheckFail();

        void courseMaxNumberCheckSuccess();

        void courseMaxNumberCheckFail();

        void courseTimeCheckFail();

        void courseCreateSuccess(String roomId, String gradientKeyLessShareUrl);

        void courseCreateFail(String errorMessage);

        void courseModifyFail(String errorMessage);

        void courseModifySuccess();
    }

    interface CourseCreatePresenter extends BasePresenter {
        void createRoom(String name, AppConstants.CourseType type, int maxNumber, long startTime, long endTime, int payType);

        /**
         * Takes the same fields as createRoom except payType.
         */
        void modifyRoom(String name, AppConstants.CourseType type, int maxNumber, long startTime, long endTime);
    }
}
