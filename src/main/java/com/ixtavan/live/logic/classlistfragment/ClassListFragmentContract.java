/*
 * Declares the exchange between a course-list screen and its presenter. The presenter fetches the
 * course list for a status, appends further pages, and loads a course's lessons page by page. The
 * view receives either the list with its total count or a failure message.
 */
package com.ixtavan.live.logic.classlistfragment;

import com.ixtavan.live.data.model.CourseDetailEntity;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.logic.classcalendar.ClassCalendarContract;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.List;

public interface ClassListFragmentContract {

    interface View extends BaseView<ClassCalendarContract.Presenter> {

        void onGetCourseListFail(int status, String message);

        void onGetCourseListSuccess(int status, List<CourseDetailEntity> courseList, int totalCount);

        void onGetCourseLessonListFail(String message);

        void onGetCourseLessonListSuccess(List<LessonDetailEntity> lessonList, int totalCount);
    }

    interface Presenter extends BasePresenter {

        void getCourseList(int status);

        void loadMoreCourseList(int status);

        /**
         * In ClassListFragmentPresenter, a pageCurrent of 1 starts the lesson list over and -1
         * asks for the next page.
         */
        void getCourseLessonList(int courseId, int pageCurrent);
    }
}
