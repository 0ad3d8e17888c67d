/*
 * Groups the callbacks a host app supplies to a live-show room: a tap on a top-up amount, a tap on
 * a gift, and the actions on a shop product.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;

/**
 * Callback contracts of a live-show room a host app implements; instances are held by
 * CallbackManager.
 */
public interface LPLiveShowRoomListener {
    /**
     * 充值金额点击
     */
    interface LPRoomCashClickListener {
        /**
         * The amount arrives as a String, not a number.
         */
        void onClick(String money);
    }

    /**
     * 礼物点击
     */
    interface LPRoomGiftClickListener {
        void onClick(LPLiveRewardConfigModel gift);
    }

    /**
     * 商品的讲解、购买、详情与上下架
     */
    interface LPShopProductCallback {
        /**
         * Each product action comes in two forms, one with a ControllerWebView and one without.
         */
        void onExplainProduct(Context context, ControllerWebView webView, LPLiveProductModel product);

        void onExplainProduct(Context context, LPLiveProductModel product);

        void onOpenBrowserToBuy(Context context, ControllerWebView webView, LPLiveProductModel product);

        void onOpenBrowserToBuy(Context context, LPLiveProductModel product);

        void onOpenProductDetail(Context context, ControllerWebView webView, LPLiveProductModel product);

        void onOpenProductDetail(Context context, LPLiveProductModel product);

        /**
         * onShelf is true when the product is now on the shelf and false when it has been taken
         * off.
         */
        void onProductShelfStateChanged(Context context, LPLiveProductModel product, boolean onShelf);
    }
}
