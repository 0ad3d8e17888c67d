/*
 * Supplies the shared defaults for signal selectors: no-op onSelectionEnd and clear, plus a search
 * start index that subclasses may keep between slice calls.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

abstract class BaseSignalSelector implements SignalSelector {
    /**
     * 查找信令时二分法的起始下标
     */
    protected int binarySearchStartIndex = 0;

    public BaseSignalSelector() {

    }

    @Override
    public void onSelectionEnd() {

    }

    @Override
    public void clear() {

    }

}
