package com.baijiayun.liveuibase.chat.privatechat;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * The list of chat users (to @ or to whisper to) between its dialog and its presenter.
 */
public interface ChatUsersContract {

    interface View extends BaseView<Presenter> {
        /** Shows whom the private chat goes to. */
        void showPrivateChatLabel(String name);

        void privateChatUserChanged(boolean isPrivateLabelOutside);

        /** The users listed (or the loading row) changed. */
        void notifyDataChanged();
    }

    interface Presenter extends BasePresenter {
        void setRouter(RouterViewModel router);

        /** Asks the room for the next page of users. */
        void loadMore();

        /** Whether a page asked for has not come yet. */
        boolean isLoading();

        /** Lists only the users whose name holds name; an empty name lists them all. */
        void searchByName(String name);

        int getCount();

        IUserModel getUser(int position);
    }
}
