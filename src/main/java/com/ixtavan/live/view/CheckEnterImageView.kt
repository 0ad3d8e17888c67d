/*
 * Shows an entry marker for a session: the status setter picks one of three layered drawables,
 * each a rounded square under a triangle icon, or hides the view. The starting status comes from
 * an XML integer that toState converts. Presses in states that cannot be entered raise a toast
 * instead of reaching the normal click handling.
 */
package com.ixtavan.live.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixtavan.live.R
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import kotlin.math.roundToInt

class CheckEnterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    // 状态属性
    var status: EnterState = EnterState.END
        set(classStatus) {
            field = classStatus
            // END and any unmatched state fall to else and hide the view. Each visible branch
            // builds its drawable on first use through the lazy delegates.
            when (classStatus) {
                EnterState.SELECTED_LIVING, EnterState.SELECTED_CAN_ENTER -> {
                    //当前选中
                    visibility = VISIBLE
                    setImageDrawable(selectedBg)
                }
                EnterState.START_CAN_ENTER, EnterState.LIVING -> {
                    //当前非选中
                    visibility = VISIBLE
                    setImageDrawable(unSelectedBg)
                }
                EnterState.START_BAN_ENTER -> {
                    visibility = VISIBLE
                    setImageDrawable(banEnterBg)
                }
                else -> visibility = GONE
            }
        }

    /**
     * Layer order matters: the background is index 0 and the triangle draws on top of it.
     */
    private val selectedBg: LayerDrawable by lazy {
        LayerDrawable(
            arrayOf(
                createBackground(
                    ContextCompat.getColor(context, R.color.base_white), getDp(8)
                ), ResourcesCompat.getDrawable(
                    resources, R.drawable.base_ic_triangle_blue, null
                )
            )
        )
    }
    private val unSelectedBg: LayerDrawable by lazy {
        LayerDrawable(
            arrayOf(
                createBackground(
                    ContextCompat.getColor(context, R.color.base_theme_live_product), getDp(8)
                ), ResourcesCompat.getDrawable(
                    resources, R.drawable.base_ic_triangle, null
                )
            )
        )
    }
    /**
     * Only this variant passes hasStroke, giving the white square an outline that the selected one
     * lacks.
     */
    private val banEnterBg: LayerDrawable by lazy {
        LayerDrawable(
            arrayOf(
                createBackground(
                    ContextCompat.getColor(context, R.color.base_white), getDp(8), true
                ), ResourcesCompat.getDrawable(
                    resources, R.drawable.base_ic_triangle_gray, null
                )
            )
        )
    }

    /**
     * Numbers outside 0 to 5 become END, so for example 7 hides the view.
     */
    fun toState(status: Int): EnterState {
        return when (status) {
            0 -> EnterState.END
            1 -> EnterState.START_BAN_ENTER
            2 -> EnterState.START_CAN_ENTER
            3 -> EnterState.LIVING
            4 -> EnterState.SELECTED_CAN_ENTER
            5 -> EnterState.SELECTED_LIVING
            else -> EnterState.END
        }
    }

    fun init(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EnterViewState)
        // Index 0 is the first attribute of the EnterViewState styleable. When it is missing, or
        // attrs is null, 0 gives END.
        val state = array.getInt(0, 0)
        array.recycle()
        status = toState(state)
    }

    fun createBackground(color: Int, radius: Int, hasStroke: Boolean = false): Drawable {
        // The dimension is rounded to whole pixels, so 23.6 px gives a 24 by 24 square.
        val size = resources.getDimension(R.dimen.check_enter_image_bg_size).roundToInt()
        val drawableBuilder =
            DrawableBuilder().solidColor(color).size(size, size).cornerRadius(radius)
        if (hasStroke) {
            //添加描边
            drawableBuilder.strokeWidth(1).strokeColor(Color.parseColor("#26B0BEC5"))
        }
        return drawableBuilder.build()
    }

    /**
     * This block sits after the lazy properties because initializers run in declaration order.
     * Setting status earlier would reach delegates that do not exist yet.
     */
    init {
        init(context, attrs)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN means the view gets no further events of that
            // gesture, so no click fires. The toast appears on every such press.
            if (status == EnterState.END || status == EnterState.START_BAN_ENTER) {
                Toast.makeText(context, "当前不可进入", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 可进入的几种状态
     */
    enum class EnterState {
        END,  //已结束
        START_BAN_ENTER,  //未开始，禁止进入
        START_CAN_ENTER,  //未开始，可进入
        LIVING,  //进行中
        /**
         * toState maps 5 to this value and 4 to SELECTED_CAN_ENTER, so for these two the XML
         * number differs from the ordinal. Convert with toState rather than by ordinal.
         */
        SELECTED_LIVING,  //进行中，当前选中
        SELECTED_CAN_ENTER;
    }
}
