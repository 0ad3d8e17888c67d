/*
 * Holds five integer thresholds: frame rates for camera, screen and media-file streams, and
 * average audio and video loss. Values come in through the constructor or setters and are read
 * back only through toString, as there are no getters.
 */
package com.ixtavan.baijiashilian.liveplayer.tools;

public class ThresholdInfo
{
	private int cameraStreamFps;
	private int screenStreamFps;
	private int mediaFileStreamFps;
	private int audioAveLost;
	private int videoAveLost;

	public ThresholdInfo(int cameraStreamFps, int screenStreamFps, int mediaFileStreamFps, int audioAveLost, int videoAveLost)
	{
		this.cameraStreamFps = cameraStreamFps;
		this.screenStreamFps = screenStreamFps;
		this.mediaFileStreamFps = mediaFileStreamFps;
		this.audioAveLost = audioAveLost;
		this.videoAveLost = videoAveLost;
	}

	public void setAudioAveLost(int audioAveLost)
	{
		this.audioAveLost = audioAveLost;
	}

	public void setCameraStreamFps(int cameraStreamFps)
	{
		this.cameraStreamFps = cameraStreamFps;
	}

	public void setMediaFileStreamFps(int mediaFileStreamFps)
	{
		this.mediaFileStreamFps = mediaFileStreamFps;
	}

	public void setScreenStreamFps(int screenStreamFps)
	{
		this.screenStreamFps = screenStreamFps;
	}

	public void setVideoAveLost(int videoAveLost)
	{
		this.videoAveLost = videoAveLost;
	}

	/**
	 * Prints all five fields as name=value pairs in declaration order, for example
	 * "cameraStreamFps=15, screenStreamFps=5, ...", which suits a single log line.
	 */
	@Override
	public String toString()
	{

		return "ThresholdInfo: cameraStreamFps=" + cameraStreamFps + ", screenStreamFps=" + screenStreamFps + ", mediaFileStreamFps=" + mediaFileStreamFps + ", audioAveLost=" + audioAveLost + ", videoAveLost=" + videoAveLost;

	}
}
