/*
 * Hosts the room's shared PPT view inside this fragment's layout and wires the binding's tool
 * views into the base class's brush menu. init binds the layout and adds the PPT view. initView
 * reads that binding, so it must run after init. The binding is cleared when the view is
 * destroyed. A force-speak notice appears as a rounded dialog with a single positive button.
 */
package com.baijiayun.liveshow.ui.ppt

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPptBinding
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import androidx.core.content.ContextCompat

class LiveShowPPTFragment : BasePPTFragment() {

    private var _binding: BjyShowFragmentPptBinding? = null
    /**
     * Throws if read before init or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    public override fun initZXYBSDK() {
    }

    override fun initView() {
        // The PPT background uses the theme's light room color.
        getPptView()
            .setPPTBackground(
                ColorDrawable(
                    ContextCompat.getColor(
                        getContextReference(),
                        R.color.base_theme_room_bg_color_light
                    )
                )
            )
        // Each tool view is handed to the base class before initBrushMenu, which sets up the menu
        // from these registrations.
        setPptMenuLayout(binding.bjyShowMenuContainer);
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

    override fun init(view: View) {
        super.init(view)
        _binding = BjyShowFragmentPptBinding.bind(view)
        // The PPT view is the router view model's single instance, added at full size into this
        // layout's container.
        setPptView(getRouterViewModel().ppt)
        binding.pptContainer.addView(
            getPptView(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_ppt
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy.
        _binding = null
    }

    override fun showSpeakInviteDlg(permission: Int) {
    }

    override fun showForceSpeakDlg(tipRes: Int) {
        // Only the main text and positive button stay visible. Both backgrounds are built in code
        // with rounded corners in dp.
        NoteDialog().apply {
            mainText = this@LiveShowPPTFragment.getString(tipRes)
            hideAssistantText = true
            hideCheckBox = true
            hideNegativeButton = true
            positiveBackgroundDrawable = (
                DrawableBuilder()
                    .solidColor(ContextCompat.getColor(this@LiveShowPPTFragment.context!!, R.color.base_theme_live_product))
                    .cornerRadius(8.getDp())
                    .build()
            )
            backgroundDrawable = (
                DrawableBuilder()
                    .solidColor(Color.parseColor("#F2292B41"))
                    .cornerRadius(12.getDp())
                    .build()
            )
            // Width wraps the content, not a fixed size.
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }.show((context as FragmentActivity).supportFragmentManager, "forceSpeak")
    }
}
