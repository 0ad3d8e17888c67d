package com.baijiayun.videoplayer;

/**
 * Single-method interface, so a lambda or method reference can implement it.
 */
public interface ItemFilter {

    /**
     * @return whether the given item passes this filter
     */
    boolean matches(FilterableItem item);
}
