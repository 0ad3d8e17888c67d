/*
 * A relative layout that emits floating heart icons. Each addFavor call creates a heart view with
 * a randomly chosen bitmap and an optional tint, then hands it to a TCPathAnimator built from this
 * layout's styled attributes. Construction runs in a fixed order: it inflates the like layout,
 * measures the like icon to get the start height, decodes all heart drawables once, and then
 * creates the animator. The order matters because the start height feeds the Config.
 * clearAnimation stops and removes every child.
 */
package com.baijiayun.liveshow.ui.toolbox.like

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveshow.ui.R
import java.util.Random

/*
 * 用于控制爱心整体动画效果的类
 */
class TCHeartLayout (
    mContext: Context,
    private val mAttributeSet: AttributeSet
) : RelativeLayout(mContext, mAttributeSet) {

    companion object {
        const val TAG = "TCHeartLayout"
        /**
         * Kept in the companion, so it is shared by all layouts and replaced whenever any of them
         * reloads its drawables.
         */
        var sDrawables: Array<Drawable?>? = null

        fun sp2px(context: Context, spValue: Float): Int {
            val fontScale = context.resources.displayMetrics.scaledDensity
            // Rounds to the nearest pixel: 14 sp at scale 2 gives 28 + 0.5 = 28.5, which truncates
            // to 28.
            return (spValue * fontScale + 0.5f).toInt()
        }
    }
    private var mAnimator: TCAbstractPathAnimator? = null

    //图片的宽高 需要除2 因为起始点是中心点 不是图标的左上角
    private var dWidth = 0
    private var dHeight = 0
    private var pointx = 0
    private var textHeight = 0
    private var defStyleAttr = 0
    private var initX = 0

    private var mHearts: Array<Bitmap?>? = null
    private var mHeartsDrawable: Array<BitmapDrawable?>? = null
    // 所有动画爱心图标的资源id
    private var drawableIds = intArrayOf(
        R.drawable.bjls_ic_heart1,
        R.drawable.bjls_ic_heart2,
        R.drawable.bjls_ic_heart3,
        R.drawable.bjls_ic_heart4,
        R.drawable.bjls_ic_heart5
    )

    var imgColor: Int = 0

    fun setDrawableIds(drawableIds: IntArray) {
        this.drawableIds = drawableIds
        initHeartDrawable()
    }

    fun getDrawableIds(): IntArray {
        return drawableIds
    }

    /**
     * Declared above the init block so it is set before init uses it to pick the start x offset.
     */
    private val mRandom = Random()
    private var animalTime: Int = 0

    init {
        animalTime = 1500
        findViewById(mContext)
        initHeartDrawable()
        init(mAttributeSet, defStyleAttr)
    }
    private fun findViewById(mContext: Context) {
        val inflater = LayoutInflater.from(mContext)
        inflater.inflate(R.layout.bjy_show_layout_like, this)
        // 初始化图片的宽和高以及心的位置
        val options = BitmapFactory.decodeResource(resources, R.drawable.bjls_ic_like)
        dHeight = options.height
        dWidth = options.width
        // The start height is 30 dp plus half the icon height, because paths start from the icon's
        // center.
        textHeight = 30.dp + dHeight / 2
        pointx = dWidth
        options.recycle()
    }


    private fun init(mAttributeSet: AttributeSet?, defStyleAttr: Int) {

        val a = context.obtainStyledAttributes(
            mAttributeSet, R.styleable.TCHeartLayout,
            defStyleAttr, 0
        )
        initX = 0
        // Replaces the width set during inflation with a random offset in [-10, 9].
        pointx = mRandom.nextInt(20) - 10
        val cfg = TCAbstractPathAnimator.Config
            .fromTypeArray(a,initX.toFloat(), textHeight.toFloat(), pointx, dWidth, dHeight)
        cfg.animDuration = animalTime
        mAnimator = TCPathAnimator(cfg)

        a.recycle()
    }

    // 把所有的爱心图片资源id转化成 图片资源 不要每次addView都转化，否则有可能会OOM。。
    private fun initHeartDrawable() {
        val len = drawableIds.size
        sDrawables = arrayOfNulls(len)
        for (i in 0 until len) {
            sDrawables!![i] = ContextCompat.getDrawable(context, drawableIds[i])
        }

        resourceLoad()
    }

    private fun resourceLoad() {
        mHearts = arrayOfNulls(drawableIds.size)
        mHeartsDrawable = arrayOfNulls(drawableIds.size)
        for (i in 0 until drawableIds.size) {
            mHearts!![i] = BitmapFactory.decodeResource(resources, drawableIds[i])
            mHeartsDrawable!![i] =
                BitmapDrawable(resources, mHearts!![i])

        }
    }

    /**
     * 设置动画时长时
     */
    private fun setAnimalTime(animalTime: Int) {
        this.animalTime = animalTime
        // Rebuilds the whole animator so the new duration takes effect; this also draws a fresh
        // random control x.
        init(mAttributeSet, defStyleAttr)
    }

    fun addFavor(factor: Int) {
        val heart = TCHeartView(context)
        // The index is uniform in [0, size); an empty id array makes nextInt throw.
        val randHeart = mRandom.nextInt(getDrawableIds().size) % getDrawableIds().size
        heart.setDrawable(mHeartsDrawable?.get(randHeart))
        if (imgColor != 0) {
            heart.setColor(imgColor)
        }
        // mAnimator is assigned during construction, so the non-null assertion holds once the
        // layout exists.
        mAnimator!!.start(heart, this, factor)
    }

    /**
     * 清除爱心动画
     */
    override fun clearAnimation() {
        val count = childCount
        for (i in 0 until count) {
            // 清除所有动画
            getChildAt(i).clearAnimation()
        }
        // 立即清除所有view 避免内存的占用
        removeAllViews()
    }
}
