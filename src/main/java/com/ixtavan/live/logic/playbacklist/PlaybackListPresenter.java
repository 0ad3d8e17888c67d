/*
 * Fetches playback lists through the shared WebServer in three variants, keyed by gtype, date or
 * course id, and forwards each result to the view. Each request passes the presenter itself to
 * WebServer along with a typed listener. On success the listener hands over the response's total
 * and list; on failure it hands over the exception message. The view reference is the only state,
 * and destroy clears it so that responses arriving afterwards are ignored.
 */
package com.ixtavan.live.logic.playbacklist;

import com.ixtavan.live.data.model.PlaybackListByCourseModel;
import com.ixtavan.live.data.model.PlaybackListByDateModel;
import com.ixtavan.live.data.model.PlaybackListModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;

public class PlaybackListPresenter implements PlaybackListContract.Presenter {

    private PlaybackListContract.View mView;

    public PlaybackListPresenter(PlaybackListContract.View view) {
        mView = view;
    }

    @Override
    public void getPlaybackList(String gtype) {
        WebServer.getInstance().getCoursePlaybackList(this, gtype, new NetworkManager.NetworkListener<PlaybackListModel>() {

            @Override
            public void onSuccess(PlaybackListModel response, long time) {
                // The null check covers responses that land after destroy; without it the callback
                // would reach a closed view.
                if (mView != null) mView.onGetPlaybackListSuccess(response.total, response.list);
            }

            @Override
            public void onFailure(NetworkException e) {
                // Failures are not retried; the view gets only the message text.
                if (mView != null) mView.onGetPlaybackListFail(e.getMessage());
            }
        });
    }

    @Override
    public void getPlaybackListByDate(String date) {
        WebServer.getInstance().getPlaybackListByDate(this, date, new NetworkManager.NetworkListener<PlaybackListByDateModel>() {
            @Override
            public void onSuccess(PlaybackListByDateModel response, long time) {
                if (mView != null) {
                    mView.onGetPlaybackListByDateSuccess(response.total, response.list);
                }
            }

            @Override
            public void onFailure(NetworkException e) {
                if (mView != null) {
                    mView.onGetPlaybackListByDateFail(e.getMessage());
                }
            }
        });

    }

    @Override
    public void getPlaybackListByCourse(int courseId) {
        WebServer.getInstance().getPlaybackListByCourseId(this, courseId, new NetworkManager.NetworkListener<PlaybackListByCourseModel>() {
            @Override
            public void onSuccess(PlaybackListByCourseModel response, long time) {
                if (mView != null) {
                    mView.onGetPlaybackListByCourseSuccess(response.total, response.list);
                }
            }

            @Override
            public void onFailure(NetworkException e) {
                if (mView != null) {
                    mView.onGetPlaybackListByCourseFail(e.getMessage());
                }
            }
        });

    }

    @Override
    public void destroy() {
        // Every callback checks this reference before calling back.
        mView = null;
    }

}
