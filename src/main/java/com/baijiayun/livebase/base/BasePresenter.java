package com.baijiayun.livebase.base;

/**
 * A dialog's presenter: subscribe() starts following the room, unSubscribe() stops, destroy()
 * lets go of what it holds. BaseDialogFragment.setBasePresenter ends it with the dialog.
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();

    void destroy();
}
