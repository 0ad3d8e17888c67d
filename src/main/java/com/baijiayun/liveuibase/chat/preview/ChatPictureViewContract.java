package com.baijiayun.liveuibase.chat.preview;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.chat.ChatImgSaveModel;

/**
 * The chat picture preview between its dialog and its presenter.
 */
public interface ChatPictureViewContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void setRouter(RouterViewModel router);

        /** Asks the room to offer saving the picture shown. */
        void showSaveDialog(ChatImgSaveModel model);
    }
}
