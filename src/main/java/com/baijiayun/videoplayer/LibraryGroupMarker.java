package com.baijiayun.videoplayer;

/**
 * Marker type that carries the LIBRARY_GROUP_PREFIX annotation and declares no members.
 */
@LibraryGroup(LibraryGroup.GroupType.LIBRARY_GROUP_PREFIX)
public interface LibraryGroupMarker{}
