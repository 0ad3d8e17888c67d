/*
 * Settings panel for the local camera, muting everyone (forbid-all), PPT display mode, down-link
 * and up-link line (TCP or UDP), video resolution and a beauty filter. init finds the views,
 * registers listeners, then loads state, and initData asks the view model for forbid-all, link and
 * resolution state. The setLinkType and setResolution callbacks check the current buttons before
 * attaching their radio-group listeners. Switching a link locks that group for three seconds. Most
 * toggles also send a numbered click event to the hubble manager.
 */
package com.baijiahulian.liveplayer.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.viewmodels.LPSettingViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPSettingModule;
import com.baijiahulian.liveplayer.views.LPFakeSwitchButton;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LPSettingFragment extends LPBaseFragment implements LPSettingViewModel.LPSettingFragmentInterface, View.OnClickListener {

    /**
     * Milliseconds a link radio group stays disabled after a switch.
     */
    private static final long SWITCH_COUNT_DOWN_TIME = 3000;

    @Inject LPSettingViewModel viewModel;
    private LinearLayout mCameraLayout;
    private LinearLayout mForbidLayout;
    private RadioGroup mRgDownLink;
    private RadioGroup mRgUpLink;
    private RadioGroup mRgShow;
    private LPFakeSwitchButton mButtonForbid;
    private LPFakeSwitchButton mButtonVideo;
    private RelativeLayout mResolutionLayout;
    private RadioGroup mRgResolution;
    private LPFakeSwitchButton mButtonBeautify;

    @Override
    public void updateForbidButton(boolean status) {
        // Shows the forbid-all state passed in; the onChange listener registered in
        // registerListener is what sends user changes to the view model.
        mButtonForbid.setOpen(status);
    }

    @Override
    public void showVideoButtonStatus(boolean status) {
        mButtonVideo.setOpen(status);
    }

    @Override
    public void setLinkType(LPConstants.LPLinkType downlinkType, LPConstants.LPLinkType uplinkType) {
        // A link type other than TCP or UDP leaves that group's check unchanged.
        if (downlinkType == LPConstants.LPLinkType.TCP) {
            mRgDownLink.check(R.id.lp_fragment_setting_downlink_rb_one);
        } else if (downlinkType == LPConstants.LPLinkType.UDP) {
            mRgDownLink.check(R.id.lp_fragment_setting_downlink_rb_two);
        }
        if (uplinkType == LPConstants.LPLinkType.TCP) {
            mRgUpLink.check(R.id.lp_fragment_setting_uplink_rb_one);
        } else if (uplinkType == LPConstants.LPLinkType.UDP) {
            mRgUpLink.check(R.id.lp_fragment_setting_uplink_rb_two);
        }

        // The listener is attached after the initial check, so that check does not reach the view
        // model. If setLinkType is called again, the listener from the earlier call is still
        // attached and does fire.
        mRgDownLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showToast("线路切换中...");
                // Disables the group's buttons at once and re-enables them on the main thread
                // after SWITCH_COUNT_DOWN_TIME, so another switch cannot start within 3 s. The
                // toast and the lock come before the view model is told.
                disableRadioGroup(mRgDownLink);
                Observable.timer(SWITCH_COUNT_DOWN_TIME, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                enableRadioGroup(mRgDownLink);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

                // rb_one maps to TCP and rb_two to UDP, the same mapping used when checking above;
                // other ids change nothing.
                if (checkedId == R.id.lp_fragment_setting_downlink_rb_one) {
                    viewModel.setDownLinkWay(LPConstants.LPLinkType.TCP);
                } else if (checkedId == R.id.lp_fragment_setting_downlink_rb_two) {
                    viewModel.setDownLinkWay(LPConstants.LPLinkType.UDP);
                }
            }
        });
        mRgUpLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showToast("线路切换中...");
                // Same lock-then-switch sequence as the down-link group, applied to the up-link
                // group.
                disableRadioGroup(mRgUpLink);
                Observable.timer(SWITCH_COUNT_DOWN_TIME, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                enableRadioGroup(mRgUpLink);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                if (checkedId == R.id.lp_fragment_setting_uplink_rb_one) {
                    viewModel.setUpLinkWay(LPConstants.LPLinkType.TCP);
                } else if (checkedId == R.id.lp_fragment_setting_uplink_rb_two) {
                    viewModel.setUpLinkWay(LPConstants.LPLinkType.UDP);
                }
            }
        });
    }

    @Override
    public void setResolution(LPConstants.LPResolutionType type) {
        // Any type other than HIGH is shown as low.
        if (type == LPConstants.LPResolutionType.HIGH) {
            mRgResolution.check(R.id.lp_fragment_setting_resolutinon_high_rb);
        } else {
            mRgResolution.check(R.id.lp_fragment_setting_resolutinon_low_rb);
        }
        // Attached after the initial check, as with the link groups, so that check does not call
        // setResolutionType.
        mRgResolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.lp_fragment_setting_resolutinon_low_rb) {
                    viewModel.setResolutionType(LPConstants.LPResolutionType.LOW);
                } else if (checkedId == R.id.lp_fragment_setting_resolutinon_high_rb) {
                    viewModel.setResolutionType(LPConstants.LPResolutionType.HIGH);
                }
            }
        });
    }

    @Override
    protected Object getModule() {
        return new LPSettingModule(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lp_fragment_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners attach to them and before initData
        // sets their state.
        initViews();
        registerListener();
        initData();
    }

    private void initViews() {
        mCameraLayout = (LinearLayout) view.findViewById(R.id.lp_fragment_setting_camera_layout);
        mForbidLayout = (LinearLayout) view.findViewById(R.id.lp_fragment_setting_forbid_layout);
        mResolutionLayout = (RelativeLayout) view.findViewById(R.id.lp_fragment_setting_resolution_layout);
        mRgResolution = (RadioGroup) view.findViewById(R.id.lp_fragment_setting_resolution_rg);

        mButtonVideo = (LPFakeSwitchButton) view.findViewById(R.id.lp_fragment_setting_video);
        mButtonForbid = (LPFakeSwitchButton) view.findViewById(R.id.lp_fragment_setting_forbid);
        mRgShow = (RadioGroup) view.findViewById(R.id.lp_fragment_setting_show_rg);
        mRgDownLink = (RadioGroup) view.findViewById(R.id.lp_fragment_setting_downlink_rg);
        mRgUpLink = (RadioGroup) view.findViewById(R.id.lp_fragment_setting_uplink_rg);
        mButtonBeautify = (LPFakeSwitchButton) view.findViewById(R.id.lp_fragment_setting_beauty);
        // The beauty switch is shown regardless of role or media type.
        mButtonBeautify.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The camera and beauty switches start from the video view model's state. Forbid starts
        // off, and updateForbidButton can change it later.
        mButtonVideo.setOpen(viewModel.getVideoViewModel().isLocalVideoOn());
        mButtonForbid.setOpen(false);
        mButtonBeautify.setOpen(viewModel.getVideoViewModel().beautyFilterOn);
        viewModel.getForbidAllChange();
        viewModel.getLinkType();
        viewModel.getResolutionType();

        // Only a teacher sees the forbid and camera rows.
        if (getLPSdkContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            mForbidLayout.setVisibility(View.GONE);
            mCameraLayout.setVisibility(View.GONE);
        } else {
            mForbidLayout.setVisibility(View.VISIBLE);
            mCameraLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the role check, so an audio-only room hides the camera row even for a
        // teacher, along with the resolution row.
        if (getLPSdkContext().getRoomInfo().mediaType == LPConstants.LPMediaType.Audio) {
            mCameraLayout.setVisibility(View.GONE);
            mResolutionLayout.setVisibility(View.GONE);
        } else {
            mResolutionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The view model is released before the base class teardown.
        viewModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Disables each direct child of the group; the group itself stays enabled, and nested views
     * are not reached.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }

    }

    /**
     * Reverses disableRadioGroup, again only on direct children.
     */
    public void enableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }
    }

    private void registerListener() {
        mButtonVideo.setOnChangeListener(new LPFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(LPFakeSwitchButton sb, boolean state) {
                // true opens the local camera and false closes it, and each sends its own event
                // number.
                if (state) {
                    viewModel.getVideoViewModel().openLocalVideo();
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(26));
                } else {
                    viewModel.getVideoViewModel().closeLocalVideo();
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(27));
                }
            }
        });

        mButtonForbid.setOnChangeListener(new LPFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(LPFakeSwitchButton sb, boolean state) {
                // The new forbid-all state goes to the view model before the event is sent.
                viewModel.setForbidAllChange(state);
                if (state) {
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(30));
                } else {
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(31));
                }
            }
        });

        mRgShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The full option shows the PPT full screen and the big option shows it covered;
                // other ids do nothing.
                if (checkedId == R.id.lp_fragment_setting_show_rb_full) {
                    viewModel.setPPTShowWay(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(33));

                } else if (checkedId == R.id.lp_fragment_setting_show_rb_big) {
                    viewModel.setPPTShowWay(LPConstants.LPPPTShowWay.SHOW_COVERED);
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(32));
                }
            }
        });

        mButtonBeautify.setOnChangeListener(new LPFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(LPFakeSwitchButton sb, boolean state) {
                if (state) {
                    // Sets beauty level 1 when on and 0 when off, directly on the player rather
                    // than through the view model.
                    getLPSdkContext().getLivePlayer().setBeautyLevel(1);
                } else {
                    getLPSdkContext().getLivePlayer().setBeautyLevel(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts the camera switch back to off, closes local video and sends the same event as turning
     * the camera off by hand.
     */
    public void onOpenCameraFailed() {
        mButtonVideo.setOpen(false);
        viewModel.getVideoViewModel().closeLocalVideo();
        sdkContext.getHubbleManager().onClickEvent(String.valueOf(27));
    }
}
