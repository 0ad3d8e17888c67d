/*
 * Plays one remote user's stream in a SurfaceView made by the renderer library, driven by the
 * injected view model through openRemoteVideo and closeRemoteVideo. stuUserId is the key into the
 * video view model's stream-id table: opening stores the id that playAV returns under it, and
 * closing, pausing and resuming read it back to pass to playAVClose. On pause the playing stream
 * is closed and the same URL is started again with playAV's second flag set to true; on resume
 * that stream is closed and video reopens if the user's video is still on. A popup menu offers
 * fullscreen and close actions whose items depend on the local role.
 */
package com.baijiahulian.liveplayer.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.avsdk.liveplayer.LivePlayer;
import com.baijiahulian.avsdk.liveplayer.ViESurfaceViewRenderer;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.dialogs.LPIOSPopupDialog;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;
import com.baijiahulian.liveplayer.viewmodels.LPRemoteVideoViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPRemoteVideoModule;

import javax.inject.Inject;

public class LPRemoteVideoFragment extends LPBaseAnimSwitchFragment implements LPRemoteVideoViewModel.LPRemoteVideoInterface {

    @Inject
    LPRemoteVideoViewModel viewModel;
    /**
     * String form of the remote user's id. Null or empty means no stream is open, which
     * closeRemoteVideo and onPause check before they touch the player.
     */
    private String stuUserId;
    private TextView tvNameLabel;
    /**
     * Set in onPause only when a replacement stream was started there, so onResume knows it must
     * close that stream before reopening video.
     */
    private boolean isAudioPlayingWhenOnPause = false;

    @Override
    protected Object getModule() {
        return new LPRemoteVideoModule(this);
    }

    @Override
    public int getLayoutId() {
        // No layout resource; the root view is the renderer surface built in getLayoutView.
        return 0;
    }

    @Override
    protected View getLayoutView() {
        // Later code casts view to SurfaceView and hands it to LivePlayer.setVideoView, so this
        // must stay a SurfaceView.
        return ViESurfaceViewRenderer.CreateRenderer(getContext(), true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);

        // Type 2 is the value the fullscreen menu item passes to switchFullScreen. In fullscreen
        // the surface is not a media overlay; otherwise it is made one so it stacks above a
        // regular surface in the same window.
        isFullScreen = viewModel.getVideoViewModel().getCurrentFullScreenType() == 2;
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
        // The view model is started before isFullScreen is read again, using the same check as
        // onCreateView.
        viewModel.start();
        isFullScreen = viewModel.getVideoViewModel().getCurrentFullScreenType() == 2;
    }


    public void showSurface() {
        if (this.view != null) {
            // Stretches the surface to fill its parent, replacing any earlier size, before making
            // it visible.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            this.view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowable() {
        // True only while the view model holds a remote user model; closeRemoteVideo clears it.
        return viewModel.getRemoteVideoModel() != null;
    }

    public void hideSurface() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showMenu() {
        // The dialog is built once and reused, so its items reflect the role read at first build.
        if (popupDialog == null) {
            initPopupDialog();
        }
        popupDialog.show();
    }

    @Override
    public void notifySaveStatus() {
        viewModel.saveInstance();
    }


    private void initPopupDialog() {
        popupDialog = new LPIOSPopupDialog(getActivity());
        // Teachers get three items (fullscreen, close speaking, close video) and others get two
        // (fullscreen, close video). The click handler's positions depend on this order.
        if (getLPSdkContext().getRole() == LPConstants.LPUserType.Teacher) {
            popupDialog.setItems(getResources().getString(R.string.lp_fullscreen),
                    getResources().getString(R.string.lp_close_speaking),
                    getResources().getString(R.string.lp_close_video));
        } else {
            popupDialog.setItems(getResources().getString(R.string.lp_fullscreen),
                    getResources().getString(R.string.lp_close_video));
        }

        popupDialog.setOnItemClickListener(new LPIOSPopupDialog.LPIOSPopupDialogItemClickListener() {

            @Override
            public void OnItemClick(int position) {
                // Positions start at 1. Position 2 depends on role: a teacher closes speaking,
                // anyone else closes video. Position 3 exists only in the teacher's list.
                switch (position) {
                    case 1:
                        //fullscreen 全屏
                        viewModel.switchFullScreen(2, getRect());
                        sdkContext.getHubbleManager().onClickEvent(String.valueOf(8));
                        break;
                    case 2:
                        if (getLPSdkContext().getRole() == LPConstants.LPUserType.Teacher) {
                            //close remote speaking
                            viewModel.getVideoViewModel().closeRemoteSpeak();
                        } else {
                            //close remote video
                            if (viewModel.getRemoteVideoModel().type == LPConstants.LPUserType.Teacher) {
                                // When a non-teacher closes the teacher's video, this is recorded
                                // with setTeacherVideoClosed before the close.
                                viewModel.getVideoViewModel().setTeacherVideoClosed(true);
                            }
                            viewModel.getVideoViewModel().closeRemoteVideo();
                        }
                        break;
                    case 3:
                        //close remote video
                        viewModel.getVideoViewModel().closeRemoteVideo();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void openRemoteVideo(final LPResRoomActiveUserModel lpMediaModel) {
        // The surface is bound to the player before playAV, so the stream renders into this
        // fragment.
        LivePlayer livePlayer = getLPSdkContext().getLivePlayer();
        livePlayer.setVideoView((SurfaceView) view);
        // Set before getAVUrl, which uses stuUserId to build the TCP stream name.
        stuUserId = String.valueOf(lpMediaModel.userId);

        String AVUrl = getAVUrl(lpMediaModel);

        // An empty or null URL skips playback, and no stream id is stored. This happens with UDP
        // when master info is missing, or with a link type that is neither TCP nor UDP.
        if (!TextUtils.isEmpty(AVUrl)) {
            int userId = 0;
            try {
                userId = Integer.parseInt(stuUserId);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            // The returned stream id is stored under stuUserId so that closeRemoteVideo and
            // onPause can close this exact stream. The flag is false here; onPause passes true.
            int streamId = livePlayer.playAV(AVUrl, false, userId, lpMediaModel.publishServer.ipAddr, lpMediaModel.publishServer.port);
            LPLogger.e("playAV" + AVUrl + " " + lpMediaModel.publishServer.ipAddr + " " + lpMediaModel.publishServer.port);

            viewModel.getVideoViewModel().setStreamId(stuUserId, streamId);
        }
    }

    /**
     * Picks the link type from the view model's down-link setting, but a user publishing over TCP
     * forces TCP. For TCP it builds a stream name from the room id, user id and publish index and
     * combines it with the CDN setting, which is passed twice. For UDP it uses the downlink server
     * at the view model's current index. It returns an empty string for any other type.
     */
    private String getAVUrl(LPResRoomActiveUserModel lpMediaModel) {
        String AVUrl = "";
        // a user publishing over TCP is always played over TCP
        LPConstants.LPLinkType linkType = viewModel.getVideoViewModel().getDownLinkType();
        if (lpMediaModel.linkType == LPConstants.LPLinkType.TCP) {
            linkType = LPConstants.LPLinkType.TCP;
        }
        if (linkType == LPConstants.LPLinkType.TCP) {
            String streamName = LPMediaUtil.getStreamName(String.valueOf(getLPSdkContext().getRoomInfo().roomId), stuUserId, lpMediaModel.publishIndex);
            AVUrl = LPMediaUtil.getTcpPlayUrl(getLPSdkContext().getNetworkConfig().cdn, getLPSdkContext().getNetworkConfig().cdn, streamName);
        } else if (linkType == LPConstants.LPLinkType.UDP) {
            // The index must fall within downlinkServerList, or get throws.
            int index = viewModel.getVideoViewModel().getCurrentUdpDownLinkIpAddrIndex();
            if (getLPSdkContext() == null || getLPSdkContext().getMasterInfo() == null) {
                AVUrl = null;
            } else {
                AVUrl = LPMediaUtil.getUdpPlayUrl(getLPSdkContext().getMasterInfo().downlinkServerList.get(index).ipAddr, getLPSdkContext().getMasterInfo().downlinkServerList.get(index).port);
            }
        }
        return AVUrl;
    }

    @Override
    public void closeRemoteVideo() {
        // Does nothing when no stream is open.
        if (!TextUtils.isEmpty(stuUserId)) {
            LivePlayer livePlayer = getLPSdkContext().getLivePlayer();
            // Closes the stream by its stored id, then removes the id and clears the user model
            // and stuUserId. After that, isShowable returns false and later pause or close calls
            // skip the player.
            livePlayer.playAVClose(viewModel.getVideoViewModel().getStreamId(stuUserId));
            LPLogger.e("playAVClose" + viewModel.getVideoViewModel().getStreamId(stuUserId));
            viewModel.getVideoViewModel().removeSteamId(stuUserId);
            viewModel.setRemoteVideoModel(null);
            stuUserId = null;
            // Drops back to type 0 if the closed stream was showing fullscreen.
            if (viewModel.getVideoViewModel().getCurrentFullScreenType() == 2) {
                viewModel.switchFullScreen(0, getRect());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // There is nothing to restore if no remote user model is held.
        LPResRoomActiveUserModel mediaModel = viewModel.getRemoteVideoModel();
        if (mediaModel != null) {
            if (isAudioPlayingWhenOnPause) {
                try {
                    int userId = Integer.parseInt(stuUserId);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // The id stored under stuUserId is now the one from onPause's replacement stream,
                // so this closes that stream before video reopens.
                viewModel.getVideoViewModel().getLivePlayer().playAVClose(viewModel.getVideoViewModel().getStreamId(stuUserId));
                isAudioPlayingWhenOnPause = false;
            }
            // Applies the overlay choice again from isFullScreen, using the same rule as
            // onCreateView.
            if (isFullScreen) {
                ((SurfaceView) view).setZOrderMediaOverlay(false);
            } else {
                ((SurfaceView) view).setZOrderMediaOverlay(true);
            }
            // Video reopens only if the user's video flag is on; otherwise the stream stays
            // closed.
            if (mediaModel.videoOn) {
                openRemoteVideo(mediaModel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LivePlayer livePlayer = getLPSdkContext().getLivePlayer();
        if (!StringUtils.isEmpty(stuUserId)) {
            // Stops the current stream first. If the user model is still held, it then starts a
            // replacement with the flag set to true and records its id, so that onResume can close
            // it.
            livePlayer.playAVClose(viewModel.getVideoViewModel().getStreamId(stuUserId));
            LPLogger.e("playAVClose" + viewModel.getVideoViewModel().getStreamId(stuUserId));

            LPResRoomActiveUserModel mediaModel = viewModel.getRemoteVideoModel();
            if (mediaModel != null) {
                int userId = 0;
                try {
                    userId = Integer.parseInt(stuUserId);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                String AVUrl = getAVUrl(mediaModel);
                if (!TextUtils.isEmpty(AVUrl)) {
                    int streamId = livePlayer.playAV(AVUrl, true, userId, mediaModel.publishServer.ipAddr, mediaModel.publishServer.port);
                    viewModel.getVideoViewModel().setStreamId(stuUserId, streamId);
                    isAudioPlayingWhenOnPause = true;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the view model when the view is destroyed, matching start in init.
        viewModel.stop();
    }
}
