/*
 * Returns the platform's stock slide-in-left and slide-out-right animation ids for any fragment.
 */
package com.baijiahulian.android.base.utils;

import androidx.fragment.app.Fragment;

public class FragmentDefaultAnimUtil {

    public int getInAnim(Fragment fragment) {
        return android.R.anim.slide_in_left;
    }

    public int getOutAnim(Fragment fragment) {
        return android.R.anim.slide_out_right;
    }

}
