/*
 * A media exception for a format that cannot be streamed. The message names the format, and the
 * same name can be read from the public field or from getFormat.
 */
package com.baijiayun.videoplayer;

/**
 * 指定的格式不支持streaming时抛出
 */
public class StreamingNotSupportedException extends MediaException {

    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 格式名称
     */
    public final String format;

    /**
     * @param format 格式名称
     */
    public StreamingNotSupportedException(String format) {
        super("The " + format + " doesn't support streaming.");
        this.format = format;
    }

    /**
     * 获取失败的格式名称
     *
     * @return 格式名称
     */
    public String getFormat() {
        return format;
    }
    
}
