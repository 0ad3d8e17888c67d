/*
 * Shows a paged list of score records for one chosen month, loaded through PlayerApiClient into a
 * RecyclerView inside a pull-to-refresh layout. The year and month text views hold the query
 * state: the date picker writes them and starts a refresh. A refresh clears the shared scores list
 * and resets paging before calling loadScores, while load-more moves to the next page first.
 * loadScores appends each page to scores, which the adapter reads directly, and shows the empty
 * layout when nothing has loaded.
 */
package com.ixtavan.live.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.ScoreModel
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.disposables.Disposable
import com.baijiayun.videoplayer.PlayerApiClient
import kotlinx.android.synthetic.main.fragment_score.*
import java.util.Calendar

class ScoreFragment : Fragment() {
    private var disposable: Disposable? = null
    /**
     * One-based page number sent to scoreList; load-more raises it and a failed request lowers it
     * again.
     */
    private var pageIndex = 1
    private var hasMore = true
    private val scores: MutableList<ScoreModel> = ArrayList()

    /**
     * Chooses both the title and the list type, sent to scoreList as 0 when true and 1 when false.
     */
    private val isSmallClass: Boolean by lazy {
        arguments?.getBoolean("isSmallClass") ?: false
    }
    private val typeface: Typeface by lazy {
        Typeface.createFromAsset(resources.assets, "Oswald-Medium.ttf")
    }
    private val adapter: ScoreAdapter by lazy {
        ScoreAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.fragment_score, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title_tv.text = if (isSmallClass) getString(R.string.small_class_score) else getString(R.string.multi_class_score)
        year_select_container.setOnClickListener {
            showDatePicker()
        }
        month_select_container.setOnClickListener {
            showDatePicker()
        }
        back_rl_container?.setOnClickListener {
            activity?.finish()
        }
        year_select_tv.typeface = typeface
        month_select_tv.typeface = typeface
        year_select_tv.text = Calendar.getInstance().get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so January reads 0 and is shown as "1".
        month_select_tv.text = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()
        // finishRefresh runs right after the request starts, so the spinner stops before the data
        // arrives.
        refresh_layout.setOnRefreshListener {
            scores.clear()
            adapter.notifyDataSetChanged()
            it.setNoMoreData(false)
            pageIndex = 1
            hasMore = true
            loadScores()
            it.finishRefresh()
        }
        refresh_layout.setOnLoadMoreListener {
            if (!hasMore) {
                it.finishLoadMore()
                it.setNoMoreData(true)
                return@setOnLoadMoreListener
            }
            // The page is raised before loading; the error handler undoes this so a retry asks for
            // the same page.
            pageIndex++
            loadScores()
            it.finishLoadMore()
        }
        recycler_view.layoutManager = LinearLayoutWrapManager(view.context)
        recycler_view.adapter = adapter
        refresh_layout.autoRefresh()
    }

    private fun showDatePicker() {
        // The texts are parsed as numbers below, so empty text skips the dialog.
        if (year_select_tv.text.isEmpty() || month_select_tv.text.isEmpty()) {
            return
        }
        context?.let {
            val year = year_select_tv.text.toString().toInt()
            val month = month_select_tv.text.toString().toInt()
            // The text holds a one-based month but the picker uses zero-based months, hence month
            // - 1 here and monthOfYear + 1 in the listener. A refresh only runs when the year or
            // month changed. The day is always 1.
            val dialog = DatePickerDialog(it, AlertDialog.THEME_HOLO_LIGHT, DatePickerDialog.OnDateSetListener{ _, year_pick, monthOfYear, _ ->
                if (year != year_pick || month != monthOfYear + 1) {
                    year_select_tv.text = year_pick.toString()
                    month_select_tv.text = (monthOfYear + 1).toString()
                    refresh_layout.autoRefresh()
                }

            }, year, month - 1, 1)
            dialog.show()
            // Hide the day column so only year and month can be picked
            val viewGroup = dialog.datePicker.getChildAt(0) as ViewGroup
            // Relies on the picker's internal layout, taking the third child of the first spinner
            // row as the day spinner.
            val spinnerRow = viewGroup.getChildAt(0) as ViewGroup
            spinnerRow.getChildAt(2).visibility = View.GONE
            dialog.datePicker.setCalendarViewShown(false)
        }
    }

    private fun loadScores() {
        // Pads a single-digit month, so "3" becomes "03" and the date reads "<year>-03"; a
        // two-digit month is kept.
        val month = month_select_tv.text.let {
            if (it.length != 2) {
                "0$it"
            } else {
                it
            }
        }
        val date = "${year_select_tv.text}-$month"
        // Drops any request still running, so only the newest one can change the list.
        disposable?.dispose()
        disposable =
            PlayerApiClient.getInstance().scoreList(if (isSmallClass) 0 else 1, pageIndex, date).subscribe({
                // A null list returns early and leaves the empty layout as it was.
                val list = it.list ?: return@subscribe
                val size = list.size
                // A page shorter than 20 items is the last one
                if (size < 20) {
                    // Stops later load-more calls from raising the page, since the listener then
                    // only marks no more data.
                    hasMore = false
                    refresh_layout?.setNoMoreData(true)
                }
                scores.addAll(list)
                adapter.notifyDataSetChanged()
                layout_empty?.let {
                    it.visibility = if (scores.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }, {
                ToastCompat.showToast(context, it.message, Toast.LENGTH_SHORT)
                // Page 1 is never lowered, so a refresh that fails stays on the first page.
                if (pageIndex > 1) {
                    pageIndex--
                }
                // On failure, rows already loaded stay on screen and hide the empty layout.
                val isHasData = scores.isNotEmpty()
                layout_empty?.let {
                    it.visibility = if (isHasData) View.GONE else View.VISIBLE
                }
            })
    }

    /**
     * Binds rows straight from the fragment's scores list, so every change to that list must be
     * followed by a notify call.
     */
    inner class ScoreAdapter: RecyclerView.Adapter<ScoreViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
            return ScoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_score, parent, false))
        }

        override fun getItemCount(): Int {
            return scores.size
        }

        override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
            val item = scores[position]
            holder.timeTv.text = item.scoreTime
            holder.roomTitleTv.text = item.roomTitle
            holder.scoreAddTv.text = item.score
            holder.scoreFromTv.text = item.scoreFrom
        }
    }

    /**
     * Looks up the row's views once per holder and sets the custom typeface on the score view at
     * creation, not on every bind.
     */
    inner class ScoreViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var timeTv: TextView = itemView.findViewById(R.id.time_tv)
        var roomTitleTv: TextView = itemView.findViewById(R.id.room_title_tv)
        var scoreFromTv: TextView = itemView.findViewById(R.id.score_from_tv)
        var scoreAddTv: TextView = itemView.findViewById(R.id.score_add_tv)

        init {
            scoreAddTv.typeface = typeface
        }
    }
}
