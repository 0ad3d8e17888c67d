package com.baijiayun.livebase.widgets.dialog.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.bumptech.glide.Glide

/**
 * Full-screen preview of chat pictures, one page each. A tap closes it; a long press hands the
 * picture's url to the callback (to save it).
 */
class ChatPictureViewFragment : BaseDialogFragment() {

    /**
     * What the preview asks of its host; each step does nothing unless overridden.
     */
    open class SimpleChatPicCallback {
        open fun save(url: String) {}

        open fun save(model: ChatImgSaveModel?) {}
    }

    private var callback: SimpleChatPicCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(urls: List<String>): ChatPictureViewFragment {
            val fragment = ChatPictureViewFragment()
            fragment.arguments = Bundle().apply { putStringArrayList("urls", ArrayList(urls)) }
            return fragment
        }
    }

    fun setCallback(callback: SimpleChatPicCallback?) {
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.layout_chat_image_preview

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        val urls = arguments?.getStringArrayList("urls") ?: arrayListOf()
        contentView.findViewById<PreviewViewpager>(R.id.chat_preview_viewpager).adapter = PicturePagerAdapter(urls)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    private inner class PicturePagerAdapter(private val urls: List<String>) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = requireContext()
            val view = LayoutInflater.from(context).inflate(R.layout.item_picture_watcher, container, false)
            val imageView = view.findViewById<ImageView>(R.id.item_photo_view)
            Glide.with(context)
                .load(AliCloudImageUtil.getScaledUrl(urls[position], "m_mfit",
                    DisplayUtils.getScreenWidthPixels(context), DisplayUtils.getScreenHeightPixels(context)))
                .into(imageView)
            imageView.setOnClickListener { if (isAdded) dismissAllowingStateLoss() }
            imageView.setOnLongClickListener {
                callback?.save(urls[position])
                callback?.save(ChatImgSaveModel().apply { url = urls[position] })
                true
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            Glide.with(container.context).clear(view.findViewById<ImageView>(R.id.item_photo_view))
            container.removeView(view)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getCount(): Int = urls.size
    }
}
