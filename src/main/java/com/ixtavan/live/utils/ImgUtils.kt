/*
 * Binds the "imgUrl" data-binding attribute on an ImageView to a Glide load using the view's
 * context; a null URL leaves the view untouched.
 */
package com.ixtavan.live.utils

import androidx.databinding.BindingAdapter
import android.widget.ImageView

import com.bumptech.glide.Glide

import kotlin.jvm.JvmStatic

class ImgUtils {
    companion object {
        @BindingAdapter("imgUrl")
        @JvmStatic
        fun loadImgView(imageView: ImageView, url: String?) {
            if (url != null) {
                Glide.with(imageView.context).load(url).into(imageView)
            }
        }
    }

}
