package com.baijiayun.videoplayer

import java.io.IOException

/** Encodes HTTP requests and decodes HTTP responses. */
internal interface HttpCodec {
    /** Returns an output stream where the request body can be streamed. */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    /**
     * Writes the request's headers before any body is streamed.
     */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    /** Flush the request to the underlying socket. */
    @Throws(IOException::class)
    fun flushRequest()

    /** Flush the request to the underlying socket and signal no more bytes will be transmitted.  */
    @Throws(IOException::class)
    fun finishRequest()

    /** Parses bytes of a response header from an HTTP transport. */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    /** Returns a stream that reads the response body. */
    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source

    /** Returns the trailers after the HTTP response. */
    @Throws(IOException::class)
    fun openResponseTrailers(): Headers

    /** Cancel this stream. */
    fun cancel()

    /**
     * Body length as taken from the response, which may throw IOException.
     */
    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    /**
     * Connection this codec reads from and writes to.
     */
    fun getConnection(): Connection

    companion object {
        const val DEFAULT_LIMIT: Int = 100
    }
}
