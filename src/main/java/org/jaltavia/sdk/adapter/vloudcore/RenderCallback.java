package org.jaltavia.sdk.adapter.vloudcore;

/**
 * Hears the size of the first frame a renderer draws.
 */
public interface RenderCallback {
    void onFrameSize(int videoWidth, int videoHeight);
}
