/*
 * Describes one product of a live show as Gson reads it: display data, prices, sale counters,
 * virtual-stock settings and an optional nested flash sale. Most fields are public and read
 * directly. The shelf state and the virtual-inventory switch are private and are reached only
 * through accessor pairs, so callers can read them and change them locally on the parsed object.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A product of a live show: prices in yuan, sale counts, the decaying virtual stock and a
 * flash sale.
 */
public class LPLiveProductModel extends LPDataModel {

    public String id;
    public String name;
    @SerializedName("img_url")
    public String imgUrl;
    public float price;
    @SerializedName("discount_price")
    public float discountPrice;
    @SerializedName("is_discount_price_hide")
    public boolean isDiscountPriceHide;
    @SerializedName("buy_url")
    public String buyUrl;
    @SerializedName("serial_number")
    public int serialNumber;
    @SerializedName("good_type")
    public int goodType;
    @SerializedName("exchange_voucher_number")
    public int exchangeVoucherNumber;
    @SerializedName("exchange_voucher_score")
    public int exchangeVoucherScore;
    @SerializedName("total_sale_count")
    public int totalSaleCount;
    @SerializedName("room_sale_count")
    public int roomSaleCount;
    @SerializedName("virtual_sale_count")
    public int virtualSaleCount;
    @SerializedName("show_sold")
    public boolean showSold;
    /**
     * Gson maps the JSON value to an LPConstants constant by name and leaves null when none
     * matches, so check for null before switching on it.
     */
    @SerializedName("sold_count_type")
    public LPConstants.LiveSoldCountType soldCountType;
    @SerializedName("begin_time")
    public long beginTime;
    public long duration;
    @SerializedName("cleaning_seconds")
    public int cleaningSeconds;
    @SerializedName("reduce_percent")
    public float reducePercent;
    @SerializedName("virtual_inventory")
    public long virtualInventory;
    @SerializedName("is_stop_task")
    public boolean isStopTask;
    /**
     * Private, unlike most fields; Gson still fills it by reflection from
     * virtual_inventory_is_open, and other code reaches it only through the accessor pair below.
     */
    @SerializedName("virtual_inventory_is_open")
    private boolean virtualInventoryIsOpen;
    @SerializedName("on_shelf")
    private boolean onShelf;
    /**
     * Null when the JSON has no flash_sale_info, so check it before reading the sale price or
     * stock.
     */
    @SerializedName("flash_sale_info")
    public FlashSaleInfo flashSaleInfo;

    /**
     * These getters return the public fields unchanged, so a direct field read and the getter
     * always agree.
     */
    public String getId() {
        return id;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public boolean isOnShelf() {
        return onShelf;
    }

    /**
     * Changes only this parsed object; nothing here sends the new state anywhere.
     */
    public void setOnShelf(boolean onShelf) {
        this.onShelf = onShelf;
    }

    public boolean isVirtualInventoryIsOpen() {
        return virtualInventoryIsOpen;
    }

    public void setVirtualInventoryIsOpen(boolean virtualInventoryIsOpen) {
        this.virtualInventoryIsOpen = virtualInventoryIsOpen;
    }

    /**
     * A flash sale of a product: its price, stock, status (1 running) and end time.
     */
    public static class FlashSaleInfo extends LPDataModel {
        @SerializedName("goods_id")
        public String goodsId;
        public float price;
        @SerializedName("stock_count")
        public int stockCount;
        public int status;
        /**
         * Kept as the text the server sent; nothing in this class parses it into a time.
         */
        @SerializedName("expire_time")
        public String expireTime;
    }
}
