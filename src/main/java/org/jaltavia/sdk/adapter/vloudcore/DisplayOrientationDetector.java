/*
 * Turns the device's orientation sensor readings into one of four rotations and calls the listener
 * only when the rotation changes. Readings start with enable and stop with disable. On a device
 * that can't detect orientation, enable does nothing and no change is reported.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.view.OrientationEventListener;

import org.jaltavia.sdk.BRTCDef;

/**
 * Follows how the device is held and reports each change of rotation, in steps of 90 degrees.
 */
public class DisplayOrientationDetector {
    public interface Listener {
        void onRotationChanged(BRTCDef.BRTCVideoRotation rotation);
    }

    private final OrientationEventListener orientationEventListener;
    private Listener listener;
    /**
     * Starts at BRTCVideoRotation_0, so a first reading near zero degrees reports nothing.
     */
    private BRTCDef.BRTCVideoRotation rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;

    public DisplayOrientationDetector(Context context) {
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn and wraps around: 44 gives (89/90)%4 = 0, 45
                // gives 1, 300 gives 3, and 316 gives (361/90)%4 = 0. The result picks the enum
                // constant at that position.
                BRTCDef.BRTCVideoRotation current = BRTCDef.BRTCVideoRotation.values()[((orientation + 45) / 90) % 4];
                if (current != rotation) {
                    rotation = current;
                    Listener l = listener;
                    if (l != null) {
                        l.onRotationChanged(current);
                    }
                }
            }
        };
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enable() {
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void disable() {
        orientationEventListener.disable();
    }
}
