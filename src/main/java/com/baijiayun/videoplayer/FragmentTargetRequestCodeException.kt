/*
 * Exception whose message names the fragment that a target request code was asked from.
 */
package com.baijiayun.videoplayer

import androidx.fragment.app.Fragment

class FragmentTargetRequestCodeException(fragment: Fragment) : FragmentMessageAction(fragment, "Attempting to get target request code from fragment $fragment")
