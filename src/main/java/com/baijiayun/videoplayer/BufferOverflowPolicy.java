/*
 * Chooses how a full buffer handles one more incoming value.
 */
package com.baijiayun.videoplayer;

/**
 * 缓存溢出时的处理策略。
 */
public enum BufferOverflowPolicy {
    ERROR,

    /**
     * 缓存满，删除最旧缓存的值，将新的值放入缓存
     */
    DROP_OLDEST,

    /**
     * 缓存满，删除最近缓存中的值
     */
    DROP_LATEST,

}
