/*
 * Gives typed references to the views of the activity_login layout, so callers don't need their
 * own findViewById lookups. The inflate overloads build the layout from that resource and pass its
 * root to bind. bind looks up each child by resource ID in a fixed order, and only once every
 * lookup has finished does it call the constructor with all of the views. Every lookup except the
 * logo area must find a view; the first one missing ends the chain and raises an exception that
 * names its ID. All fields are final, so each keeps pointing at the view that bind found.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets generic code reach the layout's root through getRoot, while
 * callers use the public fields for the individual views.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated layout, which bind casts to RelativeLayout; containerLayout refers to
     * this same object.
     */
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Found under R.id.login_button.
     */
    @NonNull
    public final Button loginButton;
    /**
     * Found under R.id.login_title.
     */
    @NonNull
    public final TextView titleView;
    /**
     * Found under R.id.login_account_input.
     */
    @NonNull
    public final EditText phoneInput;
    /**
     * Found under R.id.login_password_input.
     */
    @NonNull
    public final EditText codeInput;
    /**
     * Found under R.id.login_agreement_checkbox; the view there must be an AppCompatCheckBox or a
     * subclass of it.
     */
    @NonNull
    public final AppCompatCheckBox agreementCheckBox;
    /**
     * Found under R.id.login_subtitle, a different ID from descriptionText, which uses
     * R.id.login_subtitle_text.
     */
    @NonNull
    public final TextView subtitleView;
    /**
     * Found under R.id.iv_back.
     */
    @NonNull
    public final AppCompatImageView backImage;
    /**
     * Found under R.id.tv_send_code, separate from actionView, which is found under
     * R.id.login_getcode_button.
     */
    @NonNull
    public final TextView hintView;
    @NonNull
    public final TextView actionView;
    /**
     * Found under R.id.login_account_clear_image.
     */
    @NonNull
    public final AppCompatImageView clearPhoneImage;
    /**
     * Found under R.id.login_password_clear_image.
     */
    @NonNull
    public final AppCompatImageView clearCodeImage;
    /**
     * Found under R.id.login_password_visibility_image.
     */
    @NonNull
    public final AppCompatImageView visibilityImage;
    /**
     * Found under R.id.login_account_userimage.
     */
    @NonNull
    public final AppCompatImageView clearImage;
    /**
     * Found under R.id.ll_connect_us.
     */
    @NonNull
    public final LinearLayout connectUsLayout;
    /**
     * Found under R.id.tv_connect_us but typed as LinearLayout, so the view under that ID must be
     * a LinearLayout or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout connectLayout;
    /**
     * Found under R.id.connect_layout.
     */
    @NonNull
    public final RelativeLayout headerLayout;
    /**
     * Found under R.id.ll_login_privacy.
     */
    @NonNull
    public final LinearLayout privacyLayout;
    /**
     * Found under R.id.ll_login_agreement.
     */
    @NonNull
    public final LinearLayout agreementLayout;
    /**
     * Not looked up by ID: bind stores the root view itself here, so this field and rootView are
     * the same object.
     */
    @NonNull
    public final RelativeLayout containerLayout;
    /**
     * Found under R.id.rv_login_agreement.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Found under R.id.footer_text.
     */
    @NonNull
    public final TextView footerText;
    /**
     * Found under R.id.rl_login_area.
     */
    @NonNull
    public final RelativeLayout loginAreaLayout;
    /**
     * Found under R.id.login_body, a different ID from extraLayout's R.id.login_body_extra.
     */
    @NonNull
    public final RelativeLayout loginLayout;
    /**
     * Found under R.id.rl_logo_area and the only field that may be null, since bind stores
     * whatever that lookup returns; callers must check it before use.
     */
    @Nullable
    public final RelativeLayout logoAreaLayout;
    /**
     * Found under R.id.login_title_text.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    /**
     * Found under R.id.login_webview.
     */
    @NonNull
    public final WebView webView;
    /**
     * Found under R.id.agreements_consent_text.
     */
    @NonNull
    public final TextView agreementText;
    /**
     * Found under R.id.login_privacy_text.
     */
    @NonNull
    public final TextView policyText;
    /**
     * Found under R.id.login_extra_tip.
     */
    @NonNull
    public final TextView tipText;
    /**
     * Found under R.id.tv_login_countdown.
     */
    @NonNull
    public final TextView countdownText;
    /**
     * Found under R.id.view_settings and typed as plain View, so any view class under that ID
     * fits.
     */
    @NonNull
    public final View settingsView;
    /**
     * Found under R.id.login_body_extra; it is the last lookup in bind.
     */
    @NonNull
    public final RelativeLayout extraLayout;

    /**
     * Stores each argument unchanged and does no checks; the nullness annotations only record what
     * bind guarantees. bind passes the root twice, as rootView and containerLayout. Several
     * parameters share a type, so a call with arguments in the wrong order would still compile.
     */
    public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
            @NonNull TextView titleView, @NonNull EditText phoneInput, @NonNull EditText codeInput,
            @NonNull AppCompatCheckBox agreementCheckBox, @NonNull TextView subtitleView,
            @NonNull AppCompatImageView backImage, @NonNull TextView hintView, @NonNull TextView actionView,
            @NonNull AppCompatImageView clearPhoneImage, @NonNull AppCompatImageView clearCodeImage,
            @NonNull AppCompatImageView visibilityImage, @NonNull AppCompatImageView clearImage,
            @NonNull LinearLayout connectUsLayout, @NonNull LinearLayout connectLayout,
            @NonNull RelativeLayout headerLayout, @NonNull LinearLayout privacyLayout,
            @NonNull LinearLayout agreementLayout, @NonNull RelativeLayout containerLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView footerText,
            @NonNull RelativeLayout loginAreaLayout, @NonNull RelativeLayout loginLayout,
            @Nullable RelativeLayout logoAreaLayout, @NonNull TextView titleText,
            @NonNull TextView descriptionText, @NonNull WebView webView, @NonNull TextView agreementText,
            @NonNull TextView policyText, @NonNull TextView tipText, @NonNull TextView countdownText,
            @NonNull View settingsView, @NonNull RelativeLayout extraLayout) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.titleView = titleView;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.agreementCheckBox = agreementCheckBox;
        this.subtitleView = subtitleView;
        this.backImage = backImage;
        this.hintView = hintView;
        this.actionView = actionView;
        this.clearPhoneImage = clearPhoneImage;
        this.clearCodeImage = clearCodeImage;
        this.visibilityImage = visibilityImage;
        this.clearImage = clearImage;
        this.connectUsLayout = connectUsLayout;
        this.connectLayout = connectLayout;
        this.headerLayout = headerLayout;
        this.privacyLayout = privacyLayout;
        this.agreementLayout = agreementLayout;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.loginAreaLayout = loginAreaLayout;
        this.loginLayout = loginLayout;
        // The only assignment that can store null, when the layout has no view under rl_logo_area.
        this.logoAreaLayout = logoAreaLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.webView = webView;
        this.agreementText = agreementText;
        this.policyText = policyText;
        this.tipText = tipText;
        this.countdownText = countdownText;
        this.settingsView = settingsView;
        this.extraLayout = extraLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object that bind stored as containerLayout, the root of the inflated
        // layout.
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and the caller must place getRoot into a view hierarchy itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it with no null check.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as the attach flag, so the inflater returns the layout's own root
        // and not parent; a given parent only supplies layout params for that root. The root is
        // then attached by hand, and bind receives the layout root it expects.
        View root = inflater.inflate(com.ixtavan.live.R.layout.activity_login, parent, false);
        // Attaching happens before binding, so if bind then throws for a missing view, the root is
        // already a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view surfaces from here as a NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Works on any already-inflated view tree, but rootView must be a RelativeLayout because it is
     * cast to one for containerLayout.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so when a lookup returns null the throw after
        // the chain names exactly that ID.
        int id;
        id = R.id.login_button;
        // findChildViewById searches the children of rootView and their descendants and returns
        // null when none has the ID; a view of another type under the ID makes this assignment
        // throw ClassCastException.
        Button loginButton = ViewBindings.findChildViewById(rootView, id);
        // Each check wraps the next lookup, so views resolve in this fixed order and the first
        // null falls straight to the throw; for example, if login_account_input is absent, id was
        // last set to it and no later lookup runs.
        if (loginButton != null) {
            id = R.id.login_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.login_account_input;
                EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                if (phoneInput != null) {
                    id = R.id.login_password_input;
                    EditText codeInput = ViewBindings.findChildViewById(rootView, id);
                    if (codeInput != null) {
                        id = R.id.login_agreement_checkbox;
                        AppCompatCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
                        if (agreementCheckBox != null) {
                            id = R.id.login_subtitle;
                            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleView != null) {
                                id = R.id.iv_back;
                                AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
                                if (backImage != null) {
                                    id = R.id.tv_send_code;
                                    TextView hintView = ViewBindings.findChildViewById(rootView, id);
                                    if (hintView != null) {
                                        id = R.id.login_getcode_button;
                                        TextView actionView = ViewBindings.findChildViewById(rootView, id);
                                        if (actionView != null) {
                                            id = R.id.login_account_clear_image;
                                            AppCompatImageView clearPhoneImage = ViewBindings.findChildViewById(rootView, id);
                                            if (clearPhoneImage != null) {
                                                id = R.id.login_password_clear_image;
                                                AppCompatImageView clearCodeImage = ViewBindings.findChildViewById(rootView, id);
                                                if (clearCodeImage != null) {
                                                    id = R.id.login_password_visibility_image;
                                                    AppCompatImageView visibilityImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (visibilityImage != null) {
                                                        id = R.id.login_account_userimage;
                                                        AppCompatImageView clearImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (clearImage != null) {
                                                            id = R.id.ll_connect_us;
                                                            LinearLayout connectUsLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (connectUsLayout != null) {
                                                                id = R.id.tv_connect_us;
                                                                LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (connectLayout != null) {
                                                                    id = R.id.connect_layout;
                                                                    RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (headerLayout != null) {
                                                                        id = R.id.ll_login_privacy;
                                                                        LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (privacyLayout != null) {
                                                                            id = R.id.ll_login_agreement;
                                                                            LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (agreementLayout != null) {
                                                                                // The root is taken as containerLayout without a
                                                                                // lookup; a root that is not a RelativeLayout throws
                                                                                // ClassCastException here, and only after the
                                                                                // eighteen views before it were found.
                                                                                RelativeLayout containerLayout = (RelativeLayout) rootView;
                                                                                id = R.id.rv_login_agreement;
                                                                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (recyclerView != null) {
                                                                                    id = R.id.footer_text;
                                                                                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (footerText != null) {
                                                                                        id = R.id.rl_login_area;
                                                                                        RelativeLayout loginAreaLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (loginAreaLayout != null) {
                                                                                            id = R.id.login_body;
                                                                                            RelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (loginLayout != null) {
                                                                                                // optional view, may be absent from the layout
                                                                                                id = R.id.rl_logo_area;
                                                                                                RelativeLayout logoAreaLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                // id is overwritten at once, so a missing logo area
                                                                                                // can never be the ID named in the exception.
                                                                                                id = R.id.login_title_text;
                                                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (titleText != null) {
                                                                                                    id = R.id.login_subtitle_text;
                                                                                                    TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (descriptionText != null) {
                                                                                                        id = R.id.login_webview;
                                                                                                        WebView webView = ViewBindings.findChildViewById(rootView, id);
                                                                                                        // webView is used only after this check, because a
                                                                                                        // WebView under any ID would otherwise be passed on
                                                                                                        // without it.
                                                                                                        if (webView != null) {
                                                                                                            id = R.id.agreements_consent_text;
                                                                                                            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (agreementText != null) {
                                                                                                                id = R.id.login_privacy_text;
                                                                                                                TextView policyText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (policyText != null) {
                                                                                                                    id = R.id.login_extra_tip;
                                                                                                                    TextView tipText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tipText != null) {
                                                                                                                        id = R.id.tv_login_countdown;
                                                                                                                        TextView countdownText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (countdownText != null) {
                                                                                                                            id = R.id.view_settings;
                                                                                                                            View settingsView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (settingsView != null) {
                                                                                                                                id = R.id.login_body_extra;
                                                                                                                                RelativeLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (extraLayout != null) {
                                                                                                                                    // containerLayout goes in both as rootView and as
                                                                                                                                    // containerLayout, so getRoot and that field return
                                                                                                                                    // the same view. Argument order must match the
                                                                                                                                    // constructor's parameter order exactly.
                                                                                                                                    return new ActivityLoginBinding(containerLayout, loginButton, titleView, phoneInput, codeInput, agreementCheckBox, subtitleView, backImage, hintView, actionView, clearPhoneImage, clearCodeImage, visibilityImage, clearImage, connectUsLayout, connectLayout, headerLayout, privacyLayout, agreementLayout, containerLayout, recyclerView, footerText, loginAreaLayout, loginLayout, logoAreaLayout, titleText, descriptionText, webView, agreementText, policyText, tipText, countdownText, settingsView, extraLayout);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; getResourceName turns the int ID into
        // its full package:type/entry name, so a missing login_webview gives a message ending in
        // ":id/login_webview".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
