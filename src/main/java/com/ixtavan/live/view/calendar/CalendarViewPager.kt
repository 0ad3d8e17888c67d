package com.ixtavan.live.view.calendar

import android.content.Context
import androidx.viewpager.widget.ViewPager

/** The pager of the class calendar's three pages (previous, current, next month or week). */
class CalendarViewPager(context: Context) : ViewPager(context)
