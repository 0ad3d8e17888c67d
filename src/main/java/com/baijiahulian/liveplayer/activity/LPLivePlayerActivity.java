/*
 * Hosts a live classroom room screen: it starts from static launch helpers, injects view models
 * and an SDK context through a Dagger object graph, and shows a launch fragment until the router
 * view model calls navigateToMain, which builds the menu, slide, chat and video fragments. From
 * then on the router drives the screen through the LPRouterViewListener callbacks, which show,
 * hide or swap fragments among the layout's containers and open host-supplied dialogs. Host
 * callbacks live in static fields set before launch and cleared on exit. Every way out (back,
 * finish, conflict) ends in exit(), which tears down the view models and context once and then
 * finishes the activity.
 */
package com.baijiahulian.liveplayer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.FileUtils;
import com.baijiahulian.liveplayer.LPErrorListener;
import com.baijiahulian.liveplayer.LivePlayerSDK;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPContextModule;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.dialogs.LPBigPictureDialog;
import com.baijiahulian.liveplayer.dialogs.LPCommentDialog;
import com.baijiahulian.liveplayer.dialogs.LPCommonDialog;
import com.baijiahulian.liveplayer.dialogs.LPFreeCallDialog;
import com.baijiahulian.liveplayer.dialogs.LPGiftSendDialog;
import com.baijiahulian.liveplayer.dialogs.LPGuideDialog;
import com.baijiahulian.liveplayer.dialogs.LPShareDialog;
import com.baijiahulian.liveplayer.dialogs.LPWarehouseDialog;
import com.baijiahulian.liveplayer.fragments.LPBottomMenuFragment;
import com.baijiahulian.liveplayer.fragments.LPChatFragment;
import com.baijiahulian.liveplayer.fragments.LPLaunchFragment;
import com.baijiahulian.liveplayer.fragments.LPLeftMenuFragment;
import com.baijiahulian.liveplayer.fragments.LPLocalVideoFragment;
import com.baijiahulian.liveplayer.fragments.LPOnlineUsersFragment;
import com.baijiahulian.liveplayer.fragments.LPPPTFragment;
import com.baijiahulian.liveplayer.fragments.LPRemoteVideoFragment;
import com.baijiahulian.liveplayer.fragments.LPSettingFragment;
import com.baijiahulian.liveplayer.fragments.LPSpeakQueueFragment;
import com.baijiahulian.liveplayer.fragments.LPTopMenuFragment;
import com.baijiahulian.liveplayer.manager.LPNotification;
import com.baijiahulian.liveplayer.models.LPDocumentModel;
import com.baijiahulian.liveplayer.models.LPUploadDocModel;
import com.baijiahulian.liveplayer.platform.LPRoomInfo;
import com.baijiahulian.liveplayer.utils.LPDialogUtil;
import com.baijiahulian.liveplayer.utils.LPDisplayUtils;
import com.baijiahulian.liveplayer.utils.LPError;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPSDKTaskQueue;
import com.baijiahulian.liveplayer.viewmodels.LPDebugViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPDocListViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPGlobalViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPRouterViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPVideoViewModel;
import com.baijiahulian.liveplayer.views.LPRightScrollFrameLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import dagger.Lazy;
import dagger.ObjectGraph;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The activity keeps fragment references in fields so router callbacks can show, hide or swap them
 * later; most callbacks assume navigateToMain has already created them.
 */
public class LPLivePlayerActivity extends LPBaseActivity implements LPRouterViewModel.LPRouterViewListener {

    /**
     * SharedPreferences key; the value 1 records that the teacher guide dialog has already been
     * shown, so it appears only on the first entry into a room.
     */
    private static final String SHOW_GUIDE = "lp_show_guide";

    /**
     * Root Dagger graph built in initModules; createScopedGraph extends it, and onDestroy drops
     * it, so scoped graphs can only be made while the activity is alive.
     */
    private ObjectGraph objectGraph;
    /**
     * Base system UI flags that let content lay out under the status bar;
     * setSysStatusBarVisibility copies this value and adds or clears the fullscreen bits on each
     * call, so this field itself never changes.
     */
    private int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * Host callbacks are static so they can be set before the activity exists and reached from
     * static launch and getter methods; releaseListener clears all of them when the room exits, so
     * a host must set them again before the next launch.
     */
    private static LPErrorListener mLPErrorListener;
    private static LivePlayerSDK.LPShareListener shareListener;
    private static LivePlayerSDK.LPRecordStatusListener recordStatusListener;
    private static LivePlayerSDK.LPFreeCallListener freeCallListener;
    private static LivePlayerSDK.LPWarehouseListener warehouseListener;
    private static LivePlayerSDK.LPRoomResumeListener roomLifecycleListener;
    private static LivePlayerSDK.LPRoomTrialListener roomTrialListener;
    private static LivePlayerSDK.LPCommentSendListener commentSendListener;
    private static LivePlayerSDK.LPGiftSendListener giftSendListener;
    private static LivePlayerSDK.LPRoomExitedListener roomExitedListener;
    private static LivePlayerSDK.LPClassNoSignUpListener classNoSignUpListener;
    private static LivePlayerSDK.LPRoomExitListener roomExitListener;
    private LPBottomMenuFragment bottomMenuFragment;
    private LPLaunchFragment initFragment;
    private LPTopMenuFragment topMenuFragment;
    private LPSpeakQueueFragment speakQueueFragment;
    private LPChatFragment chatFragment;
    private LPPPTFragment pptFragment;
    private LPLeftMenuFragment leftMenuFragment;
    private LPLocalVideoFragment localVideoFragment;
    private LPRemoteVideoFragment remoteVideoFragment;
    private LPSettingFragment settingFragment;
    private LPOnlineUsersFragment onlineUsersFragment;
    private Subscription hideTopBottomMenuSub;
    private Subscription conflictSub;
    /**
     * Records whether the chat panel was open when the setting or online-user panel took its
     * place, so transitionMenuBar can reopen the chat when that panel is closed.
     */
    private boolean isOpenChatOrign = true;
    /**
     * Set once by exit(); later exit calls do nothing, dismiss listeners skip their fragment
     * cleanup and onPause skips its hint toast.
     */
    private boolean isFinish = false;
    /**
     * Created lazily on the first album pick and reused for later picks, so only one image upload
     * batch runs at a time.
     */
    private LPSDKTaskQueue uploadImagestaskQueue;
    /**
     * Held so a second no-network prompt is not stacked on the first, and so reLoginSuccess or
     * showNetworkConnected can dismiss it.
     */
    LPCommonDialog noNetDialog;
    private LPCommonDialog noMicPermissionDialog;

    @Inject
    Lazy<LPDocListViewModel> mDocListViewModel;

    @Inject
    LPRouterViewModel mRouterViewModel;

    @Inject
    LPDebugViewModel mLPDebugViewModel;

    @Inject
    LPSDKContext sdkContext;

    @Inject
    Lazy<LPVideoViewModel> videoViewModel;

    @Inject
    LPGlobalViewModel mGlobalViewModel;

    private LinearLayout llStreamDebug;
    private RecyclerView recyclerViewDebug;
    private Subscription subscriptionOfDebug;

    /**
     * Row holder for the stream debug list; it casts the item view to TextView, which holds
     * because the adapter below always creates a plain TextView.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView;
        }
    }

    /**
     * Starts the room by room id and signature; the extras written here are read back by
     * initEnterParameters under the same keys, so a key renamed on one side must be renamed on the
     * other.
     */
    public static void launch(@NonNull Context context, long roomId, @NonNull String userNumber,
                              @NonNull String userName, @NonNull LPConstants.LPUserType userType,
                              String userAvatar, @NonNull LPConstants.LPDeployType deployType,
                              @NonNull String sign, String partnerId,
                              @NonNull LPErrorListener listener) {
        Intent intent = new Intent(context, LPLivePlayerActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userNumber", userNumber);
        intent.putExtra("userName", userName);
        intent.putExtra("userType", userType);
        intent.putExtra("userAvatar", userAvatar);
        intent.putExtra("deploy", deployType);
        intent.putExtra("sign", sign);
        intent.putExtra("partnerId", partnerId);

        // The error listener cannot travel in an Intent, so it is parked in a static field and
        // handed to the SDK context in initData.
        LPLivePlayerActivity.mLPErrorListener = listener;

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as an application or service.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the room by join code instead of room id; no roomId, sign or partnerId extras are
     * written, so initEnterParameters falls back to room id 0 and null strings for those values.
     */
    public static void launch(@NonNull Context context, String joinCode, String userName,
                              @NonNull LPConstants.LPUserType userType, String userAvatar,
                              @NonNull LPConstants.LPDeployType deployType,
                              @NonNull LPErrorListener listener) {
        Intent intent = new Intent(context, LPLivePlayerActivity.class);
        intent.putExtra("joinCode", joinCode);
        intent.putExtra("userName", userName);
        intent.putExtra("userAvatar", userAvatar);
        intent.putExtra("deploy", deployType);
        intent.putExtra("userType", userType);

        LPLivePlayerActivity.mLPErrorListener = listener;

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate inflates any views; Student and Visitor
        // get the student theme and every other user type, including a missing one, gets the
        // teacher theme.
        if (LPConstants.LPUserType.Student == (LPConstants.LPUserType) getIntent().getSerializableExtra("userType")
                || LPConstants.LPUserType.Visitor == (LPConstants.LPUserType) getIntent().getSerializableExtra("userType")) {
            this.setTheme(R.style.LPStudentTheme);
        } else {
            this.setTheme(R.style.LPTeacherTheme);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection has to come before anything that touches sdkContext or mRouterViewModel,
        // including the hubble call and setSysStatusBarVisibility a few lines below.
        initModules();
        sdkContext.getHubbleManager().enterRoomPayloadPut("time_page_open",
                String.valueOf(System.currentTimeMillis()));

        // Image cache goes in a subfolder named after the package inside whichever disk cache
        // directory FileUtils picks.
        String cacheDir = FileUtils.tryGetGoodDiskCacheDir(getApplicationContext());
        ImageLoader.init(getApplicationContext(), new File(cacheDir,
                String.valueOf(getApplicationContext().getPackageName())));
        mSharePreferenceUtil = new SharePreferenceUtil(this,
                "liveplayer_share_file");
        setSysStatusBarVisibility(false);
        // From API 21 the window draws its own status bar background, so the translucent flag is
        // cleared and an explicit grey colour is set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lp_bg_grey));
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the intent's room and user values are pushed into
        // sdkContext once the base class has finished creating the activity.
        initEnterParameters(getIntent());
    }

    /**
     * Copies all entry values from the intent into the shared SDK context; it is also called again
     * from onNewIntent, so each setter simply overwrites what the previous entry left behind.
     */
    private void initEnterParameters(Intent intent) {
        String userNumber = intent.getStringExtra("userNumber");
        String userName = intent.getStringExtra("userName");
        LPConstants.LPUserType userType = (LPConstants.LPUserType) intent.getSerializableExtra("userType");
        String userAvatar = intent.getStringExtra("userAvatar");
        String sign = intent.getStringExtra("sign");
        String roomToken = intent.getStringExtra("roomToken");
        String partnerId = intent.getStringExtra("partnerId");
        String joinCode = intent.getStringExtra("joinCode");
        // A parcelled LPRoomInfo takes priority; only when it is absent is a bare one built from
        // the roomId extra, which defaults to 0 when the join-code launch was used.
        LPRoomInfo roomInfo = intent.getParcelableExtra("roomInfo");
        if (roomInfo == null) {
            long roomId = intent.getLongExtra("roomId", 0L);
            roomInfo = new LPRoomInfo();
            roomInfo.roomId = roomId;
        }
        sdkContext.setRoomInfo(roomInfo);
        sdkContext.setEnterRoomSign(sign);
        sdkContext.setUser(userNumber, userName, userAvatar, userType);
        sdkContext.setRoomToken(roomToken);
        sdkContext.setPartnerId(partnerId);
        sdkContext.setJoinCode(joinCode);

        // Only a Teacher entry records the current user as the room's teacher; other user types
        // leave any earlier teacher value in place.
        if (userType == LPConstants.LPUserType.Teacher) {
            sdkContext.setTeacherUser(sdkContext.getCurrentUser());
        }
    }

    /**
     * Re-entry with a new intent: the old user's database rows are deleted first, while
     * getCurrentUser still returns the old user, because initEnterParameters then replaces that
     * user.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkContext.getDBHelper().deleteByUserNumber(sdkContext.getCurrentUser().getUser().number);

        initEnterParameters(intent);
        // Both servers are disconnected and every room fragment removed so the fresh launch
        // fragment starts a clean connection, the same reset sequence used by sign-up and room
        // change.
        sdkContext.getRoomServer().disconnect();
        sdkContext.getChatServer().disconnect();
        removeFragment(bottomMenuFragment);
        removeFragment(topMenuFragment);
        removeFragment(speakQueueFragment);
        removeFragment(leftMenuFragment);
        removeFragment(localVideoFragment);
        removeFragment(remoteVideoFragment);
        removeFragment(pptFragment);
        removeFragment(chatFragment);

        initFragment = new LPLaunchFragment();
        addFragment(R.id.lp_activity_live_player_cover_container, initFragment);
    }

    private void initModules() {
        LPConstants.LPDeployType deployType = (LPConstants.LPDeployType) getIntent().getSerializableExtra("deploy");
        if (deployType == null) {
            deployType = LPConstants.LPDeployType.Product;
        }
        objectGraph = ObjectGraph.create(new LPContextModule(this, deployType));
        objectGraph.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lp_activity_live_player;
    }

    LPRightScrollFrameLayout mLPRightScrollFrameLayout;

    /**
     * Wires the slide-in chat panel; its open and closed states are mirrored into the global view
     * model so other parts of the room can read whether chat is showing.
     */
    @Override
    protected void initBundleExtra() {
        mSharePreferenceUtil = new SharePreferenceUtil(this,
                "liveplayer_share_file");

        mLPRightScrollFrameLayout = (LPRightScrollFrameLayout) findViewById(R.id.lp_activity_live_player_chat_container);
        // OPened sends hubble click event 22 and Closed sends 23; only the Closed branch checks
        // the hubble manager for null first.
        mLPRightScrollFrameLayout.setOnStateChangedListener(new LPRightScrollFrameLayout.StateChangedListner() {
            @Override
            public void onStateChanged(LPRightScrollFrameLayout.State state) {
                if (state == LPRightScrollFrameLayout.State.OPened) {
                    mGlobalViewModel.setChatOPen(true);
                    sdkContext.getHubbleManager().onClickEvent(String.valueOf(22));
                } else if (state == LPRightScrollFrameLayout.State.Closed) {
                    mGlobalViewModel.setChatOPen(false);
                    if (sdkContext.getHubbleManager() != null) {
                        sdkContext.getHubbleManager().onClickEvent(String.valueOf(23));
                    }
                }
            }
        });
    }

    /**
     * The router listener is registered here so later router events reach this activity, and the
     * launch fragment fills the cover container until navigateToMain replaces it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mRouterViewModel.setListener(this);
        sdkContext.setErrorListener(mLPErrorListener);
        initFragment = new LPLaunchFragment();
        addFragment(R.id.lp_activity_live_player_cover_container, initFragment);
    }

    /**
     * Other components call this to get a child graph that adds their own modules on top of the
     * activity's bindings.
     */
    public ObjectGraph createScopedGraph(Object... modules) {
        return objectGraph.plus(modules);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        objectGraph = null;
    }

    /**
     * When the host set a room-exit listener it decides: exit() on its callback tears down the
     * room and cancel() leaves it running; without a listener the room exits at once. A teacher
     * leaving in either path first asks the router to end the class.
     */
    @Override
    public void onBackPressed() {
        if (roomExitListener != null) {
            roomExitListener.onRoomExit(this, new LivePlayerSDK.LPRoomExitCallback() {
                @Override
                public void exit() {
                    if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                        mRouterViewModel.requestClassEnd();
                    }
                    LPLivePlayerActivity.this.exit();
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                mRouterViewModel.requestClassEnd();
            }
            exit();
        }
    }

    /**
     * One-time teardown: the isFinish guard makes repeated calls harmless. The bottom menu leaves
     * the room right away, and the rest waits 100 ms on the main thread before the view models and
     * SDK context are destroyed.
     */
    private void exit() {
        if (!isFinish) {
            isFinish = true;
            if (bottomMenuFragment != null) {
                bottomMenuFragment.exitRoom();
            }
            Observable.timer(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            LPRxUtils.unSubscribe(hideTopBottomMenuSub);
                            // If the SDK context or its hubble manager is already gone the
                            // callback returns here, skipping the remaining teardown and the
                            // finish call below.
                            if (sdkContext == null || sdkContext.getHubbleManager() == null)
                                return;
                            sdkContext.getHubbleManager().exitRoom();
                            mDocListViewModel.get().onDestroy();
                            videoViewModel.get().stop();
                            mGlobalViewModel.onDestroy();
                            mRouterViewModel.onDestroy();
                            sdkContext.onDestroy();
                            // The host's exited callback runs before releaseListener, which would
                            // otherwise have cleared it.
                            if (roomExitedListener != null) {
                                roomExitedListener.onRoomExited(LPLivePlayerActivity.this);
                            }
                            releaseListener();
                            // super.finish is called directly because this class overrides
                            // finish() to route through onBackPressed; calling finish() here would
                            // loop back into the exit flow.
                            LPLivePlayerActivity.super.finish();
                        }
                    });
        }
    }

    /**
     * Clears every static host callback so a closed room keeps no reference to host objects; a new
     * launch needs the host to set them again.
     */
    private void releaseListener() {
        if (mLPErrorListener != null) {
            mLPErrorListener = null;
        }
        if (shareListener != null) {
            shareListener = null;
        }
        if (freeCallListener != null) {
            freeCallListener = null;
        }
        if (warehouseListener != null) {
            warehouseListener = null;
        }
        if (recordStatusListener != null) {
            recordStatusListener = null;
        }
        if (giftSendListener != null) {
            giftSendListener = null;
        }
        if (roomExitedListener != null) {
            roomExitedListener = null;
        }
        if (commentSendListener != null) {
            commentSendListener = null;
        }
        if (classNoSignUpListener != null) {
            classNoSignUpListener = null;
        }
        if (roomExitListener != null) {
            roomExitListener = null;
        }
        if (roomTrialListener != null) {
            roomTrialListener = null;
        }
        if (roomLifecycleListener != null) {
            roomLifecycleListener = null;
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToSetting() {
        // Opening settings closes the chat panel and remembers whether it had been open;
        // transitionMenuBar later reads isOpenChatOrign to restore it.
        if (mLPRightScrollFrameLayout.isShow()) {
            mLPRightScrollFrameLayout.setShow(false);
            isOpenChatOrign = true;
        } else {
            isOpenChatOrign = false;
        }
        if (settingFragment == null) {
            settingFragment = new LPSettingFragment();
        }
        // Three states: never added adds it, hidden shows it, and visible hides it, so the same
        // router event toggles the panel. Opening hides both menus and the status bar and slides
        // the video container up and the trial hint frame down.
        if (!settingFragment.isAdded()) {
            addFragment(R.id.lp_activity_live_player_setting_container, settingFragment);
            setSysStatusBarVisibility(false);
            hideFragment(topMenuFragment);
            hideFragment(bottomMenuFragment);
            showTrialFrameDownAnim();
            showFramesUpAnim();
        } else if (settingFragment.isHidden()) {
            showFragment(settingFragment);
            setSysStatusBarVisibility(false);
            hideFragment(topMenuFragment);
            hideFragment(bottomMenuFragment);
            showTrialFrameDownAnim();
            showFramesUpAnim();
        } else {
            hideFragment(settingFragment);
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToMain() {
        // Entry into the room proper: fragments are created now but attached after a one-second
        // timer on the main thread, while the auto-hide timer starts at once. With a 5 s hide
        // delay, the menus are added at about t=1 s and hidden at about t=5 s unless a touch
        // resets the timer.
        videoViewModel.get().setMasterServerInfo();

        topMenuFragment = new LPTopMenuFragment();
        bottomMenuFragment = new LPBottomMenuFragment();
        pptFragment = new LPPPTFragment();
        speakQueueFragment = new LPSpeakQueueFragment();
        chatFragment = new LPChatFragment();
        leftMenuFragment = new LPLeftMenuFragment();
        localVideoFragment = new LPLocalVideoFragment();
        remoteVideoFragment = new LPRemoteVideoFragment();
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        setSysStatusBarVisibility(true);

                        addFragment(R.id.lp_activity_live_player_bottom_container, bottomMenuFragment);
                        FrameLayout topFrame = (FrameLayout) findViewById(R.id.lp_activity_live_player_top_container);
                        // The top container height is the status bar plus 36 dp, so the top menu
                        // sits under a visible status bar; with a 24 px status bar and 36 dp
                        // converting to 108 px the frame is 132 px tall.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                LPDisplayUtils.getStatusBarHeight(LPLivePlayerActivity.this) +
                                        DisplayUtils.dip2px(LPLivePlayerActivity.this, 36));
                        topFrame.setLayoutParams(lp);
                        addFragment(topFrame.getId(), topMenuFragment);

                        addFragment(R.id.lp_activity_live_player_speak_queue_container, speakQueueFragment);
                        addFragment(R.id.lp_activity_live_player_left_menu_container, leftMenuFragment);
                        addFragment(R.id.lp_activity_live_player_teacher_video_container, localVideoFragment);
                        addFragment(R.id.lp_activity_live_player_student_video_container, remoteVideoFragment);

                        // The launch cover is removed before the slide and chat fragments are
                        // added, and initFragment is cleared so the same cover is never removed
                        // twice.
                        removeFragment(initFragment);

                        addFragment(R.id.lp_activity_live_player_ppt_container, pptFragment);
                        addFragment(R.id.lp_activity_live_player_chat_container, chatFragment);
                        initFragment = null;

                        // Guide dialog shows only for a teacher whose stored flag is not 1, then
                        // stores 1; students never see it and teachers see it once per preferences
                        // file.
                        if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher &&
                                mSharePreferenceUtil.getIntValue(SHOW_GUIDE, 0) != 1) {
                            LPGuideDialog guideDialog = new LPGuideDialog();
                            guideDialog.show(getSupportFragmentManager(), "guideDialog");
                            mSharePreferenceUtil.putInt(SHOW_GUIDE, 1);
                        }
                        // The host may supply a trial view; a non-null view is added to the bottom
                        // hint container and null clears that container.
                        if (roomTrialListener != null) {
                            roomTrialListener.requestTrialView(LPLivePlayerActivity.this, new LivePlayerSDK.LPRoomTrialViewListener() {
                                @Override
                                public void showTrialView(View view) {
                                    if (view != null) {
                                        ((FrameLayout) findViewById(R.id.lp_activity_live_player_bottom_hint_container)).addView(view);
                                    } else {
                                        ((FrameLayout) findViewById(R.id.lp_activity_live_player_bottom_hint_container)).removeAllViews();
                                    }
                                }
                            });
                        }
                        // The teacher side sends the room's scheduled start and end times to the
                        // room server once the main screen is built.
                        if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                            sdkContext.getRoomServer().sendClassTime(sdkContext.getRoomInfo().startTime,
                                    sdkContext.getRoomInfo().endTime);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        startHideTopBottomMenu();
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToUserList() {
        // Same toggle as navigateToSetting but for the online user list; both panels share the
        // setting container and the isOpenChatOrign flag.
        if (mLPRightScrollFrameLayout.isShow()) {
            mLPRightScrollFrameLayout.setShow(false);
            isOpenChatOrign = true;
        } else {
            isOpenChatOrign = false;
        }
        if (onlineUsersFragment == null) {
            onlineUsersFragment = new LPOnlineUsersFragment();
        }
        if (!onlineUsersFragment.isAdded()) {
            addFragment(R.id.lp_activity_live_player_setting_container, onlineUsersFragment);
            setSysStatusBarVisibility(false);
            hideFragment(topMenuFragment);
            hideFragment(bottomMenuFragment);
            showTrialFrameDownAnim();
            showFramesUpAnim();
        } else if (onlineUsersFragment.isHidden()) {
            showFragment(onlineUsersFragment);
            setSysStatusBarVisibility(false);
            hideFragment(topMenuFragment);
            hideFragment(bottomMenuFragment);
            showTrialFrameDownAnim();
            showFramesUpAnim();
        } else {
            hideFragment(onlineUsersFragment);
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void hideSpeakQueueAndVideo() {
        // Full-screen type 0, 1 or 2 names the fragment that currently fills the main container;
        // that fragment is left visible while the speak queue and the other two are hidden. Any
        // open setting, user list or chat panel is closed as well.
        if (!speakQueueFragment.isHidden()) {
            hideFragment(speakQueueFragment);
            if (videoViewModel.get().getCurrentFullScreenType() != 0) {
                hideFragment(pptFragment);
                pptFragment.hideView();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 1) {
                hideFragment(localVideoFragment);
                localVideoFragment.hideSurface();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 2) {
                hideFragment(remoteVideoFragment);
                remoteVideoFragment.hideSurface();
            }
        }
        if (settingFragment != null && settingFragment.isAdded() && !settingFragment.isHidden()) {
            hideFragment(settingFragment);
        }
        if (onlineUsersFragment != null && onlineUsersFragment.isAdded() && !onlineUsersFragment.isHidden()) {
            hideFragment(onlineUsersFragment);
        }
        if (mLPRightScrollFrameLayout != null && mLPRightScrollFrameLayout.isShow()) {
            mLPRightScrollFrameLayout.setShow(false);
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showSpeakQueueAndVideo() {
        // Restores what hideSpeakQueueAndVideo hid, but only when the top menu says the speak
        // queue should be showing; local and remote video come back only while their video is on,
        // and remote also needs isShowable.
        if (topMenuFragment.isSpeakQueueShowing()) {
            if (speakQueueFragment.isHidden()) {
                showFragment(speakQueueFragment);
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 0) {
                showFragment(pptFragment);
                pptFragment.showView();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 1
                    && videoViewModel.get().getLocalVideoModel() != null
                    && videoViewModel.get().getLocalVideoModel().videoOn) {
                showFragment(localVideoFragment);
                localVideoFragment.showSurface();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 2
                    && remoteVideoFragment.isShowable()
                    && videoViewModel.get().getRemoteVideoModel().videoOn) {
                showFragment(remoteVideoFragment);
                remoteVideoFragment.showSurface();
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToSpeakQueue(boolean show) {
        // Explicit show or hide of the speak queue; like the methods above, it never touches the
        // fragment that is currently full screen.
        if (show) {
            showFragment(speakQueueFragment);
            if (videoViewModel.get().getCurrentFullScreenType() != 0) {
                showFragment(pptFragment);
                pptFragment.showView();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 1
                    && videoViewModel.get().getLocalVideoModel() != null
                    && videoViewModel.get().getLocalVideoModel().videoOn) {
                showFragment(localVideoFragment);
                localVideoFragment.showSurface();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 2
                    && remoteVideoFragment.isShowable()
                    && videoViewModel.get().getRemoteVideoModel().videoOn) {
                showFragment(remoteVideoFragment);
                remoteVideoFragment.showSurface();
            }
        } else {
            hideFragment(speakQueueFragment);
            if (videoViewModel.get().getCurrentFullScreenType() != 0) {
                hideFragment(pptFragment);
                pptFragment.hideView();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 1) {
                hideFragment(localVideoFragment);
                localVideoFragment.hideSurface();
            }
            if (videoViewModel.get().getCurrentFullScreenType() != 2) {
                hideFragment(remoteVideoFragment);
                remoteVideoFragment.hideSurface();
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToChat() {
        // Hides settings if visible; if the user list is visible it is closed instead of toggling
        // chat, otherwise the chat panel flips between shown and hidden.
        if (settingFragment != null && settingFragment.isAdded() && !settingFragment.isHidden()) {
            hideFragment(settingFragment);
        }
        if (onlineUsersFragment != null && onlineUsersFragment.isAdded() && !onlineUsersFragment.isHidden()) {
            hideFragment(onlineUsersFragment);
        } else {
            if (!mLPRightScrollFrameLayout.isShow()) {
                mLPRightScrollFrameLayout.setShow(true);
            } else {
                mLPRightScrollFrameLayout.setShow(false);
            }
        }
    }

    /**
     * True between onResume and onPause; dialogs that must not appear while the activity is in the
     * background check it.
     */
    private boolean isRunning = false;

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showNoNetwork() {
        // Shows the no-network prompt only while resumed and only if no earlier copy is still
        // attached; the second button opens the system Wi-Fi settings without closing the prompt.
        if (isRunning && (noNetDialog == null || !noNetDialog.isAdded())) {
            noNetDialog = LPDialogUtil.showCommonDialog(getSupportFragmentManager(), "无网络",
                    getString(R.string.lp_cancel),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                        }
                    },
                    getString(R.string.lp_set_wifi),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showMobileNetwork() {
        // Asks before using mobile data; continue records the user's consent in sdkContext, and
        // exit calls finish(), which here runs the back-press exit path.
        if (isRunning) {
            LPDialogUtil.showCommonDialog(getSupportFragmentManager(),
                    "检测到你正在使用运营商网络，是否继续使用？",
                    getString(R.string.lp_continue),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            sdkContext.setIsUserAgreedMobileNetwork(true);
                            dialog.dismissAllowingStateLoss();
                        }
                    },
                    getString(R.string.lp_exit),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            finish();
                            dialog.dismissAllowingStateLoss();
                        }
                    });
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void switchFullScreen(int target, Rect targetRect) {
        // full screen types: 0 = ppt, 1 = local video, 2 = remote video
        int current = videoViewModel.get().getCurrentFullScreenType();
        // Nothing happens when the target is already full screen. Otherwise the new type is stored
        // first, then the target fragment and the current full-screen fragment are removed and
        // replaced by new instances with their containers swapped: the target goes into the main
        // (ppt) container and the old full-screen fragment goes into the small container the
        // target had occupied.
        if (current != target) {
            videoViewModel.get().setCurrentFullScreenType(target);
            switch (target) {
                case 0:
                    if (current == 1) {
                        // Local video is full screen and the slide fragment sits in either the
                        // teacher or the student container; inFirst records which, so the new
                        // local video takes that same slot.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPPPTFragment);
                        // The outgoing video fragment is asked to save its status before it is
                        // removed and replaced by a new instance.
                        localVideoFragment.notifySaveStatus();
                        removeFragment(pptFragment);
                        removeFragment(localVideoFragment);
                        pptFragment = new LPPPTFragment();
                        localVideoFragment = new LPLocalVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, localVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, pptFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, localVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, pptFragment);
                        }
                        // A freshly added local video fragment is hidden again when local video is
                        // off, so returning the slides to full screen does not leave an empty
                        // video frame.
                        if (!videoViewModel.get().getLocalVideoModel().videoOn) {
                            hideFragment(localVideoFragment);
                        }
                    } else if (current == 2) {
                        // Remote video is full screen; the slide fragment's small container,
                        // teacher or student, is reused for the new remote fragment.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPPPTFragment);
                        remoteVideoFragment.notifySaveStatus();
                        removeFragment(pptFragment);
                        removeFragment(remoteVideoFragment);
                        pptFragment = new LPPPTFragment();
                        remoteVideoFragment = new LPRemoteVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, remoteVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, pptFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, remoteVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, pptFragment);
                        }
                    }
                    break;
                case 1:
                    if (current == 0) {
                        // Slides are full screen and local video sits in a small container;
                        // inFirst is true when it is the teacher container, and the slides then
                        // move there while local video takes the main container.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPLocalVideoFragment);
                        localVideoFragment.notifySaveStatus();
                        removeFragment(pptFragment);
                        removeFragment(localVideoFragment);
                        pptFragment = new LPPPTFragment();
                        localVideoFragment = new LPLocalVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, pptFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, localVideoFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, pptFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, localVideoFragment);
                        }
                    } else if (current == 2) {
                        // Swap between the two videos: remote, currently in the main container,
                        // moves to the small container local video held, and local takes the main
                        // container. Both fragments save their status first.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPLocalVideoFragment);
                        remoteVideoFragment.notifySaveStatus();
                        localVideoFragment.notifySaveStatus();
                        removeFragment(remoteVideoFragment);
                        removeFragment(localVideoFragment);
                        remoteVideoFragment = new LPRemoteVideoFragment();
                        localVideoFragment = new LPLocalVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, remoteVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, localVideoFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, remoteVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, localVideoFragment);
                        }
                    }
                    break;
                case 2:
                    if (current == 0) {
                        // Slides are full screen; the slides move to remote video's small
                        // container and remote takes the main container.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPRemoteVideoFragment);
                        remoteVideoFragment.notifySaveStatus();
                        removeFragment(remoteVideoFragment);
                        removeFragment(pptFragment);
                        pptFragment = new LPPPTFragment();
                        remoteVideoFragment = new LPRemoteVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, pptFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, remoteVideoFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, pptFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, remoteVideoFragment);
                        }
                    } else if (current == 1) {
                        // Local video is full screen; it moves to remote video's small container
                        // and remote takes the main container.
                        Fragment fragment = findFragment(R.id.lp_activity_live_player_teacher_video_container);
                        boolean inFirst = (fragment instanceof LPRemoteVideoFragment);
                        localVideoFragment.notifySaveStatus();
                        remoteVideoFragment.notifySaveStatus();
                        removeFragment(remoteVideoFragment);
                        removeFragment(localVideoFragment);
                        localVideoFragment = new LPLocalVideoFragment();
                        remoteVideoFragment = new LPRemoteVideoFragment();
                        if (inFirst) {
                            addFragment(R.id.lp_activity_live_player_teacher_video_container, localVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, remoteVideoFragment);
                        } else {
                            addFragment(R.id.lp_activity_live_player_student_video_container, localVideoFragment);
                            addFragment(R.id.lp_activity_live_player_ppt_container, remoteVideoFragment);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showLoginConflict(LPConstants.LPEndType endType) {
        // Login-conflict notice: the dialog closes itself after 3 seconds or on the confirm
        // button, and either way its dismiss listener cancels the timer and exits the room, so the
        // user cannot stay in the room.
        final Dialog dialog = new Dialog(this, R.style.PopupDialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.lp_dialog_ios_alert, null);
        TextView hint = (TextView) view.findViewById(R.id.lp_dialog_ios_alert_content);
        hint.setText(getResources().getString(R.string.lp_login_conflict_hint));
        view.findViewById(R.id.lp_dialog_ios_alert_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        conflictSub = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LPRxUtils.unSubscribe(conflictSub);
                exit();
            }
        });
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void transitionMenuBar() {
        // Tapping the screen first closes an open setting or user panel and reopens chat if it had
        // been open before; only when neither panel is visible do the top and bottom menus toggle,
        // each independently by its own hidden state.
        if (settingFragment != null && settingFragment.isAdded() && !settingFragment.isHidden()) {
            hideFragment(settingFragment);
            if (isOpenChatOrign) {
                mLPRightScrollFrameLayout.setShow(true);
            }
        } else if (onlineUsersFragment != null && onlineUsersFragment.isAdded()
                && !onlineUsersFragment.isHidden()) {
            hideFragment(onlineUsersFragment);
            if (isOpenChatOrign) {
                mLPRightScrollFrameLayout.setShow(true);
            }
        } else {
            if (topMenuFragment.isHidden()) {
                showFragment(topMenuFragment);
                setSysStatusBarVisibility(true);
                showFramesDownAnim();
            } else {
                setSysStatusBarVisibility(false);
                hideFragment(topMenuFragment);
                showFramesUpAnim();
            }
            if (bottomMenuFragment.isHidden()) {
                showFragment(bottomMenuFragment);
                showTrialFrameUpAnim();
            } else {
                hideFragment(bottomMenuFragment);
                showTrialFrameDownAnim();
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToDataWarehouse() {
        // Shown only when the host set a warehouse listener. Auto-hide is paused while the dialog
        // is up; executePendingTransactions commits the show at once so getDialog is non-null when
        // the dismiss listener is attached.
        if (warehouseListener != null) {
            mRouterViewModel.stopAutoHideMenu();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LPWarehouseDialog warehouseDialog = LPWarehouseDialog.newInstance();
            warehouseDialog.show(ft, "LPWarehouseDialog");
            getSupportFragmentManager().executePendingTransactions();
            warehouseDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the dialog fragment is removed by its tag and auto-hide restarts,
                    // unless the room is already finishing.
                    if (!isFinish) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("LPWarehouseDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        mRouterViewModel.startAutoHideMenu();
                    }
                }
            });
        }
    }

    @Override
    public void navigateToAlbum() {
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.setMainElementsColor(R.color.lp_override_main_teacher);
        BJCommonImageCropHelper.openImageMulti(LPLivePlayerActivity.this, 9, builder.build(),
                new BJCommonImageCropHelper.OnHandlerResultCallback() {
                    @Override
                    public void onHandlerSuccess(List<PhotoInfo> resultList) {
                        try {
                            // Reads the EXIF orientation of the first picked photo; an unreadable
                            // file only prints the IOException and the upload still goes ahead.
                            ExifInterface exif = new ExifInterface(
                                    resultList.get(0).getPhotoPath());
                            int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                            switch (attribute) {
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (uploadImagestaskQueue == null) {
                            // The queue listener turns the queue's start and finish into upload
                            // notifications with Start and Finish status, so the user sees upload
                            // progress without a dialog.
                            uploadImagestaskQueue = new LPSDKTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
                                @Override
                                public void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue) {
                                    LPNotification notification = new LPNotification();
                                    notification.type = LPConstants.LPNotificationType.UPLOAD_IMAGE;
                                    notification.content = "上传中……";
                                    notification.status = LPConstants.LPNotificationStatusType.Start;
                                    sdkContext.getNotificationManager().addNotification(notification);
                                }

                                @Override
                                public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem currentTaskItem) {
                                    // Returning false means the queue is never paused between
                                    // upload items.
                                    return false;
                                }

                                @Override
                                public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
                                    taskQueue.stop();
                                    LPNotification notification = new LPNotification();
                                    notification.type = LPConstants.LPNotificationType.UPLOAD_IMAGE;
                                    notification.content = "上传完成";
                                    notification.status = LPConstants.LPNotificationStatusType.Finish;
                                    sdkContext.getNotificationManager().addNotification(notification);
                                }
                            });
                        }
                        // A new batch is queued only while the queue is in its Initial state;
                        // otherwise the picked images are dropped and a toast asks the user to try
                        // later.
                        if ((uploadImagestaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Initial)
                                || (uploadImagestaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Initial)) {
                            for (int i = 0; i < resultList.size(); i++) {
                                uploadImagestaskQueue.addTaskItem(new TaskItemUpload(null, resultList.get(i).getPhotoPath()));
                            }
                            uploadImagestaskQueue.start();
                        } else {
                            Toast.makeText(LPLivePlayerActivity.this, "还有未完成的任务，请稍后再传", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onHandlerFailure(String errMsg) {
                    }
                });
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void changePPTCanvasMode() {
        // The following router callbacks forward to the matching fragment; most assume
        // navigateToMain already created it, and only this one checks for null.
        if (pptFragment != null) {
            pptFragment.changePPTCanvasMode();
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void changeRemoteVideoVisibility(boolean isVisible) {
        // The frame visibility is changed first, then the remote fragment's surface is shown or
        // hidden to match.
        changeStudentVideoFrameVisibility(isVisible);
        if (isVisible) {
            remoteVideoFragment.showSurface();
        } else {
            remoteVideoFragment.hideSurface();
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void changeLocalVideoVisibility(boolean isVisible) {
        changeTeacherVideoFrameVisibility(isVisible);
        if (isVisible) {
            localVideoFragment.showSurface();
        } else {
            localVideoFragment.hideSurface();
        }
    }

    /**
     * Finds which small container holds the local video fragment and sets that container's
     * visibility; when local video is full screen in the main container neither check matches,
     * frameLayout stays 0 and nothing changes.
     */
    public void changeTeacherVideoFrameVisibility(boolean isVisible) {
        int frameLayout = 0;
        if (findFragment(R.id.lp_activity_live_player_teacher_video_container) instanceof
                LPLocalVideoFragment) {
            frameLayout = R.id.lp_activity_live_player_teacher_video_container;
        } else if (findFragment(R.id.lp_activity_live_player_student_video_container) instanceof
                LPLocalVideoFragment) {
            frameLayout = R.id.lp_activity_live_player_student_video_container;
        }
        if (frameLayout != 0) {
            if (isVisible) {
                findViewById(frameLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(frameLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same lookup as changeTeacherVideoFrameVisibility but for the remote video fragment; when
     * remote is full screen, no container is changed.
     */
    public void changeStudentVideoFrameVisibility(boolean isVisible) {
        int frameLayout = 0;
        if (findFragment(R.id.lp_activity_live_player_teacher_video_container) instanceof
                LPRemoteVideoFragment) {
            frameLayout = R.id.lp_activity_live_player_teacher_video_container;
        } else if (findFragment(R.id.lp_activity_live_player_student_video_container) instanceof
                LPRemoteVideoFragment) {
            frameLayout = R.id.lp_activity_live_player_student_video_container;
        }
        if (frameLayout != 0) {
            if (isVisible) {
                findViewById(frameLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(frameLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void switchToWhiteBoard() {
        pptFragment.switchToWB();
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void switchToCurrentPage() {
        pptFragment.switchToPPT();
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void notifyStudentSpeakApply() {
        // A speak request raises a notification only while the speak queue is hidden; when the
        // queue is visible the request already shows in it.
        if (speakQueueFragment != null && speakQueueFragment.isHidden()) {
            LPNotification notification = new LPNotification();
            notification.type = LPConstants.LPNotificationType.REQUEST_SPEAK;
            notification.content = getResources().getString(R.string.lp_new_student_speak_apply);
            notification.status = LPConstants.LPNotificationStatusType.Start;
            sdkContext.getNotificationManager().addNotification(notification);
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void reLoginSuccess() {
        // A successful re-login closes the no-network prompt and clears the field so showNoNetwork
        // can show a fresh one next time.
        if (noNetDialog != null && noNetDialog.isAdded()) {
            noNetDialog.dismissAllowingStateLoss();
            noNetDialog = null;
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void onOpenAudioRecordFailed() {
        // Skips a second microphone prompt while one is visible. On cancel a teacher leaves the
        // room through finish(), while other users close local audio and reset the speak buttons;
        // the settings button reports error -8 to the host, opens system settings and finishes.
        if (noMicPermissionDialog == null || !noMicPermissionDialog.isVisible()) {
            noMicPermissionDialog = LPDialogUtil.showCommonDialog(getSupportFragmentManager(),
                    getString(R.string.lp_audio_failed),
                    getString(R.string.lp_cancel),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                                finish();
                            } else {
                                videoViewModel.get().closeLocalAudio();
                                dialog.dismissAllowingStateLoss();
                                changeSpeakStatus(false);
                            }
                        }
                    },
                    getString(R.string.lp_go_setting),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, LPCommonDialog dialog) {
                            if (mLPErrorListener != null) {
                                mLPErrorListener.LPRoomCompletion(false, new LPError(-8L, "打开麦克风失败，采集声音失败"));
                            }
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            finish();
                            dialog.dismissAllowingStateLoss();
                        }
                    }
            );
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void onOpenCameraFailed() {
        // The camera prompt is posted to the UI thread so the fragment transaction runs there
        // whatever thread reported the failure; cancel closes local video, and the settings button
        // reports error -9 and opens system settings without finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LPDialogUtil.showCommonDialog(getSupportFragmentManager(),
                        getString(R.string.lp_video_failed),
                        getString(R.string.lp_cancel),
                        new LPCommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(View v, LPCommonDialog dialog) {
                                videoViewModel.get().closeLocalVideo();
                                dialog.dismissAllowingStateLoss();
                            }
                        },
                        getString(R.string.lp_go_setting),
                        new LPCommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(View view, LPCommonDialog dialog) {
                                if (mLPErrorListener != null) {
                                    mLPErrorListener.LPRoomCompletion(false, new LPError(-9L, "打开摄像头失败，采集图像失败"));
                                }
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);

                                dialog.dismissAllowingStateLoss();
                            }
                        });
                // The setting fragment, when created, is also told so its camera control can
                // reflect the failure.
                if (settingFragment != null) {
                    settingFragment.onOpenCameraFailed();
                }
            }
        });
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showShare() {
        // Host-controlled share sheet: the host supplies the share list and receives the chosen
        // type; the dismiss handling follows the same tag-removal and auto-hide pattern as the
        // warehouse dialog.
        if (shareListener != null) {
            mRouterViewModel.stopAutoHideMenu();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LPShareDialog shareDialog = LPShareDialog.newInstance(shareListener.setShareList());
            shareDialog.show(ft, "LPShareDialog");
            shareDialog.setListener(new LPShareDialog.LPShareClickListener() {
                @Override
                public void onShareClick(int type) {
                    shareListener.onShareClicked(LPLivePlayerActivity.this, type);
                }
            });
            getSupportFragmentManager().executePendingTransactions();
            shareDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinish) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("LPShareDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        mRouterViewModel.startAutoHideMenu();
                    }
                }
            });
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void showCall() {
        // Free-call dialog shown only with a host listener; an empty service number from the host
        // falls back to the number in string resources.
        if (freeCallListener != null) {
            mRouterViewModel.stopAutoHideMenu();
            String csNumber = freeCallListener.setInComingCallNumber();
            if (TextUtils.isEmpty(csNumber)) {
                csNumber = getString(R.string.lp_customer_service_number);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LPFreeCallDialog freeCallDialog = LPFreeCallDialog.newInstance(
                    freeCallListener.setTeacherPhoneNumber(), csNumber);
            freeCallDialog.show(ft, "LPFreeCallDialog");
            freeCallDialog.setFreeCallListener(new LPFreeCallDialog.LPFreeCallListener() {
                @Override
                public void call() {
                }
            });
            getSupportFragmentManager().executePendingTransactions();
            freeCallDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinish) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("LPFreeCallDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        mRouterViewModel.startAutoHideMenu();
                    }
                }
            });
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void visitorHint(LPConstants.LPFeatureType featureType) {
        // A visitor touching a restricted feature is routed to the host's sign-up flow, only while
        // the activity is resumed and a sign-up listener is set.
        if (isRunning) {
            if (classNoSignUpListener != null) {
                classNoSignUpListener.requestSignup(LPLivePlayerActivity.this, sdkContext.getRoomInfo().roomId,
                        featureType, new LivePlayerSDK.LPResClassNoSignUpListener() {
                            @Override
                            public void onClassSignUpSuccess(String userNumber, String userName,
                                                             LPConstants.LPUserType userType,
                                                             String userAvatar, String sign,
                                                             String partnerId) {
                                // After sign-up the old user's rows are deleted while the old user
                                // is still current, the new identity replaces it, and the room
                                // restarts behind a new launch fragment, the same reset as
                                // onNewIntent.
                                sdkContext.getDBHelper().deleteByUserNumber(sdkContext.getCurrentUser().getUser().number);
                                sdkContext.setEnterRoomSign(sign);
                                sdkContext.setUser(userNumber, userName, userAvatar, userType);
                                sdkContext.setPartnerId(partnerId);
                                sdkContext.getRoomServer().disconnect();
                                sdkContext.getChatServer().disconnect();

                                removeFragment(bottomMenuFragment);
                                removeFragment(topMenuFragment);
                                removeFragment(speakQueueFragment);
                                removeFragment(leftMenuFragment);
                                removeFragment(localVideoFragment);
                                removeFragment(remoteVideoFragment);
                                removeFragment(pptFragment);
                                removeFragment(chatFragment);

                                initFragment = new LPLaunchFragment();
                                addFragment(R.id.lp_activity_live_player_cover_container, initFragment);
                            }

                            @Override
                            public void onClassSignUpFail(String msg) {
                            }
                        });
            }
        }
    }

    /**
     * method implements in {@link LPRouterViewModel.LPRouterViewListener}
     */
    @Override
    public void navigateToGiftSend() {
        // Gift dialog passes the host's gift listener straight to the dialog; dismissal follows
        // the shared tag-removal and auto-hide pattern.
        if (giftSendListener != null) {
            mRouterViewModel.stopAutoHideMenu();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LPGiftSendDialog shareDialog = LPGiftSendDialog.newInstance();
            shareDialog.show(ft, "LPGiftSendDialog");
            shareDialog.setListener(giftSendListener);
            getSupportFragmentManager().executePendingTransactions();
            shareDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinish) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("LPGiftSendDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        mRouterViewModel.startAutoHideMenu();
                    }
                }
            });
        }
    }

    @Override
    public void navigateToComment(int[] location) {
        // Comment dialog is placed using the given screen location and reports to the host's
        // comment listener.
        if (commentSendListener != null) {
            mRouterViewModel.stopAutoHideMenu();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LPCommentDialog commentDialog = LPCommentDialog.newInstance(location);
            commentDialog.show(ft, "LPCommentDialog");
            commentDialog.setListener(commentSendListener);
            getSupportFragmentManager().executePendingTransactions();
            commentDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinish) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("LPCommentDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        mRouterViewModel.startAutoHideMenu();
                    }
                }
            });
        }
    }

    @Override
    public void showTeacherMediaNotification(boolean isVideo, boolean onOrOff) {
        // Toast tells the user whether the teacher's video or audio was turned on or off, chosen
        // from the two flags.
        if (isVideo) {
            if (onOrOff) {
                Toast.makeText(this, getString(R.string.lp_teacher_media_video_on), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.lp_teacher_media_video_off), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (onOrOff) {
                Toast.makeText(this, getString(R.string.lp_teacher_media_audio_on), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.lp_teacher_media_audio_off), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClassEnd() {
        // Only non-teacher users pass the class-end event to the video view model.
        if (sdkContext.getCurrentUser().type != LPConstants.LPUserType.Teacher &&
                videoViewModel != null) {
            videoViewModel.get().onClassEnd();
        }
    }

    @Override
    public void requestCommentStatus() {
        // Asks the host whether this user already commented on the room; comments are enabled only
        // when the answer is false.
        if (commentSendListener != null) {
            commentSendListener.requestCommentStatus(LPLivePlayerActivity.this, String.valueOf(sdkContext.getRoomInfo().roomId),
                    new LivePlayerSDK.LPCommentStatusListener() {
                        @Override
                        public void hasCommented(boolean hasCommented) {
                            sdkContext.setCommentAvailable(!hasCommented);
                        }
                    });
        }
    }

    /**
     * Same dismissal as reLoginSuccess, triggered by the network coming back.
     */
    @Override
    public void showNetworkConnected() {
        if (noNetDialog != null && noNetDialog.isAdded()) {
            noNetDialog.dismissAllowingStateLoss();
            noNetDialog = null;
        }
    }

    @Override
    public void startAutoHideMenu() {
        startHideTopBottomMenu();
    }

    /**
     * Cancels the pending auto-hide without hiding anything; dialogs call this while open and
     * restart it on dismiss.
     */
    @Override
    public void stopAutoHideMenu() {
        LPRxUtils.unSubscribe(hideTopBottomMenuSub);
    }

    @Override
    public void setForbidAllStatus(boolean isForbidden) {
        if (settingFragment != null) {
            settingFragment.updateForbidButton(isForbidden);
        }
    }

    @Override
    public void setCloudRecordStatus(boolean status) {
        // The bottom menu, once it exists, reflects the cloud recording state; before
        // navigateToMain the call is ignored.
        if (bottomMenuFragment != null) {
            if (status) {
                bottomMenuFragment.startRecord();
            } else {
                bottomMenuFragment.stopRecord();
            }
        }
    }

    /**
     * Passes 2 to the bottom menu when speaking and 0 otherwise, and updates the left menu's speak
     * state to match.
     */
    @Override
    public void changeSpeakStatus(boolean isSpeaking) {
        if (isSpeaking) {
            bottomMenuFragment.setSpeakApplyStatus(2);
        } else {
            bottomMenuFragment.setSpeakApplyStatus(0);
        }
        leftMenuFragment.changeStuSpeakStatus(isSpeaking);
    }

    @Override
    protected void onResume() {
        // isRunning is set before super.onResume so dialogs requested during resume are allowed. A
        // hidden top menu means the status bar must be hidden again, since it may have been
        // restored while the activity was away.
        isRunning = true;
        super.onResume();
        if (topMenuFragment != null
                && topMenuFragment.isAdded()
                && topMenuFragment.isHidden()) {
            setSysStatusBarVisibility(false);
        }
        if (roomLifecycleListener != null) {
            // The host may switch the room on resume: the old user's rows are deleted, the user
            // becomes a nickname-only user with the new join code, and the room restarts behind a
            // new launch fragment.
            roomLifecycleListener.onResume(this, new LivePlayerSDK.LPRoomChangeRoomListener() {
                @Override
                public void changeRoom(String code, String nickName) {
                    sdkContext.getDBHelper().deleteByUserNumber(sdkContext.getCurrentUser().getUser().number);
                    sdkContext.setUser("", nickName, "", null);
                    sdkContext.setJoinCode(code);
                    sdkContext.getRoomServer().disconnect();
                    sdkContext.getChatServer().disconnect();

                    removeFragment(bottomMenuFragment);
                    removeFragment(topMenuFragment);
                    removeFragment(speakQueueFragment);
                    removeFragment(leftMenuFragment);
                    removeFragment(localVideoFragment);
                    removeFragment(remoteVideoFragment);
                    removeFragment(pptFragment);
                    removeFragment(chatFragment);

                    initFragment = new LPLaunchFragment();
                    addFragment(R.id.lp_activity_live_player_cover_container, initFragment);
                }
            });
        }
        // The stream debug panel is looked up and hidden only on the first resume; later resumes
        // leave its state alone.
        if (llStreamDebug == null) {
            llStreamDebug = (LinearLayout) findViewById(R.id.lp_activity_live_player_stream_debug);
            llStreamDebug.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableAVDebugPanel() {
        // Builds the debug panel once, with a header showing the current user id above a vertical
        // list, then subscribes to stream info; each emitted list replaces streams and refreshes
        // the list on the main thread.
        llStreamDebug.setVisibility(View.VISIBLE);
        if (recyclerViewDebug == null) {
            TextView tv = new TextView(this);
            tv.setText("self:" + sdkContext.getCurrentUser().userId);
            llStreamDebug.addView(tv);
            recyclerViewDebug = new RecyclerView(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewDebug.setLayoutManager(linearLayoutManager);
            recyclerViewDebug.setAdapter(adapter);
            llStreamDebug.addView(recyclerViewDebug);
        }
        subscriptionOfDebug = videoViewModel.get().getObservableOfStreamInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        streams = list;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void disableAVDebugPanel() {
        // Hides the panel and stops the stream subscription; the built views stay for the next
        // enable.
        llStreamDebug.setVisibility(View.GONE);
        LPRxUtils.unSubscribe(subscriptionOfDebug);
    }

    /**
     * Backing list for the debug adapter; it is replaced as a whole on each stream update rather
     * than edited in place.
     */
    private List<String> streams = new ArrayList<>();
    /**
     * Adapter that shows one plain black TextView per stream description string.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(LPLivePlayerActivity.this);
            view.setTextColor(ContextCompat.getColor(LPLivePlayerActivity.this, R.color.lp_black));
            return new TextViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((TextViewHolder) viewHolder).tvName.setText(streams.get(position));
        }

        @Override
        public int getItemCount() {
            return streams.size();
        }
    };

    @Override
    public void showBigPic(String url) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LPBigPictureDialog lpBigPictureDialog = LPBigPictureDialog.newInstance(url);
        lpBigPictureDialog.show(ft, "LPBigPictureDialog");
        getSupportFragmentManager().executePendingTransactions();
        lpBigPictureDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isFinish) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("LPBigPictureDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // isRunning is cleared before super.onPause so no prompt is shown while in the background;
        // the hint toast appears only when leaving without exiting the room.
        isRunning = false;
        if (!isFinish) {
            Toast.makeText(this,
                    getResources().getString(R.string.lp_home_hint),
                    Toast.LENGTH_SHORT).show();
        }
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger lift restarts the auto-hide timer, so menus stay up while the user
        // interacts: a touch ending at t=3 s moves the hide from t=5 s to t=8 s.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            LPRxUtils.unSubscribe(hideTopBottomMenuSub);
            startHideTopBottomMenu();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The previous timer is cancelled before a new 5-second one starts, so only one is ever
     * pending; when it fires, visible menus are hidden with the matching animations and the
     * subscription is released.
     */
    private void startHideTopBottomMenu() {
        LPRxUtils.unSubscribe(hideTopBottomMenuSub);
        hideTopBottomMenuSub = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (topMenuFragment != null && !topMenuFragment.isHidden()) {
                            setSysStatusBarVisibility(false);
                            hideFragment(topMenuFragment);
                            showFramesUpAnim();
                        }
                        if (bottomMenuFragment != null && !bottomMenuFragment.isHidden()) {
                            hideFragment(bottomMenuFragment);
                            showTrialFrameDownAnim();
                        }
                        LPRxUtils.unSubscribe(hideTopBottomMenuSub);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * One upload job in the image task queue; it keeps its subscription so the queue can cancel a
     * running upload.
     */
    class TaskItemUpload extends LPSDKTaskQueue.TaskItem<LPUploadDocModel> {

        private String imagePath;
        private Subscription subscription;

        public TaskItemUpload(LPSDKTaskQueue.LPTaskItemListener listener, String path) {
            super(listener);
            imagePath = path;
        }

        @Override
        public void run() {
            // On success the upload result is recorded and turned into a single-page image
            // document, with totalPages 0, isDoc false and the image URL as both prefix and url,
            // then added to the room. On failure a result with fileId -1 and name "failed" is
            // recorded instead, so the item still ends with a result.
            subscription = sdkContext.getWebServer().requestUploadImage(sdkContext.getRoomToken(), imagePath)
                    .subscribe(new Action1<LPUploadDocModel>() {
                        @Override
                        public void call(LPUploadDocModel model) {
                            setResult(model);
                            LPDocumentModel lpDocumentModel = new LPDocumentModel();
                            lpDocumentModel.number = String.valueOf(model.fileId);
                            lpDocumentModel.ext = model.fext;
                            lpDocumentModel.name = model.name;
                            LPDocumentModel.LPDocPageInfoModel pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
                            pageInfoModel.width = model.width;
                            pageInfoModel.height = model.height;
                            pageInfoModel.totalPages = 0;
                            pageInfoModel.urlPrefix = model.url;
                            pageInfoModel.isDoc = false;
                            pageInfoModel.url = model.url;
                            lpDocumentModel.pageInfoModel = pageInfoModel;
                            sdkContext.getRoomServer().requestDocAdd(lpDocumentModel);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LPError.getNewError(throwable);
                            LPUploadDocModel failedModel = new LPUploadDocModel();
                            failedModel.fileId = -1;
                            failedModel.name = "failed";
                            setResult(failedModel);
                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
        }
    }

    /**
     * Slides the bottom hint container down by 36 dp from its resting place, used when the bottom
     * menu hides.
     */
    private void showTrialFrameDownAnim() {
        int height = DisplayUtils.dip2px(this, 36);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", 0, height);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.lp_activity_live_player_bottom_hint_container), holder3);
        animator.setDuration(getResources().getInteger(R.integer.lp_anim_duration));
        animator.start();
    }

    /**
     * Reverse of showTrialFrameDownAnim, moving the hint container from 36 dp below back to rest
     * when the bottom menu shows.
     */
    private void showTrialFrameUpAnim() {
        int height = DisplayUtils.dip2px(this, 36);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", height, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.lp_activity_live_player_bottom_hint_container), holder3);
        animator.setDuration(getResources().getInteger(R.integer.lp_anim_duration));
        animator.start();
    }

    /**
     * Moves the video container up by the top bar height when the top menu hides, so it fills the
     * freed space.
     */
    private void showFramesUpAnim() {
        AnimatorSet set = new AnimatorSet();
        set.play(showFrameUpAnim(R.id.lp_activity_live_player_video_container));
        set.start();
    }

    private void showFramesDownAnim() {
        AnimatorSet set = new AnimatorSet();
        set.play(showFrameDownAnim(R.id.lp_activity_live_player_video_container));
        set.start();
    }

    /**
     * Offset matches the top container height, status bar plus 36 dp, so the video container moves
     * exactly as far as the top bar is tall.
     */
    private Animator showFrameUpAnim(int id) {
        int height = LPDisplayUtils.getStatusBarHeight(this) + DisplayUtils.dip2px(this, 36);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", 0, -height);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(findViewById(id), holder3);
        animator.setDuration(getResources().getInteger(R.integer.lp_anim_duration));
        return animator;
    }

    private Animator showFrameDownAnim(int id) {
        int height = LPDisplayUtils.getStatusBarHeight(this) + DisplayUtils.dip2px(this, 36);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationY", -height, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(findViewById(id), holder3);
        animator.setDuration(getResources().getInteger(R.integer.lp_anim_duration));
        return animator;
    }

    /**
     * Tells the router view model the status bar state, then applies it. Below API 16 window flags
     * are used; from API 16 the system UI flags start from uiOptions, and showing clears
     * FULLSCREEN and HIDE_NAVIGATION while hiding adds FULLSCREEN.
     */
    private void setSysStatusBarVisibility(boolean visibility) {
        mRouterViewModel.setSysStatusBarVisible(visibility);
        if (visibility) {
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = this.uiOptions;
                uiOptions |= View.INVISIBLE;
                uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }

        } else {
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = this.uiOptions;
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.INVISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Static setters and getters let the host install its callbacks before launch; each value
     * stays until releaseListener clears it at exit.
     */
    public static void setRoomLifeCycleListener(LivePlayerSDK.LPRoomResumeListener listener) {
        roomLifecycleListener = listener;
    }

    public static void setRoomTrialListener(LivePlayerSDK.LPRoomTrialListener roomTrialListener) {
        LPLivePlayerActivity.roomTrialListener = roomTrialListener;
    }

    public static LivePlayerSDK.LPCommentSendListener getCommentSendListener() {
        return commentSendListener;
    }

    public static void setCommentSendListener(LivePlayerSDK.LPCommentSendListener commentSendListener) {
        LPLivePlayerActivity.commentSendListener = commentSendListener;
    }

    public static void setGiftSendListener(LivePlayerSDK.LPGiftSendListener giftSendListener) {
        LPLivePlayerActivity.giftSendListener = giftSendListener;
    }

    public static LivePlayerSDK.LPShareListener getShareListener() {
        return shareListener;
    }

    public static LivePlayerSDK.LPRecordStatusListener getRecordStatusListener() {
        return recordStatusListener;
    }

    public static void setRecordStatusListener(LivePlayerSDK.LPRecordStatusListener recordListener) {
        LPLivePlayerActivity.recordStatusListener = recordListener;
    }

    public static void setShareListener(LivePlayerSDK.LPShareListener listener) {
        LPLivePlayerActivity.shareListener = listener;
    }

    public static void setFreeCallListener(LivePlayerSDK.LPFreeCallListener listener) {
        LPLivePlayerActivity.freeCallListener = listener;
    }

    public static void setWarehouseListener(LivePlayerSDK.LPWarehouseListener listener) {
        LPLivePlayerActivity.warehouseListener = listener;
    }

    public static void setClassNoSignUpListener(LivePlayerSDK.LPClassNoSignUpListener listener) {
        LPLivePlayerActivity.classNoSignUpListener = listener;
    }

    public static LivePlayerSDK.LPWarehouseListener getWarehouseListener() {
        return warehouseListener;
    }

    public static void setRoomExitedListener(LivePlayerSDK.LPRoomExitedListener listener) {
        LPLivePlayerActivity.roomExitedListener = listener;
    }

    public static void setRoomExitListener(LivePlayerSDK.LPRoomExitListener listener) {
        LPLivePlayerActivity.roomExitListener = listener;
    }

    @Override
    public void finish() {
        onBackPressed();
    }

    /**
     * Gives fragments the lazily created video view model that this activity was injected with.
     */
    public Lazy<LPVideoViewModel> getVideoViewModel() {
        return videoViewModel;
    }
}
