package org.jaltavia.sdk.adapter.vloudcore;

/**
 * State of the adapter that its parts read.
 */
public interface InnerStateProvider {
    boolean isFrontCamera();
}
