package com.baijiayun.playback.bean.mixplayback;

/** Answer of appapi/mixed_playback/getInfo; nothing in it is read yet. */
public class PBMixedInfoModel {
}
