/*
 * Empty implementation of the playback-list view contract: every callback, from presenter
 * injection to list success and failure by date or by course, does nothing, so a subclass
 * overrides only the callbacks it needs.
 */
package com.ixtavan.live.fragment;

import androidx.fragment.app.Fragment;

import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListContract;

import java.util.List;

/**
 * Not abstract, so it can also be used directly as a view that ignores every presenter result.
 */
public class BasePlayListFragment extends Fragment implements PlaybackListContract.View{

    @Override
    public void setPresenter(PlaybackListContract.Presenter presenter) {

    }

    @Override
    public void onGetPlaybackListSuccess(Integer count, List<PlaybackItemEntity> playbackItemList) {

    }

    @Override
    public void onGetPlaybackListFail(String message) {

    }

    @Override
    public void upRefresh() {

    }

    @Override
    public void onGetPlaybackListByDateSuccess(Integer count, List<PlaybackDailyClassEntity> daliyClassList) {

    }

    @Override
    public void onGetPlaybackListByDateFail(String message) {

    }

    @Override
    public void onGetPlaybackListByCourseSuccess(Integer count, List<PlaybackClassItemEntity> classList) {

    }

    @Override
    public void onGetPlaybackListByCourseFail(String message) {

    }

}
