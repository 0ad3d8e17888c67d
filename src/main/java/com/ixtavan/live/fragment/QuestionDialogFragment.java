/*
 * Shows a web page, whose address comes from the fragment arguments, inside a dialog and reports
 * the page's load progress and its final result to one listener. newInstance stores the address,
 * onCreate picks the dialog style, and onViewCreated configures the web view, loads the page and
 * adds a layout listener that scrolls the content when the keyboard covers the last touched point.
 * The page ends the dialog by calling close on the object registered as "app", which passes its
 * boolean to onSuccess and then dismisses. The web view is destroyed in onDestroyView, and show
 * and dismiss are guarded so repeated or late calls are swallowed.
 */
package com.ixtavan.live.fragment;

import android.graphics.Rect;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.ixtavan.live.R;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class QuestionDialogFragment extends DialogFragment {
    public static final String BUNDLE_DATA_URL = "bundle_data_url";

    /**
     * Puts the URL in the arguments bundle so it survives fragment re-creation; initView reads it
     * back and falls back to an empty string when the arguments are missing.
     */
    public static QuestionDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_DATA_URL, url);
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private WebView webview;
    /**
     * Receives load progress from the chrome client, -1 when the main page fails to load, and the
     * boolean passed by the page's close call; every use checks it for null first.
     */
    public OnSuccessListener onSuccessListener;
    /**
     * Raw screen Y of the latest touch on the web view, written by the touch listener in initView
     * and read by the layout listener to decide how far to scroll.
     */
    private float downY;
    /**
     * Reference dialog size in pixels; the screen size is divided by these values to work out the
     * initial web view scale.
     */
    private static final int DIALOG_HEIGHT_PX = 500;
    private static final int DIALOG_WIDTH_PX = 350;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog do not close it, while the back key can still cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
        View rootView = inflater.inflate(R.layout.fragment_dlg_webview, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    private void keepAboveKeyboard(View rootView) {


        // Runs on every layout pass of the window, so the scroll is recomputed whenever the
        // keyboard opens or closes or the layout changes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // The gap between the root view's bottom and the bottom of the visible frame
                    // is the height covered by the keyboard or other system windows.
                    int heightDiff =  rootView.getRootView().getBottom() - r.bottom;
                    if(heightDiff > 150) { // if more than 150 pixels, its probably a keyboard...
                        // Scrolls so the touched point ends up 80 pixels above the visible bottom;
                        // a touch at y=900 with the visible frame ending at 700 scrolls by 280,
                        // while a touch at y=500 gives -120 and resets the scroll to 0.
                        float distance = downY + 80 - r.bottom;
                        int top = (int) distance;
                        if (top > 0)
                            rootView.scrollTo(0,top);
                        else
                            rootView.scrollTo(0, 0);
                    }else {
                        rootView.scrollTo(0, 0);
                    }
                }
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        keepAboveKeyboard(view);

    }

    private void initView(View rootView) {
        webview = (WebView) rootView.findViewById(R.id.webview);
        webview.setOnTouchListener(
                (v, event) -> {
                    // Returning false leaves the event to the web view, so recording the touch
                    // position does not block scrolling or taps in the page.
                    downY = event.getRawY();
                    return false;
                }
        );
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString(BUNDLE_DATA_URL, "");
        }
        // 获得WebViewSettings设置对象
        WebSettings settings = webview.getSettings();

        //设置支持JavaScript
        settings.setJavaScriptEnabled(true);

        // 禁止从文件系统访问内容
        settings.setAllowFileAccess(false);

        //禁用Android平台提供的缩放机制
        settings.setBuiltInZoomControls(false);

        //获取屏幕长宽比
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        float density = dm.density;

        // The smaller of the two ratios keeps the page within both dimensions; a 1080x1920
        // portrait screen gives min(1920/500, 1080/350) = min(3.84, 3.086) = 3.086.
        float ratio = Math.min(height * 1.0f / DIALOG_HEIGHT_PX, width * 1.0f / DIALOG_WIDTH_PX);
        float magicalScale;
        if (DisplayUtils.isPad(getContext())) {
            // Checks that the density equals 2 within a tolerance of 0.001, since an exact float
            // comparison could miss it.
            if (density - 2 < 1e-3 && density - 2 > -1e-3) {
                magicalScale = 78f;
            } else {
                magicalScale = 70f;
            }
        } else {
            magicalScale = 80;
        }
        // For the screen above on a phone, 3.086 × 80 ≈ 246.9, which the cast below truncates to
        // 246.
        float scale = ratio * magicalScale;
        webview.setInitialScale((int) scale);
        //设置适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // 添加一个对象(Java中的对象,JS中调用的对象名,这里由js调用window.app.方法名即可调用应用程序中的方法)
        webview.addJavascriptInterface(new Jsobj(), "app");
        //透明背景
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main page blanks the view and reports progress -1 to the listener.
                if (!request.isForMainFrame()) {
                    return;
                }
                webview.loadUrl("about:blank");
                if (onSuccessListener != null){
                    onSuccessListener.onProgress(-1);
                }
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        //回调加载进度
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (onSuccessListener != null) {
                    onSuccessListener.onProgress(newProgress);
                }
            }
        });

        webview.loadUrl(url);
    }

    private void runJs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //在API级别19以上使用的java中调用js,此中方式会有返回值
            webview.evaluateJavascript("javascript:document.getElementById('app').style.background ='transparent'", (value)->{});
        } else {
            //在API级别19以下使用的java中调用js
            webview.loadUrl("javascript:document.getElementById('app').style.background ='transparent'");
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when there is no dialog or the fragment is not added, and an
        // IllegalStateException raised while dismissing is printed instead of thrown.
        if (getDialog() != null) {
            try {
                if (isAdded()) {
                    super.dismiss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }

        // Skips showing while the dialog is visible or the fragment is already added, so repeated
        // calls do not add it twice; an IllegalStateException is printed instead of thrown.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                if (!isAdded()) {
                    super.show(manager, tag);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the web view together with the view hierarchy; the null check covers the case
        // where the web view was never looked up.
        if (webview != null){
            webview.destroy();
        }
    }

    /**
     * Exposed to page scripts under the name "app" by initView; only methods with the JavaScript
     * interface annotation can be called from the page.
     */
    class Jsobj {

        /**
         * 这个方法是web中定义好的js文件中的方法名
         *
         * @param type
         */
        @JavascriptInterface//此注解非常重要不加的话在api17以上的版本中是不能在页面中实现js调用本地java方法
        public void close(boolean type) {
            // The listener hears the result before the dialog is dismissed.
            if (onSuccessListener != null)
                onSuccessListener.onSuccess(type);
            dismiss();
        }
    }

    /**
     * Contract for the host: onSuccess gets the flag passed by the page's close call, and
     * onProgress gets load progress or -1 when the main page fails.
     */
    public interface OnSuccessListener {
        void onSuccess(boolean success);

        void onProgress(int progress);
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

}
