/*
 * Lists the users currently on stage so that one of them can be picked for replacement. It
 * highlights the picked row and shows each user's camera and microphone state. On creation, and
 * again on each notifyCurrentActiveUserChange, the speak queue is copied into a teacher-free
 * status list that binding reads for media state. When that list does not line up with the
 * displayed list, binding instead falls back to the player's per-user media map or to the
 * presenter's own-device state. Callers read selectedUserPosition to learn which row was chosen.
 */
package com.baijiayun.groupclassui.user

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaModel

/**
 * 授权替补时，替补列表
 */
class ReplaceListRecyclerViewAdapter
/**
 * 上麦的用户列表
 * @param activeUserListCur 上麦用户列表
 */
(var activeUserListCur: List<IUserModel>, val context: Context, val presenter: ReplacePresenter) : RecyclerView.Adapter<ReplaceListRecyclerViewAdapter.ViewHolder>() {
    // Non-teacher media models from the speak queue. It is rebuilt on init and on every list
    // change, and binding reads audio and video state from it.
    private var activeUserListWithStatus: List<IMediaModel>? = null

    // A value of -1 means nothing is selected yet. It changes only through a row click, while
    // outside code can read it.
    var selectedUserPosition: Int = -1
        private set
    // Holds the previously selected row so it can be redrawn with the normal icon when another row
    // is clicked.
    private var selectedUserOldPosition = -1

    init {
        filterTeacherFromSpeakUserList()
    }

    private fun filterTeacherFromSpeakUserList() {
        val activeUserList = presenter.router.liveRoom.speakQueueVM.activeUserList
        val finalList = mutableListOf<IMediaModel>()
        // If the queue's list is null, the result is an empty list rather than null, so later
        // non-null access holds.
        activeUserList?.forEach {
            if (it.user.type != LPConstants.LPUserType.Teacher) {
                finalList.add(it)
            }
        }
        activeUserListWithStatus = finalList
    }

    private fun getMediaModel(userModel: IUserModel): LPMediaModel? {
        val player = presenter.router.liveRoom.player
        // Looks up the model by userId in the player's map; a user with no entry yields null.
        return player.chmUserMediaModel[userModel.userId] as LPMediaModel?
    }

    private fun getMediaModelFromSpeakList(useId: String): IMediaModel? {
        // Non-null here because init always runs the filter first. The search is linear and
        // returns the first matching userId.
        activeUserListWithStatus!!.forEach {
            if (useId == it.user.userId) {
                return it
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        // For example, maxActiveUsers 6 with 1v1 off-stage enabled gives 7. A list of 4 then shows
        // 4 rows, while a list of 10 is cut to 7.
        val userNum = if (presenter.router.liveRoom.onlineUserVM.enable1v1TeacherOffStage()) {
            //如果支持1v1助教下台，上麦个数加1
            presenter.router.liveRoom.maxActiveUsers + 1
        } else {
            //否则数量不变
            presenter.router.liveRoom.maxActiveUsers
        }
        return kotlin.math.min(userNum, activeUserListCur.size)
    }

    /**
     * 用户列表发生变化
     *
     * @param activeUserListCur 上麦用户列表
     */
    fun notifyCurrentActiveUserChange(activeUserListCur: List<IUserModel>) {
        this.activeUserListCur = activeUserListCur
        // Refiltering must happen before the notify, so that the rebinding triggered by it sees
        // fresh media states.
        filterTeacherFromSpeakUserList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReplaceListRecyclerViewAdapter.ViewHolder, position: Int) {
        if (position == selectedUserPosition) {//如果选中
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
        } else {//如果没有选中
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_normal)
        }
        val activeUserList = activeUserListCur

        //设置选中
        holder.itemView.setOnClickListener {
            //记录选中用户
            selectedUserOldPosition = selectedUserPosition
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
            selectedUserPosition = position
            notifyItemChanged(position)
            notifyItemChanged(selectedUserOldPosition)
        }


        if (activeUserList.isEmpty()) {
            holder.replaceUserNameTv.text = context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
            holder.replaceIconContainer.visibility = View.GONE
            holder.replaceUserLabelTv.visibility = View.GONE
        } else if (position <= activeUserList.size - 1) {
            val user = activeUserList[position]
            holder.replaceUserNameTv.text = user.name
            holder.replaceIconContainer.visibility = View.VISIBLE
            val activeUserList2WithStatus = this.activeUserListWithStatus
            // The speak-queue statuses are used only when the sizes match. If they differ, for
            // instance because the displayed list includes a teacher that the filter removed,
            // state comes from the player map or from self-state instead.
            if (activeUserList2WithStatus != null && activeUserList2WithStatus.size == activeUserList.size) {
                val userId = user.userId
                val speakingUserMediaModel = getMediaModelFromSpeakList(userId)
                if (speakingUserMediaModel != null) {
                    // Selected means the device is off, so each flag is the inverse of the on
                    // state.
                    holder.replaceUserCameraIv.isSelected = !speakingUserMediaModel.isVideoOn
                    holder.replaceUserMicIv.isSelected = !speakingUserMediaModel.isAudioOn
                } else if (isSelf(user)) {
                    holder.replaceUserCameraIv.isSelected = !presenter.isSelfVideoOn()
                    holder.replaceUserMicIv.isSelected = !presenter.isSelfAudioOn()
                } else {
                    // A user with no known status is shown with both camera and microphone off.
                    holder.replaceUserCameraIv.isSelected = true
                    holder.replaceUserMicIv.isSelected = true
                }
            } else {
                val videoOn: Boolean
                val audioOn: Boolean
                val selfVideoOn: Boolean
                val selfAudioOn: Boolean
                // For the current user, local device state is used instead of the player's map.
                if (isSelf(user)) {
                    selfAudioOn = presenter.isSelfAudioOn()
                    selfVideoOn = presenter.isSelfVideoOn()
                    holder.replaceUserCameraIv.isSelected = !selfVideoOn
                    holder.replaceUserMicIv.isSelected = !selfAudioOn
                } else {
                    val mediaModel = getMediaModel(user)
                    if (mediaModel != null) {
                        videoOn = mediaModel.videoOn
                        audioOn = mediaModel.audioOn
                        holder.replaceUserCameraIv.isSelected = !videoOn
                        holder.replaceUserMicIv.isSelected = !audioOn
                    } else {
                        holder.replaceUserCameraIv.isSelected = true
                        holder.replaceUserMicIv.isSelected = true
                    }
                }
            }
            //设置用户标签
            if (user.type == LPConstants.LPUserType.Assistant) {
                holder.replaceUserLabelTv.text = presenter.getAssistantCustomLabelText()
                //需要添加自定义的背景色
                holder.replaceUserLabelTv.background = ThemeDataUtil.getCustomLabelBg(context, ThemeDataUtil.getColorFromThemConfigByColorId(context, R.color.bjy_base_assistant_custom_label_bg_color))
                holder.replaceUserLabelTv.visibility = View.VISIBLE
            } else {
                //不需要显示用户标签布局
                holder.replaceUserLabelTv.visibility = View.GONE
            }
        } else {
            // A row past the end of the list is shown as a vacant seat, with no icons or label.
            holder.replaceUserNameTv.text = context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
            holder.replaceIconContainer.visibility = View.GONE
            holder.replaceUserLabelTv.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplaceListRecyclerViewAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_group_item_replace_user, parent, false)
        return ViewHolder(view)
    }

    private fun isSelf(userModel: IUserModel): Boolean {
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a missing id does
        // not throw.
        return TextUtils.equals(userModel.userId, presenter.router.liveRoom.currentUser.userId)

    }

    // Caches the child views of bjy_group_item_replace_user once per holder, so binding does not
    // repeat findViewById.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var replaceIv: ImageView = view.findViewById(R.id.replace_iv)
        var replaceUserNameTv: TextView = view.findViewById(R.id.replace_user_name_tv)
        var replaceUserLabelTv: TextView = view.findViewById(R.id.replace_user_label_tv)
        var replaceIconContainer: LinearLayout = view.findViewById(R.id.replace_icon_container)
        var replaceUserCameraIv: ImageView = view.findViewById(R.id.replace_user_camera_iv)
        var replaceUserMicIv: ImageView = view.findViewById(R.id.replace_user_mic_iv)
    }
}
