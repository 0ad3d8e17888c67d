package com.baijiayun.videoplayer

/**
 * Four offsets; each stays -1 until it is set.
 */
internal class OffsetBounds
{
    // -1 marks an unset offset, which keeps 0 available as a real offset.
    var leftOffset = -1

    var topOffset = -1

    var rightOffset = -1
    var bottomOffset = -1
}
