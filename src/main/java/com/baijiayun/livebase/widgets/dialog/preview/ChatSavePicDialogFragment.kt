package com.baijiayun.livebase.widgets.dialog.preview

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.LiveBaseUtils
import androidx.core.content.ContextCompat
import kotlin.math.min

class ChatSavePicDialogFragment() : BaseDialogFragment() {

    constructor(pictureUrl: String) : this() {
        arguments = Bundle().apply { putString(PICTURE_URL, pictureUrl) }
    }

    // kept in the arguments, which the fragment manager hands back when it creates the dialog again
    private val pictureUrl: String? get() = arguments?.getString(PICTURE_URL)

    private var savePictureDisposable: io.reactivex.disposables.Disposable? = null

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        `$`.id(R.id.dialog_save_pic).clicked { v ->
            savePictureDisposable = LiveBaseUtils.savePictureToGallery(activity, pictureUrl).subscribe {
                RxUtils.dispose(savePictureDisposable)
                dismissAllowingStateLoss()
            }
        }
        `$`.id(R.id.dialog_save_pic_cancel).clicked { v ->
            dismissAllowingStateLoss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        val widthPixels = DisplayUtils.getScreenWidthPixels(contextReference)
        val heightPixels = DisplayUtils.getScreenHeightPixels(contextReference)

        windowParams.width = min(heightPixels, widthPixels)
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        windowParams.x = 0
        windowParams.y = 0
        windowParams.windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim
    }

    override fun getContentBackgroundColor(): Int {
        return ContextCompat.getColor(contextReference, R.color.base_transparent)

    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_dialog_chat_save_pic
    }

    override fun onDestroy() {
        RxUtils.dispose(savePictureDisposable)
        super.onDestroy()
    }

    companion object {
        private const val PICTURE_URL = "picture_url"
    }
}
