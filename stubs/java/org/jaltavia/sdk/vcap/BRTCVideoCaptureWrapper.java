/*
 * Stand-in for the SDK's capture layer, which drives the camera and the screen through the native
 * video source of the RTC engine; neither the devices nor the native source exist here. A plain
 * stand-in: capture starts and stops and reports its events, but no frame is produced.
 */
package org.jaltavia.sdk.vcap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/** A video source the engine sends: started and stopped by the adapter. */
public abstract class BRTCVideoCaptureWrapper {
    private static final AtomicLong nextSourceHandle = new AtomicLong(1);
    /** Device events are reported on this thread, as a device reports them on its own. */
    static final ExecutorService deviceThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BRTCCaptureThread");
        thread.setDaemon(true);
        return thread;
    });

    private final long sourceHandle = nextSourceHandle.getAndIncrement();
    protected volatile boolean captureStarted;

    public abstract void startCapture(int width, int height, int frameRate);

    public abstract void stopCapture();

    public boolean isCaptureStarted() {
        return captureStarted;
    }

    /** The handle the engine reads this source's frames from. */
    public long getNativeVideoSourcePointer() {
        return sourceHandle;
    }
}
