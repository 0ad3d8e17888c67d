/*
 * Shows a list of pictures full screen in a swipeable pager. newInstance puts the URLs, start
 * index, page flag, optional whiteboard URL and dialog style into the arguments. onCreate applies
 * the style, and onViewCreated calls init(view). init(view) reads the arguments back, chooses the
 * dialog background, attaches a pager adapter, and may show a page counter and close button. Each
 * adapter page loads its picture with Glide, and tapping it closes the dialog.
 */
package com.baijiayun.livebase.widgets.dialog.preview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.widgets.view.FullWidthImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.annotation.StyleRes
import java.lang.ref.WeakReference

class PictureWatcherFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments by init(view) with addAll, and handed to the adapter as the same
     * list, so its size is the page count.
     */
    internal var pictureUrls = ArrayList<String>()
    private var whiteboardUrl: String? = ""
    /**
     * Holds the whiteboard bitmap once it has loaded, so a later init(view) sets it straight away
     * instead of loading it again.
     */
    var defaultBackground: Drawable? = null
    private var isShowPage = false
    private var position = 0 // 图片初始位置
    var viewPager: PreviewViewpager? = null

    companion object {
        private const val URLS = "urls"
        private const val POSITION = "position"
        private const val IS_SHOW_PAGE = "is_show_page"
        private const val WHITEBOARD_URL = "whiteboard_url"
        private const val STYLE_RES = "style_res"

        /**
         * The list is copied into an ArrayList because a Bundle stores only that type. A null
         * whiteboardUrl is allowed; init(view) then reads it back as "" and uses a transparent
         * background.
         */
        fun newInstance(pictureUrls: List<String>, position: Int, isShowPage: Boolean, whiteboardUrl: String? = null, @StyleRes styleRes: Int = R.style.DialogTheme): PictureWatcherFragment {
            val args = Bundle()
            val fragment = PictureWatcherFragment()
            args.putStringArrayList(URLS, ArrayList(pictureUrls))
            args.putInt(POSITION, position)
            args.putBoolean(IS_SHOW_PAGE, isShowPage)
            args.putString(WHITEBOARD_URL, whiteboardUrl)
            args.putInt(STYLE_RES, styleRes)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view is held weakly, so a load that finishes after the view is gone only caches the
     * drawable. A failure with no error drawable shows the URL as a toast.
     */
    private fun updateWhiteboardBg(weakReference: WeakReference<View>) {
        Glide.with(this)
                .asBitmap().load(whiteboardUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        defaultBackground = BitmapDrawable(requireContext().resources, resource)
                        weakReference.get()?.background = defaultBackground
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (errorDrawable == null) {
                            showToast(whiteboardUrl)
                        }
                    }
                })
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to DialogTheme when there are no arguments. Because of isCancelable = false,
        // back and outside taps do nothing, so only the close button or a picture tap dismisses.
        setStyle(STYLE_NO_TITLE, arguments?.getInt(STYLE_RES, R.style.DialogTheme) ?: R.style.DialogTheme)
        isCancelable = false
    }

    override fun onDestroy() {
        // Removes the counter listener that init(view) adds when isShowPage is true.
        viewPager?.clearOnPageChangeListeners()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the view-based overload; the base init(savedInstanceState, arguments) only hides
        // the title bar.
        init(view)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // Darkens what lies behind the dialog to 85%, leaving 15% visible.
        windowParams.dimAmount = 0.85f
        windowParams.windowAnimations = R.style.BJYViewBigPicAnim
    }

    fun init(view: View) {
        val args = arguments
        if (args != null) {
            val urls = args.getStringArrayList(URLS)
            if (urls != null) {
                this.pictureUrls.addAll(urls)
            }
            this.position = args.getInt(POSITION)
            this.isShowPage = args.getBoolean(IS_SHOW_PAGE)
            // Bundle.getString with a default returns "" both when the key is missing and when
            // null was stored, so whiteboardUrl is never null after this.
            this.whiteboardUrl = args.getString(WHITEBOARD_URL, "")
        }
        // The cached bitmap wins first. An empty URL gives a transparent background, and otherwise
        // the bitmap is loaded asynchronously.
        if (defaultBackground == null) {
            if (whiteboardUrl.isNullOrEmpty()) {
                contentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.base_transparent))
            } else {
                updateWhiteboardBg(WeakReference(view))
            }
        } else {
            view.background = defaultBackground
        }

        val tv_page = view.findViewById<TextView>(R.id.tv_page)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        viewPager = view.findViewById<PreviewViewpager>(R.id.picture_view_page)
        viewPager?.adapter = PicturePagerAdapter(pictureUrls)

        if (isShowPage) {
            iv_close.visibility = View.VISIBLE
            iv_close.setOnClickListener { dismissAllowingStateLoss() }

            tv_page.visibility = View.VISIBLE
            // position is zero-based, so a start index of 2 with 5 URLs shows "3/5".
            tv_page.text = (position + 1).toString() + "/" + pictureUrls.size
            viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    tv_page.text = (position + 1).toString() + "/" + pictureUrls.size
                }
            })
        } else {
            tv_page.visibility = View.GONE
            iv_close.visibility = View.GONE
        }
        // This is set after the adapter and listener are attached, so a page change here also goes
        // through onPageSelected.
        viewPager?.currentItem = position
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_picture_watcher
    }

    /**
     * The adapter returns this holder as each page's key object, and isViewFromObject matches it
     * back through rootView.
     */
    class ViewHolder(val rootView: View) {
        val photoView: FullWidthImageView = rootView.findViewById(R.id.item_photo_view)
    }

    /**
     * Pages are made on demand. instantiateItem inflates and adds the page, destroyItem cancels
     * its Glide request and removes it, and getCount follows urls.
     */
    inner class PicturePagerAdapter constructor(private val urls: List<String>) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val viewHolder = obj as ViewHolder
            Glide.with(requireContext()).clear(viewHolder.photoView)
            container.removeView(viewHolder.rootView)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = requireContext()
            val view = LayoutInflater.from(context).inflate(R.layout.item_picture_watcher, container, false)
            val photoViewHolder = ViewHolder(view)
            // Requests a version of the URL sized to the screen's width and height through
            // AliCloudImageUtil rather than the raw URL.
            Glide.with(context)
                .load(AliCloudImageUtil.getScaledUrl(
                    urls[position], "m_mfit", com.baijiayun.bjyutils.screen.DisplayUtils.getScreenWidthPixels(context), com.baijiayun.bjyutils.screen.DisplayUtils.getScreenHeightPixels(context)
                ))
                .into(photoViewHolder.photoView)

            photoViewHolder.photoView.setOnClickListener {
                // Dismisses only while the fragment is still attached to a fragment manager.
                if (fragmentManager != null) {
                    dismissAllowingStateLoss()
                }
            }
            container.addView(photoViewHolder.rootView)
            return photoViewHolder
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == (obj as ViewHolder).rootView
        }

        override fun getCount(): Int {
            return urls.size
        }
    }

}
