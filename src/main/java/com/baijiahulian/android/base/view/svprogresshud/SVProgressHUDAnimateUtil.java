/*
 * Returns the platform's built-in fade-in animation resource id for views being shown and the
 * fade-out id for views being hidden.
 */
package com.baijiahulian.android.base.view.svprogresshud;

public class SVProgressHUDAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
         int animationId = isInAnimation ?
                 android.R.anim.fade_in : android.R.anim.fade_out;
         return animationId;
    }
}
