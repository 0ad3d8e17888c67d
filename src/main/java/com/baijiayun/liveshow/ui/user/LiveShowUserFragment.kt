/*
 * Shows the live room's online users in a bottom dialog, with scroll-driven paging and per-row
 * speaking controls for hosts. User data comes from an activity-scoped OnlineUserViewModel. Room
 * state, pending invites and toasts go through a shared RouterViewModel. The fragment-level
 * isLoading flag ties the pieces together: the scroll listener sets it and calls loadMore, the
 * adapter then adds a trailing spinner row, and any emission from the user lists or from
 * timeOutStart clears it and redraws every row. Each row works out its role badge, device icon,
 * speaking state and invite-button label, and the button's click handler picks its action by
 * matching that label.
 */
package com.baijiayun.liveshow.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants.LPEndType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadUserListBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutItemUserBinding
import com.baijiayun.liveuibase.user.OnlineUserViewModel
import com.baijiayun.liveuibase.utils.ColorUtil
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isGroupAuthInParentRoom
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class LiveShowUserFragment : BaseDialogFragment2<BjyShowFragmentPadUserListBinding>() {
  private val onlineUserAdapter by lazy { OnlineUserAdapter() }
  /**
   * The instance is shared with the activity, so activity!! throws if the fragment is detached.
   * subscribe() runs the first time this fragment touches the property, even when the provider
   * hands back an instance that already exists. The factory reads routerViewModel, so that
   * property is set up first when a new model must be built.
   */
  private val onlineUserViewModel by lazy {
    ViewModelProvider(
      activity!!,
      BaseViewModelFactory { OnlineUserViewModel(routerViewModel.liveRoom) }
    ).get(OnlineUserViewModel::class.java).apply { subscribe() }
  }

  /**
   * Shared with the activity; it supplies liveRoom, invitingUserIds, timeOutStart and
   * actionShowToast to the rows below.
   */
  private val routerViewModel by lazy {
    ViewModelProvider(activity!!, BaseViewModelFactory { RouterViewModel() }).get(
      RouterViewModel::class.java
    )
  }

  /**
   * Reads binding.root.context, so the binding must already be inflated when the base class asks
   * for window params. The height is two thirds of the screen; a 1920 px screen gives 1920 * 0.667
   * = 1280.64, truncated to 1280 px.
   */
  override fun generateWindowParams(): WindowManager.LayoutParams? {
    return super.generateWindowParams()?.apply {
      windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
      dimAmount = 0f
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = (DisplayUtils.getScreenHeightPixels(binding.root.context) * 0.667f).toInt()
      gravity = Gravity.BOTTOM
    }
  }

  /**
   * The background is set here because the dialog window exists by onStart; only the top corners
   * are rounded, which suits a sheet pinned to the bottom.
   */
  override fun onStart() {
    super.onStart()
    dialog?.window?.setBackgroundDrawable(
      DrawableBuilder().rectangle()
        .solidColor(
          ThemeDataUtil.getColorFromThemeConfigByAttrId(
            context,
            com.baijiayun.liveuibase.R.attr.base_theme_window_bg_color
          )
        )
        .topLeftRadius(16.dp)
        .topRightRadius(16.dp)
        .build()
    )
  }

  override fun initViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): BjyShowFragmentPadUserListBinding {
    return BjyShowFragmentPadUserListBinding.inflate(inflater, container, false)
  }

  /**
   * True from a loadMore call until one of the three observers below fires; the adapter reads it
   * for its item count, view types and ids.
   */
  private var isLoading = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Each emission clears the flag, which drops the spinner row, and rebinds everything because
    // the changed range is not known here.
    onlineUserViewModel.onlineUserList.observe(this) {
      isLoading = false
      onlineUserAdapter.notifyDataSetChanged() //更新所有数据
    }
    onlineUserViewModel.notifyUserList.observe(this) {
      isLoading = false
      onlineUserAdapter.notifyDataSetChanged() //更新所有数据
    }

    binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
    // This is the first synchronous access to the lazy adapter, so its init block runs now and
    // attaches the paging scroll listener to this recyclerView.
    binding.recyclerView.adapter = onlineUserAdapter
    binding.closeIv.setOnClickListener { this.dismissAllowingStateLoss() }
    // The invite and cancel clicks below post to timeOutStart, so this redraw is what swaps a
    // row's label between invite and cancel after invitingUserIds changes.
    routerViewModel.timeOutStart.observe(this) {
      isLoading = false
      onlineUserAdapter.notifyDataSetChanged()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Positions map straight to view-model indices; while isLoading is true, one extra position at
   * the end holds the spinner.
   */
  inner class OnlineUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Returns a placeholder with userId and number set to "0" when the view model gives null, so
     * binding never works on a null user.
     */
    private fun getUser(position: Int): IUserModel {
      return onlineUserViewModel.getUser(position) ?: LPUserModel().apply {
        this.userId = "0"
        this.number = "0"
      }
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * With 20 users and a load pending, itemCount is 21 and only position 20 gets the loading
     * type.
     */
    override fun getItemViewType(position: Int): Int {
      return if (this@LiveShowUserFragment.isLoading && position == itemCount - 1) VIEW_TYPE_LOADING else VIEW_TYPE_USER
    }

    /**
     * Loads more only on downward scrolls, and only when the last visible position is the
     * adapter's last position and no load is pending. For example, with 20 users and position 19
     * visible, it sets the flag, calls loadMore, and refreshes so the count grows to 21 and the
     * spinner appears.
     */
    init {
      binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          if (dy > 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutWrapManager
            totalItemCount = layoutManager.itemCount
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (!this@LiveShowUserFragment.isLoading && lastVisibleItem == itemCount - 1) {
              this@LiveShowUserFragment.isLoading = true
              onlineUserViewModel.loadMore()
              this@OnlineUserAdapter.notifyDataSetChanged()
            }
          }
        }
      })
    }

    override fun getItemCount(): Int {
      return if (this@LiveShowUserFragment.isLoading) (onlineUserViewModel.count + 1) else onlineUserViewModel.count
    }

    /**
     * The spinner row gets -1; a user row gets the hash of its number, so two users with the same
     * number share an id.
     */
    override fun getItemId(position: Int): Long {
      return if (this@LiveShowUserFragment.isLoading && position == itemCount - 1) -1 else getUser(
        position
      ).number.hashCode().toLong()
    }

    /**
     * The spinner layout is inflated plainly, while user rows go through data binding so the
     * layout can bind the user variable.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == VIEW_TYPE_LOADING) LoadingViewHolder(
        LayoutInflater.from(
          context
        ).inflate(R.layout.bjy_item_online_user_loadmore, viewGroup, false)
      ) else DataBindingUtil.inflate<BjyShowLayoutItemUserBinding>(
        LayoutInflater.from(context),
        R.layout.bjy_show_layout_item_user,
        viewGroup,
        false
      ).let { dataBinding -> OnlineUserViewHolder(dataBinding, dataBinding.root) }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      if (viewHolder is LoadingViewHolder) {
        viewHolder.progressBar.isIndeterminate = true
      } else if (viewHolder is OnlineUserViewHolder) {
        // Everything below is set on every bind, because recycled holders keep the previous row's
        // visibility, text, colors and listeners.
        val user = getUser(position)
        viewHolder.run {
          dataBinding.user = user
          // For the local user, the speaking badge follows the local recorder's publishing state;
          // for others, it follows onlineUserVM.isActiveUser.
          if (routerViewModel.liveRoom.currentUser.userId == user.userId) {
            speakStateTextView.visibility =
              if (routerViewModel.liveRoom.recorder.isPublishing) View.VISIBLE else View.GONE
          } else {
            speakStateTextView.visibility =
              if (routerViewModel.liveRoom.onlineUserVM.isActiveUser(user)) View.VISIBLE else View.GONE
          }
          // Any end type other than Android, iOS or PC_H5 shows the PC icon.
          when (user.endType) {
            LPEndType.Android -> deviceTypeIv.setImageResource(R.drawable.bjy_show_ic_end_type_android)
            LPEndType.iOS -> deviceTypeIv.setImageResource(R.drawable.bjy_show_ic_end_type_ios)
            LPEndType.PC_H5 -> deviceTypeIv.setImageResource(R.drawable.bjy_show_ic_end_type_h5)
            else -> deviceTypeIv.setImageResource(R.drawable.bjy_show_ic_end_type_pc)
          }
          // The local user always gets the "me" badge whatever their type. For teacher and
          // assistant badges, the room's custom label is used when it is non-empty, otherwise the
          // default string.
          if (user.userId == routerViewModel.liveRoom.currentUser.userId) {
            roleTextView.text = getString(R.string.bjy_show_me)
            roleTextView.visibility = View.VISIBLE
            roleTextView.background = DrawableBuilder().rectangle()
              .cornerRadius(20.dp)
              .solidColor(Color.parseColor("#99FF9F00"))
              .build()
          } else {
            when (user.type) {
              LPUserType.Teacher -> {
                roleTextView.visibility = View.VISIBLE
                roleTextView.text =
                  if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeTeacherLabel)) context?.resources?.getString(
                    R.string.live_teacher
                  ) else routerViewModel.liveRoom.customizeTeacherLabel
                roleTextView.background = DrawableBuilder().rectangle()
                  .cornerRadius(10.dp)
                  .solidColor(Color.parseColor("#FF53D6F4"))
                  .build()
              }

              LPUserType.Assistant -> {
                // The avatar circle color comes from the user's number through ColorUtil and is
                // converted with Color.HSVToColor.
                var color = ColorUtil.getColor(user.number)
                dataBinding.userAvatarIv.setCircleBackgroundColor(Color.HSVToColor(color))
                roleTextView.visibility = View.VISIBLE
                roleTextView.text =
                  if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeAssistantLabel)) context?.resources?.getString(
                    R.string.live_assistant
                  ) else routerViewModel.liveRoom.customizeAssistantLabel
                roleTextView.background = DrawableBuilder().build()
                roleTextView.background = DrawableBuilder().rectangle()
                  .cornerRadius(10.dp)
                  .solidColor(Color.parseColor("#CCFF286C"))
                  .build()
              }

              else -> {
                roleTextView.visibility = View.GONE
              }
            }
          }
          // The invite button shows only when all of these hold: the class has started, hand
          // raising is enabled, the room is not push, mock or pull live, the local user is an
          // admin outside a group-auth parent-room session, and the row's user is a student.
          var canInvite = routerViewModel.liveRoom.isClassStarted && routerViewModel.liveRoom.hasStudentRaise()
              && !routerViewModel.liveRoom.roomInfo.isPushLive && !routerViewModel.liveRoom.roomInfo.isMockLive && !routerViewModel.liveRoom.roomInfo.isPullLive &&
              routerViewModel.liveRoom.isAdmin && !routerViewModel.liveRoom.isGroupAuthInParentRoom && user.type == LPUserType.Student
          speakInviteTextView.visibility = if (canInvite) View.VISIBLE else View.GONE
          // The color is reset to white first, because the end-speak branches below turn it red
          // and a recycled view would otherwise stay red.
          speakInviteTextView.setTextColor(
            ContextCompat.getColor(
              speakInviteTextView.context,
              R.color.base_white
            )
          )
          // "Not speaking" means there is no media entry for the user, or their audio and video
          // are both off. When inviteSpeakType is 1, the choice is force speak or end speak.
          // Otherwise it is invite or cancel, depending on whether the user is in invitingUserIds,
          // or end speak.
          speakInviteTextView.text = run {
            val mediaControlModel = routerViewModel.liveRoom.player.chmUserMediaModel[user.userId]
            val showInvite =
              (mediaControlModel == null || (!mediaControlModel.videoOn && !mediaControlModel.audioOn))
            if (routerViewModel.liveRoom.partnerConfig.inviteSpeakType == 1) {
              if (showInvite) getString(com.baijiayun.liveuibase.R.string.live_force_speak) else {
                speakInviteTextView.setTextColor(
                  ContextCompat.getColor(
                    speakInviteTextView.context,
                    R.color.live_pad_red
                  )
                )
                getString(com.baijiayun.liveuibase.R.string.live_end_speak)
              }
            } else {
              if (showInvite) {
                if (routerViewModel.invitingUserIds.contains(user.userId)) {
                  getString(com.baijiayun.liveuibase.R.string.live_invite_cancel)
                } else getString(com.baijiayun.liveuibase.R.string.live_invite_speak)
              } else {
                speakInviteTextView.setTextColor(
                  ContextCompat.getColor(
                    speakInviteTextView.context,
                    R.color.live_pad_red
                  )
                )
                getString(com.baijiayun.liveuibase.R.string.live_end_speak)
              }
            }
          }
          // The action is chosen by comparing the displayed label with the same strings, so the
          // label text and the action must stay in step. While the room is broadcasting, force and
          // invite show a toast instead of acting.
          speakInviteTextView.setOnClickListener {
            when (speakInviteTextView.text) {
              getString(com.baijiayun.liveuibase.R.string.live_force_speak) -> {
                if (routerViewModel.liveRoom.isBroadcasting) {
                  routerViewModel.actionShowToast.value =
                    getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip)
                  return@setOnClickListener
                }
                routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(user.userId, true, true)
              }

              getString(com.baijiayun.liveuibase.R.string.live_invite_speak) -> {
                if (routerViewModel.liveRoom.isBroadcasting) {
                  routerViewModel.actionShowToast.value =
                    getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip)
                  return@setOnClickListener
                }
                // invitingUserIds and timeOutStart change only when the request call returns true.
                // The timeOutStart post then redraws the list through the observer in
                // onViewCreated.
                if (routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(user.userId, true)) {
                  routerViewModel.invitingUserIds.add(user.userId)
                  routerViewModel.timeOutStart.setValue(user.userId to true)
                }
              }

              getString(com.baijiayun.liveuibase.R.string.live_invite_cancel) -> {
                if (routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(user.userId, false)) {
                  routerViewModel.invitingUserIds.remove(user.userId)
                  routerViewModel.timeOutStart.setValue(user.userId to false)
                }
              }

              getString(com.baijiayun.liveuibase.R.string.live_end_speak) -> {
                routerViewModel.liveRoom.speakQueueVM.closeOtherSpeak(user.userId)
              }
            }

          }
          // The position is captured at bind time, and nothing happens when no listener has been
          // set.
          viewHolder.itemView.setOnClickListener {
            if (onItemClickListener != null)
              onItemClickListener?.onItemClick(viewHolder.itemView, position)
          }
        }
      }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
      this.onItemClickListener = onItemClickListener
    }
  }

  interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
  }

  /**
   * The row's views are looked up once per holder rather than on every bind.
   */
  class OnlineUserViewHolder(
    val dataBinding: BjyShowLayoutItemUserBinding,
    itemView: View
  ) :
    RecyclerView.ViewHolder(itemView) {

    val roleTextView: TextView = itemView.findViewById(R.id.user_role_tv)
    val speakStateTextView: TextView = itemView.findViewById(R.id.speak_state_tv)
    val deviceTypeIv: ImageView = itemView.findViewById(R.id.end_type_iv)
    val speakInviteTextView: TextView = itemView.findViewById(R.id.speak_invite_tv)
  }

  class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var progressBar: ProgressBar = itemView.findViewById(R.id.item_online_user_progress)
  }

  /**
   * The view-type constants must differ so onCreateViewHolder can choose a layout. newInstance
   * attaches an empty arguments bundle.
   */
  companion object {
    private const val VIEW_TYPE_LOADING = 1
    private const val VIEW_TYPE_USER = 0
    fun newInstance() = LiveShowUserFragment().apply {
      this.arguments = Bundle().apply { }
    }
  }

}
