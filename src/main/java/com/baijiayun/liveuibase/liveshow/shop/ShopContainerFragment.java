/*
 * Fragment for the shop container layout. Each time its view is created, it shows a ShopFragment
 * through its child fragment manager and hands it the live room held by routerViewModel.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.os.Bundle;
import android.view.View;

import com.baijiayun.liveuibase.base.BasePadFragment;
import androidx.annotation.NonNull;

public class ShopContainerFragment extends BasePadFragment {

  private ShopFragment shopFragment;

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // One ShopFragment is reused across view recreations; liveRoom is reassigned on every
    // view creation, tagged by the simple class name.
    String tag = ShopFragment.class.getSimpleName();
    if(shopFragment == null) {
      // When the field is empty, as on a fresh instance of this fragment, the child manager may
      // still hold an earlier ShopFragment under the tag, and reusing it avoids a second copy.
      shopFragment = (ShopFragment) getChildFragmentManager().findFragmentByTag(tag);
    }
    if(shopFragment == null) {
      shopFragment = new ShopFragment();
    }
    shopFragment.setLiveRoom(routerViewModel.liveRoom);
    // Shows the fragment only when it is not yet added, so repeated view creation does not add it
    // twice.
    if(!shopFragment.isAdded()) {
      shopFragment.show(getChildFragmentManager(), tag);
    }
  }

  @Override
  public int getLayoutId() {
    return com.baijiayun.liveuibase.R.layout.bjy_base_shop_container_layout;
  }
}
