package com.ixtavan.live.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/** View helpers of the app's screens. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * No copy, cut or paste on the field: no long-press selection, no text selection menu and no
     * insertion (paste) menu.
     */
    public static void disableCopyAndPaste(EditText editText) {
        editText.setLongClickable(false);
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(noMenu);
        editText.setCustomInsertionActionModeCallback(noMenu);
    }
}
