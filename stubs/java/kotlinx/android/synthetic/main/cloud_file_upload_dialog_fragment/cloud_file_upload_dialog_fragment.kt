/*
 * Stand-in for Kotlin's synthetic view properties (kotlinx.android.synthetic) of layout
 * cloud_file_upload_dialog_fragment, whose compiler plugin no longer exists: each property looks its view up in
 * the fragment's view with findViewById by the id of the same name (res/values/ids_synthetic.xml).
 * Properties the callers test for null return null when the view has no such child.
 */
package kotlinx.android.synthetic.main.cloud_file_upload_dialog_fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.ixtavan.live.R

val Fragment.cloud_file_upload_dismiss_iv: View get() = requireView().findViewById<View>(R.id.cloud_file_upload_dismiss_iv)!!
val Fragment.cloud_file_upload_normal: View get() = requireView().findViewById<View>(R.id.cloud_file_upload_normal)!!
val Fragment.cloud_file_upload_anim: View get() = requireView().findViewById<View>(R.id.cloud_file_upload_anim)!!
val Fragment.cloud_file_upload_open_tech: View get() = requireView().findViewById<View>(R.id.cloud_file_upload_open_tech)!!
