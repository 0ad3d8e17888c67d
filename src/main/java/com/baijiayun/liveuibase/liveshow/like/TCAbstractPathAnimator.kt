/*
 * Produces randomized upward flight paths and tilt angles for the heart animation, while
 * subclasses supply start to animate a view along them. createPath draws two cubic Bézier
 * segments: one from the start point to a turning point halfway up, and one from there to the end.
 * Each of those two points is shifted sideways at random by up to xRand. Config holds the geometry
 * and timing, read from styled attributes with resource or caller defaults, and createPath reads
 * it on each call.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.content.res.TypedArray
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveuibase.R
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/**
 * 动画路径生成.根据TypeArray生成
 */
abstract class TCAbstractPathAnimator(val mConfig: Config) {
    private val mRandom = Random()

    /**
     * 创建动画路径
     *
     * @param counter 当前index
     * @param view    当前view的根布局
     * @param factor  动画基本长度的倍数
     * @return 路径
     */
    fun createPath(counter: AtomicInteger, view: View, factor: Int): Path {
        // Each offset lies in [-xRand, xRand); nextInt throws if xRand is not positive, and
        // animLengthRand below must be positive too.
        val xRand1 = mRandom.nextInt(mConfig.xRand * 2) - mConfig.xRand
        val xRand2 = mRandom.nextInt(mConfig.xRand * 2) - mConfig.xRand

        // 不考虑横坐标的情况，可以看成初始点(x0, y0)经过不断垂直向上发展的动画的轨迹
        // y0 是动画开始的位置
        val y0 = view.height - mConfig.initY
        // 当前点到终点的垂直距离，终点就是点赞效果消失的位置
        // 垂直距离由 基本长度 * 倍数 + 单个任务下标的单位长度 + 长度扰动
        val lengthToEnd = mConfig.animLength * factor + counter.get() * 15 + mRandom.nextInt(mConfig.animLengthRand)
        // 贝塞尔曲线辅助线的垂直长度分量
        val beizerLength = lengthToEnd / mConfig.bezierFactor

        // 先规定峰的横坐标分量，加上扰动为峰的位置
        var X0 = mConfig.xPointFactor
        // X1, Y0 是中间转折点的位置
        val X1 = xRand1 + X0
        // Example: height 800 and initY 50 give y0 750; animLength 100, factor 2, counter 3 and a
        // random 5 give lengthToEnd 250. With bezierFactor 5, beizerLength is 50 (a zero factor
        // would divide by zero), the turning point sits at y 625 and the end at y 500.
        val Y0 = y0 - lengthToEnd / 2
        // 终点也有些横坐标扰动（摇头爱心？
        X0 += xRand2
        // Y1 是动画终点的位置
        val Y1 = y0 - lengthToEnd

        // 垂直方向
        val path = Path()
        // 起点往上飞
        path.moveTo(mConfig.initX.toFloat(), y0.toFloat())
        // 这里跟下面的意思是中间的点为转折点，每个拐点有出入辅助线，保证路线的曲率大小
        path.cubicTo(mConfig.initX.toFloat(), y0.toFloat() - beizerLength.toFloat(),
                X1.toFloat(), Y0.toFloat() + beizerLength.toFloat(), X1.toFloat(), Y0.toFloat()
        )


        // The second segment starts a new contour where the first ended. Like the first segment,
        // its control points lie beizerLength above the turning point and below the end, so both
        // segments leave and arrive vertically.
        path.moveTo(X1.toFloat(), Y0.toFloat())
        path.cubicTo(X1.toFloat(), Y0.toFloat() - beizerLength.toFloat(),
                X0.toFloat(), Y1.toFloat() + beizerLength.toFloat(), X0.toFloat(), Y1.toFloat()
        )
        return path
    }

    fun randomRotation(): Float {
        // Returns a value spread evenly over [-30, 30), drawn from the same generator as the
        // paths.
        return mRandom.nextFloat() * 60 - 30
    }

    /**
     * 执行动画
     *
     * @param view      贝塞尔动画的 view
     * @param root      动画所在的容器
     */
    abstract fun start(view: View, root: ViewGroup, dHeight: Int)

    class Config {
        var initX = 0

        var initY = 0
        var xRand = 0
        var animLength = 0
        var animLengthRand = 0
        var bezierFactor = 0
        var xPointFactor = 0

        @JvmField
        var heartWidth = 0

        @JvmField
        var heartHeight = 0

        @JvmField
        var animDuration = 0

        companion object {
            @JvmStatic
            fun fromTypeArray(typedArray: TypedArray, x: Float, y: Float, pointx: Int, heartWidth: Int, heartHeight: Int): Config {
                // Each dimension is read as a float, falling back to x, y or a dimen resource, and
                // truncated to Int; xPointFactor comes only from pointx.
                val config = Config()
                val res = typedArray.resources
                config.initX = typedArray.getDimension(R.styleable.TCHeartLayout_initX, x).toInt()
                config.initY = typedArray.getDimension(R.styleable.TCHeartLayout_initY, y).toInt()
                config.xRand = typedArray.getDimension(R.styleable.TCHeartLayout_xRand,
                        res.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_bezier_x_rand).toFloat()).toInt()
                config.animLength = typedArray.getDimension(R.styleable.TCHeartLayout_animLength,
                        res.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_length).toFloat()).toInt()
                config.animLengthRand = typedArray.getDimension(R.styleable.TCHeartLayout_animLengthRand,
                        res.getDimensionPixelOffset(R.dimen.bjy_base_heart_anim_length_rand).toFloat()).toInt()
                config.bezierFactor = typedArray.getInteger(R.styleable.TCHeartLayout_bezierFactor,
                        res.getInteger(R.integer.heart_anim_bezier_factor))
                config.xPointFactor = pointx
                config.heartWidth = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_width, heartWidth)
                config.heartHeight = typedArray.getDimensionPixelSize(R.styleable.TCHeartLayout_heart_height, heartHeight)
                config.animDuration = typedArray.getInteger(R.styleable.TCHeartLayout_anim_duration, res.getInteger(R.integer.anim_duration))
                return config
            }
        }
    }
}
