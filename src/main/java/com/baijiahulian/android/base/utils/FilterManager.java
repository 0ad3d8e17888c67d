package com.baijiahulian.android.base.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offers each value to the registered filters in turn; the first that takes it ends the round.
 */
public class FilterManager<T> {

    private final List<Filter<T>> filters = new CopyOnWriteArrayList<>();

    public void registerFilter(Filter<T> filter) {
        filters.add(filter);
    }

    /** true when a filter took the value. */
    public boolean sendNext(T value, String other) {
        for (Filter<T> filter : filters) {
            if (filter.onFilter(value, other)) {
                return true;
            }
        }
        return false;
    }
}
