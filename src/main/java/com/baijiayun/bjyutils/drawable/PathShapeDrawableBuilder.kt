/*
 * Builds a ShapeDrawable that draws a Path laid out in a fixed coordinate box, scaled to a pixel
 * size. The setters only store values in fields and return the builder for chaining. build reads
 * those fields at the end, so setter order does not matter. Without a path, or unless both width
 * and height are above zero, build returns a plain ShapeDrawable with no shape and skips the
 * callback.
 */
package com.baijiayun.bjyutils.drawable

import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape

/**
 * Path转换图片
 */
class PathShapeDrawableBuilder {
  private var path: Path? = null

  /**
   * These give the coordinate box the path is drawn in, and PathShape scales that box to the
   * drawable bounds, e.g. a 100x100 path on 48px bounds is drawn at 0.48 scale.
   */
  private var pathStandardWidth = 100f
  private var pathStandardHeight = 100f

  /**
   * -1 marks an unset size, and build only attaches the shape when both values are above zero.
   */
  private var width = -1
  private var height = -1

  /**
   * 根据指定的Path,生成对应的ShapeDrawable
   * @param path svg下的path路径
   * @param pathStandardWidth Path的宽度的标准值
   * @param pathStandardHeight Path的高度标准值
   */
  fun path(path: Path, pathStandardWidth: Float, pathStandardHeight: Float): PathShapeDrawableBuilder {
    this.path = path
    this.pathStandardWidth = pathStandardWidth
    this.pathStandardHeight = pathStandardHeight
    return this
  }

  /**
   * 设置该drawable的宽度,单位像素，下同
   */
  fun width(width: Int): PathShapeDrawableBuilder {
    this.width = width
    return this
  }

  /**
   * 设置该drawable的高度
   */
  fun height(height: Int): PathShapeDrawableBuilder {
    this.height = height
    return this
  }

  /**
   * 设置该drawable的大小，相当于 s.width(size).height(size) 的写法
   */
  fun size(size: Int): PathShapeDrawableBuilder {
    // Both setters get the same value, so size(0) or a negative size makes build return an empty
    // drawable.
    width(size).height(size)
    return this
  }

  /**
   * @param success 创建drawable成功后的回调
   */
  fun build(success: ((drawable: ShapeDrawable) -> Unit)? = null): ShapeDrawable {
    val drawable = ShapeDrawable()
    if (width > 0 && height > 0) {
      path?.let {
        drawable.shape = PathShape(it, pathStandardWidth, pathStandardHeight)
        drawable.intrinsicWidth = width
        drawable.intrinsicHeight = height
        // The callback runs only when the shape and size were applied.
        success?.invoke(drawable)
      }
    }
    return drawable
  }
}
