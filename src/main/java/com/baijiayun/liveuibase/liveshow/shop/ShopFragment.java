/*
 * Shows a live-room product panel whose layout and data depend on the user's role. Teachers and
 * assistants get on-sale and off-shelf tabs, sorting, a settings panel and a visibility switch.
 * Other users get one list with a count or product and coupon icons. onViewCreated binds the
 * views, fills the list once from the view model or the fragment arguments, then calls
 * subscribe(), whose Rx streams keep the list, counts, switch and prices in step until
 * onDestroyView disposes them. Each full list replacement here goes through updateProductList,
 * usually after generateTopExplainModelList has moved the product being explained to the front.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BasePadFragment;
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopBinding;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * routerViewModel and contextReference are not declared here, so they come from BasePadFragment;
 * routerViewModel supplies the LiveRoom and the actions that close the panel or open the coupon
 * list.
 */
public class ShopFragment extends BasePadFragment {
    /**
     * Argument key whose value, when it is an LPResSellProductModel, seeds the non-teacher list;
     * onViewCreated removes it after the first read, so a recreated view loads from the view model
     * instead.
     */
    public static final String PRODUCT_LIST = "product_list";
    private TextView tvStuCount;
    private RecyclerView recyclerView;

    private FrameLayout flContainer;
    private FrameLayout moreContainer;

    private LiveRoom liveRoom;
    private CompositeDisposable disposables;
    private Button btEmptyRefresh;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyDesc;

    private ProductAdapter productAdapter;

    /**
     * Time in milliseconds of the last next-page request made from touch or scroll, so those paths
     * ask at most once per second; it starts at 0, so the first request always passes.
     */
    private long lastReqNextPageTime;
    /**
     * First visible adapter position, saved while scrolling; -1 means nothing to restore. It lives
     * on the fragment rather than the view, so onViewCreated can scroll back to it once after the
     * view is rebuilt.
     */
    private int lastRecyclerPos = -1;

    private TabLayout tabLayout;
    private ControllerWebView mWebView;
    private BjyShowFragmentShopBinding binding;

    private ImageView ivSort;
    private TextView tvSort;
    private ImageView ivSearch;
    private TextView tvSearch;
    private ImageView ivMore;
    private TextView tvMore;

    private Switch swShowShop;
    private TextView tvShowShop;

    /**
     * Only added for teachers and assistants and removed in onDestroyView. It reads the selected
     * position rather than the tab argument: position 0 shows on-sale products with the explained
     * one first, and any other position shows off-shelf products.
     */
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            /**
             * 商品上架 tab = 0
             * 商品下架 tab = 1
             * */
            if (tabLayout.getSelectedTabPosition() == 0) {
                updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            } else {
                updateProductList(liveRoom.getLiveShowVM().getProductsNotSale());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 将正在讲解的商品放在列表的最前面
     */
    private List<LPLiveProductModel> generateTopExplainModelList(List<LPLiveProductModel> list) {
        // Returns a new list when the view model's explain product has a non-empty id, and
        // otherwise returns the input list itself. Example: list [A, B, C] with B explained gives
        // [B, A, C]; if the explained product is not in the list it is still put first, so the
        // list grows by one.
        if (!TextUtils.isEmpty(liveRoom.getLiveShowVM().getExplainProduct().getId())) {
            LPLiveProductModel model = liveRoom.getLiveShowVM().getExplainProduct();
            // The explain product is always shown as on shelf in this list, whatever flag it
            // arrived with.
            model.setOnShelf(true);
            ArrayList<LPLiveProductModel> explainList = new ArrayList<>();
            explainList.add(model);
            for (LPLiveProductModel item : list) {
                // Objects.equals copes with null ids, and every item sharing the explained id is
                // dropped, so it appears exactly once.
                if (!Objects.equals(item.getId(), model.getId())) {
                    explainList.add(item);
                }
            }
            return explainList;
        }
        return list;
    }

    /**
     * With an external ShopProductCallback registered in CallbackManager, each action is forwarded
     * to it, and explain, buy and detail also close the panel. Without one, buy and detail open
     * the buy URL in the embedded web view, while explain and shelf changes do nothing.
     */
    private ProductAdapter.ProductCallback productCallback = new ProductAdapter.ProductCallback() {
        @Override
        public void onBackToShop(@NonNull Fragment fragment) {
            // Search and sort child fragments report back here; removing the child and hiding
            // flContainer brings the list back into view.
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            flContainer.setVisibility(View.GONE);
        }

        @Override
        public void onExplainProduct(@Nullable LPLiveProductModel lpLiveProductModel) {
            if (CallbackManager.getInstance().getShopProductCallback() != null) {
                CallbackManager.getInstance().getShopProductCallback().onExplainProduct(contextReference, lpLiveProductModel);
                // The panel closes only when the external callback exists.
                routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
            }
        }

        @Override
        public void onOpenBrowserToBuy(@Nullable LPLiveProductModel lpLiveProductModel) {
            if (CallbackManager.getInstance().getShopProductCallback() != null) {
                CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(contextReference, lpLiveProductModel);
                routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
            } else {
                if (lpLiveProductModel != null) {
                    openProductDetail(lpLiveProductModel.getBuyUrl());
                }
            }
        }

        @Override
        public void onOpenProductDetail(@Nullable LPLiveProductModel lpLiveProductModel) {
            if (CallbackManager.getInstance().getShopProductCallback() != null) {
                CallbackManager.getInstance().getShopProductCallback().onOpenProductDetail(contextReference, lpLiveProductModel);
                routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
            } else {
                if (lpLiveProductModel != null) {
                    // The detail view also loads the buy URL; the model has no separate detail
                    // link here.
                    openProductDetail(lpLiveProductModel.getBuyUrl());
                }
            }
        }

        @Override
        public void onProductShelfStateChanged(@Nullable LPLiveProductModel lpLiveProductModel, boolean isOnShelf) {
            if (CallbackManager.getInstance().getShopProductCallback() != null) {
                CallbackManager.getInstance().getShopProductCallback().onProductShelfStateChanged(contextReference, lpLiveProductModel, isOnShelf);
            }
        }
    };

    /**
     * Loads the URL into the web view overlay that lies over the list; its opt listener, set in
     * onViewCreated, hides it again.
     */
    private void openProductDetail(String buyUrl) {
        mWebView.resetUrl(buyUrl);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the non-teacher footer, using the partner's custom product name when one is set; count
     * 3 without a rename gives "共3件商品". It does nothing while tvStuCount is unbound.
     */
    private void setTvStuCount(int count) {
        if (tvStuCount != null) {
            if (TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
                tvStuCount.setText("共" + count + "件商品");
            } else {
                tvStuCount.setText("共" + count + "件" + liveRoom.getPartnerConfig().productCustomRename);
            }
        }
    }

    /**
     * Tab labels take their numbers from the sizes of the view model's on-sale and off-shelf
     * lists, not from a count event. Labels are left unchanged if either tab is missing.
     */
    private void setTvTeaCount() {
        TabLayout.Tab onSaleTab = tabLayout.getTabAt(0);
        TabLayout.Tab notSaleTab = tabLayout.getTabAt(1);
        if (onSaleTab != null && notSaleTab != null) {
            onSaleTab.setText(getString(R.string.bjy_base_show_on_sale, liveRoom.getLiveShowVM().getProductsOnSale().size()));
            notSaleTab.setText(getString(R.string.bjy_base_show_no_shelf, liveRoom.getLiveShowVM().getProductsNotSale().size()));
        }
    }

    /**
     * Must run after onViewCreated has bound the views and built the adapter, since every handler
     * touches them. Each call makes a fresh CompositeDisposable, which onDestroyView disposes. All
     * UI work is observed on the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void subscribe() {
        disposables = new CompositeDisposable();
        // throttleFirst turns repeated taps within one second into a single refresh.
        disposables.add(
                RxUtils.clicks(btEmptyRefresh)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(integer -> liveRoom.getLiveShowVM().refreshProductList())
        );
        disposables.add(
                liveRoom.getLiveShowVM().getObservableOfSellProducts()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(products -> {
                            /**
                             * 已分类的商品列表发生变化
                             * 老师端按当前Tab更新列表，并更新Tab数字
                             * 学生端直接更新
                             * */
                            if (liveRoom.isTeacherOrAssistant()) {
                                // Teachers ignore the emitted list and re-read the classified list
                                // for the current tab, then refresh both tab numbers; other users
                                // show the emitted list directly.
                                updateProductList(tabLayout.getSelectedTabPosition() == 0 ? generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()) : liveRoom.getLiveShowVM().getProductsNotSale());
                                setTvTeaCount();
                            } else {
                                updateProductList(generateTopExplainModelList(products));
                            }
                        })
        );
        // The emitted count is used only for the non-teacher footer; teachers recount both lists
        // through setTvTeaCount.
        disposables.add(
                liveRoom.getLiveShowVM().getObservableOfProductCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(count -> {
                            /**
                             * 商品列表数量发生变化
                             * 老师端更新Tab数字
                             * 学生端更新底部TextView "共x件商品"
                             * */
                            if (liveRoom.isTeacherOrAssistant()) {
                                setTvTeaCount();
                            } else {
                                setTvStuCount(count);
                            }
                        })
        );
        // Teachers mirror the server state on the switch, while other users have the panel closed
        // when products are hidden.
        disposables.add(
                liveRoom.getLiveShowVM().getObservableOfProductVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(visible -> {
                            /**
                             * 商品列表可见性发生变化
                             * 老师端更新Switch状态
                             * 学生端关闭商品列表
                             * */
                            if (liveRoom.isTeacherOrAssistant()) {
                                // setChecked fires the switch listener, which updates the label
                                // but writes back to the view model only when the value differs,
                                // so this does not loop.
                                swShowShop.setChecked(visible);
                            } else {
                                if (!visible) {
                                    routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
                                }
                            }
                        })
        );
        // Teachers on the off-shelf tab keep their list; everyone else has the on-sale list
        // rebuilt with the new explained product first.
        disposables.add(
                liveRoom.getLiveShowVM().getObservableOfProductExplain()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            /**
                             * 讲解商品发生变化
                             * 老师在上架商品列表则更新
                             * 学生端直接更新
                             * */
                            if (tabLayout.getSelectedTabPosition() == 0 || !liveRoom.isTeacherOrAssistant()) {
                                updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
                            }
                        })
        );
        // Price visibility only matters to students, so other users skip the event; students get
        // every row redrawn.
        disposables.add(
                /**
                 * 学生端展示商品价格
                 * */
                liveRoom.getLiveShowVM().getObservableOfProductPriceVisible()
                        .filter(i -> routerViewModel.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> {
                            productAdapter.notifyDataSetChanged();
                        })
        );
        disposables.add(
                /*
                 * 商品销量/库存变化
                 * */
                liveRoom.getLiveShowVM().getObservableOfSellProductCountChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // Sold-count changes are applied to the adapter's rows in place,
                            // without replacing the list.
                            productAdapter.updateSoldCountChange(model, true);
                        })
        );
        disposables.add(
                /*
                 * 商品销量/库存变化
                 * */
                liveRoom.getLiveShowVM().getObservableOfSellProductInventoryChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            productAdapter.updateSoldInventoryChange(model, true);
                        })
        );
        disposables.add(
                /*
                 * 限时库存变化
                 * */
                liveRoom.getLiveShowVM().getObservableOfFlashSaleCountChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            productAdapter.updateFlashSaleCountChange(model);
                        })
        );

        // The coupon icon and its divider follow this event only for students, and only when the
        // partner config enables coupon entry control.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfCouponIconVisible()
                //学生 ， 用于展示优惠券icon
                .filter(i -> routerViewModel.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .filter(aBoolean -> liveRoom.getPartnerConfig().enableControlCouponEntry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> {
                    binding.iconCouponTv.setVisibility(visible ? View.VISIBLE : View.GONE);
                    binding.viewDiv.setVisibility(visible ? View.VISIBLE : View.GONE);
                }));
    }

    /**
     * Hands the list to the adapter and switches between the empty placeholder, refresh button and
     * recycler. It does not record lastReqNextPageTime, so this request is not part of the
     * one-second throttle.
     */
    private void updateProductList(List<LPLiveProductModel> products) {
        productAdapter.setData(products);
        boolean isEmptyList = products.size() == 0;
        ivEmptyIcon.setVisibility(isEmptyList ? View.VISIBLE : View.GONE);
        tvEmptyDesc.setVisibility(isEmptyList ? View.VISIBLE : View.GONE);
        btEmptyRefresh.setVisibility(isEmptyList ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmptyList ? View.GONE : View.VISIBLE);
        // Posted so the check runs after the recycler has laid out the new data; a positive
        // direction tests downward scrolling, so a list too short to scroll also asks for the next
        // page.
        recyclerView.post(() -> {
            if (!recyclerView.canScrollVertically(2)) {
                liveRoom.getLiveShowVM().requestNextPage();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_show_fragment_shop;
    }

    /**
     * Removing the listener and disposing the streams stops callbacks from touching views that are
     * gone; fragment fields such as lastRecyclerPos are kept for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabLayout.removeOnTabSelectedListener(listener);
        RxUtils.dispose(disposables);
    }

    /**
     * The order matters: views and adapter come first, then per-role setup, recycler wiring, the
     * initial list, subscribe(), and finally the live-show layout changes.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveRoom = routerViewModel.getLiveRoom();
        binding = BjyShowFragmentShopBinding.bind(view);
        flContainer = view.findViewById(R.id.fragment_replace_container);
        moreContainer = view.findViewById(R.id.fragment_more_container);
        // Tapping the dimmed area around the card closes the panel; the inner container's empty
        // listener takes clicks on the card so they never reach the root.
        binding.liveShowShopRootContainer.setOnClickListener(v -> routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this));
        // 拦截内容区域的点击，避免触发外层的关闭
        binding.liveShowShopContainer.setOnClickListener(v -> {

        });

        // The adapter must exist before any list update and before search or sort fragments take
        // its callback.
        productAdapter = new ProductAdapter(contextReference, liveRoom, false, productCallback, routerViewModel.isSupportLiveShow());
        tvStuCount = view.findViewById(R.id.tv_stu_count);
        //商品上下架 Tab
        tabLayout = view.findViewById(R.id.tl_shop);
        mWebView = view.findViewById(R.id.live_show_product_detail_webview);
        // The web view's own close action only hides the overlay; the loaded page stays until the
        // next resetUrl.
        mWebView.setOnOptListener(() -> {
            mWebView.setVisibility(View.GONE);
        });
        ivEmptyIcon = view.findViewById(R.id.live_show_product_empty_icon);
        tvEmptyDesc = view.findViewById(R.id.live_show_product_empty_desc);
        btEmptyRefresh = view.findViewById(R.id.live_show_product_empty_refresh);
        ivSort = view.findViewById(R.id.iv_sort);
        tvSort = view.findViewById(R.id.tv_sort);
        ivSearch = view.findViewById(R.id.iv_search);
        tvSearch = view.findViewById(R.id.tv_search);
        ivMore = view.findViewById(R.id.iv_more);
        tvMore = view.findViewById(R.id.tv_more);
        swShowShop = view.findViewById(R.id.show_shop_sw);
        tvShowShop = view.findViewById(R.id.show_shop_tv);
        // Each tap replaces flContainer's content with a new SearchFragment that shares the
        // adapter's callback, so onBackToShop can remove it.
        ivSearch.setOnClickListener(v -> {
            flContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction()
                    .replace(flContainer.getId(), new SearchFragment(productAdapter.getCallback()))
                    .commit();
        });
        tvSearch.setOnClickListener(v -> ivSearch.performClick());
        if (liveRoom.isTeacherOrAssistant()) {
            // One settings fragment instance is reused for every tap on More; its close listener
            // hides the container and removes the fragment.
            ProductSettingFragment productSettingFragment = new ProductSettingFragment();
            productSettingFragment.setCloseListener((fragment) -> {
                moreContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
                return null;
            });
            ivMore.setOnClickListener(v -> {
                moreContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
                        .replace(moreContainer.getId(), productSettingFragment)
                        .commit();
            });
            tvMore.setOnClickListener(v -> ivMore.performClick());
            //老师端显示商品上下架Tab
            tabLayout.setVisibility(View.VISIBLE);
            // Tab labels are set before the listener is added and tab 0 is selected; the list
            // itself is filled later in this method.
            setTvTeaCount();
            tabLayout.addOnTabSelectedListener(listener);
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tvStuCount.setVisibility(View.GONE);
            binding.iconProductTv.setVisibility(View.GONE);
            binding.viewDiv.setVisibility(View.GONE);
            binding.iconCouponTv.setVisibility(View.GONE);
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.VISIBLE);
            ivSort.setOnClickListener(v -> {
                flContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .replace(flContainer.getId(), new SortFragment(productAdapter.getCallback()))
                        .commit();
            });
            tvSort.setOnClickListener(v -> ivSort.performClick());
            swShowShop.setVisibility(View.VISIBLE);
            //禁止状态恢复
            swShowShop.setSaveEnabled(false);
            swShowShop.setShowText(false);
            // The label text and colour follow the checked state, and the view model is written
            // only on a real change, which keeps the switch and the visibility stream from
            // looping.
            swShowShop.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tvShowShop.setText(getString(R.string.bjy_base_show_show_shop));
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
                } else {
                    tvShowShop.setText(getString(R.string.bjy_base_show_hide_shop));
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_assistant_text_color));
                }
                if (liveRoom.getLiveShowVM().isProductVisible() != isChecked) {
                    liveRoom.getLiveShowVM().setProductVisible(isChecked);
                }
            });
            // Called after the listener is set, so a change of state here also updates the label.
            swShowShop.setChecked(liveRoom.getLiveShowVM().isProductVisible());
        } else {
            tabLayout.setVisibility(View.GONE);
            // Admins who are not teachers see the product count and no product or coupon icons.
            if (BaseUtilsKt.isAdmin(routerViewModel.getLiveRoom())) {
                //管理员显示商品数量
                tvStuCount.setVisibility(View.VISIBLE);
                binding.iconProductTv.setVisibility(View.GONE);
                binding.iconCouponTv.setVisibility(View.GONE);
                binding.viewDiv.setVisibility(View.GONE);
            } else {
                binding.iconProductTv.setVisibility(View.VISIBLE);
                binding.iconCouponTv.setVisibility(View.VISIBLE);
                binding.viewDiv.setVisibility(View.VISIBLE);
                // The product icon is marked selected and the coupon icon not, showing which panel
                // is open.
                binding.iconProductTv.setSelected(true);
                binding.iconCouponTv.setSelected(false);
            }
            ivSort.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            swShowShop.setVisibility(View.GONE);
            tvShowShop.setVisibility(View.GONE);
        }
        // Closes the shop first and then asks the router to open the coupon list, passing the
        // negation of enableControlHiddenCouponUncalimedList.
        binding.iconCouponTv.setOnClickListener(v -> {
            routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
            routerViewModel.getAction2CouponList().setValue(!routerViewModel.getLiveRoom().getPartnerConfig().enableControlHiddenCouponUncalimedList);
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutWrapManager layoutManager = new LinearLayoutWrapManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(productAdapter);
        // 触摸时若已到底部，则请求下一页（间隔超过1秒）
        recyclerView.setOnTouchListener((v, event) -> {
            if (!recyclerView.canScrollVertically(2)) {
                if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                    liveRoom.getLiveShowVM().requestNextPage();
                    lastReqNextPageTime = System.currentTimeMillis();
                }
            }
            return v.onTouchEvent(event);
        });
        // Restores the position saved before the view was rebuilt, only once, then clears it.
        if (lastRecyclerPos != -1) {
            recyclerView.scrollToPosition(lastRecyclerPos);
            lastRecyclerPos = -1;

        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by the last onScrolled call: true when that delta moved the content downward.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                            liveRoom.getLiveShowVM().requestNextPage();
                            lastReqNextPageTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // dy大于0表示向下滑动
                isSlidingToLast = dy > 0;
                // The first visible row is kept and scrolled to once when the view is created
                // again.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    // Stored for restoring after the view is recreated.
                    lastRecyclerPos = manager.findFirstVisibleItemPosition();
                }
            }
        });

        // Teachers start on the on-sale tab. Other users start from the PRODUCT_LIST argument when
        // it holds a non-empty response, and otherwise from every product in the view model.
        if (liveRoom.isTeacherOrAssistant()) {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            setTvTeaCount();
        } else {
            if (getArguments() != null) {
                Serializable resListModel = getArguments().getSerializable(PRODUCT_LIST);
                if (resListModel instanceof LPResSellProductModel) {
                    LPResSellProductModel response = (LPResSellProductModel) resListModel;
                    /**
                     * 传入的商品列表为空时，从房间内取出全部商品
                     * */
                    if (response.getProductModels().isEmpty()) {
                        updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
                    } else {
                        updateProductList(generateTopExplainModelList(response.getProductModels()));
                    }
                } else {
                    updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
                }
                // The argument is removed after the first use, so a later onViewCreated reads from
                // the view model.
                getArguments().remove(PRODUCT_LIST);
            } else {
                updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
            }
            // The footer starts from the view model's count; the count stream keeps it current
            // after that.
            setTvStuCount(liveRoom.getLiveShowVM().getProductCount());
        }
        // With a custom product name the empty-state text uses it; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
            tvEmptyDesc.setText("暂无" + liveRoom.getPartnerConfig().productCustomRename);
        }
        // Streams are attached only after the initial list is shown, so their updates arrive on a
        // filled list.
        subscribe();
        // In live-show mode the card gets an 8dp rounded themed background. Unless isLiveEE, the
        // card and the search and sort container get a fixed 400dp width and the screen height
        // minus the status bar, pinned to top, start and end. The cast needs the context to be an
        // Activity.
        if (routerViewModel.isSupportLiveShow()) {
            View okView = view.findViewById(R.id.live_show_shop_container);
            okView.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_window_bg_color))
                    .cornerRadius(UtilsKt.getDp(8)).build());
            if (!routerViewModel.isLiveEE()) {
                ConstraintLayout.LayoutParams okLp = (ConstraintLayout.LayoutParams) okView.getLayoutParams();
                okLp.width = UtilsKt.getDp(400);
                okLp.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                okLp.matchConstraintPercentHeight = 1.0F;
                okLp.topToTop = 0;
                okLp.startToStart = 0;
                okLp.endToEnd = 0;
                okView.setLayoutParams(okLp);
                ConstraintLayout.LayoutParams fLp = (ConstraintLayout.LayoutParams) flContainer.getLayoutParams();
                fLp.width = UtilsKt.getDp(400);
                fLp.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                fLp.matchConstraintPercentHeight = 1.0F;
                fLp.topToTop = 0;
                fLp.startToStart = 0;
                fLp.endToEnd = 0;
                flContainer.setLayoutParams(fLp);
            }
            int closeId = R.id.iv_close;
            View closeView = view.findViewById(closeId);
            // Non-admins lose the search text and see the close button; the search icon is
            // re-anchored just left of the close button, vertically centred on it, with an 8dp end
            // margin.
            if (!BaseUtilsKt.isAdmin(routerViewModel.getLiveRoom())) {
                //隐藏搜索文字，显示关闭按钮，搜索图标靠关闭按钮对齐
                tvSearch.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivSearch.getLayoutParams();
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                lp.endToStart = closeId;
                lp.topToTop = closeId;
                lp.bottomToBottom = closeId;
                lp.setMarginEnd(UtilsKt.getDp(8));
            }
            // The close button, shown to non-admins, closes the panel the same way as a tap
            // outside the card.
            closeView.setOnClickListener(v -> {
                routerViewModel.getActionCloseShopFragment().setValue(ShopFragment.this);
            });
        }
    }
}
