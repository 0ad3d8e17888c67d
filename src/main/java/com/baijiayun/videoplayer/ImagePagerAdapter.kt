package com.baijiayun.videoplayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileModel

/**
 * The pages of a converted document, one image a page: page n (from 1) of the preview's totalPages
 * is "baseUrl/urlId_n.png?sn=urlSn".
 */
class ImagePagerAdapter(private val context: Context, private val file: CloudFileModel) : RecyclerView.Adapter<ImagePagerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val pageView: ImageView = view.findViewById(R.id.cloud_preview_page_iv)
    }

    /** The loads follow this fragment's lifecycle (stopped with it); until set, the context's. */
    private var fragment: Fragment? = null

    fun observerLifeCycleFromFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun pageUrl(page: Int): String {
        val preview = file.preview
        return "${preview.baseUrl}/${preview.urlId}_$page.png?sn=${preview.urlSn}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.cloud_preview_page_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val requests = fragment?.let { Glide.with(it) } ?: Glide.with(context)
        requests.load(pageUrl(position + 1)).into(holder.pageView)
    }

    override fun getItemCount() = file.preview.totalPages?.toIntOrNull() ?: 0
}
