package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.videoplayer.Navigation2OtherFragmentListener

class SettingNavigationFragment(private val navigation2OtherFragmentListener: Navigation2OtherFragmentListener) : BaseSettingFragment() {

    private var lastSelectedView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_navigation
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        `$`.id(R.id.bjy_base_setting_type_camera)
                .clicked { view ->
                    navigation2OtherFragmentListener.toCamera()
                    changeSelectStatusWhenLand(view as TextView)
                }
        `$`.id(R.id.bjy_base_setting_type_mic)
                .clicked { view ->
                    navigation2OtherFragmentListener.toMic()
                    changeSelectStatusWhenLand(view as TextView)
                }
        `$`.id(R.id.bjy_base_setting_type_room_control)
                .clicked { view ->
                    navigation2OtherFragmentListener.toRoomControl()
                    changeSelectStatusWhenLand(view as TextView)
                }
        `$`.id(R.id.bjy_base_setting_type_ppt)
                .clicked { view ->
                    navigation2OtherFragmentListener.toCoursewareRelated()
                    changeSelectStatusWhenLand(view as TextView)
                }
        `$`.id(R.id.bjy_base_setting_type_beauty)
                .clicked { view ->
                    navigation2OtherFragmentListener.toRoomBeauty()
                    changeSelectStatusWhenLand(view as TextView)
                }
        `$`.id(R.id.bjy_base_setting_type_other)
                .clicked { view ->
                    navigation2OtherFragmentListener.toOther()
                    changeSelectStatusWhenLand(view as TextView)
                }
        updateBeautyVisible()
        if (!routerViewModel.liveRoom.partnerConfig.liveEnableUseHandWritingBoard) {
            `$`.id(R.id.bjy_base_setting_type_other).visibility(View.GONE)
        }

        val roomType = routerViewModel.liveRoom.roomInfo.roomType
        if (roomType == LPConstants.LPRoomType.NewSmallGroup) {
            `$`.id(R.id.bjy_base_setting_type_mic)
                    .visibility(View.GONE)
            if (!(routerViewModel.liveRoom.isTeacherOrAssistant
                    || routerViewModel.liveRoom.partnerConfig.enableHideOtherStudentVideo)) {
                `$`.id(R.id.bjy_base_setting_type_room_control)
                        .visibility(View.GONE)
            }
        }


        // 如果为横屏 默认选中摄像头菜单
        if (!isPortrait) {
            navigation2OtherFragmentListener.toCamera()
            changeSelectStatusWhenLand(`$`.id(R.id.bjy_base_setting_type_camera).view() as TextView)
        }
    }

    private fun updateBeautyVisible() {
        when {
            webrtcType >= 3 -> `$`.id(R.id.bjy_base_setting_type_beauty).visible()
            else -> `$`.id(R.id.bjy_base_setting_type_beauty).gone()
        }
    }

    private fun changeSelectStatusWhenLand(selectedTextView: TextView) {
        if (!isPortrait) {
            if (lastSelectedView != null && lastSelectedView != selectedTextView) {
                lastSelectedView!!.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                        R.attr.base_theme_window_main_text_color))
                lastSelectedView!!.isSelected = false
            }
            selectedTextView.setTextColor(Color.WHITE)
            selectedTextView.isSelected = true
            lastSelectedView = selectedTextView
        }
    }

    override fun dispose() {

    }
}
