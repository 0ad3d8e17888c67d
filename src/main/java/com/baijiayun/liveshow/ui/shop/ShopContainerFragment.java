package com.baijiayun.liveshow.ui.shop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment;
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel;

/**
 * Hosts the product dialog for the screen that embeds this fragment, using the activity's shared
 * router view model.
 */
public class ShopContainerFragment extends LiveShowBaseFragment {

    private ShopFragment shopFragment;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        routerViewModel = new ViewModelProvider(getActivity()).get(LiveShowRouterViewModel.class);
        // The same dialog instance is reused when this view is recreated, and the current live
        // room is handed to it again; it is shown only when it is not already added.
        String tag = ShopFragment.class.getSimpleName();
        if (shopFragment == null) {
            shopFragment = (ShopFragment) getChildFragmentManager().findFragmentByTag(tag);
        }
        if (shopFragment == null) {
            shopFragment = new ShopFragment();
        }
        shopFragment.setLiveRoom(routerViewModel.getLiveRoom());
        if (!shopFragment.isAdded()) {
            shopFragment.show(getChildFragmentManager(), tag);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_show_shop_container_layout;
    }
}
