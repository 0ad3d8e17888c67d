package com.baijiayun.liveuibase.base

import android.util.SparseArray
import android.view.View

/** The views of a BaseAdapter row, found once by id and kept. */
class ViewHolder(val itemView: View) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T? {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T?
    }
}
