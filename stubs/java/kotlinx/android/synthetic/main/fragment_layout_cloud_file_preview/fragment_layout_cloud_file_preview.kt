/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * fragment_layout_cloud_file_preview, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.fragment_layout_cloud_file_preview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.ixtavan.live.R

val Fragment.fragment_cloud_preview_top_title_container: View get() = requireView().findViewById<View>(R.id.fragment_cloud_preview_top_title_container)!!
val Fragment.cloud_preview_close_iv: View get() = requireView().findViewById<View>(R.id.cloud_preview_close_iv)!!
val Fragment.cloud_preview_name_tv: TextView get() = requireView().findViewById<TextView>(R.id.cloud_preview_name_tv)!!
val Fragment.cloud_preview_container: View get() = requireView().findViewById<View>(R.id.cloud_preview_container)!!
val Fragment.cloud_preview_pic: ImageView get() = requireView().findViewById<ImageView>(R.id.cloud_preview_pic)!!
val Fragment.cloud_preview_vp: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.cloud_preview_vp)!!
val Fragment.fragment_cloud_preview_error_container: View get() = requireView().findViewById<View>(R.id.fragment_cloud_preview_error_container)!!
val Fragment.cloud_preview_error_message_tv: TextView get() = requireView().findViewById<TextView>(R.id.cloud_preview_error_message_tv)!!
val Fragment.cloud_preview_reload_btn: View get() = requireView().findViewById<View>(R.id.cloud_preview_reload_btn)!!
val Fragment.cloud_preview_web: BJWebViewImpl get() = requireView().findViewById<BJWebViewImpl>(R.id.cloud_preview_web)!!
