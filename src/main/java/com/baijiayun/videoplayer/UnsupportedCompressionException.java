/*
 * Signals an archive using an unsupported compression method; the string constructor appends the
 * given detail to the fixed message.
 */
package com.baijiayun.videoplayer;

public class UnsupportedCompressionException extends ArchiveException {

    private static final long serialVersionUID = 1L;

    public UnsupportedCompressionException() {
        super("this file uses an unsupported compression algorithm.");
    }

    public UnsupportedCompressionException(String s) {
        super("this file uses an unsupported compression algorithm: " + s + ".");
    }

}
