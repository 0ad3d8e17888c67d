/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * fragment_score, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.fragment_score

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout

val Fragment.title_tv: TextView get() = requireView().findViewById<TextView>(R.id.title_tv)!!
val Fragment.back_rl_container: View? get() = view?.findViewById<View>(R.id.back_rl_container)
val Fragment.year_select_container: View get() = requireView().findViewById<View>(R.id.year_select_container)!!
val Fragment.month_select_container: View get() = requireView().findViewById<View>(R.id.month_select_container)!!
val Fragment.year_select_tv: TextView get() = requireView().findViewById<TextView>(R.id.year_select_tv)!!
val Fragment.month_select_tv: TextView get() = requireView().findViewById<TextView>(R.id.month_select_tv)!!
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.layout_empty: View? get() = view?.findViewById<View>(R.id.layout_empty)
val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
