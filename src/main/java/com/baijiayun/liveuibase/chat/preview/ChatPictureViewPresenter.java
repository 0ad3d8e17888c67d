/*
 * Forwards a save request from the picture preview to the router by posting the ChatImgSaveModel
 * into its show-save-picture-dialog holder; setRouter must precede showSaveDialog, and destroy
 * clears the router.
 */
package com.baijiayun.liveuibase.chat.preview;

import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.chat.ChatImgSaveModel;

public class ChatPictureViewPresenter implements ChatPictureViewContract.Presenter {
    private RouterViewModel routerListener;

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
        routerListener = null;
    }

    @Override
    public void setRouter(RouterViewModel r) {
        routerListener = r;
    }

    @Override
    public void showSaveDialog(ChatImgSaveModel model) {
        routerListener.getShowSavePicDialog().setValue(model);
    }
}
