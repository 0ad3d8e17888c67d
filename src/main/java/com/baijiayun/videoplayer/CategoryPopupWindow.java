package com.baijiayun.videoplayer;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.ixtavan.live.data.model.playback.BJYCategoryListModel;
import com.ixtavan.live.data.model.playback.BJYCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category choice of a list: the categories' names under the anchor (S), moved down by an
 * offset (j), shown by a(); a pick reaches the item click listener with its position in the list.
 */
public class CategoryPopupWindow extends ListPopupWindow {

    public CategoryPopupWindow(Context context, BJYCategoryListModel category) {
        super(context);
        List<String> names = new ArrayList<>();
        if (category.list != null) {
            for (BJYCategoryModel model : category.list) {
                names.add(model.name);
            }
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        setModal(true);
    }

    /** Anchors the list under the view. */
    public void S(View anchor) {
        setAnchorView(anchor);
    }

    /** Moves the list down by the offset (pixels). */
    public void j(int offset) {
        setVerticalOffset(offset);
    }

    /** Shows the list. */
    public void a() {
        show();
    }
}
