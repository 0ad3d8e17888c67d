package org.jaltavia.sdk.model.input;

import android.view.View;

/**
 * Options of a screen share: the view shown floating above other apps while sharing, if any.
 */
public class BRTCScreenShareConfig {
    public View floatingView;
}
