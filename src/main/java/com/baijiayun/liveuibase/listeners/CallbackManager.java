/*
 * Holds one process-wide set of room callbacks that the host app registers and the live UI reads
 * back when a room event happens, such as a duplicate login, an exit, sharing, a custom page, or a
 * gift, cash or product tap. Each listener is a plain field with a getter and a setter, and an
 * unset listener reads as null, so callers must check before invoking it.
 * addDefaultLoginConflictCallback installs a built-in conflict handler that shows a dialog, and
 * clearListener drops all listeners except the room state listener in one call.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder;

public class CallbackManager {

    /**
     * Nulls seven of the eight listeners; roomStateListener is left untouched, so it stays
     * registered until it is replaced through setRoomStateListener.
     */
    public void clearListener(){
        enterRoomConflictListener = null;
        shareListener = null;
        exitListener = null;
        customPageListener = null;
        giftClickListener = null;
        cashClickListener = null;
        shopProductCallback = null;
    }

    /**
     * Private so that the only instance is the one the holder class builds.
     */
    private CallbackManager(){}

    /**
     * Lazy holder: the JVM initializes this class, and so builds INSTANCE, only when getInstance
     * first runs, and class initialization happens once even with concurrent callers.
     */
    public static class CallbackManagerHolder {
        private static final CallbackManager INSTANCE = new CallbackManager();

        private CallbackManagerHolder(){}
    }

    public static CallbackManager getInstance(){
        return CallbackManagerHolder.INSTANCE;
    }

    /**
     * Replaces any conflict listener already set. The given context is used only to load the
     * message format, while the dialog itself is built on the activity passed to onConflict.
     */
    public void addDefaultLoginConflictCallback(Context context){
        enterRoomConflictListener = (activity, endType, callback) -> {
            String endTypeStr;
            // Maps the client type of the other login to a label for the message; PC_HTML and
            // PC_H5 share one label, and any type not listed here falls back to its enum constant
            // name.
            switch (endType){
                case iOS:
                    endTypeStr = "iOS";
                    break;
                case PC_HTML:
                case PC_H5:
                    endTypeStr = "PC网页";
                    break;
                case PC_Client:
                    endTypeStr = "PC客户";
                    break;
                case PC_MAC_Client:
                    endTypeStr = "MAC客户";
                    break;
                case Android:
                    endTypeStr = "Android";
                    break;
                default:
                    endTypeStr = endType.name();
                    break;
            }
            // The dialog cannot be dismissed by back press or by touching outside it, so
            // confirming is the only way to close it, and that always calls callback.exit();
            // cancel() is never called from this handler.
            new ThemeMaterialDialogBuilder(activity).content(String.format(context.getString(R.string.live_login_conflict), endTypeStr))
                    .positiveText(R.string.confirm)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> callback.exit()).show();
        };
    }

    /**
     * 当用户重复登陆了同一个教室时，会回调该接口，通过实现 roomExitCallback 里面的 exit 方法实现退出 roomActivity
     */
    private LPRoomListener.RoomEnterConflictListener enterRoomConflictListener;
    /**
     * 通过设置该监听可以实现 LiveRoom 分享时的具体逻辑
     */
    private LPShareListener shareListener;
    /**
     * 自定义的退出逻辑
     */
    private LPRoomListener.LPRoomExitListener exitListener;
    /**
     * 自定义页面打开/关闭时的回调，会传入展示自定义页面的 webview
     */
    private LPRoomListener.LPRoomCustomPageListener customPageListener;
    /**
     * 充值按钮点击回调
     */
    private LPLiveShowRoomListener.LPRoomCashClickListener cashClickListener;
    /**
     * 礼物按钮点击回调
     */
    private LPLiveShowRoomListener.LPRoomGiftClickListener giftClickListener;
    /**
     * 商品的跳转逻辑
     */
    private LPLiveShowRoomListener.LPShopProductCallback shopProductCallback;
    /**
     * 教室的各种状态，进入退出等
     */
    private LPRoomListener.LPRoomStateListener roomStateListener;

    /**
     * Each getter returns null if nothing was set or after clearListener has run, so callers must
     * null-check before use.
     */
    public LPLiveShowRoomListener.LPRoomCashClickListener getCashClickListener() {
        return cashClickListener;
    }

    public LPRoomListener.LPRoomCustomPageListener getCustomPageListener() {
        return customPageListener;
    }

    public LPRoomListener.RoomEnterConflictListener getEnterRoomConflictListener() {
        return enterRoomConflictListener;
    }

    public LPRoomListener.LPRoomExitListener getExitListener() {
        return exitListener;
    }

    public LPLiveShowRoomListener.LPRoomGiftClickListener getGiftClickListener() {
        return giftClickListener;
    }

    public LPRoomListener.LPRoomStateListener getRoomStateListener() {
        return roomStateListener;
    }

    public LPShareListener getShareListener() {
        return shareListener;
    }

    public LPLiveShowRoomListener.LPShopProductCallback getShopProductCallback() {
        return shopProductCallback;
    }

    /**
     * Setters overwrite without checks, so the last call wins because only one listener of each
     * kind is kept, and passing null unregisters that listener.
     */
    public void setCashClickListener(LPLiveShowRoomListener.LPRoomCashClickListener cashClickListener) {
        this.cashClickListener = cashClickListener;
    }

    public void setCustomPageListener(LPRoomListener.LPRoomCustomPageListener customPageListener) {
        this.customPageListener = customPageListener;
    }

    public void setEnterRoomConflictListener(LPRoomListener.RoomEnterConflictListener enterRoomConflictListener) {
        this.enterRoomConflictListener = enterRoomConflictListener;
    }

    public void setExitListener(LPRoomListener.LPRoomExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setGiftClickListener(LPLiveShowRoomListener.LPRoomGiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    public void setRoomStateListener(LPRoomListener.LPRoomStateListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    public void setShareListener(LPShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShopProductCallback(LPLiveShowRoomListener.LPShopProductCallback shopProductCallback) {
        this.shopProductCallback = shopProductCallback;
    }
}
