package com.baijiayun.videoplayer

import android.content.Context
import com.ixtavan.live.R

/**
 * The errors of the study tutor's requests: isQuestionError tells the codes that concern the
 * question itself (gone, or taken by another tutor), which get a dialog; message gives the message
 * of a code.
 */
object StudyTutorErrors {
    /** The question was withdrawn or has expired. */
    const val QUESTION_GONE = 30001
    /** Another tutor is already tutoring the question. */
    const val QUESTION_TAKEN = 30002

    fun isQuestionError(code: Int): Boolean = code == QUESTION_GONE || code == QUESTION_TAKEN

    fun message(context: Context, code: Int, onTutor: Boolean): String = when (code) {
        QUESTION_GONE -> context.getString(R.string.bjysc_study_room_question_tutor_error_has_expired)
        QUESTION_TAKEN -> context.getString(R.string.bjysc_study_room_question_tutor_error_taken)
        else -> context.getString(if (onTutor) R.string.live_send_fail else R.string.bjysc_study_room_question_code_error)
    }
}
