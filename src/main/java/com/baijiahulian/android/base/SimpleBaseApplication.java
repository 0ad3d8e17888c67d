package com.baijiahulian.android.base;

import com.baijiahulian.android.base.share.ShareManager;
import com.baijiahulian.android.base.user.UserAccount;

/**
 * Starts the main process in steps that the app fills in: the common parameters (the JSON
 * adapters) first, then the user account (which opens the cache), sharing, the rest (which may
 * read the cache), and last the web servers (which read the cache and the JSON adapters).
 */
public abstract class SimpleBaseApplication extends BaseApplication {

    @Override
    public void onCreateWithMainProcess() {
        initCommonParams();
        initUserAccount(UserAccount.getInstance());
        initShare(new ShareManager());
        initOthers();
        initWebServer();
    }

    public abstract void initCommonParams();

    public abstract void initUserAccount(UserAccount userAccount);

    public abstract void initShare(ShareManager shareManager);

    public abstract void initOthers();

    public abstract void initWebServer();
}
