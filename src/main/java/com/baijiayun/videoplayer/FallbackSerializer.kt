/*
 * Concrete serializer that adds nothing; all behavior comes from AbstractFallbackSerializer.
 */
package com.baijiayun.videoplayer

class FallbackSerializer : AbstractFallbackSerializer()
