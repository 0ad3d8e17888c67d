/*
 * Annotation with one required string element; default CLASS retention applies.
 */
package com.baijiayun.videoplayer;

public @interface Tag {

    String value();
}
