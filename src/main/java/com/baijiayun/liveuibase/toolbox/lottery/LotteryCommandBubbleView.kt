/*
 * Shows a lottery command in a clickable bubble beside a separate countdown area, both inflated
 * from one layout into this FrameLayout. Setters update the two texts and switch each container
 * between visible and gone. Tapping the bubble hands the command text currently shown to the
 * registered callback.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLotteryCommandBubbleContainerBinding
import androidx.core.content.ContextCompat

class LotteryCommandBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {
    private lateinit var binding: BjyBaseLotteryCommandBubbleContainerBinding
    private var bubbleClickListener: ((String) -> Unit)? = null

    init {
        init(context)
    }

    /**
     * Inflates the layout as children of this view and binds through root_container, so the
     * binding is ready before any setter runs.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.bjy_base_lottery_command_bubble_container, this)
        binding = BjyBaseLotteryCommandBubbleContainerBinding.bind(findViewById(R.id.root_container))
        // The text is read at click time, so the callback gets whatever setCommandText set last.
        // With no callback set, a tap does nothing.
        binding.commandBubbleContainer.setOnClickListener { bubbleClickListener?.invoke(binding.commandTv.text.toString()) }
        // Rounded corners come from bjy_base_common_bg_radius, with the theme's brand container
        // color as fill and a 1-pixel base_bg_stroke border.
        binding.commandBubbleContainer.background = DrawableBuilder()
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeWidth(1).strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke)).build()
    }

    fun setCommandText(text: String) {
        binding.commandTv.text = text
    }

    fun setCountdownText(text: String) {
        binding.commandCountdownTv.text = text
    }

    fun setBubbleClickListener(bubbleClickListener: ((String) -> Unit)?) {
        this.bubbleClickListener = bubbleClickListener
    }

    fun setBubbleContainerVisible(visible: Boolean) {
        binding.commandBubbleContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCountdownContainerVisible(visible: Boolean) {
        binding.commandCountdownContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
