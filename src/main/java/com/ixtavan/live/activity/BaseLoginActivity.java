/*
 * Drives the login screen through a LoginContract presenter, which calls back into the View
 * methods to show errors, lists, countdowns and navigation. Two EditTexts serve both tabs, so
 * setLoginMode and setVerifyType re-label and clear them on each switch, and login reads them
 * according to loginMode and verifyType. Login and SMS requests first require the privacy box to
 * be checked. Partner or lesson results replace the inputs with a choice list until the user goes
 * back, and the privacy page and help page open in an in-screen WebView that the back key closes
 * first. Update checking runs at most once per process.
 */
package com.ixtavan.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.adapter.LoginLessonListAdapter;
import com.ixtavan.live.adapter.LoginPartnerListAdapter;
import com.ixtavan.live.data.model.AppUpdateModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.PartnerModel;
import com.ixtavan.live.upgrade.UpgradeManager;
import com.ixtavan.live.utils.JsonUtils;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.user.UserAccountImpl;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LollipopFixedWebView;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.network.HttpException;
import com.baijiayun.videoplayer.LoginContract;
import com.baijiayun.videoplayer.LoginPresenter;
import com.baijiayun.videoplayer.SyncDialogFragment;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The login screen (LoginActivity adds its callbacks). Two ways in, chosen by the tabs: a join
 * code with a nickname, which enters a class (HandleUrlEvokeActivity's presenter), and a mobile
 * number with an SMS code or the password, which logs into one of the account's organisations.
 * Either needs the privacy policy accepted: checking the box asks the server for its time, which
 * is kept as the time of acceptance.
 */
public class BaseLoginActivity extends HandleUrlEvokeActivity implements LoginContract.View {

    /**
     * Read in onCreate; a non-empty message is shown in a dialog as soon as the screen opens.
     */
    public static final String EXTRA_CONFLICT_MESSAGE = "login_conflict_message";
    /**
     * Carries the policy's change time as text; when present, onCreate shows the privacy dialog
     * instead of asking the presenter to check.
     */
    public static final String EXTRA_PRIVACY_UPDATE = "privacy_update_time";
    /** Kept under AppConstants.APP_CACHE_LOGIN_TYPE: the join-code tab, or the mobile tab. */
    public static final String LOGIN_MODE_CODE = "0";
    public static final String LOGIN_MODE_MOBILE = "2";
    /** The time the privacy policy was accepted, in the server's seconds. */
    public static final String CACHE_PRIVACY_TIME = "timestamp";

    /**
     * In the code tab this field holds the join code, in the mobile tab the phone number.
     */
    EditText mActivityLoginInviteCode;
    /**
     * Holds the nickname in the code tab, and the SMS code or the password in the mobile tab,
     * depending on verifyType.
     */
    EditText mActivityLoginNickName;
    Button mActivityLoginBtn;
    TextView mActivityLoginForgetPwdTv;
    TextView mActivityLoginSignUpTv;
    ImageView mActivityLoginUserIv;
    ImageView mActivityLoginPwdIv;
    TextView versionCode;
    View vTp;
    /**
     * These views are first used right after ButterKnife.bind in onCreate, unlike privacyCheckBox,
     * which onCreate finds by id itself.
     */
    LinearLayout mLessonListLayout;
    RecyclerView mLessonList;
    LinearLayout mInputLayout1;
    ViewGroup mInputLayout2;
    LollipopFixedWebView webView;
    RelativeLayout webParent;
    RelativeLayout mLoginDisplay;
    TextView tvLoginCode;
    TextView tvLoginUser;
    TextView tvLoginCompany;
    TextView tvLoginMobile;
    TextView tvLoginMobileVerifyType;
    ImageView ivLoginMobileShowPwdDir;
    TextView mCodeLoginReturn;
    LinearLayout llCompanyContainer;
    LinearLayout llLoginTypes;
    ProgressBar progressBar;
    TextView sendSmsTv;
    TextView supportNumTv;

    private AppCompatCheckBox privacyCheckBox;
    private Unbinder unbinder;
    private LoginContract.Presenter presenter;
    /**
     * Set only by setLoginMode, to LOGIN_MODE_CODE or LOGIN_MODE_MOBILE; login branches on it.
     */
    private String loginMode;
    /**
     * Not reset when the tab changes, so returning to the mobile tab restores the way of verifying
     * used last.
     */
    private int verifyType = LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE;
    /**
     * Whether the password shows as plain text; each setVerifyType call clears it.
     */
    private boolean passwordShown;

    public static void launch(Context context) {
        // Started from an activity, the login screen simply opens on top; from any other context
        // intent() clears the task.
        context.startActivity(intent(context));
    }

    /** Login after the server ended the session, e.g. the account logged in on another device. */
    public static void launchWithDialog(Context context, String message) {
        context.startActivity(intent(context).putExtra(EXTRA_CONFLICT_MESSAGE, message));
    }

    /** Login with the changed privacy policy to accept; timestamp: when it changed. */
    public static void launchWithPrivacyUpdate(Context context, String timestamp) {
        context.startActivity(intent(context).putExtra(EXTRA_PRIVACY_UPDATE, timestamp));
    }

    /** Login in place of every screen of the app, e.g. after a logout. */
    public static void start(Activity activity) {
        // Unlike launch, this always clears the task, even from an activity, so back cannot return
        // to the screens below.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** From outside an activity (the application) login replaces the app's screens. */
    private static Intent intent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an activity cannot start an activity without NEW_TASK; CLEAR_TASK
        // then removes the screens already in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding comes before anything touches the bound views below.
        unbinder = ButterKnife.bind(this);
        presenter = new LoginPresenter(this);

        privacyCheckBox = findViewById(R.id.activity_login_privacy_checkbox);
        // The box opens checked only when a time of acceptance is cached.
        privacyCheckBox.setChecked(CacheManager.getInstance().contains(CACHE_PRIVACY_TIME));
        privacyCheckBox.setOnClickListener(v -> {
            // Only checking the box fetches the server time; unchecking does nothing beyond
            // clearing the box.
            if (privacyCheckBox.isChecked()) {
                syncServerTime();
            }
        });
        versionCode.setText(getString(R.string.login_version, DeployManager.getInstance().getVersionName()));
        versionCode.setOnLongClickListener(v -> {
            // A long press on the version label uploads the media log; the show...MediaLog
            // callbacks reuse this label for progress and put the version back at the end.
            presenter.uploadMediaLog(this);
            return true;
        });
        tvLoginCode.setOnClickListener(v -> setLoginMode(LOGIN_MODE_CODE));
        tvLoginMobile.setOnClickListener(v -> setLoginMode(LOGIN_MODE_MOBILE));
        mCodeLoginReturn.setOnClickListener(v -> showInputs());
        // The hidden view in the top corner opens the transport portal.
        vTp.setOnClickListener(v -> startActivity(new Intent(this, TransportActivity.class)));
        mLessonList.setLayoutManager(new LinearLayoutManager(this));
        // The remembered tab is set up before any dialog below opens over it.
        setupLoginMode();

        String conflict = getIntent().getStringExtra(EXTRA_CONFLICT_MESSAGE);
        if (!TextUtils.isEmpty(conflict)) {
            new AlertDialog.Builder(this).setMessage(conflict).setPositiveButton(R.string.login_confirm, null).show();
        }
        // Opened for a changed policy: it is shown at once, and not checked again, which would
        // open this screen anew.
        String privacyUpdate = getIntent().getStringExtra(EXTRA_PRIVACY_UPDATE);
        if (privacyUpdate != null) {
            // A value that does not parse as a number gives 0 to the dialog.
            showPrivacyDialog(StringUtils.parseLong(privacyUpdate, 0L));
        } else {
            presenter.checkPrivacy();
        }
        checkUpdate();
    }

    /** The tab kept from the last time (the mobile tab at first), shown with its inputs. */
    public void setupLoginMode() {
        String mode = CacheManager.getInstance().getString(AppConstants.APP_CACHE_LOGIN_TYPE);
        // Only a cached "0" picks the code tab; no value or any other value gives the mobile tab.
        setLoginMode(LOGIN_MODE_CODE.equals(mode) ? LOGIN_MODE_CODE : LOGIN_MODE_MOBILE);
    }

    private void setLoginMode(String mode) {
        loginMode = mode;
        // Each switch is cached, so the next launch opens on this tab.
        CacheManager.getInstance().put(AppConstants.APP_CACHE_LOGIN_TYPE, mode);
        boolean code = LOGIN_MODE_CODE.equals(mode);
        tvLoginCode.setSelected(code);
        tvLoginMobile.setSelected(!code);
        tvLoginUser.setVisibility(View.GONE);
        tvLoginCompany.setVisibility(View.GONE);
        tvLoginMobileVerifyType.setVisibility(code ? View.GONE : View.VISIBLE);
        mActivityLoginForgetPwdTv.setVisibility(code ? View.GONE : View.VISIBLE);
        mActivityLoginSignUpTv.setVisibility(code ? View.GONE : View.VISIBLE);
        // Both inputs are emptied because the same two fields hold different data in each tab.
        mActivityLoginInviteCode.setText("");
        mActivityLoginNickName.setText("");
        if (code) {
            mActivityLoginInviteCode.setHint(R.string.invite_code_hint);
            mActivityLoginInviteCode.setInputType(InputType.TYPE_CLASS_TEXT);
            mActivityLoginNickName.setHint(R.string.nickname_hint);
            mActivityLoginNickName.setInputType(InputType.TYPE_CLASS_TEXT);
            sendSmsTv.setVisibility(View.GONE);
            ivLoginMobileShowPwdDir.setVisibility(View.GONE);
        } else {
            mActivityLoginInviteCode.setHint(R.string.login_phone_hint);
            mActivityLoginInviteCode.setInputType(InputType.TYPE_CLASS_PHONE);
            // The mobile tab's second field, SMS button and eye icon are all set by setVerifyType,
            // from the type kept in verifyType.
            setVerifyType(verifyType);
        }
        // Switching tabs also leaves any open choice list.
        showInputs();
    }

    private void setVerifyType(int type) {
        verifyType = type;
        boolean byCode = type == LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE;
        mActivityLoginNickName.setText("");
        // A type change empties the field, so an SMS code is never treated as a password or the
        // other way round.
        mActivityLoginNickName.setHint(byCode ? R.string.validate_code_hint : R.string.password_hint);
        passwordShown = false;
        ivLoginMobileShowPwdDir.setSelected(false);
        // Codes use a number keyboard; passwords use masked text until the eye icon is tapped.
        mActivityLoginNickName.setInputType(byCode ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        sendSmsTv.setVisibility(byCode ? View.VISIBLE : View.GONE);
        ivLoginMobileShowPwdDir.setVisibility(byCode ? View.GONE : View.VISIBLE);
        // The label names the other way, the one a tap on it switches to.
        tvLoginMobileVerifyType.setText(byCode ? R.string.login_by_password : R.string.login_by_code);
    }

    /** The inputs and the login button again, in place of a list to choose from. */
    private void showInputs() {
        mInputLayout1.setVisibility(View.VISIBLE);
        mInputLayout2.setVisibility(View.VISIBLE);
        mActivityLoginBtn.setVisibility(View.VISIBLE);
        llLoginTypes.setVisibility(View.VISIBLE);
        mCodeLoginReturn.setVisibility(View.GONE);
        llCompanyContainer.setVisibility(View.GONE);
        mLessonListLayout.setVisibility(View.GONE);
    }

    /** A list to choose from (organisations or lessons) in place of the inputs. */
    private void showChoice(RecyclerView.Adapter<?> adapter, boolean organisations) {
        mLessonList.setAdapter(adapter);
        mInputLayout1.setVisibility(View.GONE);
        mInputLayout2.setVisibility(View.GONE);
        mActivityLoginBtn.setVisibility(View.GONE);
        llLoginTypes.setVisibility(View.GONE);
        mCodeLoginReturn.setVisibility(View.VISIBLE);
        llCompanyContainer.setVisibility(organisations ? View.VISIBLE : View.GONE);
        mLessonListLayout.setVisibility(View.VISIBLE);
    }

    /** The click handler of LoginActivity_ViewBinding. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_login_btn) {
            login();
        } else if (id == R.id.send_sms_tv) {
            // Before the request, setNoClick(true) disables the login and SMS buttons; only
            // setNoClick(false) or a countdown reaching 0 in showCountDown enables them again.
            if (checkPrivacyAccepted()) {
                setNoClick(true);
                presenter.ensureLoginAndRequestCode(text(mActivityLoginInviteCode), this);
            }
        } else if (id == R.id.activity_login_by_mobile_verify_type) {
            setVerifyType(verifyType == LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE
                    ? LoginContract.MOBILE_LOGIN_VERIFY_BY_PWD : LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE);
        } else if (id == R.id.activity_login_show_pwd_dir) {
            passwordShown = !passwordShown;
            // Only the variation changes; the text class stays, so the field keeps its text entry
            // and just shows or hides it.
            mActivityLoginNickName.setInputType(InputType.TYPE_CLASS_TEXT | (passwordShown
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // The icon's selected state follows passwordShown, and setVerifyType resets both.
            ivLoginMobileShowPwdDir.setSelected(passwordShown);
        } else if (id == R.id.activity_login_forget_pwd_tv) {
            // Screens are started by class name through startScreen.
            startScreen("com.ixtavan.live.activity.ForgetPwdActivity");
        } else if (id == R.id.activity_login_sign_up_tv) {
            startScreen("com.ixtavan.live.activity.SignUpActivity");
        } else if (id == R.id.support_num_tv) {
            // ACTION_DIAL opens the dialer with the support number filled in and places no call
            // itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supportNumTv.getText())));
        } else if (id == R.id.activity_login_privacy_state) {
            showWebPage(CommonUtils.getTransFormUrl(AppConstants.PRIVACY_POLICY));
        }
    }

    private void login() {
        if (!checkPrivacyAccepted()) {
            return;
        }
        // Both inputs are trimmed by text() before any check.
        String first = text(mActivityLoginInviteCode);
        String second = text(mActivityLoginNickName);
        if (LOGIN_MODE_CODE.equals(loginMode)) {
            // Checks run in order and only the first failure is shown: an empty code reports the
            // code hint, an empty nickname the nickname hint.
            if (TextUtils.isEmpty(first)) {
                showError(new Throwable(getString(R.string.invite_code_hint)));
            } else if (TextUtils.isEmpty(second)) {
                showError(new Throwable(getString(R.string.nickname_hint)));
            } else {
                // The join code and nickname go to the URL handler kept by HandleUrlEvokeActivity,
                // which enters the class.
                getUrlHandler().enterRoom(this, LoginContract.JOIN_CODE_LOGIN, null, first, second, false);
            }
            return;
        }
        boolean byCode = verifyType == LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE;
        // The phone number is checked before the second field, so a bad number is reported even
        // when the code is empty too.
        if (!StringUtils.isMobileNumber(first)) {
            showError(new Throwable(getString(R.string.hint_error_phone_number)));
        } else if (TextUtils.isEmpty(second)) {
            showError(new Throwable(getString(byCode ? R.string.validate_code_hint : R.string.password_hint)));
        } else {
            // The second field fills either the code slot or the password slot, and the unused
            // slot and the last argument are passed as empty strings.
            presenter.loginByMobile(this, first, verifyType, byCode ? second : "", byCode ? "" : second, "");
        }
    }

    private boolean checkPrivacyAccepted() {
        // Shared by login and SMS sending: an unchecked box shows a toast and stops the action.
        if (!privacyCheckBox.isChecked()) {
            showError(new Throwable(getString(R.string.login_privacy_not_checked)));
            return false;
        }
        return true;
    }

    /** The server's time is kept as the time the policy was accepted (LoginActivity.LoginCheckCallback). */
    private void syncServerTime() {
        SyncDialogFragment dialog = new SyncDialogFragment();
        // The cast to LoginActivity succeeds because intent() and start() always launch
        // LoginActivity.
        dialog.setCallback(new LoginActivity.LoginCheckCallback(dialog, (LoginActivity) this));
        dialog.show(getSupportFragmentManager(), "sync_server_time");
    }

    /** Once a process, when the screen opens: a newer release is offered (LoginActivity.AppUpdateCheckCallback). */
    private void checkUpdate() {
        // The flag is static in AppConstants and set before the request, so a failed or ignored
        // check is not retried until the process restarts.
        if (AppConstants.hasCheckedUpgrade) {
            return;
        }
        AppConstants.hasCheckedUpgrade = true;
        UpgradeManager.getInstance().checkUpgrade(this, new UpgradeManager.UpgradeCheckListener() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                // A reply arriving after the screen started finishing is dropped, so no dialog
                // opens on a closing activity.
                if (!isFinishing()) {
                    new LoginActivity.AppUpdateCheckCallback((LoginActivity) BaseLoginActivity.this, model).invoke(model.hasUpdate);
                }
            }

            @Override
            public void onError(HttpException e) {
            }
        });
    }

    /**
     * Offers the release; a forced one can only be taken or the app left. Taking it starts
     * UpgradeService with the package's address and whether the release is forced; the service
     * downloads it.
     */
    public void startUpgradeService(boolean force, AppUpdateModel model) {
        String notice = TextUtils.isEmpty(model.notice) ? getString(R.string.have_upgrade) : model.notice;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.version_upgrade) + model.newVersion)
                .setMessage(notice)
                .setCancelable(!force)
                .setPositiveButton(R.string.upgrade_confirm, (dialog, which) -> startService(new Intent()
                        .setClassName(this, "com.ixtavan.live.upgrade.UpgradeService")
                        .putExtra("apk_url", model.url)
                        .putExtra("force_upgrade", force)))
                .setNegativeButton(force ? R.string.exit : R.string.upgrade_later, (dialog, which) -> {
                    // Exit closes only this screen; a release that is not forced just closes the
                    // dialog.
                    if (force) {
                        finish();
                    }
                })
                .show();
    }

    private void startScreen(String className) {
        startActivity(new Intent().setClassName(this, className));
    }

    private void showWebPage(String url) {
        // The web page covers the login area; onBackPressed restores it.
        mLoginDisplay.setVisibility(View.GONE);
        webParent.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open web page, and only a second press leaves the screen.
        if (webParent.getVisibility() == View.VISIBLE) {
            webParent.setVisibility(View.GONE);
            mLoginDisplay.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setNoClick(boolean noClick) {
        // Both buttons that start a network request are blocked together.
        mActivityLoginBtn.setEnabled(!noClick);
        sendSmsTv.setEnabled(!noClick);
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPartnerList(List<PartnerModel> partnerList, boolean clickable) {
        // The whole list is cached as JSON each time; with clickable false the first partner is
        // selected at once and no list is shown.
        CacheManager.getInstance().put(UserAccountImpl.PARTNER_LIST,
                JsonUtils.gson.toJson(partnerList, new LoginActivity.PartnerListTypeToken().getType()));
        if (!clickable) {
            CacheManager.getInstance().put(UserAccountImpl.SELECTED_PARTNER_POSITION, "0");
            return;
        }
        // The adapter gets the phone number and verify type, with two empty strings, so a tapped
        // organisation can be logged into through the presenter.
        LoginPartnerListAdapter adapter = new LoginPartnerListAdapter(presenter, text(mActivityLoginInviteCode), verifyType,
                "", "", partnerList);
        // The tapped row's position is cached as the selected partner.
        adapter.setOnItemClickListener(position ->
                CacheManager.getInstance().put(UserAccountImpl.SELECTED_PARTNER_POSITION, String.valueOf(position)));
        showChoice(adapter, true);
    }

    @Override
    public void onJoinCodeLoginResult(JoinCodeLoginModel loginModel) {
        // The lesson list replaces the inputs; the return button brings them back through
        // showInputs.
        showChoice(new LoginLessonListAdapter(this, loginModel.lessonList), false);
    }

    @Override
    public void showPrivacyDialog(long timestamp) {
        // The box stays unchecked until Agree: Agree checks it and fetches the server time,
        // Disagree leaves it unchecked, and Read opens the policy page.
        privacyCheckBox.setChecked(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_privacy_title)
                .setMessage(R.string.login_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_privacy_agree, (dialog, which) -> {
                    privacyCheckBox.setChecked(true);
                    syncServerTime();
                })
                .setNegativeButton(R.string.login_privacy_disagree, null)
                .setNeutralButton(R.string.login_privacy_read, (dialog, which) ->
                        showWebPage(CommonUtils.getTransFormUrl(AppConstants.PRIVACY_POLICY)))
                .show();
    }

    @Override
    public void showCountDown(int time) {
        // Any nonzero time disables the button and shows the seconds left; 0 enables it and
        // restores the send label.
        sendSmsTv.setEnabled(time == 0);
        sendSmsTv.setText(time == 0 ? getString(R.string.login_send_sms) : getString(R.string.login_sms_count_down, time));
    }

    /** The page that tells how an organisation registers, for a mobile that has none. */
    @Override
    public void jumpToBootpage() {
        DeployManager.DeployMode mode = DeployManager.getInstance().getDeployMode();
        // Debug and Beta deployments pick their own end points; any other mode uses the product
        // end point.
        String endPoint = mode == DeployManager.DeployMode.Debug ? AppConstants.APP_TEST_END_POINT
                : mode == DeployManager.DeployMode.Beta ? AppConstants.APP_BETA_END_POINT : AppConstants.APP_PRODUCT_END_POINT;
        // The page path depends on whether the device counts as a pad, and is appended to the
        // chosen end point.
        String page = DisplayUtils.isPad(this) ? AppConstants.PAD_BOOTPAGE_URL : AppConstants.PHONE_BOOTPAGE_URL;
        showWebPage(CommonUtils.getTransFormUrl(endPoint + page));
    }

    /** Opens the home screen (the tablet one on a pad) and closes the login screen. */
    @Override
    public void navigateToCourseListActivity() {
        startScreen(DisplayUtils.isPad(this) ? "com.ixtavan.live.activity.HomePadActivity" : "com.ixtavan.live.activity.HomeActivity");
        // Finishing removes login from the back stack, so back on the home screen does not return
        // here.
        finish();
    }

    @Override
    public void showUploadMediaLogProgress(String msg) {
        // The progress message temporarily replaces the version label; success and failure both
        // restore it.
        versionCode.setText(msg);
    }

    @Override
    public void showUploadMediaLogSucceed() {
        versionCode.setText(getString(R.string.login_version, DeployManager.getInstance().getVersionName()));
        Toast.makeText(this, R.string.login_log_uploaded, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUploadMediaLogFailed(String error) {
        versionCode.setText(getString(R.string.login_version, DeployManager.getInstance().getVersionName()));
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The presenter and URL handler are released before the views are unbound, and the URL
        // handler may be null here.
        presenter.destroy();
        if (getUrlHandler() != null) {
            getUrlHandler().destroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
