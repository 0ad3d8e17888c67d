package com.baijiahulian.android.base.utils;

/**
 * Implementations judge one object against a string reference value.
 */
public interface Filter<T> {

    /**
     * 过滤规则
     *
     * @param object 待判定的对象
     * @param other  参照值
     * @return 实体是否满足过滤条件
     */
    boolean onFilter(T object, String other);
}
