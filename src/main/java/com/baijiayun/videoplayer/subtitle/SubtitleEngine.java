/*
 * Turns playback time into subtitle cues for one listener. A primary subtitle file and an optional
 * second-language file are decoded on a background HandlerThread. Each time tick from the player
 * is queued to that thread and ignored until decoding has finished or while shut down. The cue
 * lookup, and merging in the second-language text, is posted to the main thread, where the
 * listener is called. setSubtitlePath picks the files and starts a decode, and destroy unregisters
 * from the player and stops the thread.
 */
package com.baijiayun.videoplayer.subtitle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SubtitleEngine {
    /**
     * Message codes for the background handler: decode the configured files, or map a playback
     * time to cues.
     */
    private static final int WHAT_DECODE = 0;
    private static final int WHAT_POSITION_UPDATE = 1;

    /**
     * Only extension setSubtitlePath accepts, for both the primary and the second-language path.
     */
    private String format = "vtt";
    private SubtitleDecoder decoder;
    private IBJYVideoPlayer videoPlayer;
    private OnPlayingTimeChangeListener onPlayingTimeChangeListener;
    private HandlerThread handlerThread;
    private Handler handler;
    private String subtitlePath;
    private String subtitleEnPath;
    /**
     * Cleared whenever a new primary path is accepted and set on the background thread after both
     * tracks decode, so ticks deliver nothing in between.
     */
    private AtomicBoolean decodeComplete = new AtomicBoolean(false);
    private AtomicBoolean forceShutDown = new AtomicBoolean(false);
    private OnCubChangeListener onCubChangeListener;
    private Handler mainThreadHandler;
    /**
     * Written on the background thread and read inside runnables posted to the main thread;
     * subEntitle stays null when no second-language path is in use.
     */
    private Subtitle subtitle = null;
    private Subtitle subEntitle = null;

    public SubtitleEngine(IBJYVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        addPlayerListener();
        createHandlerThread();
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    private void addPlayerListener() {
        onPlayingTimeChangeListener = (currentTime, duration) -> {
            // Dropping a tick still in the queue means only the newest position is handled if the
            // background thread falls behind.
            handler.removeMessages(WHAT_POSITION_UPDATE);
            Message message = handler.obtainMessage();
            message.what = WHAT_POSITION_UPDATE;
            message.arg1 = currentTime;
            handler.sendMessage(message);
        };
        videoPlayer.addOnPlayingTimeChangeListener(onPlayingTimeChangeListener);
    }

    private void createHandlerThread() {
        handlerThread = new HandlerThread("SubtitleEngine");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), msg -> {
            switch (msg.what) {
                case WHAT_DECODE:
                    if (decoder != null) {
                        try {
                            if (subtitlePath.startsWith("http://") || subtitlePath.startsWith("https://")) {
                                subtitle = decoder.decode(new URL(subtitlePath).openStream());
                            } else {
                                subtitle = decoder.decode(new FileInputStream(new File(subtitlePath)));
                            }
                            if (!TextUtils.isEmpty(subtitleEnPath)) {
                                if (subtitleEnPath.startsWith("http://") || subtitleEnPath.startsWith("https://")) {
                                    subEntitle = decoder.decode(new URL(subtitleEnPath).openStream());
                                } else {
                                    subEntitle = decoder.decode(new FileInputStream(new File(subtitleEnPath)));
                                }
                            } else {
                                // Clearing this keeps an earlier second-language track from being
                                // merged into a newly chosen primary track.
                                subEntitle = null;
                            }
                            decodeComplete.set(true);
                        } catch (IOException e) {
                            // On failure decodeComplete stays false, so ticks produce no callbacks
                            // until a later path decodes.
                            e.printStackTrace();
                        }
                    }
                    break;
                case WHAT_POSITION_UPDATE:
                    if (decodeComplete.get() && !forceShutDown.get()) {
                        // Treats the tick as whole seconds, so 12 becomes 12,000,000 µs; the long
                        // cast comes first so values above about 2147 seconds don't overflow int.
                        long currentPositionUS = ((long) msg.arg1) * 1000 * 1000;//CurrentPosition in microseconds
                        if (onCubChangeListener != null) {
                            // Past the end of the last cue the listener gets null, so it can clear
                            // the display, and no lookup is posted.
                            if (currentPositionUS > subtitle.getLastCueEndTime()) {
                                mainThreadHandler.post(() -> {
                                    if (onCubChangeListener != null) {
                                        onCubChangeListener.onCubChange(null);
                                    }
                                });
                                break;
                            }
                            // The listener is checked again inside the runnable because destroy
                            // may clear it after posting.
                            mainThreadHandler.post(() -> {
                                if (subtitle != null && onCubChangeListener != null){
                                    List<Cue> cues = subtitle.getCues(currentPositionUS);

                                    if (subEntitle != null){

                                        List<Cue> subCue = subEntitle.getCues(currentPositionUS);

                                        // append the second-language text to the matching primary cue once
                                        for (int i=0;i<subCue.size();i++){
                                            Cue cue = subCue.get(i);
                                            // Second-language cues are paired with primary cues by
                                            // list position; one with no primary cue at its index
                                            // is dropped.
                                            Cue primaryCue = i < cues.size() ? cues.get(i) : null;
                                            if (primaryCue != null){
                                                // hasConcat marks a cue already merged, so a Cue
                                                // object returned again on a later tick gets the
                                                // second line only once.
                                                if (!primaryCue.hasConcat){
                                                    primaryCue.text +="\n"+cue.text;
                                                    primaryCue.hasConcat = true;
                                                }
                                            }
                                        }
                                    }

                                    onCubChangeListener.onCubChange(cues);
                                }

                            });
                        }
                    }
                    break;
            }
            return false;
        });
    }

    private void startDecode() {
        // Removing any pending decode first merges rapid path changes into a single decode of the
        // latest path.
        handler.removeMessages(WHAT_DECODE);
        handler.sendEmptyMessage(WHAT_DECODE);
    }


    public void destroy() {
        if(videoPlayer != null) {
            videoPlayer.removeOnPlayingTimeChangeListener(onPlayingTimeChangeListener);
            this.videoPlayer = null;
        }
        this.onCubChangeListener = null;
        // Drops queued decode and tick messages and this handler's pending main-thread posts
        // before the looper is stopped.
        handler.removeCallbacksAndMessages(null);
        mainThreadHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
    }

    public void setSubtitlePath(String subtitlePath) {
        setSubtitlePath(subtitlePath, "");
    }

    public void setSubtitlePath(String subtitlePath,String subtitleEnPath) {
        // An empty path, or the one already set, returns early, and in that case the
        // second-language path is left unchanged too.
        if (TextUtils.isEmpty(subtitlePath) || subtitlePath.equals(this.subtitlePath)) {
            return;
        }
        String format = "";
        int index = subtitlePath.lastIndexOf(".");

        // For "sub/zh.vtt" the format is "vtt"; a path with no dot gives "", which never matches.
        if (index > 0) {
            format = subtitlePath.substring(index + 1);
        }

        this.subtitleEnPath = null;
        if (!TextUtils.isEmpty(subtitleEnPath)) {
            int indexEn = subtitleEnPath.lastIndexOf(".");
            String formatEN = "";
            if (indexEn > 0) {
                formatEN = subtitleEnPath.substring(indexEn + 1);
            }

            // A second-language path with another extension is discarded while the primary track
            // still loads.
            if (this.format.equals(formatEN)){
                this.subtitleEnPath = subtitleEnPath;
            }
        }

        // A primary path with another extension changes nothing here, though subtitleEnPath was
        // already reset above.
        if (this.format.equals(format)) {
            decodeComplete.set(false);
            this.subtitlePath = subtitlePath;
            this.decoder = SubtitleDecoderFactory.createDecoder(format);
            startDecode();
        }
    }

    public void addCubChangeListener(OnCubChangeListener onCubChangeListener) {
        // Replaces any earlier listener, since only one is held.
        this.onCubChangeListener = onCubChangeListener;
    }

    public void shutDown(boolean isShutDown) {
        // true stops cue callbacks while decoding and tick messages go on; false lets them resume.
        forceShutDown.set(isShutDown);
    }
}
