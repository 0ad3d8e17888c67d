/*
 * Keeps a live-selling room's state (product list, explained product, visibility flags, coupons,
 * like count, reward data) in fields and mirrors it into Rx subjects that the UI observes. The
 * constructor subscribes to the global view model's live and cached broadcast streams, asks the
 * cache for seven keys, and loads the first product page and the user's coupons. Each later
 * broadcast goes through onBroadcast, which updates a field and emits. setProductVisible,
 * requestExplainProduct and requestChangeSaleState only send broadcasts, so their fields change in
 * onBroadcast. The four lists are guarded by synchronizing on the list itself, and their getters
 * return copies.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPCouponChangeModel;
import com.baijiayun.livecore.models.LPCouponGainModel;
import com.baijiayun.livecore.models.LPCouponInfoModel;
import com.baijiayun.livecore.models.LPCouponManagerModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.LPWatchRewardEventModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRewardDataModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A live-selling room. The product list comes from the web server page by page; what the teacher
 * changes during the class (explained product, visibility, shelf state, counts, coupons, likes)
 * travels as room broadcasts under the KEY_ constants.
 */
public class LPLiveShowViewModel extends LPBaseViewModel implements LiveShowVM {

    /**
     * Keys that onBroadcast's switch matches and that the setters send; KEY_PRODUCT_EXPLAIN
     * carries an object with "id", and KEY_PRODUCT_SALE_STATE carries "id" and "on_sale".
     */
    public static final String KEY_PRODUCT_EXPLAIN = "live_sell_product_explain";
    public static final String KEY_PRODUCT_VISIBLE = "live_sell_product_visible";
    public static final String KEY_PRODUCT_PRICE_VISIBLE = "live_sell_product_price_visible";
    public static final String KEY_PRODUCT_SALE_STATE = "live_sell_product_sale_state";
    public static final String KEY_PRODUCT_SOLD_COUNT = "live_sell_product_sold_count";
    public static final String KEY_PRODUCT_INVENTORY = "live_sell_product_inventory";
    public static final String KEY_PRODUCT_FLASH_SALE = "live_sell_product_flash_sale";
    public static final String KEY_PRODUCT_LIST_UPDATE = "live_sell_product_list_update";
    public static final String KEY_COUPON_LIST = "live_sell_coupon_list";
    public static final String KEY_COUPON_ICON_VISIBLE = "live_sell_coupon_icon_visible";
    public static final String KEY_COUPON_POPUP = "live_sell_coupon_popup";
    public static final String KEY_LIKE_COUNT = "live_sell_like_count";
    public static final String KEY_REWARD_EFFECT = "live_sell_reward_effect";
    public static final String KEY_ACTIVE_PUBLISH = "live_sell_active_publish";

    /**
     * Used both for paging the product list and for the single page of search results.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Pages appended in load order; every read and write holds the lock on this list, because
     * server callbacks and broadcasts may touch it from other threads.
     */
    private final List<LPLiveProductModel> products = new ArrayList<>();
    /**
     * Never null: the constructor sets its id, and onBroadcast only ever assigns a non-null
     * product.
     */
    private LPLiveProductModel explainProduct = new LPLiveProductModel();
    /**
     * Both flags start true and keep that value until a visibility broadcast arrives.
     */
    private boolean productVisible = true;
    private boolean productPriceVisible = true;
    private boolean couponIconVisible;
    /**
     * Number of the last page loaded successfully; 0 means none, and refreshProductList resets it
     * to 0.
     */
    private int page;
    /**
     * Last count from a like broadcast, or the sum raised locally by requestSendLiveLike.
     */
    private int liveLikeCount;
    private final List<LPCouponInfoModel> couponAll = new ArrayList<>();
    private final List<LPCouponManagerModel> myCoupons = new ArrayList<>();
    private final List<LPWatchRewardModel> watchRewardTasks = new ArrayList<>();

    /**
     * Behavior subjects replay their latest value to new subscribers, and Publish subjects only
     * pass on later events. A late subscriber therefore gets the product list, counts, coupon
     * lists, last coupon change, like count and watch tasks at once, but has to read the flags
     * through their getters.
     */
    private final BehaviorSubject<List<LPLiveProductModel>> subjectOfSellProducts = BehaviorSubject.create();
    private final BehaviorSubject<Integer> subjectOfProductCount = BehaviorSubject.create();
    private final PublishSubject<Boolean> subjectOfProductVisible = PublishSubject.create();
    private final PublishSubject<Boolean> subjectOfProductPriceVisible = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> subjectOfProductExplain = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> subjectOfSoldCount = PublishSubject.create();
    private final PublishSubject<LPLiveProductInventoryModel> subjectOfInventory = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel.FlashSaleInfo> subjectOfFlashSale = PublishSubject.create();
    private final PublishSubject<LPCommandLotteryModel> subjectOfActivePublish = PublishSubject.create();
    private final PublishSubject<Boolean> subjectOfCouponIconVisible = PublishSubject.create();
    private final BehaviorSubject<List<LPCouponInfoModel>> subjectOfCouponAll = BehaviorSubject.create();
    private final BehaviorSubject<List<LPCouponManagerModel>> subjectOfMyCoupons = BehaviorSubject.create();
    /**
     * getCouponCloseTime also reads this subject's latest value through getValue.
     */
    private final BehaviorSubject<LPCouponChangeModel> subjectOfCouponChange = BehaviorSubject.create();
    private final PublishSubject<Boolean> subjectOfCouponListUpdate = PublishSubject.create();
    private final BehaviorSubject<Integer> subjectOfLikeCount = BehaviorSubject.create();
    private final PublishSubject<LPRewardConfigModel> subjectOfRewardConfig = PublishSubject.create();
    private final PublishSubject<LPLiveRewardConfigModel> subjectOfRewardEffect = PublishSubject.create();
    private final BehaviorSubject<List<LPWatchRewardModel>> subjectOfWatchRewardTasks = BehaviorSubject.create();

    public LPLiveShowViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        // Gives the placeholder the same empty id that onBroadcast uses for an explain broadcast
        // without an id, so the state looks the same before and after such a broadcast.
        explainProduct.id = "";
        // Live broadcasts arrive with fromCache false, and replies to requestBroadcastCache arrive
        // on the cache stream with true; only the coupon popup case reads the flag.
        compositeDisposable.add(getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .subscribe(kv -> onBroadcast(kv, false), Throwable::printStackTrace));
        compositeDisposable.add(getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastCacheRev()
                .subscribe(kv -> onBroadcast(kv, true), Throwable::printStackTrace));
        // Fetches state set before this client joined. The other keys (sale state, sold count,
        // inventory, flash sale, list update, reward effect, active publish) are only received
        // live.
        for (String key : new String[]{KEY_PRODUCT_EXPLAIN, KEY_PRODUCT_VISIBLE, KEY_PRODUCT_PRICE_VISIBLE,
                KEY_COUPON_LIST, KEY_COUPON_ICON_VISIBLE, KEY_COUPON_POPUP, KEY_LIKE_COUNT}) {
            getLPSDKContext().getGlobalVM().requestBroadcastCache(key);
        }
        // Page 1 and the held coupons load at construction, so the Behavior subjects get first
        // values without a call from the UI.
        refreshProductList();
        refreshMyCouponList();
    }

    /**
     * Each case parses the value in the shape its key expects and updates a field or passes the
     * parsed model on; unknown keys fall through to default and are ignored.
     */
    private void onBroadcast(LPKVModel kv, boolean fromCache) {
        // A null or JSON-null value changes nothing, so the last known state stays in place.
        if (kv.value == null || kv.value.isJsonNull()) {
            return;
        }
        switch (kv.key) {
            case KEY_PRODUCT_EXPLAIN: {
                // The id comes from the object's "id" field; a non-object value or a missing field
                // gives "". For example {"id":"p7"} gives "p7", while a bare string "p7" gives "".
                String id = kv.value.isJsonObject() && kv.value.getAsJsonObject().has("id")
                        ? kv.value.getAsJsonObject().get("id").getAsString() : "";
                // When the id is not among the loaded pages (a later page, or the empty id), a
                // bare model holding only the id is emitted, so subscribers still learn which id
                // is explained.
                LPLiveProductModel product = findProduct(id);
                if (product == null) {
                    product = new LPLiveProductModel();
                    product.id = id;
                }
                explainProduct = product;
                subjectOfProductExplain.onNext(product);
                break;
            }
            case KEY_PRODUCT_VISIBLE:
                // The value must be a JSON boolean; the field is updated before the emit, so
                // isProductVisible already agrees with what subscribers receive.
                productVisible = kv.value.getAsBoolean();
                subjectOfProductVisible.onNext(productVisible);
                break;
            case KEY_PRODUCT_PRICE_VISIBLE:
                productPriceVisible = kv.value.getAsBoolean();
                subjectOfProductPriceVisible.onNext(productPriceVisible);
                break;
            case KEY_PRODUCT_SALE_STATE: {
                // An id that is not loaded is dropped with no emit. A known one is re-shelved and
                // the list is emitted again, because a viewer's list is filtered on shelf state.
                JsonObject value = kv.value.getAsJsonObject();
                LPLiveProductModel product = findProduct(value.get("id").getAsString());
                if (product != null) {
                    product.setOnShelf(value.get("on_sale").getAsBoolean());
                    notifyProducts();
                }
                break;
            }
            case KEY_PRODUCT_SOLD_COUNT: {
                // The whole object is parsed, but only the two counts are copied into the loaded
                // entry, which keeps its other fields. The parsed object is what gets emitted, and
                // the product list is not emitted again.
                LPLiveProductModel changed = LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPLiveProductModel.class);
                LPLiveProductModel product = findProduct(changed.id);
                if (product != null) {
                    product.totalSaleCount = changed.totalSaleCount;
                    product.roomSaleCount = changed.roomSaleCount;
                }
                subjectOfSoldCount.onNext(changed);
                break;
            }
            case KEY_PRODUCT_INVENTORY:
                // Inventory and flash-sale changes are parsed and passed on without touching
                // products.
                subjectOfInventory.onNext(LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPLiveProductInventoryModel.class));
                break;
            case KEY_PRODUCT_FLASH_SALE:
                subjectOfFlashSale.onNext(LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPLiveProductModel.FlashSaleInfo.class));
                break;
            case KEY_PRODUCT_LIST_UPDATE:
                // Reloads from page 1, dropping all pages loaded so far; requestSortOnSellProducts
                // sends this key after a successful sort.
                refreshProductList();
                break;
            case KEY_COUPON_LIST:
                // The coupon list is replaced as a whole; the copy is emitted first, then a true
                // tick for listeners that only need to know it changed.
                synchronized (couponAll) {
                    couponAll.clear();
                    couponAll.addAll(LPJsonUtils.parseJsonArray(kv.value.toString(), LPCouponInfoModel.class));
                }
                subjectOfCouponAll.onNext(getCouponAll());
                subjectOfCouponListUpdate.onNext(true);
                break;
            case KEY_COUPON_POPUP: {
                LPCouponChangeModel change = LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPCouponChangeModel.class);
                // Marks a popup that was replayed from the cache, as opposed to one sent while
                // this client was in the room.
                change.isFromCache = fromCache;
                subjectOfCouponChange.onNext(change);
                break;
            }
            case KEY_COUPON_ICON_VISIBLE:
                couponIconVisible = kv.value.getAsBoolean();
                subjectOfCouponIconVisible.onNext(couponIconVisible);
                break;
            case KEY_LIKE_COUNT:
                // Replaces the local count, even with a lower one, so any likes added locally are
                // overwritten by the room's value.
                liveLikeCount = kv.value.getAsInt();
                subjectOfLikeCount.onNext(liveLikeCount);
                break;
            case KEY_REWARD_EFFECT:
                // Reward effects and active publishes are forwarded after parsing; requests made
                // by startReward come back here through KEY_REWARD_EFFECT.
                subjectOfRewardEffect.onNext(LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPLiveRewardConfigModel.class));
                break;
            case KEY_ACTIVE_PUBLISH:
                subjectOfActivePublish.onNext(LPJsonUtils.parseJsonObject(kv.value.getAsJsonObject(), LPCommandLotteryModel.class));
                break;
            default:
                break;
        }
    }

    private String roomId() {
        // The room id as a string, which is what the web server calls take.
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    /**
     * Linear search that returns the first match; TextUtils.equals treats two nulls as equal, so a
     * null id matches a product whose id is null.
     */
    private LPLiveProductModel findProduct(String id) {
        synchronized (products) {
            for (LPLiveProductModel product : products) {
                if (TextUtils.equals(product.id, id)) {
                    return product;
                }
            }
        }
        return null;
    }

    private void notifyProducts() {
        // Emits the role-dependent list, so viewers see only on-shelf products, and the count
        // emitted is that list's size.
        List<LPLiveProductModel> sellProducts = getSellProductsAll();
        subjectOfSellProducts.onNext(sellProducts);
        subjectOfProductCount.onNext(sellProducts.size());
    }

    private boolean isAdmin() {
        // Teachers and assistants, including group ones, count as admins; admins see every product
        // and may send the changes below.
        return getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant();
    }

    @Override
    public int getLiveShowType() {
        return getLPSDKContext().getPartnerConfig().liveShowType;
    }

    @Override
    public void refreshProductList() {
        // With page at 0, the request asks for page 1, and a successful reply clears the list
        // before adding.
        page = 0;
        requestNextPage();
    }

    @Override
    public void requestNextPage() {
        // nextPage is taken from page when the call is made, and page only advances on success, so
        // calling again after a failure asks for the same page. Example: with pages 1 and 2
        // loaded, page is 2 and page 3 is requested; if page 3 is empty, page stays 2 and nothing
        // is emitted.
        int nextPage = page + 1;
        compositeDisposable.add(getLPSDKContext().getWebServer()
                .requestRoomGoodsList(roomId(), getLPSDKContext().getRoomToken(), nextPage, PAGE_SIZE, null)
                .subscribe(model -> {
                    boolean empty = model.productModels == null || model.productModels.isEmpty();
                    // An empty page 1 is not skipped: it clears the list and emits an empty one.
                    if (nextPage > 1 && empty) {
                        // past the last page: nothing more to list
                        return;
                    }
                    synchronized (products) {
                        if (nextPage == 1) {
                            products.clear();
                        }
                        if (model.productModels != null) {
                            products.addAll(model.productModels);
                        }
                    }
                    // Set inside the reply callback, so two calls made before a reply both ask for
                    // the same page.
                    page = nextPage;
                    notifyProducts();
                }, Throwable::printStackTrace));
    }

    @Override
    public List<LPLiveProductModel> getSellProductsAll() {
        // Admins get a copy of every loaded product, in load order.
        if (!isAdmin()) {
            // a viewer's list holds the products on sale
            return filterOnShelf(true);
        }
        synchronized (products) {
            return new ArrayList<>(products);
        }
    }

    /**
     * Builds a new list, keeping load order, of the products whose shelf state equals onShelf.
     */
    private List<LPLiveProductModel> filterOnShelf(boolean onShelf) {
        List<LPLiveProductModel> list = new ArrayList<>();
        synchronized (products) {
            for (LPLiveProductModel product : products) {
                if (product.isOnShelf() == onShelf) {
                    list.add(product);
                }
            }
        }
        return list;
    }

    @Override
    public List<LPLiveProductModel> getProductsOnSale() {
        return filterOnShelf(true);
    }

    @Override
    public List<LPLiveProductModel> getProductsNotSale() {
        return filterOnShelf(false);
    }

    @Override
    public int getProductCount() {
        // Depends on the role, like getSellProductsAll, so a viewer's count excludes products off
        // the shelf.
        return getSellProductsAll().size();
    }

    @Override
    public LPLiveProductModel getExplainProduct() {
        return explainProduct;
    }

    @Override
    public boolean isProductVisible() {
        return productVisible;
    }

    @Override
    public boolean isProductPriceVisible() {
        return productPriceVisible;
    }

    @Override
    public void setProductVisible(boolean visible) {
        // Calls from non-admins do nothing. The value is sent with the cache flag set, under a key
        // the constructor requests from the cache.
        if (isAdmin()) {
            broadcast(KEY_PRODUCT_VISIBLE, new JsonPrimitive(visible), true);
        }
    }

    @Override
    public void setProductPriceVisible(boolean visible) {
        if (isAdmin()) {
            // No field is set here; productPriceVisible only changes when this key arrives in
            // onBroadcast.
            getLPSDKContext().getGlobalVM().sendBroadCast(KEY_PRODUCT_PRICE_VISIBLE, visible, true);
        }
    }

    @Override
    public void requestExplainProduct(String productId) {
        if (!isAdmin()) {
            return;
        }
        JsonObject value = new JsonObject();
        // A null id is sent as "", which onBroadcast resolves to an empty-id placeholder unless a
        // loaded product has that id.
        value.addProperty("id", productId == null ? "" : productId);
        broadcast(KEY_PRODUCT_EXPLAIN, value, true);
    }

    @Override
    public void requestChangeSaleState(String productId, boolean onSale) {
        if (!isAdmin()) {
            return;
        }
        JsonObject value = new JsonObject();
        value.addProperty("id", productId);
        value.addProperty("on_sale", onSale);
        // Sent without the cache flag, and this key is not in the constructor's cache requests.
        broadcast(KEY_PRODUCT_SALE_STATE, value, false);
    }

    /** Sends a teacher's change to the room, the sender included (the room sends it back to all). */
    private void broadcast(String key, JsonElement value, boolean cache) {
        getLPSDKContext().getRoomServer().requestBroadcastSend(key, value, cache, true);
    }

    @Override
    public Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> sorted) {
        // Ids are sent in the order of the given list, which is taken as the new order.
        List<String> ids = new ArrayList<>();
        for (LPLiveProductModel product : sorted) {
            ids.add(product.id);
        }
        return getLPSDKContext().getWebServer().requestSortRoomGoods(roomId(), getLPSDKContext().getRoomToken(), ids)
                .doOnNext(success -> {
                    if (success) {
                        // Runs only when the caller subscribes and the server reports success. The
                        // current time is used as the value so that it is non-null and passes
                        // onBroadcast's null check; each receiver then reloads from page 1.
                        getLPSDKContext().getGlobalVM().sendBroadCast(KEY_PRODUCT_LIST_UPDATE, System.currentTimeMillis(), false);
                    }
                });
    }

    @Override
    public Observable<LPResSellProductModel> getObservableOfSearchResults(String keyword) {
        // Search results always come from page 1 and are returned to the caller without being
        // added to products.
        return getLPSDKContext().getWebServer().requestRoomGoodsList(roomId(), getLPSDKContext().getRoomToken(), 1, PAGE_SIZE, keyword);
    }

    @Override
    public void uploadProductLinkClickEvent(LPProductLinkClickEventModel model) {
        // The reply is ignored and errors are only printed; the subscription is disposed with the
        // others.
        compositeDisposable.add(getLPSDKContext().getWebServer().uploadProductLinkClickEvent(model)
                .subscribe(v -> {
                }, Throwable::printStackTrace));
    }

    @Override
    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() {
        return subjectOfSellProducts;
    }

    @Override
    public Observable<Integer> getObservableOfProductCount() {
        return subjectOfProductCount;
    }

    @Override
    public Observable<Boolean> getObservableOfProductVisible() {
        return subjectOfProductVisible;
    }

    @Override
    public Observable<Boolean> getObservableOfProductPriceVisible() {
        return subjectOfProductPriceVisible;
    }

    @Override
    public Observable<LPLiveProductModel> getObservableOfProductExplain() {
        return subjectOfProductExplain;
    }

    @Override
    public Observable<LPLiveProductModel> getObservableOfSellProductCountChange() {
        return subjectOfSoldCount;
    }

    @Override
    public Observable<LPLiveProductInventoryModel> getObservableOfSellProductInventoryChange() {
        return subjectOfInventory;
    }

    @Override
    public Observable<LPLiveProductModel.FlashSaleInfo> getObservableOfFlashSaleCountChange() {
        return subjectOfFlashSale;
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfActivePublish() {
        return subjectOfActivePublish;
    }

    // ---- coupons ----

    @Override
    public boolean isCouponIconVisible() {
        return couponIconVisible;
    }

    @Override
    public long getCouponCloseTime() {
        // The seconds the popup of the coupon handed out now stays open after a claim (0: no limit).
        LPCouponChangeModel change = subjectOfCouponChange.getValue();
        // Before any popup has arrived, the subject has no value and this returns 0.
        return change == null ? 0 : change.closeTime;
    }

    @Override
    public List<LPCouponInfoModel> getCouponAll() {
        synchronized (couponAll) {
            return new ArrayList<>(couponAll);
        }
    }

    @Override
    public List<LPCouponManagerModel> getMyCouponList() {
        synchronized (myCoupons) {
            return new ArrayList<>(myCoupons);
        }
    }

    /** Asks the server for the coupons the user holds and hands them on. */
    private void refreshMyCouponList() {
        // The whole held list is replaced on each reply, and a copy is emitted so subscribers
        // cannot change the stored list.
        compositeDisposable.add(getLPSDKContext().getWebServer().requestUserCouponList(roomId(), getLPSDKContext().getRoomToken())
                .subscribe(list -> {
                    synchronized (myCoupons) {
                        myCoupons.clear();
                        myCoupons.addAll(list);
                    }
                    subjectOfMyCoupons.onNext(getMyCouponList());
                }, Throwable::printStackTrace));
    }

    @Override
    public Observable<LPCouponGainModel> gainCoupon(String couponBatchNo) {
        return getLPSDKContext().getWebServer().requestGainCoupon(roomId(), getLPSDKContext().getRoomToken(), couponBatchNo)
                .doOnNext(result -> {
                    // A result with hasPrize of 1 reloads the held coupons so the new one shows
                    // up; this only happens if the caller subscribes.
                    if (result.hasPrize == 1) {
                        refreshMyCouponList();
                    }
                });
    }

    @Override
    public Observable<LPCouponInfoModel> getObservableOfUseCoupon(String couponBatchNo) {
        // Looks only at the locally held coupons, so a coupon gained before the list reload
        // finishes gives the error below.
        for (LPCouponManagerModel held : getMyCouponList()) {
            if (held.couponInfo != null && TextUtils.equals(held.couponInfo.couponBatchNo, couponBatchNo)) {
                return Observable.just(held.couponInfo);
            }
        }
        return Observable.error(LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "coupon not gained"));
    }

    @Override
    public Observable<Boolean> getObservableOfCouponIconVisible() {
        return subjectOfCouponIconVisible;
    }

    @Override
    public Observable<List<LPCouponInfoModel>> getObservableOfCouponAll() {
        return subjectOfCouponAll;
    }

    @Override
    public Observable<List<LPCouponManagerModel>> getObservableOfMyCouponList() {
        return subjectOfMyCoupons;
    }

    @Override
    public Observable<LPCouponChangeModel> getObservableOfCouponChange() {
        return subjectOfCouponChange;
    }

    @Override
    public Observable<Boolean> getObservableOfCouponListUpdate() {
        return subjectOfCouponListUpdate;
    }

    // ---- likes ----

    @Override
    public int getLiveLikeCount() {
        return liveLikeCount;
    }

    @Override
    public void requestLiveLikeCount() {
        // The reply comes back on the cache stream and sets the count in onBroadcast.
        getLPSDKContext().getGlobalVM().requestBroadcastCache(KEY_LIKE_COUNT);
    }

    @Override
    public void requestSendLiveLike(int count) {
        // Zero and negative counts are ignored.
        if (count <= 0) {
            return;
        }
        // The running total is sent, not the increment. Example: at 10 likes, sending 3 broadcasts
        // 13 and emits 13 locally without waiting for the echo.
        liveLikeCount += count;
        getLPSDKContext().getGlobalVM().sendBroadCast(KEY_LIKE_COUNT, liveLikeCount, true);
        subjectOfLikeCount.onNext(liveLikeCount);
    }

    @Override
    public Observable<Integer> getObservableOfLiveLikeCountChange() {
        return subjectOfLikeCount;
    }

    // ---- rewards ----

    @Override
    public Observable<LPRewardResultModel> startReward(LPRewardModel rewardModel) {
        return getLPSDKContext().getWebServer().requestStartReward(roomId(), rewardModel)
                .map(result -> LPJsonUtils.parseJsonObject(result, LPRewardResultModel.class))
                .doOnNext(result -> {
                    // A result that only changed the configuration sends no effect broadcast.
                    if (result.isConfigChange) return;
                    // The effect is built from the request's own name, image, effects, float flag
                    // and gift url, and is broadcast to the room under KEY_REWARD_EFFECT.
                    LPLiveRewardConfigModel effect = new LPLiveRewardConfigModel(rewardModel.rewardName, rewardModel.customImg, rewardModel.specialEffects);
                    effect.isFloat = rewardModel.isFloat;
                    effect.giftUrl = rewardModel.giftUrl;
                    getLPSDKContext().getGlobalVM().sendBroadCast(KEY_REWARD_EFFECT, LPJsonUtils.toJsonObject(effect), false);
                });
    }

    @Override
    public Observable<Integer> getAccountBalance(String token) {
        return getLPSDKContext().getWebServer().requestAccountBalance(roomId(), token);
    }

    @Override
    public Observable<Boolean> requestPublishRedPacket(int count, int score, int duration) {
        // The broadcast is sent inside map, after the server creates the packet and only for a
        // subscribed caller. It adds the requested count, score and duration to the created
        // object, and true is emitted afterwards.
        return getLPSDKContext().getWebServer().requestPublishRedPacket(roomId(), getLPSDKContext().getRoomToken(), count, score, duration)
                .map(created -> {
                    JsonObject packet = LPJsonUtils.toJsonObject(created);
                    packet.addProperty("amount", count);
                    packet.addProperty("score_amount", score);
                    packet.addProperty("duration", duration);
                    getLPSDKContext().getGlobalVM().sendBroadCast(LPGlobalViewModel.KEY_RED_PACKET, packet, false);
                    return true;
                });
    }

    @Override
    public Observable<Boolean> getVerificationCode(String phone) {
        return getLPSDKContext().getWebServer().requestVerificationCode(roomId(), phone);
    }

    @Override
    public Observable<String> checkPhoneCode(String phone, String code) {
        return getLPSDKContext().getWebServer().requestVerificationToken(roomId(), phone, code);
    }

    @Override
    public Observable<LPRechargeParamsModel> getObservableOfStartRecharge(int money, String token) {
        return getLPSDKContext().getWebServer().requestStartRecharge(roomId(), money, token);
    }

    @Override
    public void triggerUpdateRewardConfig() {
        // Each call fetches the gift list again and emits a fresh config that holds only the gift
        // settings.
        compositeDisposable.add(getLPSDKContext().getWebServer().requestRewardConfigs(roomId())
                .subscribe(gifts -> {
                    // the room's reward settings hold its gifts; they are open when there are any
                    LPRewardDataModel<LPLiveRewardConfigModel> giftData = new LPRewardDataModel<>();
                    giftData.isOpen = !gifts.isEmpty();
                    giftData.configs = gifts;
                    LPRewardConfigModel config = new LPRewardConfigModel();
                    config.giftRewardModel = giftData;
                    subjectOfRewardConfig.onNext(config);
                }, Throwable::printStackTrace));
    }

    @Override
    public Observable<LPRewardConfigModel> getObservableOfRewardConfigUpdate() {
        return subjectOfRewardConfig;
    }

    @Override
    public Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay() {
        return subjectOfRewardEffect;
    }

    @Override
    public List<LPWatchRewardModel> getWatchRewardTaskList() {
        synchronized (watchRewardTasks) {
            return new ArrayList<>(watchRewardTasks);
        }
    }

    @Override
    public Observable<List<LPWatchRewardModel>> getObservableOfWatchRewardTaskList() {
        // The server is asked only while the local list is empty, so an empty reply leads to
        // another request on the next call. The returned subject replays the last loaded list.
        if (watchRewardTasks.isEmpty()) {
            compositeDisposable.add(getLPSDKContext().getWebServer().requestWatchRewardTaskList(roomId(), getLPSDKContext().getRoomToken())
                    .subscribe(list -> {
                        synchronized (watchRewardTasks) {
                            watchRewardTasks.clear();
                            watchRewardTasks.addAll(list);
                        }
                        subjectOfWatchRewardTasks.onNext(getWatchRewardTaskList());
                    }, Throwable::printStackTrace));
        }
        return subjectOfWatchRewardTasks;
    }

    @Override
    public Observable<List<LPWatchRewardModel>> getObservableOfMyWatchRewardList() {
        // Fetched on every subscription and not stored here.
        return getLPSDKContext().getWebServer().requestUserWatchRewardList(roomId(), getLPSDKContext().getRoomToken());
    }

    @Override
    public void uploadWatchRewardEvent(LPWatchRewardEventModel model) {
        // The reply is ignored and errors are printed; the subscription is disposed with the view
        // model's others.
        compositeDisposable.add(getLPSDKContext().getWebServer().uploadWatchRewardEvent(roomId(), getLPSDKContext().getRoomToken(), model)
                .subscribe(v -> {
                }, Throwable::printStackTrace));
    }

    @Override
    public Observable<JsonObject> getObservableOfCompleteWatchRewardTask(String giftNum) {
        // The server's reply is returned as raw JSON, without parsing and without touching
        // watchRewardTasks.
        return getLPSDKContext().getWebServer().requestCompleteWatchRewardTask(roomId(), getLPSDKContext().getRoomToken(), giftNum);
    }
}
