/*
 * Data-binding helpers. One loads a circle-cropped image from a URL into an ImageView, one fills a
 * RoundImageView's circle with a colour built from HSV values derived from a user number, and one
 * formats a timestamp as hours and minutes.
 */
package com.baijiayun.liveuibase.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.widgets.view.RoundImageView
import com.baijiayun.liveuibase.R
import java.text.SimpleDateFormat
import java.util.Locale

class DatabindingUtils {
    @SuppressLint("ConstantLocale")
    companion object {
        /**
         * The formatter is built on first use and then reused, so the default locale at that
         * moment fixes it for the rest of the process.
         */
        private val simpleDataFormat by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }

        @BindingAdapter("imageUrl")
        @JvmStatic
        fun loadImg(imageView: ImageView, s: String?) {
            val options = RequestOptions.bitmapTransform(CircleCrop())
                .error(R.drawable.base_ic_baijiayun_logo)
            // A null URL leaves the view as it was; the logo drawable appears only when Glide
            // fails to load a URL it was given.
            s?.let {
                Glide.with(imageView.context).load(it).apply(options).into(imageView)
            }
        }

        @BindingAdapter("setCircleBackgroundByUserNumber")
        @JvmStatic
        fun setCircleBackgroundByUserNumber(imageView: RoundImageView, userNumber: String) {
            val nameColor = Color.HSVToColor(ColorUtil.getColor(userNumber))
            imageView.setCircleBackgroundColor(nameColor)
        }

        fun formatTime(time: Long): String {
            // Takes epoch milliseconds; a time at half past two in the afternoon gives "14:30".
            return simpleDataFormat.format(time)
        }
    }
}
