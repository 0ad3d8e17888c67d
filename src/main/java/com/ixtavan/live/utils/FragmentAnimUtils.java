/*
 * Chooses the enter and exit animation resource for a fragment by its type: date picker and share
 * fragments slide in from and out to the bottom, while every other fragment uses the platform
 * animations that slide in from the left and out to the right.
 */
package com.ixtavan.live.utils;

import androidx.fragment.app.Fragment;

import com.ixtavan.live.R;
import com.ixtavan.live.fragment.DatePickerFragment;
import com.baijiahulian.android.base.share.ShareFragment;
import com.baijiahulian.android.base.utils.FragmentDefaultAnimUtil;

public class FragmentAnimUtils extends FragmentDefaultAnimUtil {

    @Override
    public int getInAnim(Fragment fragment) {
        if (fragment instanceof DatePickerFragment) {
            return R.anim.fragment_slide_bottom_in;
        } else if (fragment instanceof ShareFragment) {
            return R.anim.fragment_slide_bottom_in;
        } else {
            // Fallback that pairs with the platform slide_out_right returned by getOutAnim.
            return android.R.anim.slide_in_left;
        }
    }

    @Override
    public int getOutAnim(Fragment fragment) {
        if (fragment instanceof DatePickerFragment) {
            return R.anim.fragment_slide_bottom_out;
        } else if (fragment instanceof ShareFragment) {
            return R.anim.fragment_slide_bottom_out;
        } else {
            return android.R.anim.slide_out_right;
        }
    }
}
