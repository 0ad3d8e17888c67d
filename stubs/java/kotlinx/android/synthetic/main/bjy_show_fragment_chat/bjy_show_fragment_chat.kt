/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * bjy_show_fragment_chat, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.bjy_show_fragment_chat

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.liveshow.ui.R

val Fragment.live_show_new_message_reminder: TextView get() = requireView().findViewById<TextView>(R.id.live_show_new_message_reminder)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
