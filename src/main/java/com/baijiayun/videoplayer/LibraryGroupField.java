/*
 * Marker annotation for fields. It is kept only in source, limited by RestrictTo to library-group
 * use, and has no members.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import androidx.annotation.RestrictTo;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public @interface LibraryGroupField {
}
