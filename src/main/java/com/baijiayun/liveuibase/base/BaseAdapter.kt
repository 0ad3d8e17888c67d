package com.baijiayun.liveuibase.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A list adapter (ListView, spinners, popups) whose rows are inflated from one layout; convert
 * fills a row's views through its ViewHolder.
 */
abstract class BaseAdapter<T>(context: Context?, private val layoutId: Int, private val datas: List<T>?) : android.widget.BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    abstract fun convert(holder: ViewHolder?, t: T, position: Int)

    override fun getCount(): Int = datas?.size ?: 0

    override fun getItem(position: Int): T = datas!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(layoutId, parent, false).also { it.tag = ViewHolder(it) }
        convert(view.tag as ViewHolder, getItem(position), position)
        return view
    }
}
