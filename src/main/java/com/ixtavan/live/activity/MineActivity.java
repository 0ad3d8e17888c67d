/*
 * Profile screen that shows the user's name, room capacity, avatar and app version, and acts as
 * the view half of a presenter pair. onCreateCompleted binds the views, creates a MinePresenter
 * with this activity and asks it for a brief upgrade check; the presenter then calls the show
 * methods to fill the screen or report upgrade state. Tapping the avatar, the name or the toolbar
 * edit item opens the profile editor for a result, and onActivityResult reloads the name and
 * avatar from the current account. Other rows open web pages, check for upgrades or confirm logout
 * through the presenter, and onDestroy releases the bindings and the presenter.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.R;
import com.ixtavan.live.data.User;
import com.ixtavan.live.logic.mine.MineContract;
import com.ixtavan.live.logic.mine.MinePresenter;
import com.ixtavan.live.upgrade.UpgradeManager;
import com.ixtavan.live.utils.DeployUtil;
import com.ixtavan.live.utils.LaunchCompat;
import com.baijiahulian.android.base.activity.WebViewActivity;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiahulian.common.image.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity extends LiveBaseNavActivity implements MineContract.View{
    private MineContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * All three ways into the profile editor share this code, so onActivityResult can recognise
     * the return with a single comparison.
     */
    private static final int REQUEST_CODE_EDIT = 100;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateCompleted. They are null before
     * that call and after unbind in onDestroy.
     */
    @BindView(R.id.activity_mine_name)
    TextView tvName;
    @BindView(R.id.activity_mine_room)
    TextView tvRoomCapacity;
    @BindView(R.id.activity_mine_version)
    TextView tvVersion;
    @BindView(R.id.activity_mine_avatar)
    CircleImageView civAvatar;

    @OnClick(R.id.activity_mine_avatar)
    public void onClickAvatar(){
        Intent i = new Intent(this, EditProFileActivity.class);
        startActivityForResult(i, REQUEST_CODE_EDIT);
    }

    @OnClick(R.id.activity_mine_name)
    public void onClickName(){
        Intent i = new Intent(this, EditProFileActivity.class);
        startActivityForResult(i, REQUEST_CODE_EDIT);
    }

    public static void launch(Context context){
        LaunchCompat.startActivity(context, MineActivity.class);
    }

    @Override
    protected void initToolBar() {
        // super runs first so the base setup is done before the title and the edit menu are
        // applied to the toolbar.
        super.initToolBar();
        getToolbar().setTitle(R.string.mine);
        getToolbar().inflateMenu(R.menu.menu_edit);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_edit_profile){
                    //进入编辑界面
                    Intent i = new Intent(MineActivity.this, EditProFileActivity.class);
                    startActivityForResult(i, REQUEST_CODE_EDIT);
                }
                // Returning true marks every menu click as handled, including ids other than the
                // edit item.
                return true;
            }
        });
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        // Binding has to come first, because the brief upgrade check below can call
        // showUpgradeStatus, which writes to tvVersion.
        unbinder = ButterKnife.bind(this);

        presenter = new MinePresenter(this);

        // Shows the installed version at once. showUpgradeStatus may replace this text later, once
        // the brief check answers.
        tvVersion.setText(String.format(getString(R.string.current_version), DeployManager.getInstance().getVersionName()));
        presenter.checkUpgradeBrief(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine;
    }

    @Override
    protected Fragment getPopFragment() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // unbinder and presenter are set only in onCreateCompleted, so this teardown relies on
        // that method having run.
        super.onDestroy();
        unbinder.unbind();
        presenter.destroy();
    }

    @OnClick(R.id.activity_mine_instruction)
    public void clickInstruction(){
        Intent intent = LaunchCompat.buildIntent(this, WebViewActivity.class);
        // The path is appended with no separator, so the deploy endpoint has to end with a slash
        // for the address to be well formed.
        intent.putExtra("url", DeployUtil.getDeployEndPoint() + "default/auth/toturial");
        startActivity(intent);
    }

    @OnClick(R.id.activity_mine_conditions)
    public void clickCondition(){
        Intent intent = LaunchCompat.buildIntent(this, WebViewActivity.class);
        // Uses the same endpoint-plus-path scheme as the tutorial row, so it needs the same
        // trailing slash.
        intent.putExtra("url",  DeployUtil.getDeployEndPoint() + "default/auth/mobileProtocol");
        startActivity(intent);
    }

    @OnClick(R.id.activity_mine_upgrade)
    public void clickUpgrade(){
        // The presenter decides the result and answers through showNoUpgrade, showHavingUpgrade or
        // showError.
        presenter.checkUpgrade(this);
    }

    @OnClick(R.id.activity_mine_business)
    public void clickBusinessConsulting(){
        // The fixed chat address is handed to whichever app handles ACTION_VIEW. startActivity
        // throws ActivityNotFoundException if no installed app can open it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.activity_mine_homepage)
    public void clickHomePage(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://www.homepage.example");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.activity_mine_logout)
    public void clickLogout(){
        // Logout happens only after the user confirms. The negative button just closes the dialog.
        new MaterialDialog.Builder(this)
                .content(getString(R.string.exit_hint))
                .positiveText(getString(R.string.confirm))
                .negativeText(getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The presenter performs the logout, and the dialog is dismissed after
                        // that call returns.
                        presenter.logout();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showRoomCapacity(int capacity) {
        // The count is appended after a space, so a capacity of 50 shows the room_capacity label
        // followed by " 50".
        tvRoomCapacity.setText(getString(R.string.room_capacity) + " " + capacity);
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader.displayImage(url, civAvatar, null);
    }

    @Override
    public void showNoUpgrade() {
        TipUtil.showError(getString(R.string.no_upgrade));
    }

    @Override
    public void showHavingUpgrade(String notice, final String url) {
        // Falls back to the generic have_upgrade text when notice is null or empty.
        if (TextUtils.isEmpty(notice)) notice = getString(R.string.have_upgrade);
        new MaterialDialog.Builder(MineActivity.this)
                .title(getString(R.string.version_upgrade))
                .content(notice)
                .positiveText(R.string.upgrade)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog closes before the download starts, and the application
                        // context rather than the activity is passed to UpgradeManager. The
                        // version row then shows upgrading in the accent colour until
                        // showUpgradeStatus rewrites it.
                        dialog.dismiss();
                        Toast.makeText(MineActivity.this, "正在下载最新安装包", Toast.LENGTH_SHORT).show();
                        UpgradeManager.getInstance().downloadApk(getApplicationContext(), url, null);
                        tvVersion.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.colorAccent));
                        tvVersion.setText(getString(R.string.upgrading));
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showError(String reason) {
        TipUtil.showError(reason);
    }

    @Override
    public void showDownloading() {
        Toast.makeText(this, getString(R.string.downloading_new_apk), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpgradeStatus(boolean hasUpgrade) {
        // Handles three states. If an upgrade is downloading, the row shows upgrading; if an
        // upgrade exists but is not downloading, it shows has_upgrade; both use the accent colour.
        // With no upgrade, the version text and the normal colour come back, undoing either
        // earlier state.
        if (hasUpgrade){
            if (UpgradeManager.getInstance().isDownloading()){
                tvVersion.setText(getString(R.string.upgrading));
                tvVersion.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
            else {
                tvVersion.setText(getString(R.string.has_upgrade));
                tvVersion.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        }else {
            tvVersion.setText(String.format(getString(R.string.current_version), DeployManager.getInstance().getVersionName()));
            tvVersion.setTextColor(ContextCompat.getColor(this, R.color.textcolor_black_light));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Left empty: the presenter is created directly in onCreateCompleted, so an injected one is
     * ignored.
     */
    @Override
    public void setPresenter(MineContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The name and avatar are reloaded whenever the editor returns, whatever resultCode says.
        // The cast expects the current account to hold this app's User type.
        if (REQUEST_CODE_EDIT == requestCode){
            User user = (User) UserAccount.getInstance().getCurrentUser();
            ImageLoader.displayImage(user.avatar, civAvatar, null);
            tvName.setText(user.contact);
        }
    }
}
