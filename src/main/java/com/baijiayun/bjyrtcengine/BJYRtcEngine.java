package com.baijiayun.bjyrtcengine;

/**
 * The RTC engine the live room's players and recorder publish and subscribe through.
 */
public abstract class BJYRtcEngine {
}
