package com.baijiayun.videoplayer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.adapter.ClassListAdapter
import com.ixtavan.live.data.model.LessonDetailEntity
import com.ixtavan.live.viewholder.LessonDetailViewHolder

/**
 * The class calendar's lesson rows. A tap on a lesson's enter button hands its room id to the
 * listener, which asks for the room's app template; setTemplate then enters that lesson's room
 * with it, the way the class list enters a room.
 */
class LessonAdapter(private val context: Context) : ClassListAdapter(context) {

    interface OnItemClickListener {
        fun onItemClick(lessonId: String?)
    }

    private var listener: OnItemClickListener? = null
    private var lessons: List<LessonDetailEntity>? = null
    private var clickedLesson: LessonDetailEntity? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun setData(list: List<LessonDetailEntity>?) {
        lessons = list
        super.setData(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val lesson = lessons?.getOrNull(position) ?: return
        (holder as LessonDetailViewHolder).mEnterClass.setOnClickListener {
            clickedLesson = lesson
            listener?.onItemClick(lesson.roomId?.toString())
        }
    }

    /** The app template of the room last tapped: enters that room. */
    fun setTemplate(template: Int) {
        val lesson = clickedLesson ?: return
        clickedLesson = null
        ClassListAdapter.enterClassroom(context, lesson, template)
    }
}
