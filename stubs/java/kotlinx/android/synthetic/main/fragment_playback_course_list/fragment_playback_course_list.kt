/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * fragment_playback_course_list, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.fragment_playback_course_list

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R

val Fragment.layoutTitle: View get() = requireView().findViewById<View>(R.id.layoutTitle)!!
val Fragment.ivBack: View get() = requireView().findViewById<View>(R.id.ivBack)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvRight: View get() = requireView().findViewById<View>(R.id.tvRight)!!
val Fragment.viewDiv: View get() = requireView().findViewById<View>(R.id.viewDiv)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.layoutEmpty: View get() = requireView().findViewById<View>(R.id.layoutEmpty)!!
val Fragment.viewDivV: View? get() = view?.findViewById<View>(R.id.viewDivV)
val Fragment.flVideoContainer: View? get() = view?.findViewById<View>(R.id.flVideoContainer)
val Fragment.mainPadContainer: View? get() = view?.findViewById<View>(R.id.mainPadContainer)
val Fragment.cachePadContainer: View? get() = view?.findViewById<View>(R.id.cachePadContainer)
val Fragment.refreshLayout: com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)!!
