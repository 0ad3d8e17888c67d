package com.baijiayun.videoplayer;

import android.content.Context;

import com.ixtavan.live.widget.bottomdialog.MenuItemAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The rows of BottomMenuDialogFragment, one menu_item each; reads the dialog's own list.
 */
public class MenuAdapter extends MenuItemAdapter {

    public MenuAdapter(Context context, List<BottomMenuItem> items) {
        super(context, Collections.unmodifiableList(items));
    }
}
