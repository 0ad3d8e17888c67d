/*
 * Concrete dispatcher that adds nothing; all behavior comes from AbstractFallbackDispatcher.
 */
package com.baijiayun.videoplayer

class FallbackDispatcher : AbstractFallbackDispatcher()
