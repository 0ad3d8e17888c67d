package com.baijiayun.liveuibase.chat.preview;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;

/**
 * The save-picture sheet between its dialog and its presenter.
 */
public interface ChatSavePicDialogContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        /** Saves the picture the sheet was opened for. */
        void realSavePic();
    }
}
