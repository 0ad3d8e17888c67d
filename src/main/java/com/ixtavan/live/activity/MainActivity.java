/*
 * Hosts the app's three-tab main screen (live courses, playback courses and the user's own page)
 * and runs start-up work around it. On creation it binds the pager and tab strip, checks for an
 * app upgrade unless the upgrade service is already running, builds the pager, then fetches
 * user-center sections and caches two of their items. A forced upgrade shows a blocking dialog,
 * and UpgradeReceiver writes broadcast download progress into the views that showForceUpgradeDlg
 * captures. Selecting a tab swaps the toolbar title and menu, results from the course-creation
 * screen refresh the first tab, and onDestroy releases the subscription, receiver and tab
 * listener.
 */
package com.ixtavan.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.adapter.TabViewPagerAdapter;
import com.ixtavan.live.data.TabItem;
import com.ixtavan.live.data.model.UserCenterModel;
import com.ixtavan.live.fragment.LiveCourseListFragment;
import com.ixtavan.live.fragment.MineFragment;
import com.ixtavan.live.fragment.PlaybackCourseListFragment;
import com.ixtavan.live.logic.course.LiveCourseListPresenter;
import com.ixtavan.live.logic.course.PlaybackCoursePresenter;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.data.model.AppUpdateModel;
import com.ixtavan.live.upgrade.UpgradeManager;
import com.ixtavan.live.upgrade.UpgradeService;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.ixtavan.live.utils.LaunchCompat;
import com.ixtavan.live.utils.MultiInputMaterialDialogBuilder;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.network.HttpException;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadService;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends LiveBaseNavActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Subscription from the latest successful sync; each success replaces it, and onDestroy
     * disposes whatever is held.
     */
    private Disposable disposable;

    public static void launch(Context context) {
        // Starts this screen with no extras, so no state is passed in.
        LaunchCompat.startActivity(context, MainActivity.class);
    }


    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // The running service is looked up by its fully qualified class name, so if a download is
        // already under way no second upgrade dialog appears.
        if (!LaunchCompat.isSpecificServiceRunning(getApplicationContext(), "com.ixtavan.live.upgrade.UpgradeService")) {
            checkUpgrade();
        }
        initViewPager();
        sync();
    }

    private void sync() {
        // Network failures are ignored, leaving any previously cached user-center items in place.
        WebServer.getInstance().getUserCenterInfo(this, this, new NetworkManager.NetworkListener<UserCenterModel>() {
            @Override
            public void onSuccess(UserCenterModel data, long currentTime) {
                // Sections arrive as a list of lists; flatMap turns them into one stream of items
                // so each can be matched by title.
                disposable = Observable.fromIterable(data.sections).flatMap(new Function<List<UserCenterModel.UserCenterItemModel>, Observable<UserCenterModel.UserCenterItemModel>>() {
                    @Override
                    public Observable<UserCenterModel.UserCenterItemModel> apply(List<UserCenterModel.UserCenterItemModel> userCenterItemModels) throws Exception {
                        return Observable.fromIterable(userCenterItemModels);
                    }
                }).subscribe(item -> {
                    // Titles must match exactly; a later item with the same title overwrites the
                    // earlier cached one under the same key.
                    if (item.title.equals("商务咨询")) {
                        CacheManager.getInstance().putModel("userCenterBusiness", item);
                    } else if (item.title.equals("产品官网")) {
                        CacheManager.getInstance().putModel("userCenterHomePage", item);
                    }
                }, Throwable::printStackTrace);
            }

            @Override
            public void onFailure(NetworkException error) {

            }
        });
    }

    private void checkUpgrade() {
        // The flag is static and shared; onDestroy resets it to false so a new instance checks
        // again.
        if (AppConstants.hasCheckedUpgrade) return;
        UpgradeManager.getInstance().checkUpgrade(this, new UpgradeManager.UpgradeCheckListener() {
            @Override
            public void onSuccess(final AppUpdateModel appUpdateModel) {
                String content = appUpdateModel.notice;
                // An empty or null notice falls back to a generic resource string so the dialog
                // never shows blank content.
                if (TextUtils.isEmpty(content)) {
                    content = getString(R.string.have_upgrade);
                }
                String versionName = getString(R.string.version_upgrade) + appUpdateModel.newVersion;
                // When hasUpdate is false, no dialog appears and nothing else happens.
                if (appUpdateModel.hasUpdate) {
                    if (appUpdateModel.isForce) {
                        // Register the progress receiver before the dialog is shown, so broadcasts
                        // from the download service on "com.ixtavan.live.upgrade" can reach the
                        // progress dialog.
                        upgradeReceiver = new UpgradeReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.ixtavan.live.upgrade");
                        registerReceiver(upgradeReceiver, intentFilter);
                        // The forced dialog cannot be cancelled, so the only choices are to
                        // upgrade or to leave the app.
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(versionName)
                                .content(content)
                                .cancelable(false)
                                .positiveText(getString(R.string.upgrade_confirm))
                                .negativeText(getString(R.string.exit))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The progress dialog is shown before the service starts,
                                        // so its views exist when the first progress broadcast
                                        // arrives.
                                        dialog.dismiss();
                                        showForceUpgradeDlg();
                                        Intent intent = new Intent(MainActivity.this, UpgradeService.class);
                                        intent.putExtra("apk_url", appUpdateModel.url);
                                        intent.putExtra("force_upgrade", true);
                                        startService(intent);
                                    }
                                })
                                .onNegative((dialog, which) -> {
                                    dialog.dismiss();
                                    // Declining a forced upgrade closes this screen instead of
                                    // letting the old version keep running.
                                    finish();
                                })
                                .show();
                    } else {
                        //非强制升级
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(versionName)
                                .content(content)
                                .positiveText(getString(R.string.upgrade_confirm))
                                .negativeText(getString(R.string.cancel))
                                .onPositive((dialog, which) -> {
                                    dialog.dismiss();
                                    // The optional path registers no receiver, so no in-app
                                    // progress dialog is shown for this download.
                                    Intent intent = new Intent(MainActivity.this, UpgradeService.class);
                                    intent.putExtra("apk_url", appUpdateModel.url);
                                    intent.putExtra("force_upgrade", false);
                                    startService(intent);
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .show();
                    }
                }
            }

            @Override
            public void onError(HttpException error) {

            }
        });
    }

    /**
     * Non-static inner class so it can reach the activity's progress dialog and its views.
     */
    public class UpgradeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. Example: a broadcast carrying 57 sets the bar to 57,
            // shows "57%" and the downloading status, and 100 or more switches to the downloaded
            // status.
            int progress = intent.getIntExtra("upgrade_progress", 0);
            // Broadcasts that arrive while the dialog is absent or hidden are dropped, which also
            // keeps the view fields from being used before they are set.
            if (forceUpgradeDlg != null && forceUpgradeDlg.isShowing()) {
                pbUpgrade.setProgress(progress);
                tvUpgradeProgress.setText(progress + "%");
                if (progress >= 100) {
                    tvUpgradeStatus.setText(R.string.upgrade_notification_tip_downloaded);
                } else {
                    tvUpgradeStatus.setText(R.string.upgrade_notification_tip_downloading);
                }
            }
        }
    }

    /**
     * Set together in showForceUpgradeDlg and read only by UpgradeReceiver.
     */
    private MaterialDialog forceUpgradeDlg;
    private ProgressBar pbUpgrade;
    private TextView tvUpgradeStatus, tvUpgradeProgress;
    /**
     * Non-null only after a forced upgrade registered it; onDestroy uses this to decide whether to
     * unregister.
     */
    private UpgradeReceiver upgradeReceiver;

    private void showForceUpgradeDlg() {
        // Built rather than shown immediately so the custom view's children can be looked up
        // first; cancelable(false) keeps back and outside taps from closing it.
        forceUpgradeDlg = new MaterialDialog.Builder(this)
                .title("正在下载最新版本")
                .customView(R.layout.dlg_upgrade_progress, true)
                .cancelable(false)
                .build();
        View dlgView = forceUpgradeDlg.getCustomView();
        pbUpgrade = (ProgressBar) dlgView.findViewById(R.id.pb_upgrade_notification_in_app);
        tvUpgradeStatus = (TextView) dlgView.findViewById(R.id.tv_upgrade_notification_tip_in_app);
        tvUpgradeProgress = (TextView) dlgView.findViewById(R.id.tv_upgrade_notification_progress_in_app);
        forceUpgradeDlg.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position drives the toolbar setup in initToolBar(int).
        initToolBar(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void initToolBar() {
        // The first toolbar state matches page 0, the first page the pager shows.
        initToolBar(0);
    }

    /**
     * Positions 0 to 2 match the fragment order built in initViewPager; any other position changes
     * nothing.
     */
    protected void initToolBar(int position) {

        switch (position) {
            case 0:
                getToolbar().setTitle(R.string.my_live_courses);
                getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
                // The menu is inflated and wired only on the first visit; later visits to tab 0
                // re-show the group that tabs 1 and 2 hid.
                if (getToolbar().getMenu() == null || getToolbar().getMenu().size() == 0) {
                    getToolbar().inflateMenu(R.menu.menu_add);
                    getToolbar().setOnMenuItemClickListener(item -> {
                        if (item.getItemId() == R.id.menu_add_add) {
                            // Opens course creation in create mode with no existing course.
                            CourseCreateActivity.launch(MainActivity.this, null, CourseCreateActivity.PageType.CREATE);
                        } else if (item.getItemId() == R.id.menu_add_enter) {
                            // Both inputs are prefilled from the cache, so the last join code and
                            // nickname reappear.
                            new MultiInputMaterialDialogBuilder(MainActivity.this).
                                    addInput(CacheManager.getInstance().getString("join_code"), "参加码").
                                    addInput(CacheManager.getInstance().getString("user_name"), "昵称").
                                    inputs((dialog, input, commit) -> {

                                        // An empty join code shows an error and stops without
                                        // entering a room.
                                        if (TextUtils.isEmpty(input.get(0))) {
                                            showFailed(getString(R.string.invite_code_hint));
                                            return;
                                        }
                                        String name = input.get(1).toString();
                                        if (TextUtils.isEmpty(name)) {
                                            // nextInt(9000) yields 0 to 8999, so the suffix is
                                            // 1000 to 9999. Example: a draw of 0 produces the
                                            // resource prefix followed by 1000.
                                            name = getString(R.string.users) + (1000 + new Random().nextInt(9000));
                                        }
                                        // Values are cached before entering, so the next dialog is
                                        // prefilled with what was just used.
                                        CacheManager.getInstance().put("join_code", input.get(0).toString());
                                        CacheManager.getInstance().put("user_name", name);
                                        EnterRoomUtil.enter(MainActivity.this, input.get(0).toString(), name);
                                    }).title("加入课程")
                                    .positiveText("确定")
                                    .build().show();
                        }
                        // Every item click is reported as handled, including ids not matched
                        // above.
                        return true;
                    });
                } else {
                    getToolbar().getMenu().setGroupVisible(R.id.group_id, true);
                }
                break;
            case 1:
                getToolbar().setTitle(R.string.tab_title_video_playback);
                // Hides the add and enter actions, which only apply to the live-course tab.
                getToolbar().getMenu().setGroupVisible(R.id.group_id, false);
                break;
            case 2:
                getToolbar().setTitle(R.string.tab_title_mine);
                getToolbar().getMenu().setGroupVisible(R.id.group_id, false);
                break;
        }
    }

    @Override
    protected Fragment getPopFragment() {
        // Returning null means no pop fragment is supplied to the base activity.
        return null;
    }


    protected void showNetworkMessage() {
        // Shown through the base class toast with a fixed resource message.
        showToast(getString(R.string.network_not_available));
    }

    private TabViewPagerAdapter tabViewPagerAdapter;
    /**
     * Passed to the download manager in this order: 720P, SHD, HD, SD, then 1080P.
     */
    private List<VideoDefinition> preferredDefinitionList = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));

    private void initViewPager() {


        // Insertion order fixes tab positions: 0 live courses, 1 playback, 2 mine; initToolBar and
        // onActivityResult rely on it.
        List<Fragment> fragments = new ArrayList<>();

        LiveCourseListFragment liveCourseListFragment = new LiveCourseListFragment();
        liveCourseListFragment.setPresenter(new LiveCourseListPresenter(liveCourseListFragment));
        PlaybackCourseListFragment playbackCourseListFragment = new PlaybackCourseListFragment();
        // Obtained with the application context so it is not tied to this activity.
        DownloadManager mLiveDownloadManager = DownloadService.getDownloadManager(getApplicationContext());
        mLiveDownloadManager.setPreferredDefinitionList(preferredDefinitionList);
        //视频下载保存路径
        mLiveDownloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "baijiayun_video_downloaded" + File.separator + String.valueOf(UserAccount.getInstance().getCurrentUser().getUserId()) + File.separator);
        // Loaded after the folder is set, and before the fragment gets the manager, so the
        // fragment starts with the saved download records.
        mLiveDownloadManager.loadDownloadInfo();
        playbackCourseListFragment.initPlaybackDownloader(mLiveDownloadManager);
        // The playback presenter is given an empty string as its second argument.
        playbackCourseListFragment.setPresenter(new PlaybackCoursePresenter(playbackCourseListFragment, ""));
        MineFragment mineFragment = new MineFragment();
        fragments.add(liveCourseListFragment);
        fragments.add(playbackCourseListFragment);
        fragments.add(mineFragment);

        List<TabItem> tabItems = new ArrayList<>();
        // Tab items are added in the same order as the fragments, so index i pairs a fragment with
        // its title and icon.
        tabItems.add(new TabItem(getString(R.string.tab_title_live_video), R.drawable.selector_tab_item_live_video));
        tabItems.add(new TabItem(getString(R.string.tab_title_video_playback), R.drawable.selector_tab_item_video_playback));
        tabItems.add(new TabItem(getString(R.string.tab_title_mine), R.drawable.selector_tab_item_mine));


        tabViewPagerAdapter = new TabViewPagerAdapter(this, fragments, tabItems, getSupportFragmentManager());
        viewPager.setAdapter(tabViewPagerAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only be
        // set after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(tabViewPagerAdapter.getTabView(i));
        }
        // Added last, so building the tabs does not trigger toolbar changes through this listener.
        tabLayout.addOnTabSelectedListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled; the cast assumes pager item 0 is the live-course
        // fragment, as built in initViewPager.
        switch (requestCode) {
            case 0:
                // Every handled result refreshes the live list, and the remaining branches add
                // different feedback; other result codes, such as a cancel, do nothing.
                if (resultCode == RESULT_OK) {
                    ((LiveCourseListFragment) tabViewPagerAdapter.getItem(0)).refresh();
                } else if (resultCode == CourseCreateActivity.RESULT_CODE_SUCCESS_DIALOG) {
                    ((LiveCourseListFragment) tabViewPagerAdapter.getItem(0)).refresh();
                    // Plain success toast; no follow-up dialog.
                    TipUtil.showSuccess(getString(R.string.create_success));
                } else if (resultCode == CourseCreateActivity.RESULT_CODE_SUCCESS_INFO_DIALOG) {
                    ((LiveCourseListFragment) tabViewPagerAdapter.getItem(0)).refresh();
                    // This result code is expected to carry "msg" and "url" extras.
                    showSuccessDialog(data.getStringExtra("msg"), data.getStringExtra("url"));
                } else if (resultCode == CourseCreateActivity.RESULT_CODE_MODIFY_SUCCESS) {
                    ((LiveCourseListFragment) tabViewPagerAdapter.getItem(0)).refresh();
                    // Edit results get their own fixed message instead of the creation message.
                    TipUtil.showSuccess("修改成功");
                }
                break;
        }
    }

    private void showSuccessDialog(String msg, String url) {
        // The positive button only closes, the negative opens the given url, and outside taps
        // cannot dismiss it.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.create_success))
                .content(msg)
                .positiveText(getString(R.string.close))
                .negativeText(getString(R.string.open_consulting))
                .onPositive((dialog, which) -> dialog.dismiss())
                .onNegative((dialog, which) -> {
                    CommonUtils.startActivityByUrl(this, url);
                    dialog.dismiss();
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any sync subscription still running so its callback stops after the screen is gone.
        LPRxUtils.dispose(disposable);
        // Reset so the next MainActivity instance performs the upgrade check again.
        AppConstants.hasCheckedUpgrade = false;
        if (upgradeReceiver != null) {
            // Unregistered only when the forced path registered it; nulling it prevents a second
            // unregister.
            unregisterReceiver(upgradeReceiver);
            upgradeReceiver = null;
        }
        if (tabLayout != null) {
            // Detaches this activity from the tab strip so tab events no longer reach it.
            tabLayout.removeOnTabSelectedListener(this);
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored only while a forced upgrade is downloading; otherwise the default back
        // handling runs.
        if (UpgradeManager.getInstance().isDownloading() && UpgradeManager.getInstance().isForce()) {
            //强制升级且正在下载过程中不可退出程序
            return;
        }
        super.onBackPressed();
    }
}
