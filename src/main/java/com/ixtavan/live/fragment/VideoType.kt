/*
 * Enumerates four video kinds: CourseVideo, RoomShortVideo, RoomLongVideo and ApiCourseVideo.
 */
package com.ixtavan.live.fragment

enum class VideoType {
    CourseVideo,
    RoomShortVideo,
    RoomLongVideo,
    ApiCourseVideo
}
