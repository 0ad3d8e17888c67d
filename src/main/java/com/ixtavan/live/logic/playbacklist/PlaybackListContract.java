/*
 * Declares the view and presenter pair for the playback lists, which can be fetched by gtype, by
 * date or by course id, each with its own success and failure callback on the view.
 */
package com.ixtavan.live.logic.playbacklist;

import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.List;

public interface PlaybackListContract {

    interface View extends BaseView<Presenter> {
        /**
         * total is the server's count and list the returned entries, both passed through unchanged
         * by the presenter.
         */
        void onGetPlaybackListSuccess(Integer total, List<PlaybackItemEntity> list);

        void onGetPlaybackListFail(String error);

        void onGetPlaybackListByDateSuccess(Integer total, List<PlaybackDailyClassEntity> list);

        void onGetPlaybackListByDateFail(String error);

        void onGetPlaybackListByCourseSuccess(Integer total, List<PlaybackClassItemEntity> list);

        void onGetPlaybackListByCourseFail(String error);

        void upRefresh();
    }

    interface Presenter extends BasePresenter {
        void getPlaybackList(String gtype);

        void getPlaybackListByDate(String date);

        void getPlaybackListByCourse(int courseId);
    }
}
