/*
 * Shows a horizontal strip of branch-hall cards, optionally grouped under text-only tabs, and
 * reports taps on cards for rooms other than the current one. onViewCreated reads
 * branchHallInfoList, adds one radio button per group that has entries, and checks the group
 * containing roomId, recording its position in selectIndex. It then fills itemContainer from that
 * group through createScrollView. A tab change clears the cards and rebuilds them from the new
 * group. The expand toggle hides or shows the card scroll view and the tab row together.
 */
package com.baijiayun.liveuiee

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBranchHallInfo
import com.baijiayun.livecore.models.LPBranchHallListInfo
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuiee.databinding.BjyEeFragmentBranchHallBinding
import com.baijiayun.liveuiee.databinding.BjyEeItemBranchHallBinding
import androidx.core.content.ContextCompat

class BranchHallFragment : BasePadFragment() {
    private var _binding: BjyEeFragmentBranchHallBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Read lazily from the arguments that newInstance stores, and null when there are no
     * arguments. It marks the current room's card and picks the initial tab.
     */
    private val roomId: String? by lazy {
        arguments?.getString(ROOM_ID, "")
    }
    /**
     * Index into the full branchHallInfoList, not into the visible tabs. It stays 0 when no group
     * contains roomId.
     */
    private var selectIndex = 0

    var itemClickListener: ((LPBranchHallInfo) -> Unit)? = null
    var branchHallInfoList = ArrayList<LPBranchHallListInfo>()

    /**
     * Appends a 108x64 dp card for each entry and never clears itemContainer, so callers that
     * switch groups remove the old cards first.
     */
    private fun createScrollView(view: View, list: List<LPBranchHallInfo>) {
        list.forEach {
            val itemBranchHallBinding = BjyEeItemBranchHallBinding.inflate(layoutInflater)
            DisplayUtils.setRoundCorner(
                itemBranchHallBinding.root,
                view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
            )
            Glide.with(view.context).load(it.backgroundImg).into(itemBranchHallBinding.bgIv)
            itemBranchHallBinding.titleTv.text = it.branchTitle
            // Only the entry with displayOrder 0 shows the main-branch label.
            itemBranchHallBinding.mainBranchTv.visibility =
                if (it.displayOrder == 0) View.VISIBLE else View.GONE
            // The current room's card gets a 1 dp outline in the theme product colour, with the
            // same radius as the rounded corner set above.
            if (TextUtils.equals(roomId, it.branchRoomId)) {
                itemBranchHallBinding.root.background = DrawableBuilder()
                    .strokeColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            view.context,
                            R.attr.base_theme_live_product_color
                        )
                    )
                    .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .strokeWidth(1f.dp.toInt()).build()
            }
            // Tapping the current room's own card does nothing.
            itemBranchHallBinding.root.setOnClickListener { _ ->
                if (!TextUtils.equals(roomId, it.branchRoomId)) {
                    itemClickListener?.invoke(it)
                }
            }
            binding.itemContainer.addView(
                itemBranchHallBinding.root, LinearLayout.LayoutParams(
                    108f.dp.toInt(),
                    64f.dp.toInt()
                ).apply {
                    marginEnd = 6f.dp.toInt()
                })
        }
    }

    companion object {
        fun newInstance(roomId: String) = BranchHallFragment().apply {
            val bundle = Bundle()
            bundle.putString(ROOM_ID, roomId)
            arguments = bundle
        }

        const val ROOM_ID = "room_id"
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_branch_hall
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyEeFragmentBranchHallBinding.bind(view)
        // Tabs are hidden only for a single group with an empty label. One group labelled "A"
        // still gets one tab, and an empty list leaves hideTabs false.
        val hideTabs = branchHallInfoList.size == 1 && TextUtils.isEmpty(branchHallInfoList[0].labelName)
        if (hideTabs) {
            binding.tabScrollView.visibility = View.GONE
        } else {
            // The unchecked state uses the assistant text colour and the checked state uses the
            // product colour.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context!!, R.color.base_assistant_text_color),
                ContextCompat.getColor(context!!, R.color.base_theme_live_product)
            )
            val colorStateList = ColorStateList(states, colors)
            // Groups with a null or empty list get no tab but keep their index. The tag records
            // that index, so the listener maps a tab back to branchHallInfoList.
            branchHallInfoList.forEachIndexed { index, lpBranchHallListInfo ->
                val list = lpBranchHallListInfo.list
                if (list != null && list.isNotEmpty()) {
                    val radioButton = RadioButton(context).apply {
                        setTextColor(colorStateList)
                        text = lpBranchHallListInfo.labelName
                        id = View.generateViewId()
                        // Removing the button drawable leaves only the label text.
                        buttonDrawable = null
                        tag = index
                        setPadding(0, 2.dp, 0, 2.dp)
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Every tab except the one at list index 0 gets a 12 dp gap.
                        if (index != 0) {
                            leftMargin = 12.dp
                        }
                    }
                    binding.radioGroup.addView(radioButton, layoutParams)
                    // If roomId appears in several groups, the last one wins, because later
                    // matches overwrite selectIndex and RadioGroup keeps only one button checked.
                    lpBranchHallListInfo.list.forEach {
                        if (TextUtils.equals(roomId, it.branchRoomId)) {
                            selectIndex = index
                            radioButton.isChecked = true
                        }
                    }
                }
            }
        }
        // Guards an empty branchHallInfoList, where selectIndex 0 has no group and no cards are
        // built.
        if (selectIndex < branchHallInfoList.size) {
            createScrollView(view, branchHallInfoList[selectIndex].list)
        }
        // The listener is attached after the initial check, so that check triggers no rebuild.
        // Re-selecting the shown group is ignored.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            val selectTab = radioButton.tag
            if (selectTab is Int && selectTab != selectIndex) {
                selectIndex = selectTab
                binding.itemContainer.removeAllViews()
                createScrollView(view, branchHallInfoList[selectIndex].list)
            }
        }
        // isSelected true means collapsed. Expanding restores the tab row only if it was not
        // hidden by hideTabs.
        binding.expandTv.setOnClickListener {
            if (binding.expandTv.isSelected) {
                binding.scrollView.visibility = View.VISIBLE
                binding.tabScrollView.visibility = if (hideTabs) View.GONE else View.VISIBLE
                binding.expandTv.text = getString(R.string.bjy_ee_close)
                binding.expandTv.isSelected = false
            } else {
                binding.scrollView.visibility = View.GONE
                binding.tabScrollView.visibility = View.GONE
                binding.expandTv.text = getString(R.string.bjy_ee_expand)
                binding.expandTv.isSelected = true
            }
        }
        // The view starts expanded. The tab row keeps the visibility decided above.
        binding.expandTv.text = getString(R.string.bjy_ee_close)
        binding.expandTv.isSelected = false
        binding.scrollView.visibility = View.VISIBLE
    }
}
