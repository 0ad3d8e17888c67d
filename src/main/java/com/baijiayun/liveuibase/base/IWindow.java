package com.baijiayun.liveuibase.base;

import android.view.View;

/**
 * A window shown on a BaseLayer: its view, and its end.
 */
public interface IWindow {

    View getView();

    void onDestroy();
}
