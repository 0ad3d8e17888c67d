/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the description of an
 * app-supplied PCM frame for LelinkSourceSDK.updateAudioData.
 */
package com.hpplay.sdk.source.bean;

public class AudioFrameBean {

    public int type;
    public int sampleRate;
    public int channel;
    public int audioFormat;
    public int offset;
    public int length;
}
