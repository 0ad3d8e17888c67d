/*
 * Static front for the BJAction action system. initialAction stores the scheme, host, path and key
 * here and also passes them to BJAction. loadActions delegates to ActionLoader, and sendToTarget
 * dispatches an action string, printing any exception instead of throwing it. buildActionUrl reads
 * the stored fields, so it needs initialAction to have run first.
 */
package com.baijiahulian.android.base.actions;

import android.content.Context;

import com.baijiahulian.common.tools.actionmanager.BJAction;
import com.baijiayun.bjyutils.StringUtils;

import java.util.Map;

public class ActionUtil {

    private static String actionKey;
    private static String schema;
    private static String host;
    private static String path;

    public static void initialAction(String schema, String host, String path, String key) {
        ActionUtil.schema = schema;
        ActionUtil.host = host;
        ActionUtil.path = path;
        ActionUtil.actionKey = key;
        BJAction.getInstance().initialAction(schema, host, path, key);
    }

    public static void loadActions(String[] actionNames) {
        ActionLoader.loadActions(actionNames);
    }

    public static void sendToTarget(Context context, String action) {
        try {
            BJAction.getInstance().sendToTarget(context, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildActionUrl(String action, Map<String, String> extras) {
        StringBuilder target = new StringBuilder();
        if (StringUtils.isNotEmpty(schema)) {
            target.append(schema);
            target.append("://");
        }
        if (StringUtils.isNotEmpty(host)) {
            target.append(host);
        }
        if (StringUtils.isNotEmpty(path)) {
            target.append("/");
            target.append(path);
        }
        target.append("?");
        target.append(actionKey).append("=").append(action);
        if (extras != null && !extras.isEmpty()) {
            target.append("&");
            for (String k : extras.keySet()) {
                target.append(k).append("=").append(extras.get(k)).append("&");
            }
            // Drops the trailing "&" written after the last pair. This only runs when at least one
            // pair was added, so the removed character is that "&".
            target.delete(target.length() - 1, target.length());
        }
        return target.toString();
    }
}
