/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * bjy_show_main_video, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.bjy_show_main_video

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiayun.liveshow.ui.R

val Fragment.videoLayer: ViewGroup get() = requireView().findViewById<ViewGroup>(R.id.videoLayer)!!
