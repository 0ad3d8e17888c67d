/*
 * Chainable helper around startActivity: the setters record a target class and whether to close
 * the caller, and start launches an explicit Intent with no extras, then finishes the caller if
 * asked.
 */
package com.baijiayun.videoplayer;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen from an activity, closing the current one when asked.
 */
public class ActivityLauncher {

    private final Activity activity;
    private Class<?> target;
    private boolean finishCurrent;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    public ActivityLauncher setTarget(Class<?> target) {
        this.target = target;
        return this;
    }

    public ActivityLauncher setFinishCurrent(boolean finishCurrent) {
        this.finishCurrent = finishCurrent;
        return this;
    }

    public void start() {
        // setTarget must be called before this.
        activity.startActivity(new Intent(activity, target));
        if (finishCurrent) {
            activity.finish();
        }
    }
}
