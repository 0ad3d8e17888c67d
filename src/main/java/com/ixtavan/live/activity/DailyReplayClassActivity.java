/*
 * Shows the replay classes for a single date, grouped into sections. The date comes from the
 * launching intent's "date" extra. onCreate binds the views, turns that date into a month-day
 * title and asks PlaybackListPresenter for the date's list. Pull-to-refresh and upRefresh repeat
 * the same request. On success the content container is cleared and one section is inflated per
 * daily entity, each holding a two-column non-scrolling grid, a title and a replay count; on
 * failure the message is shown as an error tip.
 */
package com.ixtavan.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ReplayClassAdaptor;
import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.data.model.PlaybackDailyClassEntity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListContract;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.view.CustomGridLayoutManager;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.baijiahulian.android.base.utils.TipUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class DailyReplayClassActivity extends ScreenBaseActivity implements PlaybackListContract.View{

    TextView mTitileTv;

    ImageView mBack;

    LinearLayout mContent;

    SmartRefreshLayout mSmartRefreshLayout;

    ReplayClassAdaptor mReplayClassAdaptor;
    PlaybackListPresenter mPlaybackListPresenter;
    /**
     * Holds the layout passed to onRefresh so the presenter callbacks can stop its spinner. It
     * stays null until the first pull, so the first load started from onCreate has no spinner to
     * finish.
     */
    RefreshLayout mRefreshLayout;
    /**
     * Expected in "yyyy-MM-dd" form; it is sent unchanged with every request made by refresh.
     */
    String mDate ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_class_replay);
        // Must run before any view field is touched; it fills mTitileTv, mBack, mContent and
        // mSmartRefreshLayout through the generated binding.
        ButterKnife.bind(this);
        mReplayClassAdaptor = new ReplayClassAdaptor(this);
        mPlaybackListPresenter = new PlaybackListPresenter(this);

        mDate = getIntent().getStringExtra("date");

        // Parses the extra and re-formats it without leading zeros, because the title pattern uses
        // single M and d, so month 03 and day 07 become 3月7日.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat titleFormat = new SimpleDateFormat("M月d日");
        String titileStr="";
        try{
             titileStr = titleFormat.format(sf.parse(mDate)).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        mTitileTv.setText(titileStr);

        mContent.setBackgroundColor(Color.WHITE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load-more is switched off, so only onRefresh can trigger a request from the refresh
        // layout.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                refresh();
            }
        });

        // The initial load runs without a pull, which is why mRefreshLayout may still be null when
        // the result arrives.
        refresh();
    }

    private void refresh(){
        // Guards against a call made before the presenter exists.
        if(mPlaybackListPresenter != null){
            mPlaybackListPresenter.getPlaybackListByDate(mDate);
        }
    }

    @Override
    public void onGetPlaybackListByDateSuccess(Integer errorCode, List<PlaybackDailyClassEntity> items) {
        if(mRefreshLayout != null){
            mRefreshLayout.finishRefresh(true);
        }
        if(mContent != null){
            // Clearing first keeps a refresh from appending a second copy of every section.
            mContent.removeAllViews();
        }
        for(int i=0; i<items.size(); i++){
            PlaybackDailyClassEntity dailyClassEntity = items.get(i);
            // Inflating with no parent means the item's root layout params are dropped and
            // LinearLayout's defaults apply when it is added.
            View view = LayoutInflater.from(this).inflate(R.layout.replay_classes_daily_item, null, false);
            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView classesCount  = (TextView) view.findViewById(R.id.classes_count);
            ReplayClassAdaptor adaptor = new ReplayClassAdaptor(this);
            recyclerView.setAdapter(adaptor);
            adaptor.setData(dailyClassEntity.list);
            // Two columns with scrolling disabled, so the outer refresh layout scrolls the whole
            // page rather than each grid.
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 2);
            layoutManager.setScrollEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            title.setText(dailyClassEntity.title);
            // The count comes from the entity's total field, not from the size of its list.
            classesCount.setText("回放数: "+dailyClassEntity.total);
            if(mContent != null){
                mContent.addView(view);
            }
        }
    }

    @Override
    public void onGetPlaybackListByDateFail(String errMsg) {
        if(mRefreshLayout != null){
            // Passing false ends the spinner in its failed state.
            mRefreshLayout.finishRefresh(false);
        }
        TipUtil.showError(errMsg);
    }

    @Override
    public void upRefresh() {
        refresh();
    }

    /**
     * Only the by-date callbacks are used by this screen; these contract methods do nothing.
     */
    @Override
    public void onGetPlaybackListSuccess(Integer errorCode, List<PlaybackItemEntity> items) {

    }

    @Override
    public void onGetPlaybackListFail(String errMsg) {

    }

    @Override
    public void onGetPlaybackListByCourseSuccess(Integer errorCode, List<PlaybackClassItemEntity> items) {

    }

    @Override
    public void onGetPlaybackListByCourseFail(String errMsg) {

    }

    @Override
    public void setPresenter(PlaybackListContract.Presenter presenter) {

    }
}
