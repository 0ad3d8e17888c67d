/*
 * Shows a bottom-anchored dialog holding a paged grid of tool tiles for the live room.
 * onViewCreated first gets the activity-scoped LiveShowRouterViewModel, then initItem builds
 * itemList from the room's role, room type and partner flags, and ToolsMoreAdapter binds that
 * list. A tile's tap runs its action, which mostly writes to a value on the view model, and then
 * dismisses the dialog. initItem must run after the view model is assigned: with no view model,
 * only the settings and effects tiles are built. Dismissal is passed on to the listener set
 * through setOnDismissListener.
 */
package com.baijiayun.liveshow.ui.toolbox.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.bjyutils.screen.DisplayUtils

/**
 * 更多 Dialog
 */
class MoreToolDialogFragment : BaseDialogFragment() {
    /**
     * Null until onViewCreated, and stays null if the fragment has no activity; every tile action
     * reaches the view model through it.
     */
    private var liveShowRouterViewModel: LiveShowRouterViewModel? = null

    /**
     * Called from onDismiss after the base class has handled the dismissal.
     */
    private var clickListener: DialogInterface.OnDismissListener? = null

    /**
     * 功能列表集合
     */
    private val itemList = mutableListOf<ToolsMoreItemModel>()

    /**
     * 初始化[RecyclerView]中的item
     */
    private fun initItem() {
        // Clearing first means a second call rebuilds the list instead of adding duplicates;
        // insertion order is the order the tiles appear in.
        itemList.clear()
        liveShowRouterViewModel?.let { liveShowRouterViewModel ->

            // 红包雨
            if (liveShowRouterViewModel.liveRoom.partnerConfig.enableRedPacket == 1 && liveShowRouterViewModel.liveRoom.isTeacher && liveShowRouterViewModel.liveRoom.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne) {
                itemList.add(
                    ToolsMoreItemModel(
                        "红包雨", R.drawable.bjy_show_ic_red_packet
                    ) {
                        // A null started state fails the == false test, so the red packet window
                        // opens; only an explicit false shows the toast instead.
                        if (liveShowRouterViewModel.isClassStarted().value == false) {
                            liveShowRouterViewModel.showToast("请先点击开播按钮")
                        } else liveShowRouterViewModel.showRedPacketWindow.value = Unit
                    })
            }
            // 切换CDN
            if (liveShowRouterViewModel.liveRoom.player.getCDNCountOfMixStream() > 1 && liveShowRouterViewModel.liveRoom.speakQueueVM.isMixModeOn() && !liveShowRouterViewModel.liveRoom.isTeacher) {
                // Offered only to non-teachers, in mix mode, with more than one CDN: a count of 2
                // shows the tile, a count of 1 hides it.
                itemList.add(ToolsMoreItemModel(getString(R.string.bjy_live_switch_cdn), R.drawable.bjy_show_ic_cdn_switch) {
                    liveShowRouterViewModel.showCdnFragment.value = Unit
                })
            }
        }
        // 设置
        itemList.add(ToolsMoreItemModel("设置", R.drawable.bjy_show_ic_setting) {
            // The safe calls make this a no-op when the view model is null.
            liveShowRouterViewModel?.showSettingFragment?.value = Unit
        })
        // 分享
        if (liveShowRouterViewModel?.liveRoom != null &&
            liveShowRouterViewModel?.liveRoom?.partnerConfig != null &&
            liveShowRouterViewModel?.liveRoom?.partnerConfig?.enableLiveSellShareButtonHide == false
        ) {
            // Only an explicit false flag adds the share tile; a null flag or null config leaves
            // it out.
            itemList.add(ToolsMoreItemModel("分享", R.drawable.bjy_show_ic_share) {
                liveShowRouterViewModel?.showShareFragment?.value = Unit
            })
        }
        // 特效
        itemList.add(ToolsMoreItemModel(if (liveShowRouterViewModel?.showSpecialEffects?.value == true) "关闭特效" else "打开特效",
                if (liveShowRouterViewModel?.showSpecialEffects?.value == true) R.drawable.bjy_show_ic_special_effects_opening else R.drawable.bjy_show_ic_special_effects_closing) {
                // Flips the flag, and null counts as off, so a first tap from null sets true. The
                // title and icon above are read once, when the list is built, so they show the
                // state at opening time.
                liveShowRouterViewModel?.showSpecialEffects?.value =
                    liveShowRouterViewModel?.showSpecialEffects?.value != true
            })
    }

    override fun init(bundle: Bundle?, argument: Bundle?) {
        // Hides the base dialog's title bar and gives the content a half-transparent background.
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.live_half_transparent))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //外部接收关闭事件
        clickListener?.onDismiss(dialog)
    }
    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other screens of the same activity share this instance; the
        // factory lambda builds a new one only when none exists yet.
        liveShowRouterViewModel = activity?.let {

            var provider: ViewModelProvider?
            var viewModelClass = LiveShowRouterViewModel::class.java
            var custom: (() -> LiveShowRouterViewModel)? = { LiveShowRouterViewModel() }
            if (custom == null) {
                provider = ViewModelProvider(it)
            } else {
                provider = ViewModelProvider(it, BaseViewModelFactory(custom!!))
            }
            provider.get(viewModelClass)
        }

        // Runs after the view model is assigned so the role- and config-dependent tiles can be
        // added.
        initItem()
        requireView().findViewById<RecyclerView>(R.id.more_item_container).adapter = ToolsMoreAdapter()

        // Passes (1, 8) to the paging layout manager on tablets and (2, 4) on phones.
        if (DisplayUtils.isPad(requireContext())){
            requireView().findViewById<RecyclerView>(R.id.more_item_container).layoutManager = HorizontalPageLayoutManager(1,8)
        }else{
            requireView().findViewById<RecyclerView>(R.id.more_item_container).layoutManager = HorizontalPageLayoutManager(2,4)
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        val screenHeight = DisplayUtils.getScreenHeightPixels(requireContext())
        // On phones the height is half the screen minus 70dp: a 1920px screen where 70dp is 210px
        // gives 960 - 210 = 750px. Tablets get a fixed 240dp.
        windowParams.height = if (!DisplayUtils.isPad(requireContext())) {
            screenHeight / 2 - DisplayUtils.dip2px(requireContext(), 70f)
        } else {
            DisplayUtils.dip2px(requireContext(), 240f)
        }
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM or Gravity.END
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim

    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_tools_more_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 更多item的适配器
     */
    inner class ToolsMoreAdapter : RecyclerView.Adapter<ToolsMoreItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsMoreItemViewHolder {
            return ToolsMoreItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_tools_more, parent, false)
            )
        }

        /**
         * The click runs the tile's action and then closes the dialog, allowing state loss so the
         * dismiss does not fail after the state has been saved.
         */
        override fun onBindViewHolder(holder: ToolsMoreItemViewHolder, index: Int) {
            holder.itemIconIv.setImageResource(itemList[index].iconResource)
            holder.itemTitleTv.text = itemList[index].title
            holder.view.setOnClickListener {
                itemList[index].clickListener.onClick(it)
                dismissAllowingStateLoss()
            }
        }

        override fun getItemCount(): Int {
            return itemList.size
        }
    }

    /**
     * 更多弹框功能item的ViewHolder
     */
    inner class ToolsMoreItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * item的icon显示
         */
        val itemIconIv: AppCompatImageView = itemView.findViewById(R.id.item_tools_more_icon_iv)

        /**
         * item的标题显示
         */
        val itemTitleTv: TextView = itemView.findViewById(R.id.item_tools_more_title_tv)
    }

    //外部接收关闭事件
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        // Replaces any earlier listener; only the last one set is called.
        this.clickListener = listener
    }


}
