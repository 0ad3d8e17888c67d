package com.baijiayun.videoplayer;

import androidx.fragment.app.DialogFragment;

/** Base of the bottom dialogs (the area picker and the bottom menu): a DialogFragment. */
public abstract class BaseBottomDialogFragment extends DialogFragment {
}
