/*
 * Shows the router's shared PPT view inside this page's container and wires the page's brush
 * controls into BasePPTFragment. init binds the layout and inserts the PPT view. initView then
 * hands the base the menu layout and each tool's image view, and calls initBrushMenu last, once
 * all of them are set.
 */
package com.baijiayun.liveuiee

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuiee.databinding.BjyEeFragmentPptBinding

/**
 * The PPT page of the EE room: the room's PPT view with the drawing tools.
 */
class LiveEEPPTFragment : BasePPTFragment() {

    private var _binding: BjyEeFragmentPptBinding? = null
    /**
     * Throws if read before init binds the layout or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun getLayoutId(): Int = R.layout.bjy_ee_fragment_ppt

    override fun init(view: View) {
        super.init(view)
        _binding = BjyEeFragmentPptBinding.bind(view)
        // The PPT view is the router's and outlives this page's views.
        setPptView(getRouterViewModel().ppt)
        // Fills the container in both directions.
        binding.pptContainer.addView(getPptView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initView() {
        getPptView().setPPTBackground(ColorDrawable(ContextCompat.getColor(getContextReference(), R.color.base_theme_room_bg_color_light)))
        setPptMenuLayout(binding.menuContainer)
        setBrushDragLayout(binding.llPenMenu)
        setEraserCheckImageView(binding.ciPenClear)
        setDoodleBrushCheckImageView(binding.ciPen)
        setMarkBrushCheckImageView(binding.ciMark)
        setGraphBrushCheckImageView(binding.ciGraph)
        setSelectBrushCheckImageView(binding.ciSelect)
        setWordBrushCheckImageView(binding.ciWord)
        setLaserBrushCheckImageView(binding.ciLaser)
        setEraserAllImageView(binding.ciClearAll)
        initBrushMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base's teardown, so the page holds no views once they are gone.
        _binding = null
    }

    companion object {
        fun newInstance() = LiveEEPPTFragment()
    }
}
