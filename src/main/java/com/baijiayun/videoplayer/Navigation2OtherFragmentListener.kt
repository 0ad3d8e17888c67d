package com.baijiayun.videoplayer

/**
 * The settings window's menu asks its window to show one page: camera, microphone, room control,
 * courseware, beauty or other.
 */
interface Navigation2OtherFragmentListener {
    fun toCamera()

    fun toMic()

    fun toRoomControl()

    fun toCoursewareRelated()

    fun toRoomBeauty()

    fun toOther()
}
