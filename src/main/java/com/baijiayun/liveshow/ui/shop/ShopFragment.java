/*
 * Shows a live room's product list as a bottom dialog, with two layouts: teachers and assistants
 * get on-sale and not-on-sale tabs, a switch for whether products are shown, and sort, while other
 * users get a single list with a total count. setLiveRoom must be called before the view is
 * created, because onViewCreated, subscribe and the tab listener all read liveRoom. onViewCreated
 * binds the views, sets up the role-specific controls, fills the list once and then calls
 * subscribe, whose Rx streams keep the list, counts, switch and explained product current on the
 * main thread. More pages are requested whenever the list cannot scroll further down.
 * onDestroyView undoes the listener, the router flags and the subscriptions.
 */
package com.baijiayun.liveshow.ui.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ShopFragment extends BaseDialogFragment {
    private LiveRoom liveRoom;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ControllerWebView mWebView;
    private Switch swShowShop;
    private TextView tvShowShop;
    private AppCompatImageView ivSearch;
    private TextView tvStuCount;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyDesc;
    private Button btEmptyRefresh;
    private AppCompatImageView ivSort;
    private TextView tvSort;
    private FrameLayout flContainer;

    private LiveShowRouterViewModel routerViewModel;
    private ProductAdapter productAdapter;
    /**
     * Time in milliseconds of the last next-page request made from the touch or scroll listeners;
     * those paths skip a request within 1000 ms of it, while the post in updateProductList neither
     * checks nor updates it.
     */
    private long lastReqNextPageTime = 0L;
    /**
     * First visible item position, recorded while scrolling and held on the fragment instance so
     * it outlives the view; onViewCreated scrolls back to it once and resets it, and -1 means
     * there is nothing to restore.
     */
    private int lastRecyclerPos = -1;

    /**
     * Tab 0 shows the on-sale products with the explained product pinned first, and any other tab
     * shows the not-on-sale products; both are read fresh from the live room's view model.
     */
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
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
     * Created anew by subscribe and disposed in onDestroyView, so each view lifetime has its own
     * set of subscriptions.
     */
    private CompositeDisposable disposables;


    /**
     * With no explained product id, the input list is returned unchanged. Otherwise a new list is
     * built with the explained product first, marked on shelf, followed by every input model with
     * a different id, so it appears only once. Example: [A, B, C] with B explained gives [B, A,
     * C]; with D explained it gives [D, A, B, C].
     */
    private List<LPLiveProductModel> generateTopExplainModelList(List<LPLiveProductModel> models) {
        if (TextUtils.isEmpty(liveRoom.getLiveShowVM().getExplainProduct().getId())) {
            return models;
        } else {
            LPLiveProductModel explainModel = liveRoom.getLiveShowVM().getExplainProduct();
            explainModel.setOnShelf(true);
            List<LPLiveProductModel> modelsWithExplain = new ArrayList<>();
            modelsWithExplain.add(explainModel);
            for (LPLiveProductModel o : models) {
                if (!Objects.equals(o.getId(), explainModel.getId())) {
                    modelsWithExplain.add(o);
                }
            }
            return modelsWithExplain;
        }
    }

    /**
     * Skips the update while the view is unbound; when the partner config has a custom product
     * name, that name replaces the default product word after the count.
     */
    private void setTvStuCount(int count) {
        if (tvStuCount != null) {
            if (TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
                tvStuCount.setText(new StringBuilder("共").append(count).append("件商品"));
            } else {
                tvStuCount.setText(new StringBuilder("共").append(count)
                        .append("件").append(liveRoom.getPartnerConfig().productCustomRename));
            }
        }
    }

    /**
     * Tab labels are formatted from the sizes of the on-sale and not-on-sale lists, not from a
     * reported count; nothing happens unless both tabs exist.
     */
    private void setTvTeaCount() {
        TabLayout.Tab tabOnShelf = tabLayout.getTabAt(0);
        TabLayout.Tab tabOffShelf = tabLayout.getTabAt(1);
        if (tabOnShelf != null && tabOffShelf != null) {
            tabOnShelf.setText(getString(R.string.bjy_show_on_sale, liveRoom.getLiveShowVM().getProductsOnSale().size()));
            tabOffShelf.setText(getString(R.string.bjy_show_no_shelf, liveRoom.getLiveShowVM().getProductsNotSale().size()));
        }
    }

    private void subscribe() {
        // Every stream below is observed on the main thread because each one touches views.
        // throttleFirst lets the first refresh click through and drops further clicks within the
        // next second.
        disposables = new CompositeDisposable();
        //空列表刷新按钮
        disposables.add(RxUtils.clicks(btEmptyRefresh).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(integer -> liveRoom.getLiveShowVM().refreshProductList()));
        //商品列表变化
        disposables.add(liveRoom.getLiveShowVM().getObservableOfSellProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> {
                    // For teachers the emitted list is ignored: the list matching the selected tab
                    // is re-read from the view model, and the tab counts are refreshed to match.
                    if (liveRoom.isTeacherOrAssistant()) {
                        updateProductList(tabLayout.getSelectedTabPosition() == 0 ?
                                generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()) :
                                liveRoom.getLiveShowVM().getProductsNotSale());
                        setTvTeaCount();
                    } else {
                        updateProductList(generateTopExplainModelList(models));
                    }
                }));
        //商品总数变化
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // Teachers recompute both tab labels from the list sizes; the emitted count is
                    // used only for the student label.
                    if (liveRoom.isTeacherOrAssistant()) {
                        setTvTeaCount();
                    } else {
                        setTvStuCount(count);
                    }
                }));
        //商品展示状态
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductVisible()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // Teachers mirror the state into the switch, whose listener writes back only
                    // on a difference, so this does not loop; students lose the dialog once
                    // products are hidden.
                    if (liveRoom.isTeacherOrAssistant()) {
                        swShowShop.setChecked(show);
                    } else {
                        if (!show) {
                            dismissAllowingStateLoss();
                        }
                    }
                }));
        //商品讲解状态
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductExplain()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product -> {
                    // The on-sale list is rebuilt with the new explained product for any student,
                    // and for teachers only while tab 0 is showing, since the other tab does not
                    // pin it.
                    if (tabLayout.getSelectedTabPosition() == 0 || !liveRoom.isTeacherOrAssistant()) {
                        updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
                    }
                }));
    }

    /**
     * models must be non-null because its size is read. An empty list swaps the recycler view for
     * the empty icon, text and refresh button. After layout, if the list cannot scroll further
     * down, for example because one page fits on screen, the next page is requested so the list
     * keeps filling.
     */
    private void updateProductList(List<LPLiveProductModel> models) {
        productAdapter.setData(models);
        boolean isEmptyModels = models.size() == 0;
        ivEmptyIcon.setVisibility(isEmptyModels ? View.VISIBLE : View.GONE);
        tvEmptyDesc.setVisibility(isEmptyModels ? View.VISIBLE : View.GONE);
        btEmptyRefresh.setVisibility(isEmptyModels ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmptyModels ? View.GONE : View.VISIBLE);
        recyclerView.post(() -> {
            if (!recyclerView.canScrollVertically(2)) {
                liveRoom.getLiveShowVM().requestNextPage();
            }
        });
    }

    /**
     * The web view covers the list until its opt listener, set in onViewCreated, hides it again.
     */
    private void openProductDetail(String url) {
        mWebView.resetUrl(url);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity-scoped view model is the same instance the container uses.
        // Drag-to-clear-screen stays disabled while this dialog is attached and is re-enabled in
        // onDestroyView.
        routerViewModel = new ViewModelProvider(getActivity()).get(LiveShowRouterViewModel.class);
        routerViewModel.getEnableDragClearScreen().setValue(false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard from resizing or panning the dialog window.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabLayout.removeOnTabSelectedListener(listener);
        // Publishing this fragment on the router's close action lets observers of the router learn
        // that the shop dialog has closed.
        routerViewModel.getActionCloseShopFragment().setValue(this);
        routerViewModel.getEnableDragClearScreen().setValue(true);
        RxUtils.dispose(disposables);
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentBackgroundColor(Color.TRANSPARENT);
        view.findViewById(R.id.live_show_product_close_bg).setOnClickListener(v -> dismissAllowingStateLoss());
        // If a shop product callback is registered in CallbackManager, buy, detail, explain and
        // shelf actions go to it along with the context and web view. Without one, buy and detail
        // open the product's buy URL in the built-in web view, and explain and shelf changes do
        // nothing. onBackToShop removes the search or sort child and hides its container.
        productAdapter = new ProductAdapter(contextReference, liveRoom, false, new ProductAdapter.ProductCallback() {
            @Override
            public void onBackToShop(@NonNull Fragment fragment) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
                flContainer.setVisibility(View.GONE);
            }

            @Override
            public void onOpenBrowserToBuy(@Nullable LPLiveProductModel product) {
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(contextReference, mWebView, product);
                } else if (product != null) {
                    openProductDetail(product.getBuyUrl());
                }
            }

            @Override
            public void onOpenProductDetail(@Nullable LPLiveProductModel product) {
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onOpenProductDetail(contextReference, mWebView, product);
                } else if (product != null) {
                    openProductDetail(product.getBuyUrl());
                }
            }

            @Override
            public void onExplainProduct(@Nullable LPLiveProductModel product) {
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onExplainProduct(contextReference, mWebView, product);
                }
            }

            @Override
            public void onProductShelfStateChanged(@Nullable LPLiveProductModel product, boolean changeToOnShelf) {
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onProductShelfStateChanged(contextReference, product, changeToOnShelf);
                }
            }
        });
        flContainer = view.findViewById(R.id.fragment_replace_container);
        tvStuCount = view.findViewById(R.id.tv_stu_count);
        tabLayout = view.findViewById(R.id.tl_shop);
        mWebView = view.findViewById(R.id.live_show_product_detail_webview);
        mWebView.setOnOptListener(() -> mWebView.setVisibility(View.GONE));
        ivEmptyIcon = view.findViewById(R.id.live_show_product_empty_icon);
        tvEmptyDesc = view.findViewById(R.id.live_show_product_empty_desc);
        btEmptyRefresh = view.findViewById(R.id.live_show_product_empty_refresh);
        swShowShop = view.findViewById(R.id.show_shop_sw);
        tvShowShop = view.findViewById(R.id.show_shop_tv);
        ivSort = view.findViewById(R.id.iv_sort);
        tvSort = view.findViewById(R.id.tv_sort);
        ivSearch = view.findViewById(R.id.iv_search);
        // Search and sort share the adapter's callback and replace whatever child fragment is in
        // the container, so going back goes through onBackToShop.
        ivSearch.setOnClickListener(v -> {
            flContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction()
                    .replace(flContainer.getId(), new SearchFragment(productAdapter.getCallback()))
                    .commit();
        });
        if (liveRoom.isTeacherOrAssistant()) {
            tabLayout.setVisibility(View.VISIBLE);
            setTvTeaCount();
            // The listener is attached before tab 0 is selected, so the selection can drive it.
            tabLayout.addOnTabSelectedListener(listener);
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tvStuCount.setVisibility(View.GONE);
            swShowShop.setVisibility(View.VISIBLE);
            // Saved switch state is not restored; the switch takes its value from the view model
            // below instead.
            swShowShop.setSaveEnabled(false);
            swShowShop.setShowText(false);
            swShowShop.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tvShowShop.setText(getString(R.string.live_show_show_shop));
                    tvShowShop.setTextColor(ContextCompat.getColor(getContext(), R.color.live_white));
                } else {
                    tvShowShop.setText(getString(R.string.live_show_hide_shop));
                    tvShowShop.setTextColor(ContextCompat.getColor(getContext(), R.color.base_assistant_text_color));
                }
                // Writing only on a difference means that setting the switch from the view model,
                // here and in subscribe, is not echoed back as a change.
                if (liveRoom.getLiveShowVM().isProductVisible() != isChecked) {
                    liveRoom.getLiveShowVM().setProductVisible(isChecked);
                }
            });
            swShowShop.setChecked(liveRoom.getLiveShowVM().isProductVisible());
            tvShowShop.setVisibility(View.VISIBLE);
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.VISIBLE);
            ivSort.setOnClickListener(v -> {
                flContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .replace(flContainer.getId(), new SortFragment(productAdapter.getCallback()))
                        .commit();
            });
        } else {
            tabLayout.setVisibility(View.GONE);
            tvStuCount.setVisibility(View.VISIBLE);
            swShowShop.setVisibility(View.GONE);
            tvShowShop.setVisibility(View.GONE);
            ivSort.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        recyclerView.setAdapter(productAdapter);
        // On a touch while the list is at its bottom, the next page is requested at most once per
        // second. Example: with the last request at 4500 ms, a touch at 5000 ms is skipped and one
        // at 5600 ms requests. Returning the view's own touch handling keeps normal scrolling
        // working.
        recyclerView.setOnTouchListener((touchedView, motionEvent) -> {
            if (!recyclerView.canScrollVertically(2)) {
                if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                    liveRoom.getLiveShowVM().requestNextPage();
                    lastReqNextPageTime = System.currentTimeMillis();
                }
            }
            return touchedView.onTouchEvent(motionEvent);
        });
        // Restores the position recorded before the view was recreated, then clears it so it is
        // used only once.
        if (lastRecyclerPos != -1) {
            recyclerView.scrollToPosition(lastRecyclerPos);
            lastRecyclerPos = -1;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // Requests the next page when scrolling stops with the last item fully visible
                // after a downward scroll. Example: with 20 items, the last completely visible
                // position must be 19. The same one-second throttle as the touch path applies.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                        && isSlidingToLast) {
                    if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                        liveRoom.getLiveShowVM().requestNextPage();
                        lastReqNextPageTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the direction of the latest scroll delta counts; an upward or zero delta
                // stops the idle check from paging.
                isSlidingToLast = dy > 0;
                final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    lastRecyclerPos = manager.findFirstVisibleItemPosition();
                }
            }
        });
        // Initial fill before any stream emits: teachers start on tab 0's on-sale list, and
        // students get all sell products with the explained one pinned, plus the total count.
        if (liveRoom.isTeacherOrAssistant()) {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            setTvTeaCount();
        } else {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
            setTvStuCount(liveRoom.getLiveShowVM().getProductCount());
        }
        // A custom product name also replaces the noun in the empty-list text.
        if (!TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
            tvEmptyDesc.setText("暂无" + liveRoom.getPartnerConfig().productCustomRename);
        }
        subscribe();
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        if (getContext() == null)
            return;
        // The window spans the screen height minus the status bar, with full width, anchored
        // bottom-end. The context is cast to Activity here, and nothing is set while the fragment
        // has no context.
        params.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_show_fragment_shop;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        // Only hides the base dialog's title bar; all view setup happens in onViewCreated.
        hideTitleBar();
    }

    /**
     * Must be called before the view is created; the container passes the room again each time its
     * own view is recreated.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
}
