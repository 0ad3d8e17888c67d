package com.baijiahulian.common.tools.url;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** A web address taken apart: its query parameters. */
public final class BJUrl {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    private BJUrl() {
    }

    /** The address's parts, or null when it is not a hierarchical address. */
    public static BJUrl parse(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        BJUrl bjUrl = new BJUrl();
        for (String name : uri.getQueryParameterNames()) {
            bjUrl.parameters.put(name, uri.getQueryParameter(name));
        }
        return bjUrl;
    }

    /** The query parameters in their order; empty when there are none. */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
