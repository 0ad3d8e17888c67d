/*
 * Lists online users in a vertical RecyclerView. The adapter reads each row and the item count
 * straight from the injected view model and keeps no copy of the data. init builds the views,
 * registers a scroll listener, and then asks the view model for the first users; the view model
 * reports back through notifyUserChange and updateUserCount. Stopping a scroll at the last item
 * asks the view model for more users.
 */
package com.baijiahulian.liveplayer.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.utils.LPImageLoaderUtils;
import com.baijiahulian.liveplayer.viewmodels.LPOnlineUsersViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPOnlineUsersModule;

import javax.inject.Inject;

/**
 * 在线用户列表
 */

public class LPOnlineUsersFragment extends LPBaseFragment implements LPOnlineUsersViewModel.LPOnlineUsersFragmentInterface {

    @Inject
    LPOnlineUsersViewModel viewModel;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private UsersAdapter mAdapter;
    private TextView mSumTv;
    /**
     * Updated on every scroll step and read when scrolling stops, to tell whether the last row was
     * reached.
     */
    private int lastVisibleItem = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CommonImageView mImageView;
        public TextView mNameTv;

        public ViewHolder(View v) {
            super(v);

            mImageView = (CommonImageView) v.findViewById(R.id.lp_item_online_users_iv);
            mNameTv = (TextView) v.findViewById(R.id.lp_item_online_users_tv);
        }
    }

    class UsersAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lp_item_user, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Loads the avatar as a square of the small-avatar width.
            int avatarWidth = getResources().getDimensionPixelOffset(R.dimen.lp_width_avatar_small);
            ImageOptions.ImageSize size = new ImageOptions.ImageSize(avatarWidth, avatarWidth);
            ImageLoader.displayImage(viewModel.getUser(position).avatar,
                    viewHolder.mImageView, LPImageLoaderUtils.createDefaultOptions(size));
            // A null or empty name is shown as an empty string.
            viewHolder.mNameTv.setText(TextUtils.isEmpty(viewModel.getUser(position).name) ? "" : viewModel.getUser(position).name);
        }

        @Override
        public int getItemCount() {
            return viewModel.getUserCount();
        }
    }

    @Override
    public void notifyUserChange() {
        // Skips the refresh while the fragment is detached or hidden; onResume refreshes
        // unconditionally instead.
        if (!isAdded() || isHidden())
            return;

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUserCount(int count) {
        // A count of 12 is shown as "(12)".
        mSumTv.setText("(" + count + ")");
    }

    @Override
    protected Object getModule() {
        return new LPOnlineUsersModule(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lp_fragment_online_users;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews runs first so that mAdapter and mSumTv exist before the view model is asked
        // for data and calls back.
        initViews();
        registerListner();
        initDatas();
    }

    private void initViews() {
        mSumTv = (TextView) view.findViewById(R.id.lp_fragment_online_users_sum_tv);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lp_fragment_online_users_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new UsersAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initDatas() {
        viewModel.getInitialUser();
    }

    @Override
    public void onDestroy() {
        // Removes the scroll listener before destroying the view model, so a late scroll cannot
        // request more users from it.
        mRecyclerView.clearOnScrollListeners();
        viewModel.onDestroy();
        super.onDestroy();
    }

    private void registerListner() {
        // scroll to the bottom, load more users
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) { // horizontal, vertical scroll callback
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scroll to the bottom, load more users
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                // Loads more only when the list is non-empty, does not fit entirely on screen, is
                // idle, and the last visible row is the final one. For example, with 20 users, 8
                // visible and lastVisibleItem 19, 19 >= 19 triggers a request. If all 20 fit on
                // screen, no request is made.
                if (visibleItemCount > 0 && visibleItemCount != totalItemCount
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1) {
                    viewModel.getMoreUsers();
                }
            }
        });
    }
}
