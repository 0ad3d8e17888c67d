package com.baijiayun.videoplayer

/** Takes one value, e.g. the day the class calendar selected. */
fun interface DateConsumer<T> {
    fun accept(value: T)
}
