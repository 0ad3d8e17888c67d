/*
 * Declares two screen contracts. One is a live course list whose presenter pages, refreshes,
 * searches and acts on courses by list position. The other is a form for creating or editing a
 * course, with a validation callback for each field.
 */
package com.ixtavan.live.logic.course;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.Course;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.ArrayList;

public interface LiveCourseContract {

    interface LiveCourseListView extends BaseView<LiveCourseListPresenter> {

        void showRefresh();

        void noMoreData();

        void navigateToRoom(Course course);
        void navigateToShare(String roomId);
        void navigateToModify(String roomId);
        void showCourseDeleted(Course course);
        void showEmptyCourse();

        void courseLoadSuccess();
        void courseLoadFail(String message);
    }

    interface LiveCourseListPresenter extends BasePresenter {

        void loadMore();
        void refresh();

        /**
         * Position indexes the presenter's loaded list, in the order the courses were loaded.
         */
        void shareCourse(int position);
        void modifyCourse(int position);

        void enterRoom(int position);
        void deleteCourse(int position);

        int getCount();
        Course getCourse(int position);

        boolean isLongTerm(int position);

        boolean isEnded(int position);
        boolean isStarted(int position);
        /**
         * In LiveCourseListPresenter this becomes true once the repository time passes endTime by
         * 3 * 3600.
         */
        boolean isJoinDisable(int position);

        ArrayList<String> getTags(int position);

        /**
         * LiveCourseListPresenter stores the query and refreshes, so results start from an empty
         * list.
         */
        void search(String query);
    }

    interface CourseCreateView extends BaseView<CourseCreatePresenter> {

        void showCourseInfo(Course course);

        void courseNameCheckSuccess();
        void courseNameCheckFail();
        void courseMaxNumberCheckSuccess();
        void courseMaxNumberCheckFail();
        void courseTimeCheckFail();

        /**
         * CourseCreatePresenter fills these from the created course's msg and url.
         */
        void courseCreateSuccess(String extraInfo, String joinLink);
        void courseCreateFail(String message);

        void courseModifySuccess();
        void courseModifyFail(String message);

        void showCourseType();

        void hideCourseType();
    }

    interface CourseCreatePresenter extends BasePresenter {
        /**
         * isLongTerm is an int flag; the list presenter counts 1 as long-term.
         */
        void createRoom(String title, AppConstants.CourseType courseType, int maxStudentNum, long startTime, long endTime, int isLongTerm);
        /**
         * Editing takes no long-term flag, so an existing course keeps its own.
         */
        void modifyRoom(String title, AppConstants.CourseType courseType, int maxStudentNum, long startTime, long endTime);
    }
}
