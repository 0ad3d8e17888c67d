/*
 * Bottom sheet with a save action and a cancel action for a chat picture. Save asks the presenter
 * to store the picture and then dismisses; cancel only dismisses.
 */
package com.baijiayun.liveuibase.chat.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.bjyutils.screen.DisplayUtils;

public class ChatSavePicDialogFragment extends BaseDialogFragment implements ChatSavePicDialogContract.View {
    private ChatSavePicDialogContract.Presenter presenter;

    @Override
    public void init(Bundle savedInstanceState, Bundle params) {
        hideTitleBar();
        $.id(R.id.dialog_save_pic).clicked(view -> {
            // The presenter is called before dismissing, while it is still set; onDestroy clears
            // it.
            presenter.realSavePic();
            dismissAllowingStateLoss();
        });
        $.id(R.id.dialog_save_pic_cancel).clicked(view -> dismissAllowingStateLoss());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onStart() {
        // The transparent content background is applied before the base onStart runs.
        contentBackgroundColor(android.graphics.Color.TRANSPARENT);
        super.onStart();
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams lp) {
        int width = DisplayUtils.getScreenWidthPixels(getContext());
        int height = DisplayUtils.getScreenHeightPixels(getContext());
        // Width is the shorter screen side, so the sheet keeps one width in both orientations:
        // 1080 by 2340 gives 1080 either way.
        lp.width = Math.min(height, width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.x = 0;
        lp.y = 0;
        lp.windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim;
    }

    @Override
    public void setPresenter(ChatSavePicDialogContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_dialog_chat_save_pic;
    }
}
