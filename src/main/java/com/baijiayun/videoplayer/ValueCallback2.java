/*
 * Base callback that receives a non-null value through onValue, with an optional do-nothing
 * onStart hook.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ValueCallback2<S> {
    public void onStart() {
    }

    public abstract void onValue(@NonNull S value);
}
