package com.baijiayun.groupclassui.user

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.window.InteractiveBaseWindow
import com.baijiayun.livebase.utils.ThemeDataUtil

class StudentOnlineUserWindow(context: Context, val router: IRouter) : InteractiveBaseWindow(context) {
    private var onlineUserListFragment: AllOnlineUserListFragment? = null


    private fun initView() {
        setAllowTouch(true)
        `$`.id(R.id.online_user_close_iv).clicked {
            router.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close)
        }
        onlineUserListFragment = AllOnlineUserListFragment.newInstance()
        if(context == null){
            return
        }
        (context as AppCompatActivity)!!.supportFragmentManager.beginTransaction()
                .replace(R.id.online_user_container, onlineUserListFragment!!).commit()
    }

    private fun removeAllFragment() {
        if(context == null){
            return
        }
        (context as AppCompatActivity)!!.supportFragmentManager.fragments.forEach {
            it?.takeIf { fragment -> fragment === onlineUserListFragment }?.let {
                (context as AppCompatActivity)!!.supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    override fun onCreateView(context: Context): View {
        val dialogView = View.inflate(context, R.layout.bjy_group_dialog_student_online_user, null)
        //设置背景颜色
        dialogView.setBackground(ThemeDataUtil.getCommonWindowBg(context))
        return dialogView
    }



    override fun onRoomStatusChange(isActive: Boolean): Boolean {
        if (super.onRoomStatusChange(isActive)) {
            if (!isActive) {//销毁资源和数据
                removeAllFragment()
            } else {
                initView()
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAllFragment()
    }

}
