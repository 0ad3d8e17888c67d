package com.baijiayun.videoplayer

/** The kind of a playback list, as the course list names it: the one enum of the lists' kinds. */
typealias PlaybackType = com.ixtavan.live.fragment.VideoType
