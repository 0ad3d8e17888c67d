/*
 * Builds a student-picking panel inside the given container with two lists: the online students
 * from the router's live room, and the students picked so far. A tap in either list is passed to
 * the other list's adapter so both stay in step, and after each change the picked-count label is
 * refreshed and selectListener receives the picked list. Scrolling down to the last row asks the
 * online-user view model for more users, and each emission of its online-user stream replaces the
 * full list and toggles the empty-state views. createView must run before setSelectList or
 * selectUsers, because both read adapters it creates; destroy ends the subscription and empties
 * the container.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 选择学生的界面
 */
class SbbStudentSelectView(val iRouter: IRouter, val contentContainer: FrameLayout) {
    /**
     * Kept so a later createView or destroy can end the online-user subscription before anything
     * else uses it.
     */
    private var disposableOfOnlineUser: Disposable? = null
    private lateinit var studentAdapter: SbbStudentAdapter           // 学生
    private lateinit var studentSelectAdapter: SbbStudentAdapter     // 选中的学生
    private var lastVisibleItem = 0
    /**
     * Set when a load-more request is sent and reset by the next online-user emission, so one
     * scroll burst sends only one request.
     */
    private var isLoading = false
    var selectListener: SelectListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun createView() {
        // Removes the previous layout so repeated createView calls don't stack views; inflating
        // with the container as root attaches the layout to it.
        contentContainer.removeAllViews()
        val context: Context = contentContainer.context
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_sbb_student_select, contentContainer)
        val studentSelectCountTv: TextView = view.findViewById(R.id.sbb_student_select_count_tv)
        val studentCountTv: TextView = view.findViewById(R.id.sbb_student_count_tv)
        val studentRecyclerView: RecyclerView = view.findViewById(R.id.sbb_student_recycler_view)
        val studentSelectRecyclerView: RecyclerView = view.findViewById(R.id.sbb_student_select_recycler_view)
        val clearIv: View = view.findViewById(R.id.sbb_student_clear_iv)
        val noStudentIv: ImageView = view.findViewById(R.id.sbb_no_student_iv)
        val noStudentTv: TextView = view.findViewById(R.id.sbb_no_student_tv)
        val studentList = iRouter.liveRoom.onlineUserVM.studentList
        studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, 0)
        studentCountTv.text = context.getString(R.string.bjy_group_sbb_student_count, studentList.size)
        studentRecyclerView.layoutManager = LinearLayoutWrapManager(context)                 // 学生列表
        studentSelectRecyclerView.layoutManager = LinearLayoutWrapManager(context)           // 选中的列列表
        // The adapter gets its own mutable copy of the view model's list, which later emissions
        // replace through setData.
        studentAdapter = SbbStudentAdapter(studentList.toMutableList(), false)
        studentSelectAdapter = SbbStudentAdapter(mutableListOf(), true)
        studentRecyclerView.adapter = studentAdapter
        studentSelectRecyclerView.adapter = studentSelectAdapter
        studentAdapter.setOnSelectListener(object : SbbStudentAdapter.OnSelectListener {
            override fun select(userModel: IUserModel, isMulti: Boolean) {
                // With isMulti true the user is added to the picked list, otherwise removed from
                // it; the count and listener are then updated either way.
                if (isMulti) {
                    studentSelectAdapter.notifyItemInserted(userModel)
                } else {
                    studentSelectAdapter.notifyItemRemoved(userModel)
                }
                studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            // Removes a whole batch of users from the picked list, without updating the count
            // label or notifying selectListener.
            override fun unSelect(users: List<IUserModel>) {
                studentSelectAdapter.notifyItemRemoved(users)
            }
        })
        studentSelectAdapter.setOnSelectListener(object : SbbStudentAdapter.OnSelectListener {
            override fun select(userModel: IUserModel, isMulti: Boolean) {
                // A change made in the picked list is mirrored into the full list by refreshing
                // that user's row.
                studentAdapter.notifyItemChanged(userModel)
                studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            override fun unSelect(users: List<IUserModel>) {
            }
        })
        clearIv.setOnClickListener {
            // Both adapters are cleared before the count is read, so the label and listener see
            // the state after clearing.
            studentSelectAdapter.clear()
            studentAdapter.clear()
            studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
            selectListener?.select(studentSelectAdapter.studentList)
        }
        studentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger loading; for example, with 20 rows and last
                // visible index 19, 19 equals itemCount - 1 and loadMoreUser is requested.
                if (dy > 0) {
                    val lastVisibleItemPosition: Int = (recyclerView.layoutManager as LinearLayoutWrapManager)
                            .findLastVisibleItemPosition()
                    lastVisibleItem = lastVisibleItemPosition
                    if (!isLoading) {
                        // 滚动到底部
                        if (lastVisibleItem == studentAdapter.itemCount - 1) {
                            isLoading = true
                            iRouter.liveRoom.onlineUserVM.loadMoreUser()
                            studentAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
        RxUtils.dispose(disposableOfOnlineUser)
        // Emissions are handled on the main thread because they touch adapters and views; each one
        // allows loading again and refreshes the full list.
        disposableOfOnlineUser = iRouter.liveRoom.onlineUserVM.observableOfOnlineUser.observeOn(AndroidSchedulers.mainThread()).subscribe {
            isLoading = false
            studentAdapter.setData(iRouter.liveRoom.onlineUserVM.studentList.toMutableList())
            if (studentAdapter.studentList.isEmpty()) {
                noStudentIv.visibility = View.VISIBLE
                noStudentTv.visibility = View.VISIBLE
            } else {
                noStudentIv.visibility = View.GONE
                noStudentTv.visibility = View.GONE
            }
        }
        // Sets the empty-state views for the list read at creation, before the stream has emitted.
        if (studentList.isEmpty()) {
            noStudentIv.visibility = View.VISIBLE
            noStudentTv.visibility = View.VISIBLE
        } else {
            noStudentIv.visibility = View.GONE
            noStudentTv.visibility = View.GONE
        }
    }

    fun destroy() {
        // Disposing first stops emissions from touching the views that are removed next.
        RxUtils.dispose(disposableOfOnlineUser)
        contentContainer.removeAllViews()
    }

    fun setSelectList(selectList: List<IUserModel>) {
        // Applies an outside selection to both lists; calling this before createView throws, since
        // the adapters are lateinit.
        studentSelectAdapter.setSelectList(selectList)
        studentAdapter.setSelectList(selectList)
    }

    /**
     * Returns the picked adapter's current list and likewise needs createView to have run.
     */
    val selectUsers: List<IUserModel>
        get() = studentSelectAdapter.studentList

    /**
     * 选择学生改变回调
     */
    interface SelectListener {
        /**
         * Receives the picked list after a pick or unpick made by tapping, and after clearing.
         */
        fun select(users: List<IUserModel>)
    }
}
