/*
 * Shows one course's playback recordings in a two-column grid with pull-to-refresh. The course id
 * comes from the intent. refresh asks PlaybackListPresenter for that course's list. The presenter
 * answers through onGetPlaybackListByCourseSuccess or onGetPlaybackListByCourseFail; each ends any
 * refresh in progress, and then either fills the adapter or shows the error. Only the by-course
 * callbacks do any work here; the other PlaybackListContract callbacks are empty.
 */
package com.ixtavan.live.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ReplayClassAdaptor;
import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListContract;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.view.CustomDialog;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.List;

public class ReplayClassActivity extends ScreenBaseActivity implements PlaybackListContract.View {
    @BindView(R.id.common_title_ui_back_imageview)
    ImageView mBack;

    @BindView(R.id.common_title_ui_mid_title)
    TextView mTitileTv;

    @BindView(R.id.classes_for_day)
    LinearLayout mContent;

    @BindView(R.id.course_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout_course)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set only when the user pulls to refresh; it is null for the first load, so the callbacks
     * skip finishRefresh in that case.
     */
    RefreshLayout mRefreshLayout;

    PlaybackListPresenter mPlaybackListPresenter;

    private CustomDialog mDialog;

    ReplayClassAdaptor mReplayClassAdaptor;

    /**
     * -1 is used when the intent carries no courseId, and it is passed to the presenter unchanged.
     */
    int mCourseId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_replay);

        ButterKnife.bind(this);

        mCourseId = getIntent().getIntExtra("courseId", -1);
        mTitileTv.setText("课程回放");

        // Two recordings per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mReplayClassAdaptor = new ReplayClassAdaptor(this);
        mRecyclerView.setAdapter(mReplayClassAdaptor);

        mPlaybackListPresenter = new PlaybackListPresenter(this);
        // Opaque white, written as ARGB.
        mContent.setBackgroundColor(0xffffffff);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplayClassActivity.this.finish();
            }
        });

        // Only pull-down refresh is used; loading more is turned off, which is why onLoadMore is
        // empty.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        // Loads the list once when the screen opens.
        refresh();
    }

    private void refresh() {
        // Skips the request if the presenter has not been created yet.
        if (mPlaybackListPresenter != null) {
            mPlaybackListPresenter.getPlaybackListByCourse(mCourseId);
        }
    }

    @Override
    public void onGetPlaybackListByCourseSuccess(Integer courseId, List<PlaybackClassItemEntity> list) {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(true);
        }

        // Replaces the adapter's data with the list returned for this course.
        mReplayClassAdaptor.setData(list);
    }

    @Override
    public void onGetPlaybackListByCourseFail(String message) {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mRefreshLayout != null) {
            // finishRefresh(false) ends the refresh animation and marks it as failed.
            mRefreshLayout.finishRefresh(false);
        }

        TipUtil.showError(message);
    }

    @Override
    public void upRefresh() {
        // A reload requested by the presenter goes through the same path as pull-to-refresh.
        refresh();
    }

    @Override
    public void setPresenter(PlaybackListContract.Presenter presenter) {

    }

    @Override
    public void onGetPlaybackListSuccess(Integer courseId, List<PlaybackItemEntity> list) {

    }

    @Override
    public void onGetPlaybackListFail(String message) {

    }

    @Override
    public void onGetPlaybackListByDateSuccess(Integer date, List<PlaybackDailyClassEntity> list) {

    }

    @Override
    public void onGetPlaybackListByDateFail(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
