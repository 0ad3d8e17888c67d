/*
 * Builds the randomized bezier routes and tilt angles for floating heart icons, leaving the
 * animation itself to subclasses through start. Config holds the pixel sizes, duration and random
 * ranges, and fromTypeArray fills it from styled attributes with resource defaults. createPath
 * reads a caller-owned counter, the caller's factor and the Config to make a two-segment path that
 * rises from the start point. Every random value comes from the single Random owned by the
 * instance.
 */
package com.baijiayun.liveshow.ui.toolbox.like

import android.graphics.Path
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveshow.ui.R
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/*
 * 控制爱心总体效果的抽象类，不对外暴露
 */
internal abstract class TCAbstractPathAnimator {

    val mConfig: Config
    private val mRandom = Random()

    constructor(mConfig: Config) {
        this.mConfig = mConfig
    }

    /*
     * 开始一次动画效果
     */
    abstract fun start(iv: View, parent: ViewGroup, factor: Int)

    /*
     * 创建一条路径，控制动画中图标的位移动画
     */
    fun createPath(counter: AtomicInteger, view: View, factor: Int): Path {
        // Both offsets fall in [-xRand, xRand), and nextInt throws unless xRand is positive.
        val xRand = mRandom.nextInt(mConfig.xRand * 2) - mConfig.xRand// +/- rand的随机值
        val yRand = mRandom.nextInt(mConfig.xRand * 2) - mConfig.xRand// +/- rand的随机值

        val xControl1 = xRand + mConfig.xPointFactor// 控制点的x坐标
        val xControl2 = yRand + mConfig.xPointFactor// 控制点的x坐标
        val initY = view.height - mConfig.initY
        // Worked example: counter 2, animLength 200, factor 1 and a random 50 give len 30 + 200 +
        // 50 = 280; animLengthRand must be positive or nextInt throws.
        val len =
            counter.get() * 15 + mConfig.animLength * factor + mRandom.nextInt(mConfig.animLengthRand)// 总长度
        // bezierFactor must not be zero; with len 280 and a factor of 4 the offset is 70, so a
        // larger factor gives a smaller sway.
        val yControlOffset = len / mConfig.bezierFactor

        // Continuing the example with a view height of 400 and a config initY of 100: the start y
        // is 300, the end y is 300 - 280 = 20 and the midpoint y is 300 - 140 = 160, so the path
        // moves upward on screen.
        val yControl1 = initY - len// 控制点A的y坐标
        val yControl2 = initY - len / 2 // 控制点B的y坐标
        val path = Path()
        /*
         * 控制点，由两个控制点控制motion效果
         */
        path.moveTo(mConfig.initX.toFloat(), initY.toFloat()) // p0

        path.cubicTo(mConfig.initX.toFloat(), initY - yControlOffset.toFloat(), // A point
            xControl1.toFloat(), yControl2 + yControlOffset.toFloat(), // p1
            xControl1.toFloat(), yControl2.toFloat()
        ) // B point
        // The second curve starts at the end point of the first, so the two segments join into one
        // continuous rise.
        path.moveTo(xControl1.toFloat(), yControl2.toFloat())// p2
        path.cubicTo(xControl1.toFloat(), yControl2 - yControlOffset.toFloat(), // C
            xControl2.toFloat(), yControl1 + yControlOffset.toFloat(), // p3
            xControl2.toFloat(), yControl1.toFloat()
        ) // end point

        return path
    }

    fun randomRotation(): Float {
        // Gives an angle in [-30, 30) degrees.
        return mRandom.nextFloat() * 60F - 30F
    }

    /**
     * 控制爱心效果配置信息的类
     *
     */
    class Config {

        /**
         * 动画效果的持续时间
         */
        @JvmField
        var animDuration: Int = 0

        /**
         * 基础路径长度
         */
        var animLength: Int = 0

        /**
         * 基础路径长度随机范畴
         */
        var animLengthRand: Int = 0

        /**
         * 贝塞尔因子，影响浮动幅度
         */
        var bezierFactor: Int = 0

        /**
         * 初始点x轴坐标
         */
        var initX: Int = 0

        /**
         * 初始点y轴坐标
         */
        var initY: Int = 0

        /**
         * 控制点x轴坐标
         */
        var xPointFactor: Int = 0
        /**
         * 中间值 x轴坐标的随机范围
         */
        var xRand: Int = 0

        @JvmField
        var heartWidth = 0

        @JvmField
        var heartHeight = 0

        companion object {

            /**
             * 根据属性集获取配置信息
             */
            @JvmStatic
            fun fromTypeArray(
                typedArray: TypedArray, x: Float, y: Float,
                pointx: Int, heartWidth: Int, heartHeight: Int
            ): Config {
                // Any attribute set in the layout wins; otherwise the caller's x and y or the
                // dimen and integer resources are used, and getDimension results are truncated to
                // whole pixels.
                val logic = Config()
                val resources = typedArray.resources
                logic.initX = typedArray.getDimension(R.styleable.TCHeartLayout_initX, x).toInt()
                logic.initY = typedArray.getDimension(R.styleable.TCHeartLayout_initY, y).toInt()
                logic.xRand = typedArray.getDimension(
                    R.styleable.TCHeartLayout_xRand,
                    resources
                        .getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand).toFloat()
                ).toInt()
                logic.animLength = typedArray.getDimension(
                    R.styleable.TCHeartLayout_animLength,
                    resources
                        .getDimensionPixelOffset(R.dimen.heart_anim_length).toFloat()
                ).toInt()
                logic.animLengthRand = typedArray.getDimension(
                    R.styleable.TCHeartLayout_animLengthRand,
                    resources
                        .getDimensionPixelOffset(R.dimen.heart_anim_length_rand).toFloat()
                ).toInt()
                logic.bezierFactor = typedArray.getInteger(
                    R.styleable.TCHeartLayout_bezierFactor,
                    resources.getInteger(R.integer.heart_anim_bezier_factor)
                )
                // The control x is never read from attributes; it always comes from the caller.
                logic.xPointFactor = pointx
                logic.heartWidth = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_width, heartWidth)
                logic.heartHeight = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_height, heartHeight)

                logic.animDuration = typedArray.getInteger(
                    R.styleable.TCHeartLayout_anim_duration,
                    resources.getInteger(R.integer.anim_duration)
                )

                return logic
            }
        }
    }
}
