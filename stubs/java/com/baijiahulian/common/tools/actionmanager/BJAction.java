/*
 * Stand-in for the action manager of the vendor's common tools (com.baijiahulian.common.tools),
 * which no registry serves: handlers registered under an action name, and action URLs of the form
 * schema://host/path?<key>=<action>&k=v... dispatched to the handler of their action.
 */
package com.baijiahulian.common.tools.actionmanager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BJAction {

    /** Does the work of one action; extras are the URL's other query parameters. */
    public interface BJActionHandler {
        void doPerform(Context context, String action, Map<String, String> extras);
    }

    private static final BJAction INSTANCE = new BJAction();

    private final Map<String, BJActionHandler> handlers = new ConcurrentHashMap<>();
    private String schema;
    private String host;
    private String path;
    private String actionKey;

    public static BJAction getInstance() {
        return INSTANCE;
    }

    public void initialAction(String schema, String host, String path, String key) {
        this.schema = schema;
        this.host = host;
        this.path = path;
        this.actionKey = key;
    }

    public void on(String action, BJActionHandler handler) {
        handlers.put(action, handler);
    }

    /**
     * Runs the handler of the URL's action. A URL of another schema, host or path, one without
     * the action parameter, or an action that no handler was registered for, is refused.
     */
    public void sendToTarget(Context context, String actionUrl) {
        Uri uri = Uri.parse(actionUrl);
        if (!TextUtils.isEmpty(schema) && !schema.equals(uri.getScheme())
                || !TextUtils.isEmpty(host) && !host.equals(uri.getHost())
                || !TextUtils.isEmpty(path) && !("/" + path).equals(uri.getPath())) {
            throw new IllegalArgumentException("not an action url: " + actionUrl);
        }
        // The values are handed on as the URL carries them, still encoded (as ActionUtil builds
        // them); a handler decodes what it needs.
        Map<String, String> extras = new HashMap<>();
        String action = null;
        String query = uri.getEncodedQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (name.equals(actionKey)) {
                action = value;
            } else if (!name.isEmpty()) {
                extras.put(name, value);
            }
        }
        BJActionHandler handler = action == null ? null : handlers.get(action);
        if (handler == null) {
            throw new IllegalArgumentException("no handler for action: " + action);
        }
        handler.doPerform(context, action, extras);
    }
}
