/*
 * Plain holder of three public long time values, all defaulting to zero.
 */
package com.baijiayun.videoplayer;

public class TimeStats {
    public long firstTime;
    public long secondTime;
    public long thirdTime;
}
