/*
 * The URL given to newInstance is kept in the fragment arguments, so a re-created dialog finds it
 * again; onCreateView loads it into the photo view with Glide tied to this fragment.
 */
package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide

/** A picture of a question or answer, shown whole (zoomable) until closed. */
class ImagePreviewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogImgPreviewBinding.inflate(inflater, container, false)
        // requireArguments throws if the dialog was built without newInstance.
        Glide.with(this).load(requireArguments().getString(URL)).into(binding.photoView)
        // Unlike dismiss, this still closes after the host has saved its state.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String?): ImagePreviewDialog = ImagePreviewDialog().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }
}
