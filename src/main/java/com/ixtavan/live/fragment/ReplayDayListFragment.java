/*
 * Shows recent replays, loading them through a PlaybackListPresenter and receiving results through
 * the contract callbacks it overrides. onCreateView builds either a two-pane tablet layout, with
 * separate pull-to-refresh areas for the replay list and the per-day lesson area, or a single-pane
 * layout with one refresh area, then asks the presenter for the list. List results go to
 * ReplayDayAdaptor and toggle the empty view, while per-day results are inflated as titled
 * two-column grids inside mContent. The refresh layout captured on each pull and the loading
 * dialog shown by the refresh button are shared state that the list and per-day callbacks close.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ReplayClassAdaptor;
import com.ixtavan.live.adapter.ReplayDayAdaptor;
import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListContract;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.utils.LocalCache;
import com.ixtavan.live.view.CustomDialog;
import com.ixtavan.live.view.CustomGridLayoutManager;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.ArrayList;
import java.util.List;

/*
课程最近回放界面
 */

public class ReplayDayListFragment extends BasePlayListFragment {

    /**
     * Created in onCreateView with this fragment as its view, so its results come back through the
     * overridden callbacks below.
     */
    PlaybackListPresenter mPlaybackListPresenter;

    /**
     * Container for per-day rows; it is only set in the tablet layout, so on other devices it
     * stays null and per-day rows are never added.
     */
    LinearLayout mContent;
    /**
     * Bound by ButterKnife and used here only as a handle for posting the delayed refresh.
     */
    LinearLayout mSwitchLayout;
    RecyclerView mCourseRecyclerView;
    LinearLayout mEmptyView;
    /**
     * Holds the layout passed to the last pull-to-refresh so a later callback can end its spinner;
     * it is null until the user first pulls, and then callbacks skip finishRefresh.
     */
    private RefreshLayout mRefreshLayoutCourse;
    private RefreshLayout mRefreshLayoutLesson;
    private RefreshLayout mLoadmoreRefreshCourse;
    private RefreshLayout mLoadmoreRefreshLesson;

    /**
     * Loading dialog shown by refreshCourseByBtn and dismissed by the list and per-day callbacks.
     */
    private CustomDialog mDialog;
    ReplayDayAdaptor mReplayDayAdaptor;

    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.replay_switch_layout, null);
        // Binding must follow inflation so mSwitchLayout, mEmptyView and the refresh button click
        // are wired before any callback touches them.
        ButterKnife.bind(this, mView);
        mPlaybackListPresenter = new PlaybackListPresenter(this);

        mReplayDayAdaptor = new ReplayDayAdaptor(getActivity(), mPlaybackListPresenter);

        try {
            // Tablets get two side-by-side panes inflated into display_1 and display_2; any
            // exception while building them is caught and logged, leaving only the listeners set
            // before it.
            if (LocalCache.INSTANCE.isTabletDevice(getActivity())) {
                View courseView = inflater.inflate(R.layout.replay_course_list_layout, null);
                View dayView = inflater.inflate(R.layout.scroll_content, null);

                LinearLayout display1 = (LinearLayout) mView.findViewById(R.id.display_1);
                LinearLayout display2 = (LinearLayout) mView.findViewById(R.id.display_2);
                display1.addView(courseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                display2.addView(dayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                SmartRefreshLayout courseRefresh = courseView.findViewById(R.id.refreshLayout_course);
                SmartRefreshLayout dayRefresh = dayView.findViewById(R.id.refreshLayout_day);

                mContent = dayRefresh.findViewById(R.id.content);
                // Load-more is switched off on both panes, so only pull-to-refresh is used.
                courseRefresh.setEnableLoadMore(false);
                dayRefresh.setEnableLoadMore(false);

                courseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {

                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Kept so onGetPlaybackListSuccess or onGetPlaybackListFail can finish
                        // this spinner.
                        mRefreshLayoutCourse = refreshlayout;
                        refreshCourse();
                    }
                });

                dayRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {

                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Kept so the per-day callbacks can finish this spinner; the reload itself
                        // is delegated to the adaptor.
                        mRefreshLayoutLesson = refreshlayout;
                        refreshLesson();
                    }
                });

            } else {
                // Non-tablet layout: a single refresh area that reloads the replay list.
                SmartRefreshLayout refreshLayout = mView.findViewById(R.id.refreshLayout_course);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        mRefreshLayoutCourse = refreshlayout;
                        refreshCourse();
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ReplayDayListFragment", e.getMessage());
        }

        // Looked up after the tablet panes are attached, so a list inside the inflated course pane
        // is found through mView; if it is absent, no adaptor is attached.
        mCourseRecyclerView = mView.findViewById(R.id.course_recycler_view);
        if (null != mCourseRecyclerView) {
            mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The adaptor attached here replaces the one created above and is the one later list
            // results are sent to.
            mReplayDayAdaptor = new ReplayDayAdaptor(getActivity(), mPlaybackListPresenter);
            mCourseRecyclerView.setAdapter(mReplayDayAdaptor);
        }

        // Initial load, with no dialog or captured refresh layout yet, so the callbacks only
        // update the list and the empty view.
        refreshCourse();

        return mView;
    }


    private void refreshCourse() {
        if (mPlaybackListPresenter != null) {
            // Requests the list with the "date" key; results arrive in onGetPlaybackListSuccess or
            // onGetPlaybackListFail.
            mPlaybackListPresenter.getPlaybackList("date");
        }
    }

    private void refreshLesson() {
        if (mReplayDayAdaptor != null) {
            mReplayDayAdaptor.refreshLesson();
        }
    }

    /**
     * Bound to the refresh_course button: it shows the loading dialog, then reloads after 2000 ms
     * on the UI thread through mSwitchLayout's handler, and the dialog stays up until a list
     * callback dismisses it.
     */
    public void refreshCourseByBtn() {

        mDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        mDialog.show();

        mSwitchLayout.postDelayed(
                () -> {
                    refreshCourse();
                },
                2000
        );
    }


    @Override
    public void setPresenter(PlaybackListContract.Presenter presenter) {

    }

    @Override
    public void onGetPlaybackListSuccess(Integer total, List<PlaybackItemEntity> itemEntities) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Only a pull on the course area sets this, so after a button or initial load it is either
        // null or still holds the layout from an earlier pull.
        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(true);
        }

        // A null or empty list clears the adaptor and shows the empty view.
        if (null != itemEntities && itemEntities.size() > 0) {
            mEmptyView.setVisibility(View.GONE);

            mReplayDayAdaptor.setData(itemEntities);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mReplayDayAdaptor.setData(new ArrayList<PlaybackItemEntity>());
        }
    }

    @Override
    public void onGetPlaybackListFail(String msg) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(false);
        }
        TipUtil.showError(msg);

        // The empty view is shown on failure while the adaptor keeps its previous data.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetPlaybackListByDateSuccess(Integer total, List<PlaybackDailyClassEntity> entities) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(true);
        }

        // Clearing first means each result replaces the earlier day rows instead of adding to
        // them; for example, a result of 3 days leaves exactly 3 rows.
        if (mContent != null) {
            mContent.removeAllViews();
        }

        // One inflated row per day, holding its title, its replay count and a two-column grid of
        // that day's classes.
        for (int i = 0; i < entities.size(); i++) {
            PlaybackDailyClassEntity entity = entities.get(i);

            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.replay_classes_daily_item, null, false);
            RecyclerView mRvClasses = mView.findViewById(R.id.recycler_view);
            TextView mDate = mView.findViewById(R.id.title);
            TextView mCount = mView.findViewById(R.id.classes_count);

            ReplayClassAdaptor mReplayClassAdaptor = new ReplayClassAdaptor(getActivity());
            mRvClasses.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRvClasses.setAdapter(mReplayClassAdaptor);
            mReplayClassAdaptor.setData(entity.list);

            try {
                // The grid is swapped for a manager with scrolling disabled; if creating or
                // applying it throws, the GridLayoutManager set above stays in place.
                CustomGridLayoutManager manager = new CustomGridLayoutManager(getActivity(), 2);
                /*设置超出后是否可以滑动*/
                manager.setScrollEnabled(false);
                mRvClasses.setLayoutManager(manager);
            } catch (Exception e) {
            }

            mDate.setText(entity.title);
            // For example, an entity.total of 5 shows "回放数: 5".
            mCount.setText("回放数: " + entity.total);

            if (null != mContent) {
                mContent.addView(mView);
            }
        }
    }

    /**
     * Course-grouped results are not used by this fragment.
     */
    @Override
    public void onGetPlaybackListByCourseSuccess(Integer total, List<PlaybackClassItemEntity> itemEntities) {

    }

    @Override
    public void onGetPlaybackListByCourseFail(String msg) {

    }

    @Override
    public void onGetPlaybackListByDateFail(String msg) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(false);
        }

        TipUtil.showError(msg);
    }

    /**
     * Called when the tab is reselected: it finds the list again in case the field is unset,
     * scrolls to the top and reloads without showing the dialog.
     */
    @Override
    public void upRefresh() {
        if (mView != null) {
            mCourseRecyclerView = mView.findViewById(R.id.course_recycler_view);

        }
        if (mCourseRecyclerView != null) {
            mCourseRecyclerView.scrollToPosition(0);
        }

        refreshCourse();
    }
}
