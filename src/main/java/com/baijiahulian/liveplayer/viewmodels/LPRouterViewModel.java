/*
 * Acts as the navigation hub: other view models call it, and it forwards almost every request to
 * one LPRouterViewListener. setListener must be called before the forwarding methods, which call
 * mListener directly. It owns two subscriptions: login-conflict events, started in setListener,
 * and network connectivity, started in navigateToMain. onDestroy releases both. It also keeps two
 * flags: system status bar visibility, which drives hideMenuBar, and whether the AV debug panel is
 * enabled.
 */
package com.baijiahulian.liveplayer.viewmodels;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 路由的业务逻辑处理类
 */
public class LPRouterViewModel extends LPBaseViewModel {
    private LPRouterViewListener mListener;// 路由listener

    /**
     * Stays null until navigateToMain runs.
     */
    private Subscription networkSubscription;
    private Subscription loginConflictSubscription;

    /**
     * Only setSysStatusBarVisible changes it, so callers must keep it in step with the real menu
     * bar state.
     */
    private boolean isSysStatusBarVisible = false;
    /**
     * Reflects the last enableAVDebugPanel or disableAVDebugPanel call, and starts as false.
     */
    private boolean isAVDebugModeEnable = false;

    public LPRouterViewModel(LPSDKContext context) {
        super(context);

    }

    /**
     * 设置路由listener
     *
     * @param listener
     */
    public void setListener(LPRouterViewListener listener) {
        mListener = listener;

        // Each call creates a new subscription, and only the latest is kept for onDestroy to
        // release. There is no observeOn, so showLoginConflict runs on whatever thread the room
        // server emits on.
        loginConflictSubscription = getLPSDKContext().getRoomServer().getObservableOfLoginConfict().subscribe(new Action1<LPResRoomLoginConflictModel>() {
            @Override
            public void call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {
                if (mListener != null)
                    mListener.showLoginConflict(lpResRoomLoginConflictModel.endType);
            }
        });
    }

    /**
     * 导航跳转到设置界面
     */
    public void navigateToSetting() {
        mListener.navigateToSetting();
    }

    /**
     * 导航到直播间
     */
    public void navigateToMain() {
        // After the listener switches to the main screen, connectivity watching starts: it is
        // observed on an io thread and delivered on the main thread. Then, if the class has not
        // started and the user is a teacher, the room server is asked to start it.
        mListener.navigateToMain();

        // handle network
        networkSubscription = ReactiveNetwork.observeNetworkConnectivity(getLPSDKContext().getContext())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connectivity>() {
                    @Override
                    public void call(Connectivity connectivity) {
                        int type = connectivity.getType();
                        // DISCONNECTED or UNKNOWN calls showNoNetwork. CONNECTED on a mobile or
                        // mobile-DUN network calls showMobileNetwork, unless the user has already
                        // agreed to mobile data. CONNECTED on Wi-Fi calls showNetworkConnected.
                        // Other states and other network types produce no callback; for example,
                        // CONNECTED with TYPE_WIFI calls showNetworkConnected.
                        if (connectivity.getState() == NetworkInfo.State.DISCONNECTED || connectivity.getState() == NetworkInfo.State.UNKNOWN) {
                            if (mListener != null)
                                mListener.showNoNetwork();
                        } else if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                            if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN) {
                                if (mListener != null && !getLPSDKContext().isUserAgreedMobileNetwork())
                                    mListener.showMobileNetwork();
                            } else if (type == ConnectivityManager.TYPE_WIFI) {
                                mListener.showNetworkConnected();
                            }
                        }
                    }
                });

        // 老师端，上课状态未开始的情况，调用start接口
        if (!getLPSDKContext().getRoomLoginModel().started && getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher)
            getLPSDKContext().getRoomServer().requestClassStart();
    }

    /**
     * 请求下课，调用end接口
     */
    public void requestClassEnd() {
        getLPSDKContext().getRoomServer().requestClassEnd();
    }

    public boolean isSysStatusBarVisible(){
        return this.isSysStatusBarVisible;
    }

    public void setSysStatusBarVisible(boolean isSysStatusBarVisible){
        this.isSysStatusBarVisible=isSysStatusBarVisible;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Releases both subscriptions; either may still be null if setListener or navigateToMain
        // never ran.
        LPRxUtils.unSubscribe(networkSubscription);
        LPRxUtils.unSubscribe(loginConflictSubscription);
    }

    /**
     * 设置全屏view
     * @param type 全屏类型
     * @param targetRect 目标全屏view所在位置
     */
    public void switchFullScreen(int type,Rect targetRect){
        // The type is forwarded unchanged; LPPPTViewModel passes 0 and LPRemoteVideoViewModel
        // passes its caller's value.
        mListener.switchFullScreen(type,targetRect);
    }

    /**
     * 跳转到连麦列表
     */
    public void navigateToSpeakQueue(boolean show){
        mListener.navigateToSpeakQueue(show);
    }

    /**
     * 跳转到用户列表
     */
    public void navigateToUserList(){
        mListener.navigateToUserList();
    }

    /**
     * 跳转到聊天界面
     */
    public void navigateToChat(){
        mListener.navigateToChat();
    }

    /**
     * 隐藏或者显示顶部和底部菜单
     */
    public void transitionMenuBar(){
        mListener.transitionMenuBar();
    }

    public void hideMenuBar(){
        // Toggles only when the bar is recorded as visible, so calling this while the bar is
        // hidden never shows it.
        if(isSysStatusBarVisible){
            transitionMenuBar();
        }
    }
    /**
     * 显示资料仓库
     */
    public void navigateToDataWarehouse(){
        mListener.navigateToDataWarehouse();
    }

    /**
     * 跳转到相册
     */
    public void navigateToAlbum(){
        mListener.navigateToAlbum();
    }


    /**
     * ppt界面显示模式切换 大/小
     */
    public void changePPTCanvasMode() {
        mListener.changePPTCanvasMode();
    }

    /**
     * 切换远端视频显示
     * @param isVisible 是否显示
     */
    public void changeRemoteVideoVisibility(boolean isVisible){
        mListener.changeRemoteVideoVisibility(isVisible);
    }

    public void changeLocalVideoVisibility(boolean isVisible){
        mListener.changeLocalVideoVisibility(isVisible);
    }

    /**
     * 切换ppt空白画板显示
     */
    public void switchToWhiteBoard(){
        mListener.switchToWhiteBoard();
    }

    /**
     * 切换ppt显示当前页码内容
     */
    public void switchToCurrentPage(){
        mListener.switchToCurrentPage();
    }

    /**
     * 隐藏 连麦列表 和 视频列表
     */
    public void hideSpeakQueueAndVideo(){
        // Hides the menu bar first, if it is visible, then asks the listener to hide the speak
        // queue and video.
        hideMenuBar();
        mListener.hideSpeakQueueAndVideo();
    }

    /**
     * 显示 连麦列表 和 视频列表
     */
    public void showSpeakQueueAndVideo(){
        mListener.showSpeakQueueAndVideo();
    }

    public void notifyStudentSpeakApply() {
        mListener.notifyStudentSpeakApply();
    }

    /**
     * 断网重连成功
     */
    public void reLoginSuccess() {
        mListener.reLoginSuccess();
    }

    public void onOpenAudioRecordFailed() {
        mListener.onOpenAudioRecordFailed();
    }

    public void onOpenCameraFailed() {
        mListener.onOpenCameraFailed();
    }

    public void showShare(){
        mListener.showShare();
    }

    public void showCall(){
        mListener.showCall();
    }

    public void startAutoHideMenu(){
        mListener.startAutoHideMenu();
    }

    public void stopAutoHideMenu(){
        mListener.stopAutoHideMenu();
    }

    /**
     * 设置全员禁言状态
     * @param isForbidAll true：全员禁言  false：全员不禁言
     */
    public void setForbidAllStatus(boolean isForbidAll) {
        mListener.setForbidAllStatus(isForbidAll);
    }

    /**
     * 设置云端录制状态
     * @param isCloudRecord
     */
    public void setCloudRecordStatus(boolean isCloudRecord) {
        mListener.setCloudRecordStatus(isCloudRecord);
    }

    /**
     * 更改连麦状态
     * @param isSpeaking 是否开始连麦
     */
    public void changeSpeakStatus(boolean isSpeaking) {
        mListener.changeSpeakStatus(isSpeaking);
    }

    /**
     * 访客提示
     * @param type 限制特性
     */
    public void visitorHint(LPConstants.LPFeatureType type) {
        mListener.visitorHint(type);
    }

    public void navigateToGiftSend() {
        mListener.navigateToGiftSend();
    }

    public void navigateToComment(int[] location) {
        mListener.navigateToComment(location);
    }

    public void showTeacherMediaNotification(boolean isVideo, boolean onOrOff) {
        mListener.showTeacherMediaNotification(isVideo, onOrOff);
    }

    public void onClassEnd() {
        mListener.onClassEnd();
    }

    public void requestCommentStatus() {
        mListener.requestCommentStatus();
    }

    public void enableAVDebugPanel() {
        // The flag is set before the listener is told, so isAVDebugModeEnable already returns true
        // during the listener call.
        isAVDebugModeEnable = true;
        mListener.enableAVDebugPanel();
    }

    public void disableAVDebugPanel() {
        isAVDebugModeEnable = false;
        mListener.disableAVDebugPanel();
    }

    public boolean isAVDebugModeEnable() {
        return isAVDebugModeEnable;
    }

    /**
     * 查看大图
     * @param url 图片url
     */
    public void showBigPic(String url){
        mListener.showBigPic(url);
    }


    /**
     * 路由 通知接口
     */
    public interface LPRouterViewListener {
        void navigateToSetting();

        void navigateToMain();

        void navigateToComment(int[] location);

        void switchFullScreen(int target,Rect targetRect);

        void navigateToSpeakQueue(boolean show);

        void navigateToUserList();

        void navigateToChat();

        void navigateToDataWarehouse();

        void navigateToAlbum();

        void changePPTCanvasMode();

        void changeRemoteVideoVisibility(boolean isVisible);

        void changeLocalVideoVisibility(boolean isVisible);

        void switchToWhiteBoard();

        void switchToCurrentPage();

        void transitionMenuBar();


        void notifyStudentSpeakApply();

        void showNoNetwork();

        void showNetworkConnected();

        void showMobileNetwork();

        void hideSpeakQueueAndVideo();

        void showSpeakQueueAndVideo();

        void reLoginSuccess();

        void onOpenAudioRecordFailed();

        void onOpenCameraFailed();

        void showShare();

        void showCall();

        void startAutoHideMenu();

        void stopAutoHideMenu();

        void setForbidAllStatus(boolean isForbidAll);

        void setCloudRecordStatus(boolean isCloudRecord);

        void changeSpeakStatus(boolean isSpeaking);

        void visitorHint(LPConstants.LPFeatureType type);

        void navigateToGiftSend();

        void showLoginConflict(LPConstants.LPEndType endType);

        void showTeacherMediaNotification(boolean isVideo, boolean isOn);

        void onClassEnd();

        void requestCommentStatus();

        void enableAVDebugPanel();

        void disableAVDebugPanel();

        void showBigPic(String url);
    }
}
