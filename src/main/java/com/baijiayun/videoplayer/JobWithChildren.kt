package com.baijiayun.videoplayer

/**
 * This is internal API and may be removed in the future releases.
 */
@Deprecated(
    message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
/**
 * Any reference to this interface fails to compile, because the deprecation level is ERROR.
 */
@InternalCoroutinesApi
internal interface JobWithChildren : Job {
    /**
     * This is internal API and may be removed in the future releases.
     */
    @InternalCoroutinesApi
    fun attachChild(child: ChildHandle)
}
