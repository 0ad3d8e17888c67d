/*
 * Shows the local camera preview and drives publishing of the user's own audio and video through
 * the SDK's live player. The injected view model calls the open and close methods below. Opening
 * sets the camera surface as the local preview, starts a TCP or UDP publish if none is running,
 * and then attaches video or audio. The lifecycle hooks keep the player in step with the screen:
 * onResume reopens whatever the media model marks as on, onPause detaches video and hides the
 * surface, and onDestroyView detaches audio and stops the view model.
 */
package com.baijiahulian.liveplayer.fragments;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.avsdk.liveplayer.CameraGLSurfaceView;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.dialogs.LPIOSPopupDialog;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;
import com.baijiahulian.liveplayer.viewmodels.LPLocalVideoViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPLocalVideoModule;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LPLocalVideoFragment extends LPBaseAnimSwitchFragment implements LPLocalVideoViewModel.LPLocalVideoInterface {

    @Inject
    LPLocalVideoViewModel viewModel;
    private int numberOfCameras;
    /**
     * Starts as landscape, so a first configuration change that reports landscape does not count
     * as a rotation in onConfigurationChanged.
     */
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;

    @Override
    protected Object getModule() {
        return new LPLocalVideoModule(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected View getLayoutView() {
        return new CameraGLSurfaceView(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A full-screen type of 1 means full screen. The same value is passed to switchFullScreen
        // from the menu and checked again in closeLocalVideo.
        isFullScreen = viewModel.getVideoViewModel().getCurrentFullScreenType() == 1;

        if (isFullScreen) {
            //全屏时高度不变，宽度根据比例适配
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;

            // Keeps the full height below the status bar and sets the width to 4:3 of it. For
            // example, a screen height of 1080 with a 60 px status bar gives (1080 - 60) * 4 / 3 =
            // 1360 px. Multiplying before dividing avoids losing the fraction in integer math.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (DisplayUtils.getScreenHeightPixels(getContext()) - statusBarHeight) * 4 / 3,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            assert view != null;
            view.setLayoutParams(lp);
            container.setBackgroundColor(getResources().getColor(R.color.lp_black));
        }

        // In the small window the surface is marked as a media overlay so it draws above other
        // video surfaces; in full screen it is not.
        if (isFullScreen) {
            ((SurfaceView) view).setZOrderMediaOverlay(false);
        } else {
            ((SurfaceView) view).setZOrderMediaOverlay(true);
        }

        return view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        numberOfCameras = Camera.getNumberOfCameras();
        viewModel.start();
    }

    /**
     * Does nothing unless the model says video is on. It replaces any 4:3 full-screen layout
     * params with match-parent, and it attaches video only if the player does not already have it
     * attached.
     */
    public void showSurface() {
        if (viewModel.getLocalVideoModel().videoOn) {
            if (view != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
                view.setVisibility(View.VISIBLE);
            }

            if (!getLPSdkContext().getLivePlayer().isVideoAttached()) {
                getLPSdkContext().getLivePlayer().attachVideo();
            }
        }
    }

    /**
     * Detaches video before hiding the view. When the view is null, neither step runs.
     */
    public void hideSurface() {
        if (view != null) {
            if (getLPSdkContext().getLivePlayer().isVideoAttached()) {
                getLPSdkContext().getLivePlayer().detachVideo();
            }

            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMenu() {
        if (popupDialog == null)
            initPopupDialog();

        popupDialog.show();
    }

    private void initPopupDialog() {
        popupDialog = new LPIOSPopupDialog(getActivity());

        // The menu has three items with more than one camera and two otherwise, so the same click
        // position can mean different actions.
        if (numberOfCameras > 1) {
            popupDialog.setItems(getResources().getString(R.string.lp_fullscreen),
                    getResources().getString(R.string.lp_change_camera),
                    getResources().getString(R.string.lp_close_video));
        } else {
            popupDialog.setItems(getResources().getString(R.string.lp_fullscreen),
                    getResources().getString(R.string.lp_close_video));
        }
        popupDialog.setOnItemClickListener(new LPIOSPopupDialog.LPIOSPopupDialogItemClickListener() {

            @Override
            public void OnItemClick(int position) {
                // Positions are 1-based, as the cases show.
                switch (position) {
                    case 1:
                        //切换全屏
                        viewModel.switchFullScreen(1, getRect());
                        // 全屏/小屏按钮单击统计
                        sdkContext.getHubbleManager().onClickEvent(String.valueOf(7));
                        break;
                    case 2:
                        // Position 2 is "change camera" in the three-item menu, but "close video"
                        // in the two-item menu.
                        if (numberOfCameras > 1) {
                            getLPSdkContext().getLivePlayer().switchCamera();
                        } else {
                            viewModel.getVideoViewModel().closeLocalVideo();
                        }
                        break;
                    case 3:
                        //结束发言
                        viewModel.getVideoViewModel().closeLocalVideo();
                        break;
                }
            }
        });
    }

    @Override
    public void openLocalVideo(LPMediaModel lpMediaModel) {
        checkPublishMediaPlay(lpMediaModel.publishIndex);
        showSurface();
    }

    @Override
    public void closeLocalVideo(LPMediaModel lpMediaModel) {
        if (getLPSdkContext().getLivePlayer().isVideoAttached())
            getLPSdkContext().getLivePlayer().detachVideo();

        // Closing video while in full screen also switches back to the small window (type 0).
        if (viewModel.getVideoViewModel().getCurrentFullScreenType() == 1)
            viewModel.switchFullScreen(0, getRect());
    }

    @Override
    public void openLocalAudio(LPMediaModel lpMediaModel) {
        checkPublishMediaPlay(lpMediaModel.publishIndex);
        if (!getLPSdkContext().getLivePlayer().isAudioAttached())
            getLPSdkContext().getLivePlayer().attachAudio();
    }

    @Override
    public void closeLocalAudio(LPMediaModel lpMediaModel) {
        if (getLPSdkContext().getLivePlayer().isAudioAttached())
            getLPSdkContext().getLivePlayer().detachAudio();
    }

    @Override
    public void speakClosedByTeacher() {
        showToast(getString(R.string.lp_speak_terminated));
    }

    /**
     * Sets the surface as the local preview on every call, but publishes only when the player is
     * not already publishing. The stream name is built from the room id, the user id and the
     * publish index. Nothing is published when the network config is null.
     */
    private void checkPublishMediaPlay(int publishIndex) {
        getLPSdkContext().getLivePlayer().setLocalPreview((CameraGLSurfaceView) view);

        if (!getLPSdkContext().getLivePlayer().isPublishing()) {
            String streamName = LPMediaUtil.getStreamName(String.valueOf(getLPSdkContext().getRoomInfo().roomId), String.valueOf(getLPSdkContext().getCurrentUser().userId), publishIndex);
            if (getLPSdkContext().getNetworkConfig() != null) {
                String publishUrl = "";
                // TCP publishes to the CDN from the network config. UDP publishes to the first
                // uplink server's address and port, passing the numeric user id and the stream
                // name. That path throws if the uplink list is empty or the user id is not a
                // number.
                if (viewModel.getVideoViewModel().getUpLinkType() == LPConstants.LPLinkType.TCP) {
                    publishUrl = LPMediaUtil.getTcpPublishUrl(getLPSdkContext().getNetworkConfig().cdn, streamName);
                    getLPSdkContext().getLivePlayer().publishAV(publishUrl, 0, "");
                } else if (viewModel.getVideoViewModel().getUpLinkType() == LPConstants.LPLinkType.UDP) {
                    publishUrl = LPMediaUtil.getUdpPlayUrl(getLPSdkContext().getMasterInfo().uplinkServerList.get(0).ipAddr, getLPSdkContext().getMasterInfo().uplinkServerList.get(0).port);
                    getLPSdkContext().getLivePlayer().publishAV(publishUrl, Integer.parseInt(getLPSdkContext().getCurrentUser().userId), streamName);
                }
                LPLogger.e("publishUrl:" + publishUrl);
            }
        }
    }

    @Override
    public void notifySaveStatus() {
        viewModel.saveInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复旋转前的状态
        LPMediaModel mediaModel = viewModel.getLocalVideoModel();
        if (mediaModel != null) {
            if (mediaModel.audioOn) openLocalAudio(mediaModel);
            if (mediaModel.videoOn) {
                openLocalVideo(mediaModel);
                getLPSdkContext().getRoomServer().requestMediaPublish(mediaModel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches video and sends the close signal only when video was attached. Audio is left
        // attached while paused.
        if (getLPSdkContext().getLivePlayer().isVideoAttached()) {
            getLPSdkContext().getLivePlayer().detachVideo();
            viewModel.sendVideoCloseSignalOnly();
        }

        hideSurface();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // True only when the orientation really changed.
        boolean isRefresh = orientation != newConfig.orientation;
        orientation = newConfig.orientation;

        // On a turn to landscape, waits one second on the main thread and then detaches and
        // re-attaches video, but only if video is still attached at that moment.
        if (isRefresh && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (getLPSdkContext().getLivePlayer().isVideoAttached()) {
                                getLPSdkContext().getLivePlayer().detachVideo();
                                getLPSdkContext().getLivePlayer().attachVideo();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Audio is released here, not in onPause, so it stays attached until the view is
        // destroyed.
        if (getLPSdkContext().getLivePlayer().isAudioAttached())
            getLPSdkContext().getLivePlayer().detachAudio();

        viewModel.stop();
    }
}
