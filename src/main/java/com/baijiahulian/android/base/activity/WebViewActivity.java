package com.baijiahulian.android.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baijiahulian.android.base.fragment.WebViewFragment;

/**
 * A web page in the app (WebViewFragment): the extras "url" (the page), "refer" (sent as its
 * Referer) and "title" (until the page gives its own). Back goes back in the page's history first.
 */
public class WebViewActivity extends BaseNavigatorActivity {

    private WebViewFragment webViewFragment;

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected Fragment getPopFragment() {
        webViewFragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", getIntent().getStringExtra("url"));
        arguments.putString("refer", getIntent().getStringExtra("refer"));
        webViewFragment.setArguments(arguments);
        return webViewFragment;
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getToolbar().setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment == null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WebViewFragment) {
                    webViewFragment = (WebViewFragment) fragment;
                }
            }
        }
        if (webViewFragment != null && webViewFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
