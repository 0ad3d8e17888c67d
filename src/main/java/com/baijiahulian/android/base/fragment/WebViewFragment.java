/*
 * Fragment that shows a web page in a WebView inside a refresh layout. It loads the "url" argument
 * with screen-width and device query parameters added, and sends the "refer" argument as a Referer
 * header when it is set. onCreateCompleted binds the views, configures the WebView through
 * initWebView and then calls loadUrl; links starting with http that are clicked in the page go
 * back through checkWebUrlScreenWidth before they load. Page titles go to the host activity's
 * toolbar, and downloads are handed to another app through ACTION_VIEW. A file chooser request
 * from the page stores a pending callback and launches a picker under REQUEST_FILE_CHOOSER, and
 * onActivityResult answers and clears that callback.
 */
package com.baijiahulian.android.base.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baijiahulian.android.base.R;
import com.baijiahulian.android.base.activity.BaseNavigatorActivity;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiahulian.android.base.view.materialrefresh.MaterialRefreshLayout;
import com.baijiahulian.android.base.view.materialrefresh.MaterialRefreshListener;
import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiayun.bjyutils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseProgressFragment implements MaterialRefreshListener {
    /**
     * Views bound in onCreateCompleted from fragment_base_webview; the other methods assume they
     * are set, and onDestroyView destroys the WebView.
     */
    protected MaterialRefreshLayout mRefreshLayout;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;

    public String checkWebUrlScreenWidth(String url) {
        if (!url.startsWith("http"))
            return url;
        float widthVal = getResources().getDisplayMetrics().widthPixels / getResources()
                .getDisplayMetrics().density;
        float widthValPx = getResources().getDisplayMetrics().widthPixels;
        try {
            BJUrl bjUrl = BJUrl.parse(url);
            // A parse that returns null, or one that throws (see the catch), is treated like a URL
            // with no query, so a '?' comes before sw.
            if (bjUrl == null) {
                url += ("?&sw=" + widthVal);
            } else if (bjUrl.getParameters() == null || bjUrl.getParameters().isEmpty()) {
                    url += ("?&sw=" + widthVal);
                } else if (!bjUrl.getParameters().containsKey("sw")) {
                        url += ("&sw=" + widthVal);
                    }
        } catch (Exception e) {
            e.printStackTrace();
            url += ("?&sw=" + widthVal);
        }
        url += ("&pw=" + widthValPx);
        url += "&d=s";
        url += "&net=wifi";
        return url;
    }
    /**
     * Request code used for every file chooser launch. onShowFileChooser fills
     * mUploadCallbackAboveL and the openFileChooser methods fill mUploadMessage; onActivityResult
     * answers each one and sets it back to null.
     */
    private static final int REQUEST_FILE_CHOOSER = 1002;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Answers the array callback with null when the result is not OK or there is no intent.
     * Otherwise it uses the URIs of a multi-item ClipData, replaced by a one-element array when
     * the intent also carries a data string. The callback is cleared afterwards so a later result
     * cannot answer it again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent i) {
        if (requestCode != REQUEST_FILE_CHOOSER || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] files = null;
        if (resultCode == Activity.RESULT_OK&& i != null) {
            String dataString = i.getDataString();
            ClipData clipData = i.getClipData();

            if (clipData != null) {
                files = new Uri[clipData.getItemCount()];
                for (int j = 0; j < clipData.getItemCount(); j++) {
                    files[j] = clipData.getItemAt(j).getUri();
                }
            }
            if (dataString != null) {
                files = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(files);
        mUploadCallbackAboveL = null;
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void initWebView(){
        try {
            WebSettings settings = mWebView.getSettings();
            // Keeps the default user agent as a prefix and adds a fixed app tag plus the
            // DeployManager version name.
            settings.setUserAgentString(settings.getUserAgentString() + "-acmecloud-liveapp-" + DeployManager.getInstance().getVersionName());
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            if (DeployManager.getInstance().getDeployMode() != DeployManager.DeployMode.Release){
                // Remote debugging of page contents is turned on for every deploy mode except
                // Release; this is a static setting that applies to all WebViews in the process.
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // The settings and the chrome client sit in a try, so a failure here is only logged;
            // the WebViewClient and download listener below are still installed.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Returning true marks console messages as handled, so they are not passed on
                    // for default logging.
                    return true;
                }
                // 网页加载进度条
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Precondition: the host activity must be a BaseNavigatorActivity, since any
                    // other host throws ClassCastException when a page title arrives.
                    BaseNavigatorActivity baseNavigatorActivity = (BaseNavigatorActivity) getActivity();
                    baseNavigatorActivity.getToolbar().setTitle(title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    Log.d("WebViewFragment", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                    // The callback is kept until onActivityResult answers it, and returning true
                    // tells the WebView that the chooser is handled. The picker asks for images
                    // only, whatever fileChooserParams says.
                    mUploadCallbackAboveL = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
                    return true;
                }

                // These openFileChooser overloads override nothing in WebChromeClient. They store
                // the single-Uri callback, which onActivityResult answers with i.getData(); only
                // the two-argument form accepts any file type.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时要做的工作
                mProgressBar.setVisibility(View.VISIBLE);
                // Progress restarts at 0 on every page start, and onPageFinished hides the bar
                // again.
                mProgressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http link is loaded here with the added parameters; any other is left to the
                // WebView, as checkWebUrlScreenWidth would not change it.
                if (!url.startsWith("http"))
                    return super.shouldOverrideUrlLoading(view, url);
                // The URL with the added parameters is loaded in this same WebView, and returning
                // true stops the original load.
                view.loadUrl(checkWebUrlScreenWidth(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 加载完成要做的工作
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 加载页面失败时要做的工作
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // 交给系统打开下载链接
                try {
                    // The download goes to any app that can view the URL. A bad URL or no matching
                    // app lands in the catch, which shows an error tip.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("WebViewFragment", "download url error, e:" + e.getLocalizedMessage());
                    TipUtil.showError(getString(R.string.error_download_url_parse));
                }
            }
        });
    }

    /**
     * Adds the screen parameters first. When xiyi is non-empty it is sent as a Referer header;
     * otherwise the page loads with no extra headers.
     */
    public void loadUrl(String url,String xiyi){
        url = checkWebUrlScreenWidth(url);
        if (StringUtils.isEmpty(xiyi)){
            mWebView.loadUrl(url);
        }else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", xiyi);
            mWebView.loadUrl(url, extraHeaders);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only file chooser results reach the file callbacks; a non-OK result answers them with null.
        if (resultCode != Activity.RESULT_OK && requestCode != REQUEST_FILE_CHOOSER)
            return;
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
                return;
            // Value for the single-Uri callback: null when there is no intent or the result is not
            // OK.
            Uri result = i == null || resultCode != Activity.RESULT_OK ? null : i.getData();
            // If the array callback is set, it is answered; otherwise the single-Uri callback gets
            // the result and is cleared.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, i);
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Returns true when it used the back press to step back in web history; false leaves the back
     * press to the caller.
     */
    public boolean onBackPressed(){
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateCompleted(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.base_refresh_layout);
        mProgressBar = view.findViewById(R.id.base_webview_progress);
        mWebView = view.findViewById(R.id.base_webview);
        mRefreshLayout.setMaterialRefreshListener(this);
        // The listener is attached but pulling is disabled, so onRefresh runs only if refresh is
        // enabled elsewhere.
        mRefreshLayout.setRefreshEnable(false);
        // initWebView must run before the first load so that the user agent, the clients and the
        // file chooser apply to it. Missing arguments, or a null "url", throw here.
        initWebView();
        Bundle bundle = getArguments();
        loadUrl(bundle.getString("url"),bundle.getString("refer"));
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null){
            // The WebView is detached from the refresh layout and emptied before destroy();
            // afterwards mWebView still points to the destroyed instance.
            mRefreshLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        mWebView.reload();
        // finishRefresh is called right after reload starts, so the pull indicator does not wait
        // for the page to finish.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_base_webview;
    }

    @Override
    public void onReload() {
        mWebView.reload();
    }

    @Override
    public void onFinish() {
    }
}
