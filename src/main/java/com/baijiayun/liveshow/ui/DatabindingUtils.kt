/*
 * Provides static helpers for data-binding layouts. One loads an image URL into an ImageView as a
 * circle crop. The other renders epoch milliseconds as hour and minute.
 */
package com.baijiayun.liveshow.ui

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Locale

class DatabindingUtils {

    @SuppressLint("ConstantLocale")
    companion object {
        /**
         * Created on first use with the default locale of that moment, so a later locale change
         * does not reach this formatter.
         */
        private val simpleDataFormat: SimpleDateFormat by lazy {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImg(imageView: ImageView, s: String?) {
            val options = RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.bjls_ic_baijiayun_logo)
            // A null URL starts no load, so the view keeps its current image; the error drawable
            // appears only when a started load fails.
            s?.let {
                Glide.with(imageView.context)
                        .load(it)
                        .apply(options)
                        .into(imageView)
            }
        }

        fun formatTime(time: Long): String {
            return simpleDataFormat.format(time)
        }
    }
}
