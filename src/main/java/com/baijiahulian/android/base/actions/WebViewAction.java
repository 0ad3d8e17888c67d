/*
 * Handler for the "toWebView" action, found by ActionLoader through its annotation. It copies
 * title, url and refer from the extras into an Intent for WebViewActivity and starts that
 * activity. Null extras start nothing.
 */
package com.baijiahulian.android.base.actions;

import android.content.Context;
import android.content.Intent;

import com.baijiahulian.android.base.activity.WebViewActivity;
import com.baijiahulian.android.base.annotations.ActionType;
import com.baijiahulian.common.tools.actionmanager.BJAction;
import com.baijiayun.bjyutils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

@ActionType("toWebView")
public class WebViewAction implements BJAction.BJActionHandler {
    @Override
    public void doPerform(Context context, String action, Map<String, String> extras) {
        if (extras == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        String title = extras.get("title");
        String url = extras.get("url");
        String refer = extras.get("refer");
        // Empty or missing values are not put on the intent, so the activity sees them as absent.
        if (StringUtils.isNotEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (StringUtils.isNotEmpty(url)) {
            try {
                // The url arrives URL-encoded inside the action string and is decoded as UTF-8. If
                // decoding fails, the url extra is left off.
                intent.putExtra("url", URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        context.startActivity(intent);

    }

}
