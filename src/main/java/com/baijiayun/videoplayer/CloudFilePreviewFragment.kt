/*
 * Previews one cloud file handed in through setFileModel, as a paged document, a single image or a
 * web page, and falls back to a message panel with a reload button. onViewCreated calls
 * setupViews, which wires the click handlers, configures the WebView and then calls loadPreview.
 * loadPreview reads the model's preview fields and picks exactly one show method. Each show path
 * first calls showLoading, which reuses the error panel to show a loading message; the success
 * callbacks later hide that panel and reveal the content container with one of picture, pager or
 * web view visible.
 */
package com.baijiayun.videoplayer

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import android.webkit.WebSettings
import android.webkit.WebView
import kotlinx.android.synthetic.main.fragment_layout_cloud_file_preview.*
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class CloudFilePreviewFragment : Fragment(), View.OnClickListener {
    /**
     * Scoped to the activity, so other screens of that activity share it; the phone close path
     * resets its pageIndex to 0.
     */
    val viewModel: CloudFilePreviewViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CloudFilePreviewViewModel::class.java)
    }

    /**
     * Stays null until setFileModel is called; loadPreview then shows the not-supported message.
     */
    private var fileModel: CloudFileModel? = null
    /**
     * Holds the pending 500 ms timer started in onPageFinished; it is disposed before each new
     * timer and again in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * This is read once, lazily, so the close branch taken stays fixed for the fragment's
     * lifetime: the pad opens the preview in its activity, the phone inside the cloud screen.
     */
    val isPad: Boolean by lazy {
        DisplayUtils.isPad(requireContext())
    }

    /**
     * Only stores the model and does not reload, so it must be called before the view is created,
     * or be followed by a reload tap.
     */
    fun setFileModel(model: CloudFileModel?) {
        fileModel = model
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_layout_cloud_file_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        // Taps on the content, the message panel or the picture all reach onClick, which toggles
        // the title bar.
        cloud_preview_container.setOnClickListener(this)
        fragment_cloud_preview_error_container.setOnClickListener(this)
        cloud_preview_pic.setOnClickListener(this)

        // Close uses its own handler rather than the shared onClick, so it never toggles the title
        // bar.
        cloud_preview_close_iv.setOnClickListener(this::onCloseClick)
        // The client must be attached before loadPreview, because showWebPreview loads into this
        // WebView and relies on onPageFinished to reveal it.
        initWebView()
        loadPreview()
    }

    fun initWebView() {
        val webClient = object : BJWebViewImpl.BJWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                when {
                    // The extension is compared with its leading dot, so only ".ppt" and ".pptx"
                    // get the script that darkens the first 'playerView' element; any other page
                    // gets no script.
                    fileModel?.ext == ".ppt" -> cloud_preview_web.loadUrl("javascript:function changeBackground() { document.getElementsByClassName('playerView')[0].style.background='rgba(0,0,0,0.9)' };changeBackground();")
                    fileModel?.ext == ".pptx" -> cloud_preview_web.loadUrl("javascript:function changeBackground() { document.getElementsByClassName('playerView')[0].style.background='rgba(0,0,0,0.9)' };changeBackground();")
                }
                cloud_preview_pic.visibility = View.GONE
                cloud_preview_vp.visibility = View.GONE
                cloud_preview_web.visibility = View.VISIBLE
                RxUtils.dispose(disposable)
                cloud_preview_container.visibility = View.VISIBLE
                // The loading panel stays up for 500 ms after the page finishes; disposing the
                // previous timer first means repeated finish events, such as redirects, restart
                // the delay instead of stacking.
                disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        fragment_cloud_preview_error_container.visibility = View.GONE
                    }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // From API 23 this int-code overload returns early, so the failure message is
                // shown from here only on older versions.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    return
                }
                showError(requireContext().getString(R.string.cloud_file_load_fail))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // http and https links return false so the WebView loads them itself; other
                // schemes, such as mailto: or an app scheme, are handed to the system below.
                if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                    return false
                }
                // Otherwise allow the OS to handle it
                else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    // The BROWSABLE category plus the cleared component and selector restrict the
                    // intent to activities that accept browsable links, so the link cannot name a
                    // specific component.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    try {
                        // When the fragment is detached, context is null and the tap does nothing.
                        context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; ignore the tap.
                    }
                }
                // Returning true keeps the WebView from trying to load the non-web URL itself.
                return true

            }
        }

        cloud_preview_web.apply {
            // A textZoom of 100 keeps page text at its own size whatever the system font scale is.
            getSettings().textZoom = 100
            enableCache()
            enableJavaScript(this, "bridge")
            // The WebView is transparent until the page paints.
            setBackgroundColor(Color.TRANSPARENT)
            // Compatibility mode lets an https page load some http resources instead of blocking
            // them all.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 视频自动播放
            settings.mediaPlaybackRequiresUserGesture = false

            setWebViewClient(webClient)
        }
    }

    fun loadPreview() {
        // With no model, the reload button just repeats this message unless setFileModel was
        // called in between.
        if (fileModel == null) {
            val msg = requireContext().getString(R.string.cloud_preview_not_support)
            showError(msg)
            return
        }

        fileModel?.let {
            cloud_preview_name_tv.text = it.name
            cloud_preview_container.visibility = View.VISIBLE
            // The order matters: a preview with pages, urlId and urlSn goes to the pager even if
            // its url is also an image, and the .html check runs only after both other checks
            // fail.
            if (isDocumentPreview(it)) {
                showImagePages(it)
            } else if (isImagePreview(it)) {
                showImage(it)
            } else if (isHtmlPreview(it)) {
                showWebPreview(it)
            } else {
                val msg = requireContext().getString(R.string.cloud_preview_not_support)
                showError(msg)
            }
        }
    }

    /**
     * It reuses the error panel with a loading text and hides the reload button, so the user
     * cannot restart a load that is still running.
     */
    fun showLoading() {
        val msg = requireContext().getString(R.string.cloud_preview_loading)
        showError(msg)
        cloud_preview_reload_btn.visibility = View.GONE
    }

    /**
     * It hides the content container, and every call rebinds the reload listener to loadPreview.
     */
    private fun showError(msg: String) {
        cloud_preview_container.visibility = View.GONE
        fragment_cloud_preview_error_container.visibility = View.VISIBLE
        cloud_preview_error_message_tv.text = msg
        cloud_preview_reload_btn.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@CloudFilePreviewFragment::onReloadClick)
        }
    }

    fun isImagePreview(file: CloudFileModel): Boolean {
        val preview = file.preview
        // All three conditions must hold: baseUrl and url are non-empty, and FileUtils accepts url
        // as an image file.
        return !TextUtils.isEmpty(preview.baseUrl)
                && !TextUtils.isEmpty(preview.url)
                && FileUtils.isImageFile(preview.url)
    }

    fun isDocumentPreview(file: CloudFileModel): Boolean {
        val preview = file.preview
        // totalPages is tested as text, and the four fields must all be non-empty; url itself is
        // not required here.
        return !TextUtils.isEmpty(preview.totalPages)
                && !TextUtils.isEmpty(preview.baseUrl)
                && !TextUtils.isEmpty(preview.urlId)
                && !TextUtils.isEmpty(preview.urlSn)
    }

    fun isHtmlPreview(file: CloudFileModel): Boolean {
        val preview = file.preview
        // It is only a case-sensitive suffix test, so ".HTML" fails; an empty baseUrl is handled
        // later in showWebPreview.
        return preview.url.endsWith(".html")
    }

    fun showImage(file: CloudFileModel) {
        showLoading()
        val imageUrl = "${file.preview.baseUrl}/${file.preview.url}"

        // A GIF is loaded unscaled as a GifDrawable; every other image goes through
        // AliCloudImageUtil sized to the screen.
        if (imageUrl.endsWith(".gif")) {
            Glide.with(this)
                .asGif()
                .load(imageUrl)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showError(requireContext().getString(R.string.cloud_file_load_fail))
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        cloud_preview_pic.setImageDrawable(resource)
                        cloud_preview_pic.visibility = View.VISIBLE
                        cloud_preview_web.visibility = View.GONE
                        cloud_preview_vp.visibility = View.GONE
                        fragment_cloud_preview_error_container.visibility = View.GONE
                        cloud_preview_container.visibility = View.VISIBLE
                        // loop forever
                        resource.setLoopCount(-1)
                        // A custom target does not animate the drawable by itself, so start is
                        // called after setting the loop count.
                        resource.start()
                    }
                })
        } else {
            // The screen width and height in pixels are passed with the "m_mfit" mode to build the
            // URL that Glide actually loads.
            Glide.with(this)
                .load(
                    AliCloudImageUtil.getScaledUrl(
                        imageUrl,
                        "m_mfit",
                        DisplayUtils.getScreenWidthPixels(requireContext()),
                        DisplayUtils.getScreenHeightPixels(requireContext())
                    )
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showError(requireContext().getString(R.string.cloud_file_load_fail))
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // This makes the same visibility swap as the GIF branch, leaving only the
                        // picture shown.
                        cloud_preview_pic.setImageDrawable(resource)
                        cloud_preview_pic.visibility = View.VISIBLE
                        cloud_preview_web.visibility = View.GONE
                        cloud_preview_vp.visibility = View.GONE
                        fragment_cloud_preview_error_container.visibility = View.GONE
                        cloud_preview_container.visibility = View.VISIBLE
                    }
                })
        }
    }

    fun showWebPreview(fileModel: CloudFileModel) {
        val url = if (TextUtils.isEmpty(fileModel.preview.baseUrl)) {
            fileModel.preview.url
        } else {
            "${fileModel.preview.baseUrl}/${fileModel.preview.url}"
        }

        // The loading panel is shown before loadUrl, and onPageFinished clears it.
        showLoading()
        cloud_preview_web.loadUrl(url)
    }

    fun showImagePages(file: CloudFileModel) {
        showLoading()
        // A new adapter is built on every call, so a reload replaces the pages; it gets the
        // fragment so it can follow its lifecycle.
        val adapter = ImagePagerAdapter(requireContext(), file).apply {
            observerLifeCycleFromFragment(this@CloudFilePreviewFragment)
        }

        cloud_preview_vp.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this.adapter = adapter
        }
        // Unlike the image and web paths, the pager is shown at once, so the loading panel
        // disappears right away.
        cloud_preview_pic.visibility = View.GONE
        cloud_preview_web.visibility = View.GONE
        cloud_preview_vp.visibility = View.VISIBLE
        fragment_cloud_preview_error_container.visibility = View.GONE
        cloud_preview_container.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        // Each tap flips the title bar between visible and gone.
        if (fragment_cloud_preview_top_title_container.visibility == View.VISIBLE) {
            fragment_cloud_preview_top_title_container.visibility = View.GONE
        } else {
            fragment_cloud_preview_top_title_container.visibility = View.VISIBLE
        }
    }

    private fun onReloadClick(view: View) {
        loadPreview()
    }

    private fun onCloseClick(view: View) {
        if (isPad) {
            // The pad path pops this fragment's own manager; the phone path pops the parent's
            // child manager and resets the shared pageIndex to 0.
            fragmentManager?.popBackStack()
        } else {
            parentFragment?.childFragmentManager?.popBackStack()
            viewModel.pageIndex.setValue(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the pending timer so it cannot fire after the fragment is destroyed.
        RxUtils.dispose(disposable)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super while the view still exists; a re-created view
        // gets a freshly configured WebView from setupViews.
        cloud_preview_web.destroy()
        super.onDestroyView()
    }
}
