/*
 * Static wrappers over android.util.Log that emit only while a shared enable flag is on. Each
 * method passes the caller's tag unless TAG is non-null, in which case TAG replaces it.
 * setLogEnable switches output for every caller at once.
 */
package com.ixtavan.baijiashilian.liveplayer.tools;

import android.util.Log;

//播放端LogCat日志
public class AVLogger
{
	/**
	 * Stays null, so every method logs under the tag the caller passes; any non-null value here
	 * would override all caller tags.
	 */
	public static final String TAG = null;
	private static boolean logEnable = true;

	public static void d(String tag, String msg)
	{
		if (logEnable)
		{
			Log.d(TAG == null ? tag : TAG, msg);
		}
	}

	public static void e(String tag, String msg)
	{
		if (logEnable)
		{
			Log.e(TAG == null ? tag : TAG, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		if (logEnable)
		{
			Log.i(TAG == null ? tag : TAG, msg);
		}
	}

	public static void v(String tag, String msg)
	{
		if (logEnable)
		{
			Log.v(TAG == null ? tag : TAG, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if (logEnable)
		{
			Log.w(TAG == null ? tag : TAG, msg);
		}
	}

	public static void wtf(String tag, String msg)
	{
		if (logEnable)
		{
			Log.wtf(TAG == null ? tag : TAG, msg);
		}
	}

	/**
	 * Logs only e.toString(), so the stack trace is left out, unlike the three-argument overloads
	 * that pass the throwable to Log.e.
	 */
	public static void e(String tag, Exception e)
	{
		if (logEnable)
		{
			Log.e(TAG == null ? tag : TAG, e.toString());
		}
	}

	public static void e(String tag, String msg, Exception e)
	{
		if (logEnable)
		{
			Log.e(TAG == null ? tag : TAG, msg, e);
		}
	}

	public static void e(String tag, String msg, Throwable e)
	{
		if (logEnable)
		{
			Log.e(TAG == null ? tag : TAG, msg, e);
		}
	}

	public static void setLogEnable(boolean logEnable)
	{
		AVLogger.logEnable = logEnable;
	}
}
