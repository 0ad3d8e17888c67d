/*
 * Logs messages to logcat and, after start(Context), also appends them to a file through a
 * background queue. produce formats each line and offers it to msgQueue. The single ConsumerThread
 * polls that queue, writes and flushes each line, and about every 20 seconds reopens the file if
 * it has vanished, or deletes and reopens it if it has grown past the size limit. start opens the
 * writer, queue and thread before setting canWrite. stop clears the flags and drops pending lines,
 * the writer and the thread. All of this state is static and shared by every caller.
 */
package com.ixtavan.baijiashilian.liveplayer.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FileLog
{
	/**
	 * SimpleDateFormat is not thread-safe, so produce formats under a lock on this instance.
	 */
	private final static SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.S");
	/**
	 * Set only at the end of a successful start and cleared first in stop; it gates both queuing
	 * in produce and writing in the consumer.
	 */
	private static volatile boolean canWrite = false;
	private static FileLog sInstance;
	private static volatile LinkedBlockingQueue<String> msgQueue;
	private static File file;
	private static volatile BufferedWriter writer;
	private static volatile ConsumerThread consumerThread;
	private static volatile boolean isRunning = false;
	/**
	 * Stored in bytes, while the getter and setter work in megabytes.
	 */
	private static long maxLogFileLength = 5 * 1024 * 1024;//5M
	/**
	 * Stored in milliseconds, while the getter and setter work in days.
	 */
	private static long maxLogFileLong = 7 * 24 * 60 * 60 * 1000;// 7 days
	private static String mLogFilePath = null;
	private static boolean printToLogcat = true;

	public static FileLog getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new FileLog();
		}
		return sInstance;
	}

	private FileLog()
	{

	}

	private static void printToLogcat(final String typeStr, String tag, String buffer)
	{
		if (!printToLogcat)
		{
			return;
		}
		if (typeStr.equals("I"))
		{
			Log.i(tag, buffer);
		}
		else if (typeStr.equals("D"))
		{
			Log.d(tag, buffer);
		}
		else if (typeStr.equals("W"))
		{
			Log.w(tag, buffer);
		}
		else if (typeStr.equals("E"))
		{
			Log.e(tag, buffer);
		}
		else
		{
			Log.v(tag, buffer);
		}
	}

	/**
	 * Always sends the message to logcat first. The file line is built only while the file log is
	 * active, in the form "time pid-tid/package type/tag: msg"; the package part is empty when cls
	 * or its package is null.
	 */
	@SuppressWarnings("rawtypes")
	private static void produce(final String typeStr, final Class cls, String tag, String msg)
	{
		printToLogcat(typeStr, tag, msg);
		if (!canWrite || msgQueue == null)
		{
			return;
		}

		try
		{
			String time;
			synchronized (df)
			{
				time = df.format(new Date());
			}
			String tmp = String.format(Locale.CHINA, "%s %d-%d/%s %s/%s: %s\n", time, Process.myPid(), Process.myTid(),
			                           cls == null || cls.getPackage() == null ? "" : cls.getPackage().getName(), typeStr, tag, msg);
			msgQueue.offer(tmp);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * BigInteger drops leading zeros, so the hex result can be shorter than 32 characters; returns
	 * "" if hashing fails.
	 */
	private String getMD5(String val)
	{
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
			byte[] m = md5.digest();
			return new BigInteger(1, m).toString(16);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}


	@SuppressWarnings("rawtypes")
	public static void e(Class cls, String tag, String msg)
	{
		produce("E", cls, tag, msg);
	}

	@SuppressWarnings("rawtypes")
	public static void d(Class cls, String tag, String msg)
	{
		produce("D", cls, tag, msg);
	}

	@SuppressWarnings("rawtypes")
	public static void i(Class cls, String tag, String msg)
	{
		produce("I", cls, tag, msg);
	}

	@SuppressWarnings("rawtypes")
	public static void w(Class cls, String tag, String msg)
	{
		produce("W", cls, tag, msg);
	}

	@SuppressWarnings("rawtypes")
	public static void v(Class cls, String tag, String msg)
	{
		produce("V", cls, tag, msg);
	}

	public static long getMaxLogFileLength()
	{
		// Converts bytes to whole megabytes, so the default 5 * 1024 * 1024 reads back as 5.
		return maxLogFileLength / (1024 * 1024);
	}

	/**
	 * Takes megabytes; zero or a negative value is rejected with a warning and the old limit is
	 * kept.
	 */
	public static void setMaxLogFileLength(long maxLogFileLength)
	{
		if (maxLogFileLength > 0)
		{
			FileLog.maxLogFileLength = maxLogFileLength * 1024 * 1024;
		}
		else
		{
			Log.w("FileLog", "set maxLogFileLength failed, it must bigger than 0");
		}
	}

	public static void setLogFilePath (String logFilePath){
		mLogFilePath = logFilePath;
	}

	public static String getLogFilePath () {
		return mLogFilePath;
	}

	public static long getMaxLogFileLong()
	{
		return maxLogFileLong / (24 * 60 * 60 * 1000);
	}

	public static void setMaxLogFileLong(long maxLogFileLong)
	{
		if (maxLogFileLong > 0)
		{
			// Takes days, so 2 becomes 2 * 86,400,000 = 172,800,000 ms.
			FileLog.maxLogFileLong = maxLogFileLong * 24 * 60 * 60 * 1000;
		}
		else
		{
			Log.w("FileLog", "set maxLogFileLong failed, it must bigger than 0");
		}
	}

	/**
	 * Closes the current writer and reopens mLogFilePath in append mode, which recreates the file
	 * if it was deleted. Returns false when writing is off or the open fails. Being synchronized,
	 * it cannot interleave with start or stop.
	 */
	private static synchronized boolean resetWriter()
	{
		if (!canWrite)
		{
			return false;
		}
		try
		{
			if (writer != null)
			{
				writer.close();
			}
		}
		catch (IOException ex)
		{

		}
		try
		{
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mLogFilePath, true), "UTF-8"));
			return true;
		}
		catch (Exception ex)
		{
			try
			{
				if (writer != null)
				{
					writer.close();
				}
			}
			catch (IOException exx)
			{

			}
			return false;
		}
	}

	public static boolean isRunning()
	{
		return isRunning;
	}

	public static synchronized void start(Context context)
	{
		if (isRunning)
		{
			return;
		}
		Log.i("FileLog", "start");

		isRunning = true;
		//create file dir
		if (mLogFilePath == null || mLogFilePath.isEmpty()) {
			File filePath = context.getExternalFilesDir(null);
			mLogFilePath = (filePath != null && filePath.exists() ? filePath.getPath() : Environment.getExternalStorageDirectory().getPath()) + "/bjyLogFile";
			File appLogDir = new File(mLogFilePath);
			if (!appLogDir.exists()) {
				if (!appLogDir.mkdir()) {
					Log.d("FileLog", "Failed to create bjyLogFile folder!");
					return;
				}
			}
			mLogFilePath = mLogFilePath + "/bjyAVSDK.log";
		}

		try
		{
			//delete expired file
			File aFile = new File(mLogFilePath);
			// A file whose last modification is older than maxLogFileLong is deleted, so the
			// append below starts a fresh log.
			if (aFile.exists() && aFile.isFile())
			{
				long last = aFile.lastModified();
				long now = System.currentTimeMillis();
				if ((now - last) > maxLogFileLong)
				{
					Log.i("FileLog", "delete old file:" + mLogFilePath);
					aFile.delete();
				}
			}

			file = aFile;
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mLogFilePath, true), "UTF-8"));
			msgQueue = new LinkedBlockingQueue<String>();
			consumerThread = new ConsumerThread();
			consumerThread.start();
			// Set last, so produce queues lines only once the queue, writer and consumer all
			// exist.
			canWrite = true;

		}
		catch (Exception ex)
		{
			Log.e("FileLog", "init error - " + ex.toString());
		}
	}

	public static synchronized void stop()
	{
		if (!isRunning)
		{
			return;
		}
		Log.i("FileLog", "stop");
		isRunning = false;
		// Cleared first so producers stop queuing and the consumer stops writing before the writer
		// is closed; queued lines not yet written are discarded by clear below.
		canWrite = false;
		file = null;
		try
		{
			if (writer != null)
			{
				writer.close();
			}
		}
		catch (IOException ex)
		{

		}
		writer = null;
		if (msgQueue != null)
		{
			msgQueue.clear();
			msgQueue = null;
		}
		if (consumerThread != null)
		{
			// Clearing consumerThread also ends the loop, because run checks that it is still the
			// current thread; it may be inside a poll of up to 5 seconds before noticing.
			consumerThread.sendExitSignal();
			consumerThread = null;
		}
	}

	public static class ConsumerThread extends Thread
	{
		private boolean exitSignal = false;

		private ConsumerThread()
		{

		}

		@Override
		public void run()
		{
			String msg;
			long startTime = System.currentTimeMillis();
			long endTime;
			// The identity check lets a thread left over from an earlier start exit once a newer
			// one replaces it.
			while (!exitSignal && (this == consumerThread))
			{
				endTime = 0;
				msg = null;
				try
				{
					endTime = System.currentTimeMillis();
					// check the log file at most every 20 seconds
					if ((endTime - startTime) > 20 * 1000)
					{
						if (file != null && !file.exists())
						{
							Log.i("FileLog", "found log file is not exists, will create it");
							resetWriter();
						}
						else if (file != null && file.exists() && file.length() > maxLogFileLength)
						{
							Log.i("FileLog", "log file is too big, will recreate it");
							file.delete();
							resetWriter();
						}
						startTime = endTime;
					}
				}
				catch (Exception ex)
				{
					startTime = endTime;
					continue;
				}

				try
				{
					try
					{
						if (msgQueue != null)
						{
							// The timeout lets the loop wake without messages, so it can recheck
							// the exit conditions and the file state.
							msg = msgQueue.poll(5, TimeUnit.SECONDS);
						}
					}
					catch (InterruptedException ignored)
					{

					}

					if (msg != null && canWrite)
					{
						if (writer == null)
						{
							resetWriter();
						}
						try
						{
							writer.write(msg);
							// Flushing per message puts each line on disk right away, at the cost
							// of one write call per line.
							writer.flush();
						}
						catch (Exception ex)
						{
							// After a failed write the writer is reopened, but the line that
							// failed is not retried.
							resetWriter();
						}
					}
				}
				catch (Exception ex)
				{
					//not handle
				}
			}
			Log.i("FileLog", "ConsumerThread exit, exitSignal=" + exitSignal + ", thread is valid=" + (this == consumerThread));
		}

		public void sendExitSignal()
		{
			exitSignal = true;
		}
	}

	/**
	 * Targets a file named bj_player.log at the external storage root and a fixed endpoint, then
	 * hands both to the private overload.
	 */
	public void uploadLogFile(String secretKey, String bussinessLine, OnLogFileUploadListener onLogFileUploadListener)
	{
		String fileUrl = "http://log-upload.vendor.example/upload.php";
		File srcFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bj_player.log");
		uploadLogFile(secretKey, bussinessLine, fileUrl, srcFile, onLogFileUploadListener);
	}

	private void uploadLogFile(String secretKey, String bussinessLine, String fileUrl, File srcFile, OnLogFileUploadListener listener)
	{
		if (srcFile == null)
		{
			Log.e("FileLog", "log file not found");
			return;
		}
		String timeStamp = String.valueOf(System.currentTimeMillis());
	}

	public interface OnLogFileUploadListener
	{
		void onLogFileUploadSuccess();

		void onLogFileUploadFailed(String err);
	}
}
