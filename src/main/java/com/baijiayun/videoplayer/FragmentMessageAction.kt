/*
 * An abstract BaseMessageAction tied to a Fragment, with a message that defaults to null.
 */
package com.baijiayun.videoplayer

import androidx.fragment.app.Fragment

public abstract class FragmentMessageAction(fragment: Fragment, message: String? = null) :
    BaseMessageAction(fragment, message)
