package com.baijiayun.liveuibase.toolbox.responder

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel

/**
 * The teacher's responder window: the rounds of the responder so far (who answered first, and
 * when), newest first, or that there were none. The cross takes the window off the screen.
 */
class ResponderWindow(context: Context) : BaseTitleWindow(context) {

    /** The rounds of this room's responder handed to the window, oldest first. */
    val records = ArrayList<ResponderRecordModel>()

    init {
        title = context.getString(R.string.bjy_base_responder)
    }

    override fun onCreateContentView(context: Context) {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(12.dp, 8.dp, 12.dp, 12.dp)
        clContentContainer.addView(list)
        if (records.isEmpty()) {
            list.addView(TextView(context).apply { text = context.getString(R.string.bjy_base_responder_none) })
        }
        for (record in records.asReversed()) {
            list.addView(TextView(context).apply {
                text = context.getString(R.string.bjy_base_responder_record, record.userName,
                    java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(record.time)))
            })
        }
    }
}
