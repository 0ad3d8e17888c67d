/*
 * Binds LoginActivity's views from a root view. Eight views also get a DebouncingOnClickListener
 * that forwards the clicked View to the single target.onClick, so that one handler tells the
 * sources apart by the View it receives. Each of those eight views is also kept in a private field
 * so unbind can detach its listener. unbind clears the activity's fields first, then removes the
 * listeners and drops the kept views; it works only once per binding.
 */
package com.ixtavan.live.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LollipopFixedWebView;

public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    /**
     * Each viewNNN field holds one view that carries a click listener, so unbind can set that
     * listener back to null. The activity_login_privacy_state view is reachable only through its
     * field, since the activity has no field for it.
     */
    private View view2131296382;

    private View view2131296387;

    private View view2131296398;

    private View view2131296397;

    private View view2131296383;

    private View view2131297678;

    private View view2131297746;

    private View view2131296395;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so all ids below must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listeners can capture it. Those listeners keep a
     * reference to the activity until unbind detaches them.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mActivityLoginInviteCode = Utils.findRequiredViewAsType(source,
                R.id.activity_login_invite_code, "field 'mActivityLoginInviteCode'", EditText.class);
        target.mActivityLoginNickName = Utils.findRequiredViewAsType(source,
                R.id.activity_login_nick_name, "field 'mActivityLoginNickName'", EditText.class);

        // findRequiredView throws if the id is missing. The raw View is kept for the listener, and
        // castView then stores a typed copy and throws if the view is not a Button. The
        // description names both the field and the method so a failure says which binding broke.
        view2131296382 = Utils.findRequiredView(source, R.id.activity_login_btn, "field 'mActivityLoginBtn' and method 'onClick'");
        target.mActivityLoginBtn = Utils.castView(view2131296382, R.id.activity_login_btn, "field 'mActivityLoginBtn'", Button.class);
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so rapid taps call onClick once.
        view2131296382.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view2131296387 = Utils.findRequiredView(source, R.id.activity_login_forget_pwd_tv, "field 'mActivityLoginForgetPwdTv' and method 'onClick'");
        target.mActivityLoginForgetPwdTv = Utils.castView(view2131296387, R.id.activity_login_forget_pwd_tv, "field 'mActivityLoginForgetPwdTv'", TextView.class);
        view2131296387.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view2131296398 = Utils.findRequiredView(source, R.id.activity_login_sign_up_tv, "field 'mActivityLoginSignUpTv' and method 'onClick'");
        target.mActivityLoginSignUpTv = Utils.castView(view2131296398, R.id.activity_login_sign_up_tv, "field 'mActivityLoginSignUpTv'", TextView.class);
        view2131296398.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mActivityLoginUserIv = Utils.findRequiredViewAsType(source,
                R.id.activity_login_user_iv, "field 'mActivityLoginUserIv'", ImageView.class);

        target.mActivityLoginPwdIv = Utils.findRequiredViewAsType(source,
                R.id.activity_login_pwd_iv, "field 'mActivityLoginPwdIv'", ImageView.class);

        target.versionCode = Utils.findRequiredViewAsType(source,
                R.id.activity_login_version_code, "field 'versionCode'", TextView.class);

        // vTp is bound as a plain View with no type check, so any view class with this id is
        // accepted.
        target.vTp = Utils.findRequiredView(source,
                R.id.activity_tp_view, "field 'vTp'");

        target.mLessonListLayout = Utils.findRequiredViewAsType(source,
                R.id.login_recycler_view_ll, "field 'mLessonListLayout'", LinearLayout.class);
        target.mLessonList = Utils.findRequiredViewAsType(source,
                R.id.login_recycler_view, "field 'mLessonList'", RecyclerView.class);
        target.mInputLayout1 = Utils.findRequiredViewAsType(source,
                R.id.activity_login_input_ll_1, "field 'mInputLayout1'", LinearLayout.class);
        // mInputLayout2 is typed as ViewGroup, unlike mInputLayout1, so any container class in the
        // layout satisfies the cast.
        target.mInputLayout2 = Utils.findRequiredViewAsType(source,
                R.id.activity_login_input_ll_2, "field 'mInputLayout2'", ViewGroup.class);

        // The cast requires the layout to declare LollipopFixedWebView (or a subclass); a plain
        // WebView with this id makes the lookup throw.
        target.webView = Utils.findRequiredViewAsType(source, R.id.support_why_no_register_web_view, "field 'webView'", LollipopFixedWebView.class);
        target.webParent = Utils.findRequiredViewAsType(source, R.id.webView_parent, "field 'webParent'", RelativeLayout.class);

        target.mLoginDisplay = Utils.findRequiredViewAsType(source,
                R.id.login_display, "field 'mLoginDisplay'", RelativeLayout.class);
        target.tvLoginCode = Utils.findRequiredViewAsType(source,
                R.id.activity_login_code, "field 'tvLoginCode'", TextView.class);
        target.tvLoginUser = Utils.findRequiredViewAsType(source,
                R.id.activity_login_user, "field 'tvLoginUser'", TextView.class);
        target.tvLoginCompany = Utils.findRequiredViewAsType(source,
                R.id.activity_login_company, "field 'tvLoginCompany'", TextView.class);
        target.tvLoginMobile = Utils.findRequiredViewAsType(source,
                R.id.activity_mobile_login, "field 'tvLoginMobile'", TextView.class);
        // Same pattern as the login button: one required lookup, then a cast into the field, then
        // the shared click forwarding.
        view2131296383 = Utils.findRequiredView(source,
                R.id.activity_login_by_mobile_verify_type, "field 'tvLoginMobileVerifyType' and method 'onClick'");
        target.tvLoginMobileVerifyType = Utils.castView(view2131296383,
                R.id.activity_login_by_mobile_verify_type, "field 'tvLoginMobileVerifyType'", TextView.class);
        view2131296383.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296397 = Utils.findRequiredView(source,
                R.id.activity_login_show_pwd_dir, "field 'ivLoginMobileShowPwdDir' and method 'onClick'");
        target.ivLoginMobileShowPwdDir = Utils.castView(view2131296397,
                R.id.activity_login_show_pwd_dir, "field 'ivLoginMobileShowPwdDir'", ImageView.class);
        view2131296397.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mCodeLoginReturn = Utils.findRequiredViewAsType(source,
                R.id.activity_login_interactive_class_list_back, "field 'mCodeLoginReturn'", TextView.class);
        target.llCompanyContainer = Utils.findRequiredViewAsType(source,
                R.id.activity_login_company_layout, "field 'llCompanyContainer'", LinearLayout.class);
        target.llLoginTypes = Utils.findRequiredViewAsType(source,
                R.id.activity_login_types, "field 'llLoginTypes'", LinearLayout.class);

        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.pb_webview, "field 'progressBar'", ProgressBar.class);

        // The SMS-send view goes through the same onClick as login, so that handler must
        // distinguish it from the other seven sources.
        view2131297678 = Utils.findRequiredView(source, R.id.send_sms_tv, "field 'sendSmsTv' and method 'onClick'");
        target.sendSmsTv = Utils.castView(view2131297678, R.id.send_sms_tv, "field 'sendSmsTv'", TextView.class);
        view2131297678.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view2131297746 = Utils.findRequiredView(source, R.id.support_num_tv, "field 'supportNumTv' and method 'onClick'");
        target.supportNumTv = Utils.castView(view2131297746, R.id.support_num_tv, "field 'supportNumTv'", TextView.class);
        view2131297746.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Binds only the click method, with no activity field, so this stored view is the only
        // reference used to detach the listener later.
        view2131296395 = Utils.findRequiredView(source, R.id.activity_login_privacy_state, "method 'onClick'");
        view2131296395.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against double unbind. Clearing this.target right after means any second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity stops holding the view tree. The kept views
        // below are handled separately.
        target.mActivityLoginInviteCode = null;
        target.mActivityLoginNickName = null;
        target.mActivityLoginBtn = null;
        target.mActivityLoginForgetPwdTv = null;
        target.mActivityLoginSignUpTv = null;

        target.mActivityLoginUserIv = null;
        target.mActivityLoginPwdIv = null;

        target.versionCode = null;
        target.vTp = null;

        target.mLessonListLayout = null;
        target.mLessonList = null;
        target.mInputLayout1 = null;
        target.mInputLayout2 = null;

        target.webView = null;
        target.webParent = null;

        target.mLoginDisplay = null;
        target.tvLoginCode = null;
        target.tvLoginUser = null;
        target.tvLoginCompany = null;
        target.tvLoginMobile = null;
        target.tvLoginMobileVerifyType = null;
        target.ivLoginMobileShowPwdDir = null;

        target.mCodeLoginReturn = null;
        target.llCompanyContainer = null;
        target.llLoginTypes = null;
        target.progressBar = null;

        target.sendSmsTv = null;
        target.supportNumTv = null;

        // Every stored view is non-null at this point, because the constructor filled all eight
        // through findRequiredView, which throws instead of returning null. Removing the listeners
        // drops the last references these views hold to target.
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131297678.setOnClickListener(null);
        view2131297678 = null;
        view2131297746.setOnClickListener(null);
        view2131297746 = null;
        view2131296395.setOnClickListener(null);
        view2131296395 = null;
    }
}
