package com.baijiayun.videoplayer;

public final class OffsetShape extends Shape {

    public final Shape delegate;
    public final float offsetY;

    public OffsetShape(@NonNull Shape delegate, float offsetY) {
        this.delegate = delegate;
        this.offsetY = offsetY;
    }

    @Override
    public boolean isClosed() {
        // Closedness is whatever the wrapped shape reports.
        return delegate.isClosed();
    }

    // Shifts the center position by offsetY before handing the curve to the wrapped shape.
    @Override
    public void addCurve(float length, float center, float interpolation, @NonNull PathSink sink) {
        // The wrapped shape sees the center moved back by offsetY. For example, center 10 with
        // offsetY 3 reaches it as 7.
        delegate.addCurve(length, center - offsetY, interpolation, sink);
    }
}
