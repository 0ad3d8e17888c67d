/*
 * Empty interface annotated as restricted to the library group prefix.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface LibraryGroupMarker{}
