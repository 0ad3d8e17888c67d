/*
 * Builds a list page in code and wires it to the subclass: onCreateView nests a header frame and a
 * refresh layout holding the RecyclerView inside a ProgressLayout, then onCreateCompleted gives
 * the list its layout manager and routes the pull, the end-of-list scroll and the empty-state tap
 * to onRefresh, onLoadMore and onReload. The flag loadingMore is shared by the scroll listener and
 * stopLoadMore: once a load-more starts, no other starts until the subclass calls stopLoadMore,
 * while stopRefreshing ends the pull spinner.
 */
package com.baijiahulian.android.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.android.base.view.ProgressLayout;
import com.baijiahulian.android.base.view.materialrefresh.MaterialRefreshLayout;
import com.baijiahulian.android.base.view.materialrefresh.MaterialRefreshListener;

/**
 * A list page: a header frame (hidden until a subclass fills it), and a pull-to-refresh list that
 * asks for more when scrolled to its end, inside a ProgressLayout for the loading and empty states.
 * A tap on the empty state reloads.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected ProgressLayout mProgressLayout;
    protected FrameLayout mFrameHeader;
    protected RecyclerView mRecyclerView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Set when scrolling to the end asks for more; only stopLoadMore clears it, so a subclass that
     * never calls it gets a single load-more.
     */
    private boolean loadingMore;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    protected abstract void onReload();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mProgressLayout = new ProgressLayout(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        mFrameHeader = new FrameLayout(inflater.getContext());
        mFrameHeader.setVisibility(View.GONE);
        content.addView(mFrameHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refreshLayout = new MaterialRefreshLayout(inflater.getContext());
        mRecyclerView = new RecyclerView(inflater.getContext());
        refreshLayout.addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 makes the refresh layout fill whatever height the header leaves.
        content.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Index 0 puts the content beneath the spinner and empty view that ProgressLayout's
        // constructor already added, so those draw over it.
        mProgressLayout.addView(content, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mProgressLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateCompleted(view, savedInstanceState);
    }

    protected void onCreateCompleted(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(getLayoutManager());
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                BaseListFragment.this.onRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                BaseListFragment.this.onLoadMore();
            }

            // Ending a refresh needs nothing here; stopRefreshing goes through finishRefresh,
            // which calls this.
            @Override
            public void onFinish() {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only downward scrolls count, and only a LinearLayoutManager (or a subclass such
                // as GridLayoutManager) can report its last visible position.
                if (dy <= 0 || loadingMore || !(manager instanceof LinearLayoutManager)) return;
                // With 20 items the last index is 19, so once item 19 is on screen one load-more
                // starts.
                if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadingMore = true;
                    onLoadMore();
                }
            }
        });
        mProgressLayout.setOnEmptyClickListener(v -> onReload());
    }

    protected void stopRefreshing() {
        // Null until onCreateView has run, so a call before the view exists does nothing.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    protected void stopLoadMore() {
        loadingMore = false;
    }
}
