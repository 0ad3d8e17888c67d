/*
 * Collects Cancellable tasks in a copy-on-write list and holds an enabled flag that callers can
 * read and set. Subclasses must supply onDisable.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CancellableGroup {


    public CopyOnWriteArrayList<Cancellable> cancellables=new CopyOnWriteArrayList<>();

    public boolean enabled;

    public CancellableGroup(boolean enabled) {
        this.enabled = enabled;
    }

    @CallSuper
    public final void cancelAll() {
        // The loop walks a snapshot of the list, so tasks added or removed during cancellation are
        // not seen. Cancelled tasks stay in the list.
        for (Cancellable c : this.cancellables) {
            c.cancel();
        }
    }

    public void add( @NonNull Cancellable cancellable) {
        cancellables.add(cancellable);
    }

    @CallSuper
    public abstract void onDisable();

    @CallSuper
    public final boolean isEnabled() {
        return enabled;
    }

    public void remove( @NonNull Cancellable cancellable) {
        cancellables.remove(cancellable);
    }

    @CallSuper
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
