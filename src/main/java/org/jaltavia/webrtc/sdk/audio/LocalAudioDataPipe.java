/*
 * Receives recorded samples from WebRTC's Java audio device module and ignores anything but 16-bit
 * PCM. On a private handler thread it optionally appends the raw bytes to a dump file and hands a
 * copy to each registered AudioSink. The lock shares the dump stream, the dumping flag and the
 * byte count between the audio thread, the handler thread and the start and stop dump calls. The
 * dump file opens lazily on the first sample after dumping starts and closes on stop, and dispose
 * ends the handler thread.
 */
package org.jaltavia.webrtc.sdk.audio;

import android.media.AudioFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.baijiayun.ContextUtils;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.bjyrtcengine.LogUtil;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class LocalAudioDataPipe implements JavaAudioDeviceModule.SamplesReadyCallback {

    private static final String TAG = "LocalAudioDataPipe";

    /**
     * Changed only through tasks posted to the handler thread, which is also where delivery
     * iterates it.
     */
    private final LinkedList<AudioSink> sinks;
    /**
     * Guards rawAudioFileOutputStream, dumpRunning and fileSizeInBytes, which the audio thread,
     * the handler thread and the start and stop callers all touch.
     */
    private final Object lock = new Object();
    private OutputStream rawAudioFileOutputStream;
    private boolean dumpRunning;
    private long fileSizeInBytes;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Checked before each write. A chunk is written whole while the running total is still below
     * this cap, so the file can pass it by at most one chunk.
     */
    private static final long MAX_FILE_SIZE_IN_BYTES = 58348800L;

    public LocalAudioDataPipe() {
        handlerThread = new HandlerThread("LocalAudioDataPipe");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        sinks = new LinkedList<>();
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        }
        return false;
    }

    /**
     * Does nothing while a stream is open. For 48000 Hz and 2 channels the name is
     * BRTC_recorded_audio_16bits_48000Hz_stereo_<yyyyMMdd-HHmmss>.pcm, and any count other than 1
     * is labelled stereo. If the app's external files directory is missing, the file goes to the
     * external storage root instead. On open failure the stream stays null, so the next sample
     * tries again.
     */
    private void openRawAudioOutputFile(int sampleRate, int channelCount) {
        if (rawAudioFileOutputStream != null) {
            return;
        }
        final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
        final File outputDirectory = ContextUtils.getApplicationContext().getExternalFilesDir(null);
        final String outputDirectoryPath;
        if (outputDirectory != null && outputDirectory.exists()) {
            outputDirectoryPath = outputDirectory.getPath();
        } else {
            outputDirectoryPath = Environment.getExternalStorageDirectory().getPath();
        }
        final String outputFilePath =
                outputDirectoryPath + File.separator + "BRTC_recorded_audio_16bits_"
                        + String.valueOf(sampleRate) + "Hz"
                        + ((channelCount == 1) ? "_mono_" : "_stereo_") + dateFormat.format(
                        new Date(System.currentTimeMillis()))
                        + ".pcm";
        final File outputFile = new File(outputFilePath);

        try {
            rawAudioFileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "Failed to open raw audio output file: " + e.getMessage());
        }
        LogUtil.i(TAG, "Open raw audio output file: " + outputFilePath);
    }

    @RequiresApi(api = 18)
    public void dispose() {
        if (handlerThread != null) {
            // quitSafely lets tasks that are already queued finish, and the join waits at most two
            // seconds before the thread and handler are dropped.
            handlerThread.quitSafely();
            try {
                handlerThread.join(2_000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that the catch cleared, so callers can still see it.
                Thread.currentThread().interrupt();
            }
            handlerThread = null;
            handler = null;
        }
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(
            JavaAudioDeviceModule.AudioSamples audioSamples) {
        // Only 16-bit PCM is passed on, which is why sinks are told 16 bits per sample.
        if (audioSamples.getAudioFormat() != AudioFormat.ENCODING_PCM_16BIT) {
            return;
        }
        synchronized (lock) {
            // The file is opened on the first sample after dumping starts, using that sample's
            // rate and channel count, and the size counter restarts at zero.
            if (dumpRunning) {
                if (rawAudioFileOutputStream == null) {
                    openRawAudioOutputFile(audioSamples.getSampleRate(),
                            audioSamples.getChannelCount());
                    fileSizeInBytes = 0;
                }
            }
        }

        if (sinks.size() == 0) {
            return;
        }
        // File writing and sink delivery run on the handler thread rather than on the calling
        // audio thread.
        handler.post(() -> {
          synchronized (lock) {
          if (rawAudioFileOutputStream != null) {
              try {
                  // Check if the total size exceeds the maximum file size
                  if (fileSizeInBytes < MAX_FILE_SIZE_IN_BYTES) {
                      rawAudioFileOutputStream.write(audioSamples.getData());
                      fileSizeInBytes += audioSamples.getData().length;
                  }
              } catch (IOException e) {
                  Log.w(TAG, "Failed to write audio to file: " + e.getMessage());
              }
          }
          }

          // Each task copies the samples into a fresh direct buffer, and that one buffer instance
          // is handed to every sink.
          ByteBuffer data = ByteBuffer.allocateDirect(audioSamples.getData().length);
          data.put(audioSamples.getData());
          for (AudioSink sink : sinks) {
              sink.onData(data, 16, audioSamples.getSampleRate(), audioSamples.getChannelCount(),
                      audioSamples.getAudioFormat());
          }
        });
    }

    public boolean startDumpRawAudioData() {
        // Returns false without changing state when external storage is not mounted. Otherwise it
        // only sets the flag, and the file opens on the next sample.
        if (!isExternalStorageWritable()) {
            return false;
        }
        synchronized (lock) {
            LogUtil.i(TAG, "start dump raw audio data");
            dumpRunning = true;
            return true;
        }
    }

    /**
     * Closes and drops the stream under the lock, so a queued write task that runs later finds it
     * null and skips the write.
     */
    public void stopDumpRawAudioData() {
        synchronized (lock) {
            LogUtil.i(TAG, "stop dump raw audio data");
            dumpRunning = false;
            if (rawAudioFileOutputStream != null) {
                try {
                    rawAudioFileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Failed to close raw audio file: " + e.getMessage());
                }
                rawAudioFileOutputStream = null;
            }
            fileSizeInBytes = 0;
        }
    }

    public void addSink(AudioSink sink) {
        // The sink is added asynchronously on the handler thread, so it misses samples whose tasks
        // were queued before this one.
        handler.post(() -> sinks.add(sink));
    }

    public void removeSink(AudioSink sink) {
        handler.post(() -> sinks.remove(sink));
    }
}
