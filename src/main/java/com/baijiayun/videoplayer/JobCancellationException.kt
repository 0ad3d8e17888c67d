/*
 * Internal CancellationException subtype created with no message or cause.
 */
package com.baijiayun.videoplayer

import java.util.concurrent.CancellationException

internal class JobCancellationException : CancellationException()
