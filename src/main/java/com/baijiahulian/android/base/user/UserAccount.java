/*
 * Declares the account facade: a lazily created process-wide instance, always a UserAccountImpl,
 * through which callers restore, log in, log out or re-login a user and observe state changes.
 * Each change is published as a UserAccountState constant carrying a numeric code and a reason
 * string. logout() without arguments delegates to the two-argument form with the standard logout
 * code.
 */
package com.baijiahulian.android.base.user;

import android.content.Context;

import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.share.ShareManager;
import io.reactivex.Observable;

public abstract class UserAccount {
    public static final String CUSTOM_DOMAIN = "custom_domain";
    public static final int CODE_USER_LOGOUT = -2;

    /**
     * Each constant carries a code and a reason that the setters can overwrite, and enum constants
     * are shared, so whoever holds LOGOUT or RELOGIN sees the most recently set code and reason.
     */
    public enum UserAccountState {
        INIT(-1, "init"),
        LOGIN(0, "login"),
        LOGOUT(CODE_USER_LOGOUT, "logout"),
        RELOGIN(1, "relogin");

        private int code;
        private String reason;

        UserAccountState(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * volatile lets other threads see a fully constructed instance once the double-checked lock in
     * getInstance has assigned it.
     */
    private volatile static UserAccount sUserAccount;
    public static UserAccount getInstance() {
        if (sUserAccount == null) {
            // The second null check inside the lock keeps two racing first callers from creating
            // two instances.
            synchronized (UserAccount.class) {
                if (sUserAccount == null) {
                    sUserAccount = new UserAccountImpl();
                }
            }
        }
        return sUserAccount;
    }

    public abstract CacheManager getCacheManager();

    /**
     * 初始化
     */
    public abstract void initialize(Context context, Class<? extends UserInfo> userInfoClass);

    /**
     * 获取当前用户信息
     */
    public abstract UserInfo getCurrentUser();

    /**
     * 登录
     */
    public abstract void loginWithUserInfo(UserInfo userInfo);

    /**
     * 退出登录
     */
    public void logout() {
        // The default logout sends CODE_USER_LOGOUT (-2), the same code LOGOUT starts with.
        logout(CODE_USER_LOGOUT, "logout");
    }

    /**
     * 退出登录，带状态码和原因
     */
    public abstract void logout(int code, String reason);

    /**
     * 重新登录
     */
    public abstract void reLogin(int code, String reason);

    /**
     * 是否登录
     */
    public abstract boolean isLogin();

    /**
     * subscribe user account state changed
     */
    public abstract Observable<UserAccountState> subscribeUserAccount();

    public abstract ShareManager getShareManager();
}
