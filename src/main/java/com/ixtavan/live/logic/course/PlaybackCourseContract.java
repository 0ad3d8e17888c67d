/*
 * Declares the playback course list contract. The presenter pages and refreshes the list, and it
 * shares, edits, enters, deletes and publishes courses by id. It also exposes ordinary and
 * long-term courses as two separate lists. The view refreshes either the whole list or one row.
 */
package com.ixtavan.live.logic.course;

import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.model.PlaybackCourse;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.List;

public interface PlaybackCourseContract {

    interface PlaybackCourseView extends BaseView<PlaybackCoursePresenter> {
        void showRefresh();

        void noMoreData();

        void navigateToRoom(Course course);

        void cancelPublishSuccess();

        void notifyDataByItem(int position);

        void notifyDataChange();

        void showEmptyCourse();

        void navigateToShare(String partner);

        void navigateToModify(String partner);

        void courseLoadSuccess();

        void courseLoadFail(String message);
    }

    interface PlaybackCoursePresenter extends BasePresenter {

        void loadMore();

        void refresh();

        void shareCourse(int position);

        void modifyCourse(String courseId,String title);

        void enterRoom(String courseId, String userId, String nickName);

        void deleteCourse(String courseId);

        int getCount();

        void resumePublish(String courseId, int position);

        /**
         * Both publish calls take the row position along with the course id. The view can refresh
         * that one row through notifyDataByItem.
         */
        void cancelPublish(String courseId, int position);

        List<PlaybackCourse> getPlaybackCourseList();

        List<PlaybackCourse> getLongTermPlaybackCourseList();

    }
}
