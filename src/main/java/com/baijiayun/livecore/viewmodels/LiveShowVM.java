package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPCouponChangeModel;
import com.baijiayun.livecore.models.LPCouponGainModel;
import com.baijiayun.livecore.models.LPCouponInfoModel;
import com.baijiayun.livecore.models.LPCouponManagerModel;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.LPWatchRewardEventModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * A live-selling room: its products (on sale, explained, their counts), coupons, likes,
 * rewards and watch-time rewards.
 */
public interface LiveShowVM {

    /**
     * 1 for a video room, 2 for a room that shows the PPT.
     */
    int getLiveShowType();

    // ---- products ----

    void refreshProductList();

    void requestNextPage();

    List<LPLiveProductModel> getSellProductsAll();

    List<LPLiveProductModel> getProductsOnSale();

    List<LPLiveProductModel> getProductsNotSale();

    int getProductCount();

    /**
     * The product being explained; its id is empty when none is.
     */
    LPLiveProductModel getExplainProduct();

    boolean isProductVisible();

    boolean isProductPriceVisible();

    void setProductVisible(boolean visible);

    void setProductPriceVisible(boolean visible);

    /**
     * Explains the product id, or stops explaining with an empty id.
     */
    void requestExplainProduct(String productId);

    void requestChangeSaleState(String productId, boolean onSale);

    Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> products);

    Observable<LPResSellProductModel> getObservableOfSearchResults(String keyword);

    void uploadProductLinkClickEvent(LPProductLinkClickEventModel model);

    Observable<List<LPLiveProductModel>> getObservableOfSellProducts();

    Observable<Integer> getObservableOfProductCount();

    Observable<Boolean> getObservableOfProductVisible();

    Observable<Boolean> getObservableOfProductPriceVisible();

    Observable<LPLiveProductModel> getObservableOfProductExplain();

    Observable<LPLiveProductModel> getObservableOfSellProductCountChange();

    Observable<LPLiveProductInventoryModel> getObservableOfSellProductInventoryChange();

    Observable<LPLiveProductModel.FlashSaleInfo> getObservableOfFlashSaleCountChange();

    Observable<LPCommandLotteryModel> getObservableOfActivePublish();

    // ---- coupons ----

    boolean isCouponIconVisible();

    /**
     * The seconds the coupon popup stays open after a claim, as the room hands the coupon out.
     */
    long getCouponCloseTime();

    List<LPCouponInfoModel> getCouponAll();

    /**
     * The coupons the user holds, each with whether it is used or expired.
     */
    List<LPCouponManagerModel> getMyCouponList();

    /**
     * Claims the coupon of the batch; the answer says whether it is the user's now.
     */
    Observable<LPCouponGainModel> gainCoupon(String couponBatchNo);

    Observable<LPCouponInfoModel> getObservableOfUseCoupon(String couponBatchNo);

    Observable<Boolean> getObservableOfCouponIconVisible();

    Observable<List<LPCouponInfoModel>> getObservableOfCouponAll();

    Observable<List<LPCouponManagerModel>> getObservableOfMyCouponList();

    /**
     * Which coupon pops up and which the list shows as waiting, as the room hands them out.
     */
    Observable<LPCouponChangeModel> getObservableOfCouponChange();

    Observable<Boolean> getObservableOfCouponListUpdate();

    // ---- likes ----

    int getLiveLikeCount();

    void requestLiveLikeCount();

    void requestSendLiveLike(int count);

    Observable<Integer> getObservableOfLiveLikeCountChange();

    // ---- rewards ----

    Observable<LPRewardResultModel> startReward(LPRewardModel rewardModel);

    /**
     * The user's balance in cents.
     */
    Observable<Integer> getAccountBalance(String token);

    /**
     * Puts out a red packet of count parts sharing score points, open for duration seconds; the
     * room is told of it once it is made.
     */
    Observable<Boolean> requestPublishRedPacket(int count, int score, int duration);

    /**
     * Sends a verification code to the phone; true once it is sent.
     */
    Observable<Boolean> getVerificationCode(String phone);

    /**
     * Checks the phone's verification code; emits the reward token the phone is bound with.
     */
    Observable<String> checkPhoneCode(String phone, String code);

    /**
     * An order topping up the balance by money (in cents) for the reward token.
     */
    Observable<LPRechargeParamsModel> getObservableOfStartRecharge(int money, String token);

    void triggerUpdateRewardConfig();

    Observable<LPRewardConfigModel> getObservableOfRewardConfigUpdate();

    Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay();

    List<LPWatchRewardModel> getWatchRewardTaskList();

    Observable<List<LPWatchRewardModel>> getObservableOfWatchRewardTaskList();

    /**
     * The watching rewards the user has taken, asked of the server on each subscription.
     */
    Observable<List<LPWatchRewardModel>> getObservableOfMyWatchRewardList();

    void uploadWatchRewardEvent(LPWatchRewardEventModel model);

    Observable<JsonObject> getObservableOfCompleteWatchRewardTask(String giftNum);

    void destroy();
}
