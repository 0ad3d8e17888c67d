package com.baijiayun.liveuibase.toolbox.responder.model

/**
 * One round of the responder: who answered first (name, number) and when (ms since the epoch).
 */
data class ResponderRecordModel(val userName: String, val userNumber: String, val time: Long)
