package com.baijiayun.liveuibase.widgets.chat

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.baijiayun.bjyutils.kt.getDp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a loaded chat image into its view at the size ChatImageUtil gives it (the longer side at
 * most maxDp, the shorter at least minDp).
 */
class BitmapCropTarget(private val imageView: ImageView, private val maxDp: Int, private val minDp: Int) :
    CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val size = intArrayOf(resource.width, resource.height)
        ChatImageUtil.calculateImageSize(size, maxDp.getDp(), minDp.getDp())
        val layoutParams = imageView.layoutParams
        layoutParams.width = size[0]
        layoutParams.height = size[1]
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }
}
