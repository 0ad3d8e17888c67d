package com.baijiayun.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Intents to the app's screens. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** An intent to the screen; started from outside an activity it opens a new task. */
    public static Intent createIntent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
