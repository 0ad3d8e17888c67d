/*
 * Keeps the current user in memory, persists it in CacheManager under LAST_LOGIN_USER, and
 * publishes account state through a SubscribeObject. The UnknownUser sentinel stands for "logged
 * out", and isLogin and logout test for it by identity. initialize restores the saved user and
 * moves the state to LOGIN; loginWithUserInfo saves the user, then publishes LOGIN. logout clears
 * the cached keys, then publishes LOGOUT with the caller's code and reason. reLogin only publishes
 * RELOGIN.
 */
package com.baijiahulian.android.base.user;

import android.content.Context;

import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.share.ShareManager;
import com.baijiahulian.android.base.utils.SubscribeObject;
import io.reactivex.Observable;

public class UserAccountImpl extends UserAccount {
    /**
     * Cache keys; the partner keys are only removed here, on logout, alongside the saved user.
     */
    public static final String LAST_LOGIN_USER = "LAST_LOGIN_USER_ACCOUNT";
    public static final String PARTNER_LIST = "PARTNER_LIST";
    public static final String SELECTED_PARTNER_POSITION = "SELECTED_PARTNER_POSITION";

    private volatile CacheManager mCacheManager;
    /**
     * Starts at INIT; observers from subscribeUserAccount get only later changes, not this
     * starting value.
     */
    private SubscribeObject<UserAccountState> mStateSubscribeObject = new SubscribeObject<>(UserAccountState.INIT);
    private UserInfo mCurrentUserInfo;
    /**
     * Logged-out sentinel with user id -9999 and empty name and number; every setter except
     * setToken ignores its input.
     */
    private static final UserInfo UnknownUser = new UserInfo() {
        private String token = "";

        @Override
        public long getUserId() {
            return -9999;
        }

        @Override
        public void setUserId(long userId) {

        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getUserNumber() {
            return "";
        }

        @Override
        public String getCustomDomain() {
            return null;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getPartnerId() {
            return null;
        }

        @Override
        public String getMobile() {
            return null;
        }

        @Override
        public void setPartnerId(String partnerId) {

        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public void setExtraInfo(String k, String v) {

        }

        @Override
        public void setUserInfo(String key, String value) {

        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            // Equal to any UserInfo with the same user id; a non-UserInfo argument fails the cast.
            return getUserId() == ((UserInfo) o).getUserId();
        }

        @Override
        public String toString() {
            return "UnKnown User " + getUserId();
        }
    };

    public UserAccountImpl() {
        this.mCurrentUserInfo = UnknownUser;
    }

    @Override
    public CacheManager getCacheManager() {
        // Filled from CacheManager.getInstance() on first use and reused afterwards.
        if (mCacheManager == null) mCacheManager = CacheManager.getInstance();
        return mCacheManager;
    }

    @Override
    public void initialize(Context context, Class<? extends UserInfo> userInfoClass) {
        // The cache is initialized and its directory set to the package name before the last saved
        // user is read.
        CacheManager.getInstance().initialize(context);
        CacheManager.getInstance().setCacheDir(context.getPackageName());
        UserInfo user = CacheManager.getInstance().getModel(LAST_LOGIN_USER, userInfoClass);
        // With no saved user the account stays UnknownUser and the state stays INIT, so no event
        // fires.
        if (user != null) {
            mCurrentUserInfo = user;
            mStateSubscribeObject.setParameter(UserAccountState.LOGIN);
        }
    }

    @Override
    public void loginWithUserInfo(UserInfo userInfo) {
        // The user is persisted first, so a listener reacting to LOGIN can already find it in the
        // cache.
        CacheManager.getInstance().putModel(LAST_LOGIN_USER, userInfo);
        mCurrentUserInfo = userInfo;
        mStateSubscribeObject.setParameter(UserAccountState.LOGIN);
    }

    @Override
    public void logout(int code, String reason) {
        // Logging out while logged out does nothing: no cache removal and no LOGOUT event.
        if (mCurrentUserInfo == UnknownUser) return;
        mCurrentUserInfo = UnknownUser;
        CacheManager.getInstance().remove(LAST_LOGIN_USER);
        CacheManager.getInstance().remove(PARTNER_LIST);
        CacheManager.getInstance().remove(SELECTED_PARTNER_POSITION);
        UserAccountState state = UserAccountState.LOGOUT;
        // This overwrites the shared LOGOUT constant, so a later logout with another code also
        // changes what earlier holders of LOGOUT read.
        state.setCode(code);
        state.setReason(reason);
        mStateSubscribeObject.setParameter(state);
    }

    @Override
    public void reLogin(int code, String reason) {
        // The current user and cache are left as they are; only the RELOGIN event is published.
        UserAccountState state = UserAccountState.RELOGIN;
        state.setCode(code);
        state.setReason(reason);
        mStateSubscribeObject.setParameter(state);
    }

    @Override
    public ShareManager getShareManager() {
        return null;
    }

    @Override
    public UserInfo getCurrentUser() {
        return mCurrentUserInfo;
    }

    @Override
    public boolean isLogin() {
        // Identity comparison against the sentinel, so a real user whose id is -9999 still counts
        // as logged in.
        return mCurrentUserInfo != UnknownUser;
    }

    @Override
    public Observable<UserAccountState> subscribeUserAccount() {
        // Each call yields a separate observable that registers its own listener when subscribed.
        return mStateSubscribeObject.newObservableOfParameterChanged();
    }
}
