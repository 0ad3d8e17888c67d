/*
 * Shows a bottom sheet of actions for one student's video, titled with that student's name. The
 * room and media model come in through the constructor and are read when the view is created. The
 * close action asks the speak queue to change that user by id. Every other button, and a tap on
 * the outer container, only dismisses the sheet.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import androidx.core.content.ContextCompat

/**
 * Both values are held only in constructor fields, not in a Bundle, so they exist only on this
 * instance.
 */
class StudentVideoMenuDialogFragment(
    private val routerViewModel: LiveShowRouterViewModel,
    private val mediaModel: IMediaModel
) : BaseDialogFragment() {

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        hideTitleBar()
        // A transparent background lets the container behind the menu act as the tappable dim
        // area.
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.base_transparent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In a mix-stream class the publish button and the divider above it are both removed.
        if (routerViewModel.liveRoom.speakQueueVM.isMixStreamClass) {
            getView()!!.findViewById<Button>(R.id.student_video_menu_publish_button).visibility = View.GONE
            getView()!!.findViewById<View>(R.id.student_video_menu_divider_line_3).visibility = View.GONE
        }
        getView()!!.findViewById<TextView>(R.id.student_video_menu_user_name_tv).text = mediaModel.user.name

        // Publish has no action beyond closing the menu.
        getView()!!.findViewById<Button>(R.id.student_video_menu_publish_button).setOnClickListener {
            dismissAllowingStateLoss()

        }

        //下麦
        getView()!!.findViewById<Button>(R.id.student_video_menu_close_button).setOnClickListener {
            val userId = mediaModel.user.userId
            // Sends the user's id with two false flags to the speak queue, then closes the menu.
            routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(userId, false, false)
            dismissAllowingStateLoss()
        }
        getView()!!.findViewById<Button>(R.id.student_video_menu_cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The container fills the dialog, so a tap outside the inner buttons dismisses it.
        getView()!!.findViewById<ConstraintLayout>(R.id.student_video_menu_container).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // Full width, pinned to the bottom, with the style's window animation.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_student_video_menu_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
