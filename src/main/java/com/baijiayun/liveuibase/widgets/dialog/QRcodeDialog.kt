/*
 * Shows a centered, fixed-size dialog with a QR code for the "url" argument and a close button.
 * The bitmap is generated on an io thread by ZxingUtils and set on the image view on the main
 * thread. The subscription is kept in qrCodeDispose and disposed in onDestroyView, so a result
 * arriving late is not delivered to a destroyed view. Without a "url" argument, no code is drawn
 * and only closing works.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.livebase.utils.zxing.ZxingUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QRcodeDialog : BaseDialogFragment() {

    private var qrCodeDispose: Disposable? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the subscriber from calling requireView after the view is gone,
        // where it would throw.
        RxUtils.dispose(qrCodeDispose)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
                DrawableBuilder().rectangle()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(4.dp)
                        .build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        // The caller must put the text under this exact key; null skips generation.
        val qrcodeStr = arguments?.getString("url")
        qrcodeStr?.run {
            // The same pixel size is used for width and height, giving a square bitmap.
            val qrSize = view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size)
            qrCodeDispose = Observable.create<Bitmap> { emitter ->
                ZxingUtils.generateQRCodeBitmap(qrcodeStr, qrSize, qrSize)?.run {
                    emitter.onNext(this)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { bitmap ->
                        requireView().findViewById<AppCompatImageView>(R.id.ivQRcode).setImageBitmap(bitmap)
                    }
        }


        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Both sizes come from fixed dimensions rather than wrap content, so the layout must fit
        // them.
        windowParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_qrcode_dialog
    }

    override fun hasWindowAnim(): Boolean {
        return false
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }
}
