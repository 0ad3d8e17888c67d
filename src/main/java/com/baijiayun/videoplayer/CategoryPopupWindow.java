package com.baijiayun.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavan.live.data.model.playback.BJYCategoryListModel;
import com.ixtavan.live.data.model.playback.BJYCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category choice of a list: the categories' names under the anchor (setAnchor), moved down
 * by an offset (setOffset), shown by show() with the chosen one (isSelect) checked; a pick reaches
 * the item click listener with its position in the list, and then the anchor, where it is a text,
 * reads the name of the category chosen.
 */
public class CategoryPopupWindow extends PopupWindow {

    private final BJYCategoryListModel category;
    private final ListView list;
    private View anchor;
    private int offset;

    public CategoryPopupWindow(Context context, BJYCategoryListModel category) {
        super(context);
        this.category = category;
        List<String> names = new ArrayList<>();
        if (category.list != null) {
            for (BJYCategoryModel model : category.list) {
                names.add(model.name);
            }
        }
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Anchors the list under the view. */
    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /** Moves the list down by the offset (pixels). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Shows the list. */
    public void show() {
        list.setItemChecked(selected(), true);
        showAsDropDown(anchor, 0, offset);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(parent, view, position, id);
            if (anchor instanceof TextView && category.list != null && selected() < category.list.size()) {
                ((TextView) anchor).setText(category.list.get(selected()).name);
            }
        });
    }

    /** Position of the category chosen (isSelect); the first when none is. */
    private int selected() {
        for (int i = 0; category.list != null && i < category.list.size(); i++) {
            if (category.list.get(i).isSelect) {
                return i;
            }
        }
        return 0;
    }
}
