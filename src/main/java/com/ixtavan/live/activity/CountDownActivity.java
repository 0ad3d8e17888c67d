/*
 * Screen for a join-code room that cannot be entered yet or has ended. It reads code, nickname,
 * invitation URL and status from the launching intent. Status END shows a static end view; any
 * other status loads the invitation page in a web view. The page can call open() on the JsBridge
 * exposed as bjlapp. open() logs in by join code and, on a result, closes this screen and launches
 * either the room or the first lesson. launch builds the intent that onCreateCompleted reads.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import com.baijiayun.videoplayer.IntentUtils;
import com.baijiayun.videoplayer.PlayerApiClient;
import com.baijiayun.videoplayer.RoomLauncher;

public class CountDownActivity extends LiveBaseNavActivity {
    public ConstraintLayout endContainer;
    public BJWebViewImpl notStartWebView;

    public String code;
    public String nickName;
    public String invitationUrl;
    /**
     * Holds a Status code, 0 for NOT_START or 1 for END; a missing extra reads as 0.
     */
    public int status;

    /**
     * The join-code login started from the web page; it is disposed on destroy and before any
     * repeat call to open.
     */
    public Disposable subscription;

    public enum Status {
        NOT_START(0), END(1);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.app_name);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_count_down;
    }

    @Override
    public Fragment getPopFragment() {
        return null;
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        nickName = getIntent().getStringExtra("nickName");
        invitationUrl = getIntent().getStringExtra("invitation_url");
        status = getIntent().getIntExtra("status", 0);

        endContainer = findViewById(R.id.activity_class_end_container);
        notStartWebView = findViewById(R.id.activity_class_not_start_container);
        notStartWebView.setWebViewClient(new BJWebViewImpl.BJWebViewClient());
        findViewById(R.id.activity_class_end_back_btn).setOnClickListener(this::onBackClick);
        // Only END shows the end view; any other value, including an unknown one, loads the web
        // page.
        if (Status.END.getCode() == status) {
            showEndView();
        } else {
            // The flag is appended with &, so invitationUrl is expected to carry a query string
            // already.
            showWebView(invitationUrl + "&is_webview=true");
        }

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(subscription);
    }

    public final void showEndView() {
        endContainer.setVisibility(View.VISIBLE);
        notStartWebView.setVisibility(View.GONE);
    }

    public final void showWebView(String url) {

        endContainer.setVisibility(View.GONE);
        notStartWebView.setVisibility(View.VISIBLE);
        // The bridge is registered before loadUrl, so the page can reach it under the name bjlapp.
        notStartWebView.enableJavaScript(new JsBridge(), "bjlapp");
        notStartWebView.loadUrl(url);
    }


    public static void launch(Context context, String code, String nickName, String invitationUrl, Status status) {
        Intent intent = IntentUtils.createIntent(context, CountDownActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("nickName", nickName);
        intent.putExtra("status", status.getCode());
        intent.putExtra("invitation_url", invitationUrl);
        context.startActivity(intent);
    }

    public class JsBridge {
        /**
         * The page's script calls this on a thread owned by the WebView, not on the main thread.
         */
        @JavascriptInterface
        public void open() {
            // Without a code or nickname there is nothing to log in with, so the screen just
            // closes.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(nickName)) {
                CountDownActivity.this.finish();
                return;
            }
            RxUtils.dispose(subscription);
            subscription = PlayerApiClient.getInstance().loginByJoinCode(code, nickName)
                    .subscribe(this::onJoinCodeLoaded, Throwable::printStackTrace);

        }

        private void onJoinCodeLoaded(JoinCodeLoginModel joinCodeLoginModel) throws Exception {
            // A null model does nothing and the screen stays open. For type room the room is
            // launched. Otherwise the first lesson's enter params and enter type are used, so
            // lessonList needs at least one entry.
            if (joinCodeLoginModel != null) {
                CountDownActivity.this.finish();
                if (joinCodeLoginModel.type.equals("room")) {
                    openRoom(joinCodeLoginModel);
                } else {
                    openLesson(new JoinCodeLoginModel.Params(joinCodeLoginModel.lessonList.get(0).enterParams), joinCodeLoginModel.lessonList.get(0).enterType);
                }
            }
        }

        public final void openLesson(JoinCodeLoginModel.Params params, String code) {
            // An enter type of "code" launches by join code; any other value launches with the
            // params directly.
            if ("code".equals(code)) {
                RoomLauncher.launchWithCode(CountDownActivity.this, params);
            } else {
                RoomLauncher.launchWithParams(CountDownActivity.this, params);
            }
        }

        public final void openRoom(JoinCodeLoginModel joinCodeLoginModel) {
            RoomLauncher.launchRoom(CountDownActivity.this, joinCodeLoginModel.room);
        }
    }
}
