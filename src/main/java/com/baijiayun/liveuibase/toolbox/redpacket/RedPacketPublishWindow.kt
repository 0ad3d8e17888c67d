/*
 * Builds the teacher's red-packet form from a layout, filling in its limit hints and the four
 * grab-time choices. The chosen grab time is kept in duration, which the choice views update when
 * clicked. Start checks the inputs and disables itself while the request runs. It closes the
 * window on success, or re-enables itself and shows an error toast on failure. Subclasses can
 * restyle the time choices through the three open get methods.
 */
package com.baijiayun.liveuibase.toolbox.redpacket

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The teacher's form for a red packet: how many parts, how many points in all and how long the
 * students may grab it. Start puts it out to the room and closes the form.
 */
open class RedPacketPublishWindow(context: Context) : BaseWindow(context) {

    companion object {
        /**
         * Upper limits on parts and total points; both appear in the form hints and publish
         * rejects anything above them.
         */
        const val MAX_COUNT = 100
        const val MAX_SCORE = 10000
        /** The grab times offered, in seconds. */
        val DURATIONS = intArrayOf(10, 20, 30, 60)
    }

    /**
     * Starts at the first offered time, 10 seconds, matching the choice selected when the view is
     * built.
     */
    private var duration = DURATIONS[0]

    /**
     * Selected choices get one outline colour and the rest another, both 1dp wide with 4dp
     * corners; each call builds a new drawable, so every view holds its own state.
     */
    open fun getTimeSelBg(): Drawable = StateListDrawableBuilder()
        .selected(DrawableBuilder().strokeColor(Color.parseColor("#FFE5484D")).strokeWidth(1.getDp()).cornerRadius(4.getDp()).build())
        .normal(DrawableBuilder().strokeColor(Color.parseColor("#FF8A8F99")).strokeWidth(1.getDp()).cornerRadius(4.getDp()).build())
        .build()

    /**
     * The first matching state wins, so selected views take the first colour and the empty state
     * set covers all others.
     */
    open fun getTimeSelTextBg(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(Color.parseColor("#FFE5484D"), Color.parseColor("#FFFFFFFF"))
    )

    open fun getTimeSelLayoutParams(oldLayoutParams: ViewGroup.LayoutParams): ViewGroup.LayoutParams = oldLayoutParams

    override fun onCreateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_base_window_red_packet_publish, null)
        view.findViewById<TextView>(R.id.base_red_packet_num_suggest).text =
            context.getString(R.string.bjy_base_red_packet_num_suggest, MAX_COUNT)
        view.findViewById<TextView>(R.id.base_red_packet_score_suggest).text =
            context.getString(R.string.bjy_base_red_packet_score_suggest, MAX_SCORE)
        // These four views pair by index with DURATIONS, so DURATIONS needs at least four entries.
        val timeViews = listOf(R.id.base_red_packet_num_time_1, R.id.base_red_packet_num_time_2,
            R.id.base_red_packet_num_time_3, R.id.base_red_packet_num_time_4).map { view.findViewById<TextView>(it) }
        timeViews.forEachIndexed { index, timeView ->
            timeView.text = context.getString(R.string.bjy_base_red_packet_time, DURATIONS[index])
            timeView.background = getTimeSelBg()
            timeView.setTextColor(getTimeSelTextBg())
            timeView.layoutParams = getTimeSelLayoutParams(timeView.layoutParams)
            // the first time is chosen, as duration starts (it is set after the view is made)
            timeView.isSelected = index == 0
            timeView.setOnClickListener {
                duration = DURATIONS[index]
                // Exactly one choice stays selected: the one just clicked.
                timeViews.forEach { it.isSelected = it === timeView }
            }
        }
        view.findViewById<View>(R.id.base_red_packet_bt_start).setOnClickListener { publish(view) }
        return view
    }

    private fun publish(view: View) {
        val count = view.findViewById<EditText>(R.id.base_red_packet_num_input).text.toString().toIntOrNull() ?: 0
        val score = view.findViewById<EditText>(R.id.base_red_packet_score_input).text.toString().toIntOrNull() ?: 0
        // Valid input needs 1 to 100 parts and a score from the count up to 10000, so every part
        // gets at least one point. For example, 5 parts with 3 points is refused. Text that is not
        // a number reads as 0 and fails.
        if (count !in 1..MAX_COUNT || score < count || score > MAX_SCORE) {
            ToastCompat.showToast(context, context.getString(R.string.bjy_base_red_packet_input_error), 0)
            return
        }
        // Without a live room nothing is sent and no message is shown.
        val liveRoom = routerViewModel?.liveRoom ?: return
        // Disabling start stops a second tap from sending another red packet while one request is
        // pending.
        view.findViewById<View>(R.id.base_red_packet_bt_start).isEnabled = false
        compositeDisposable.add(liveRoom.liveShowVM.requestPublishRedPacket(count, score, duration)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDestroy() }, {
                // On failure the form stays open with start enabled again, so the teacher can
                // retry.
                view.findViewById<View>(R.id.base_red_packet_bt_start).isEnabled = true
                ToastCompat.showToast(context, context.getString(R.string.bjy_base_red_packet_publish_fail, it.message), 0)
            }))
    }
}
