/*
 * Hosts an animated or H5 PPT web page and exchanges JSON messages with it. Outgoing calls build
 * an object with a message_type, and sendMessageToWeb wraps it in a script that runs on the main
 * thread. Text the page posts reaches the Bridge on a background thread and is handed to
 * onWebMessage on the main thread, which dispatches it to the RouterListener. The loaded flag,
 * kept by the WebViewClient, gates every outgoing message.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Web view showing an animated (or H5) PPT page. Messages go both ways as JSON with a
 * "message_type": the page posts them to the bridge object named BRIDGE_NAME, the view hands
 * them to the page through window.RECEIVE_FUNCTION.
 */
public class LPAnimPPTView extends LollipopFixedWebView {

    /** What the page reports. */
    public interface RouterListener {
        /**
         * Called on every onPageStarted, after loaded has been reset to false, so messages sent
         * from then on are dropped until onLoadFinish.
         */
        void onLoadStart();

        void onLoadFinish();

        void onPageChangeEnd(LPAnimPPTPageChangeEndModel model);

        void onH5PageCountChange(String docId, int pages);

        /**
         * Receives both WebView load errors, with the WebViewClient error code, and "error"
         * messages posted by the page, where a missing code becomes -1 and a missing message an
         * empty string.
         */
        void onError(int code, String message);
    }

    public static final String BRIDGE_NAME = "lpAnimPPT";
    public static final String RECEIVE_FUNCTION = "lpAnimPPTReceive";

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveRoom liveRoom;
    private RouterListener routerListener;
    private LPAnimPPTReceivePresenter presenter;
    private boolean previewDoc;
    private boolean isH5PPT;
    /**
     * Set false on onPageStarted and true on onPageFinished; while it is false, sendMessageToWeb
     * discards everything.
     */
    private boolean loaded;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public LPAnimPPTView(Context context, LiveRoom liveRoom) {
        super(context);
        this.liveRoom = liveRoom;
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The page reaches postMessage through the object named lpAnimPPT; destroy removes it
        // again before the WebView is torn down.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                loaded = false;
                if (routerListener != null) routerListener.onLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                if (routerListener != null) routerListener.onLoadFinish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (routerListener != null) routerListener.onError(errorCode, description);
            }
        });
    }

    public void setRouterListener(RouterListener routerListener) {
        this.routerListener = routerListener;
    }

    public void setPPTPresenter(LPAnimPPTReceivePresenter presenter) {
        this.presenter = presenter;
    }

    public void setPreviewDoc(boolean previewDoc) {
        this.previewDoc = previewDoc;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setIsH5PPT(boolean isH5PPT) {
        this.isH5PPT = isH5PPT;
        // The flag is kept in the field even when the message is dropped because the page has not
        // loaded yet.
        JsonObject json = message("h5_ppt");
        json.addProperty("is_h5_ppt", isH5PPT ? 1 : 0);
        sendMessageToWeb(json.toString());
    }

    /** Whether the user may work the page itself (click through an H5 PPT). */
    public void setPPTCanState(boolean canState) {
        JsonObject json = message("can_operate");
        json.addProperty("can_operate", canState ? 1 : 0);
        sendMessageToWeb(json.toString());
    }

    /** Whether turning a page here turns it for everyone. */
    public void setPageChangeSync(boolean pageChangeSync) {
        JsonObject json = message("page_change_sync");
        json.addProperty("sync", pageChangeSync ? 1 : 0);
        sendMessageToWeb(json.toString());
    }

    public void gotoPage(String docId, int page) {
        JsonObject json = message("page_change");
        json.addProperty("doc_id", docId);
        json.addProperty("page", page);
        sendMessageToWeb(json.toString());
    }

    public void syncZoomAndScroll(LPResRoomDocUpdateModel model) {
        if (model == null) return;
        // The model is serialized as a whole by Gson; no message_type is added here, so the page
        // sees only the model's own fields.
        sendMessageToWeb(gson.toJson(model));
    }

    /**
     * Hands a JSON message to the page; before the page has loaded the message is dropped.
     */
    public void sendMessageToWeb(String json) {
        if (!loaded) return;
        // json goes in as a JavaScript object literal, and the && guard skips the call when the
        // page has not defined the receive function. For gotoPage("d1", 3) the script is
        // window.lpAnimPPTReceive &&
        // window.lpAnimPPTReceive({"message_type":"page_change","doc_id":"d1","page":3}).
        String script = "window." + RECEIVE_FUNCTION + " && window." + RECEIVE_FUNCTION + "(" + json + ")";
        // Posted so callers on any thread can send; loaded is read on the calling thread before
        // the post.
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private static JsonObject message(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", type);
        return json;
    }

    /** A message from the page. */
    void onWebMessage(String text) {
        JsonObject json;
        try {
            // Text that is not JSON, or JSON that is not an object, throws a RuntimeException, and
            // the message is ignored.
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // Messages that arrive with no listener set, or without a type, are dropped, as are
        // unknown types below.
        if (routerListener == null || !json.has("message_type")) return;
        String type = json.get("message_type").getAsString();
        switch (type) {
            case "page_change_end":
                routerListener.onPageChangeEnd(gson.fromJson(json, LPAnimPPTPageChangeEndModel.class));
                break;
            case "h5_page_count":
                routerListener.onH5PageCountChange(json.has("doc_id") ? json.get("doc_id").getAsString() : null,
                        json.has("pages") ? json.get("pages").getAsInt() : 0);
                break;
            case "error":
                routerListener.onError(json.has("code") ? json.get("code").getAsInt() : -1,
                        json.has("message") ? json.get("message").getAsString() : "");
                break;
            default:
                break;
        }
    }

    public void destroy() {
        routerListener = null;
        presenter = null;
        liveRoom = null;
        // Drops scripts and web messages still waiting on the handler, so none of them runs
        // against the destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(BRIDGE_NAME);
        super.destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void postMessage(String json) {
            // JavaScript interface methods run on a WebView background thread; the post moves
            // handling to the main thread.
            mainHandler.post(() -> onWebMessage(json));
        }
    }
}
