/*
 * A marker interface with annotations and no members that extends cm7.
 */
package com.baijiayun.videoplayer

@gl1
@SinceKotlin("1.3")
@za2
interface ExperimentalChannelsApi : cm7
