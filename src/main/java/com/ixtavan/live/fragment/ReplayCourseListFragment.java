/*
 * Lists playback courses in a pull-to-refresh list and, on tablets, shows lessons in a two-column
 * grid beside it. onCreateView creates the presenter and both adaptors, chooses the tablet or
 * phone layout, wires the refresh listeners and starts the first course request. The presenter's
 * view callbacks close the loading dialog, end whichever refresh gesture is pending and pass the
 * data to the matching adaptor. Course refreshes go straight to the presenter, while lesson
 * refreshes are passed to the course adaptor, which was given the presenter when it was created.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ReplayClassAdaptor;
import com.ixtavan.live.adapter.ReplayCourseAdaptor;
import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListContract;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.utils.LocalCache;
import com.ixtavan.live.view.CustomDialog;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.ArrayList;
import java.util.List;

//回放列表
public class ReplayCourseListFragment extends BasePlayListFragment {
    /**
     * Filled in by the view binding; here it serves only as the view that posts the delayed
     * refresh in refreshCourseByBtn.
     */
    LinearLayout mSwitchLayout;
    /**
     * Shown when the course list comes back empty or fails, and hidden when courses arrive.
     */
    LinearLayout mEmptyView;
    PlaybackListPresenter mPlaybackListPresenter;
    ReplayCourseAdaptor mReplayCourseAdaptor;
    ReplayClassAdaptor mReplayClassAdaptor;
    /**
     * Hold the layout that started a pull-to-refresh so the matching callback can end its
     * animation; each stays null until the first pull, and the callbacks skip it while null.
     */
    private RefreshLayout mRefreshLayoutCourse;
    private RefreshLayout mRefreshLayoutLesson;
    private RefreshLayout mLoadmoreRefreshCourse;
    private RefreshLayout mLoadmoreRefreshLesson;
    /**
     * Loading dialog opened by the refresh button; every course and lesson callback dismisses it
     * if it is set.
     */
    private CustomDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.replay_switch_layout, null);
        // Binding has to happen before mSwitchLayout or mEmptyView are used, since the callbacks
        // and the refresh button read them.
        ButterKnife.bind(this, rootView);
        mPlaybackListPresenter = new PlaybackListPresenter(this);
        mReplayCourseAdaptor = new ReplayCourseAdaptor(getActivity(), mPlaybackListPresenter);
        mReplayClassAdaptor = new ReplayClassAdaptor(getActivity());
        try {
            // On tablets the same list layout is inflated twice, one copy per pane, so each pane
            // finds the same ids inside its own copy.
            if (LocalCache.INSTANCE.isTabletDevice(getActivity())) {
                View layoutCourse = inflater.inflate(R.layout.replay_course_list_layout, null);
                View layoutDetail = inflater.inflate(R.layout.replay_course_list_layout, null);
                LinearLayout display1 = rootView.findViewById(R.id.display_1);
                LinearLayout display2 = rootView.findViewById(R.id.display_2);
                display1.addView(layoutCourse, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                display2.addView(layoutDetail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                RecyclerView recyclerViewCourse = layoutCourse.findViewById(R.id.course_recycler_view);
                recyclerViewCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
                SmartRefreshLayout refreshCourse = layoutCourse.findViewById(R.id.refreshLayout_course);
                recyclerViewCourse.setAdapter(mReplayCourseAdaptor);
                RecyclerView recyclerView = layoutDetail.findViewById(R.id.course_recycler_view);
                // The second pane shows lessons two per row through the class adaptor.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                SmartRefreshLayout refreshLesson = layoutDetail.findViewById(R.id.refreshLayout_course);
                recyclerView.setAdapter(mReplayClassAdaptor);
                // Load-more is turned off on every list, so the empty onLoadMore handlers are
                // never reached.
                refreshCourse.setEnableLoadMore(false);
                refreshLesson.setEnableLoadMore(false);
                refreshCourse.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        mRefreshLayoutCourse = refreshLayout;
                        refreshCourse();
                    }
                });

                refreshLesson.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        mRefreshLayoutLesson = refreshLayout;
                        refreshLesson();
                    }
                });
            } else {
                RecyclerView recyclerViewCourse = rootView.findViewById(R.id.course_recycler_view);
                recyclerViewCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
                SmartRefreshLayout refreshCourse = rootView.findViewById(R.id.refreshLayout_course);
                recyclerViewCourse.setAdapter(mReplayCourseAdaptor);
                refreshCourse.setEnableLoadMore(false);
                refreshCourse.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        mRefreshLayoutCourse = refreshLayout;
                        refreshCourse();
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("ReplayCourseList", ex.getMessage());
        }
        // This first load runs without a refresh gesture, so there is no course refresh layout for
        // the result callback to finish yet.
        refreshCourse();
        return rootView;
    }

    private void refreshCourse() {
        if (mPlaybackListPresenter != null) {
            // The course refresh layout is finished in onGetPlaybackListSuccess or
            // onGetPlaybackListFail, the callbacks that handle this list.
            mPlaybackListPresenter.getPlaybackList("course");
        }
    }

    private void refreshLesson() {
        // Lesson refresh goes through the course adaptor rather than the presenter; the lesson
        // callbacks below finish mRefreshLayoutLesson.
        if (mReplayCourseAdaptor != null) {
            mReplayCourseAdaptor.refreshLesson();
        }
    }


    public void refreshCourseByBtn() {
        // Opens a loading dialog, then waits 2000 ms before asking for courses; the dialog stays
        // up until a course callback dismisses it.
        mDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        mDialog.show();
        mSwitchLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCourse();
            }
        }, 2000);
    }

    @Override
    public void onGetPlaybackListSuccess(Integer requestId, List<PlaybackItemEntity> entities) {
        // The dialog and the pull-to-refresh are closed before the data check, so this also
        // happens for empty results.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(true);
        }
        // A non-empty list is shown in the adaptor. For null or empty data the adaptor is cleared
        // and the empty view is shown.
        if (entities != null && entities.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mReplayCourseAdaptor.setData(entities);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mReplayCourseAdaptor.setData(new ArrayList<PlaybackItemEntity>());
        }
    }

    @Override
    public void onGetPlaybackListByDateSuccess(Integer requestId, List<PlaybackDailyClassEntity> entities) {

    }

    @Override
    public void setPresenter(PlaybackListContract.Presenter presenter) {

    }

    @Override
    public void onGetPlaybackListFail(String message) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(false);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        TipUtil.showError(message);
    }

    @Override
    public void onGetPlaybackListByCourseSuccess(Integer requestId, List<PlaybackClassItemEntity> entities) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(true);
        }
        // Lesson results go to the class adaptor as they are received, without the empty-list
        // handling used for courses, and no empty view is toggled.
        mReplayClassAdaptor.setData(entities);
    }

    @Override
    public void onGetPlaybackListByDateFail(String message) {

    }

    @Override
    public void onGetPlaybackListByCourseFail(String message) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(false);
        }
        TipUtil.showError(message);
    }

    /**
     * Reloads the course list without the dialog or the delay used by the refresh button.
     */
    @Override
    public void upRefresh() {
        refreshCourse();
    }

}
