/*
 * Stand-in for the vendor's native media player (com.baijiayun.player.BJYInternalMediaPlayer),
 * which no registry serves and whose decoder can't load on a desktop JVM. It decodes no frames and
 * plays no sound. Preparing reads the head of the file (local path or http url) for the MP4 movie
 * header's duration and the first track's size; playing then moves the position with the clock
 * (times the playback rate), reporting it to the listener every 500 ms and completion at the end.
 * A file it can't read or without a movie header is reported through onErrorReport. The display
 * surface (a SurfaceView's holder or a TextureView's texture) is watched only to tell the display
 * callback when it comes and goes.
 */
package com.baijiayun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BJYInternalMediaPlayer {
    /** Error codes of onErrorReport. */
    public static final int ERROR_OPEN = 1;
    public static final int ERROR_FORMAT = 2;

    private static final int HEAD_BYTES = 64 * 1024;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BJYMediaPlayerListener listener;
    private IDisplayCallback displayCallback;
    private BJYMediaPlayerItem item;
    private boolean prepared;
    private boolean playing;
    private int duration;
    private int videoWidth;
    private int videoHeight;
    private float rate = 1f;
    /** Position when the clock was last read, and that clock time. */
    private int position;
    private long clockBase;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int now = getPlayPostion();
            if (now >= duration) {
                position = duration;
                playing = false;
                if (listener != null) {
                    listener.onUpdatePlayPosition(duration);
                    listener.onComplete();
                }
                return;
            }
            if (listener != null) {
                listener.onUpdatePlayPosition(now);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static BJYInternalMediaPlayer getInstance() {
        return new BJYInternalMediaPlayer();
    }

    public static boolean isSupportBJYPlayer() {
        return true;
    }

    public void setAppFilesPath(String path) {
    }

    public void init(int width, int height) {
    }

    public void setPlayListener(BJYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setDisplay(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (displayCallback != null) {
                    displayCallback.surfaceCreated(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (displayCallback != null) {
                    displayCallback.surfaceChanged(holder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (displayCallback != null) {
                    displayCallback.surfaceDestoryed(holder);
                }
            }
        });
    }

    public void setTextureDisplay(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (displayCallback != null) {
                    displayCallback.textureCreated(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (displayCallback != null) {
                    displayCallback.textureChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (displayCallback != null) {
                    displayCallback.textureDestoryed(surface);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setDisplayCallback(IDisplayCallback callback) {
        displayCallback = callback;
    }

    public void setDataSource(BJYMediaPlayerItem item) {
        this.item = item;
        prepared = false;
        playing = false;
        position = 0;
    }

    /** Reads the movie header on a worker thread, then reports duration, size and prepared. */
    public void prepareAsync(int startPos) {
        final BJYMediaPlayerItem preparing = item;
        new Thread(() -> {
            byte[] head;
            try {
                head = readHead(preparing.path);
            } catch (IOException e) {
                handler.post(() -> report(preparing, ERROR_OPEN, 0));
                return;
            }
            int[] header = parseHeader(head);
            handler.post(() -> {
                if (preparing != item) {
                    return;
                }
                if (header == null) {
                    report(preparing, ERROR_FORMAT, 0);
                    return;
                }
                duration = header[0];
                videoWidth = header[1];
                videoHeight = header[2];
                position = Math.max(0, Math.min(startPos, duration));
                prepared = true;
                if (listener != null) {
                    listener.onUpdateDuration(duration);
                    listener.onVideoSizeChanged(videoWidth, videoHeight);
                    listener.onPrepared();
                }
            });
        }, "bjy-player-prepare").start();
    }

    private void report(BJYMediaPlayerItem failed, int code, int extra) {
        if (failed == item && listener != null) {
            listener.onErrorReport(code, extra);
        }
    }

    public boolean play() {
        if (!prepared) {
            return false;
        }
        if (!playing) {
            playing = true;
            clockBase = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
        return true;
    }

    public boolean pause() {
        if (!playing) {
            return false;
        }
        position = getPlayPostion();
        playing = false;
        handler.removeCallbacks(tick);
        return true;
    }

    public boolean stop() {
        if (playing) {
            position = getPlayPostion();
        }
        playing = false;
        handler.removeCallbacks(tick);
        return prepared;
    }

    public void seekTo(int msec) {
        position = Math.max(0, Math.min(msec, duration));
        clockBase = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (listener != null) {
                listener.onUpdatePlayPosition(position);
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds. */
    public int getPlayPostion() {
        if (!playing) {
            return position;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - clockBase) * rate);
        return (int) Math.min(duration, position + elapsed);
    }

    public int getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void SetPlaybackRate(float rate) {
        if (playing) {
            position = getPlayPostion();
            clockBase = SystemClock.uptimeMillis();
        }
        this.rate = rate;
    }

    public void setVolume(int volume) {
    }

    public void release() {
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        displayCallback = null;
        item = null;
    }

    private static byte[] readHead(String path) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setRequestProperty("Range", "bytes=0-" + (HEAD_BYTES - 1));
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                connection.disconnect();
                throw new IOException("http " + code);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while (out.size() < HEAD_BYTES && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** {durationMs, width, height} from the moov box's mvhd and first tkhd, or null without mvhd. */
    static int[] parseHeader(byte[] data) {
        int[] result = null;
        int width = 0;
        int height = 0;
        int offset = 0;
        while (offset + 8 <= data.length) {
            long size = readUInt(data, offset);
            String type = new String(data, offset + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8) {
                break;
            }
            if ("moov".equals(type) || "trak".equals(type)) {
                offset += 8;
                continue;
            }
            if ("mvhd".equals(type) && offset + 32 <= data.length) {
                int version = data[offset + 8];
                long timescale;
                long duration;
                if (version == 1 && offset + 44 <= data.length) {
                    timescale = readUInt(data, offset + 28);
                    duration = (readUInt(data, offset + 32) << 32) | readUInt(data, offset + 36);
                } else {
                    timescale = readUInt(data, offset + 20);
                    duration = readUInt(data, offset + 24);
                }
                if (timescale > 0) {
                    result = new int[]{(int) (duration * 1000 / timescale), 0, 0};
                }
            }
            if ("tkhd".equals(type) && width == 0 && offset + 92 <= data.length) {
                width = (int) (readUInt(data, offset + 84) >> 16);
                height = (int) (readUInt(data, offset + 88) >> 16);
            }
            offset += (int) size;
        }
        if (result != null) {
            result[1] = width;
            result[2] = height;
        }
        return result;
    }

    private static long readUInt(byte[] data, int offset) {
        return ((data[offset] & 0xFFL) << 24) | ((data[offset + 1] & 0xFFL) << 16) | ((data[offset + 2] & 0xFFL) << 8) | (data[offset + 3] & 0xFFL);
    }
}
