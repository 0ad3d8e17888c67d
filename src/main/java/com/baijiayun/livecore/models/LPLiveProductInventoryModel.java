/*
 * Holds one product's virtual-inventory settings and the state of its stock-reduction task, filled
 * by Gson from JSON whose keys are given by each field's SerializedName; the getters and setters
 * only read and write those fields, with no checks or derived values.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPLiveProductInventoryModel extends LPDataModel {

    /**
     * 商品id
     */
    @SerializedName("goods_id")
    long id;

    /**
     * 是否开启虚拟库存
     */
    @SerializedName("virtual_inventory_is_open")
    boolean virtualInventoryIsOpen;

    /**
     * 虚拟库存数
     */
    @SerializedName("virtual_inventory")
    long virtualInventory;

    /**
     * 降库存百分比
     */
    @SerializedName("reduce_percent")
    float reducePercent;

    /**
     * 降库存任务开始时间
     */
    @SerializedName("begin_time")
    long beginTime;

    /**
     * 降库存任务运行时间
     */
    @SerializedName("duration")
    long duration;

    /**
     * 降库存 虚拟库存清零后间隔多少秒开始触发运行
     */
    @SerializedName("cleaning_seconds")
    int cleaningSeconds;

    /**
     * 是否停止了降库存任务
     */
    @SerializedName("is_stop_task")
    boolean isStopTask;

    /**
     * Gson reads and writes the fields directly, so renaming these accessors does not change the
     * JSON keys, while changing a SerializedName value does.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVirtualInventory() {
        return virtualInventory;
    }

    public void setVirtualInventory(long virtualInventory) {
        this.virtualInventory = virtualInventory;
    }

    /**
     * Returns the flag filled from the virtual_inventory_is_open key; the method has no is or get
     * prefix, so tools that rely on the JavaBeans naming pattern will not treat it as a property
     * getter.
     */
    public boolean virtualInventoryIsOpen() {
        return virtualInventoryIsOpen;
    }

    public void setVirtualInventoryIsOpen(boolean virtualInventoryIsOpen) {
        this.virtualInventoryIsOpen = virtualInventoryIsOpen;
    }

    public float getReducePercent() {
        return reducePercent;
    }

    public void setReducePercent(float reducePercent) {
        this.reducePercent = reducePercent;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCleaningSeconds() {
        return cleaningSeconds;
    }

    public void setCleaningSeconds(int cleaningSeconds) {
        this.cleaningSeconds = cleaningSeconds;
    }

    public boolean isStopTask() {
        return isStopTask;
    }

    /**
     * Writes the isStopTask field that the is_stop_task key fills; when that key is missing from
     * the JSON the field keeps its default of false.
     */
    public void setStopTask(boolean stopTask) {
        isStopTask = stopTask;
    }


}
