/*
 * Immutable pairing of a value with a time and its TimeUnit; two instances are equal only when all
 * three parts match. toUnit converts the stored time into another unit, truncating the way
 * TimeUnit.convert does.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(@NotNull T value, long time, @NotNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is null-checked; the value may still be null, and both equals and hashCode
        // handle that.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> otherTimed = (Timed<?>) o;
            return ObjectHelper.equals(value, otherTimed.value)
                    && time == otherTimed.time
                    && ObjectHelper.equals(unit, otherTimed.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // Mixes the upper bits of the long time into the int hash before the unit's hash is added.
        result = result * 31 + (int) (time ^ (time >>> 31));
        result = result * 31 + unit.hashCode();
        return result;
    }

    public long getTime() {
        return time;
    }

    public long toUnit(@NotNull TimeUnit unit) {
        // For example, a time of 1500 in MILLISECONDS converted to SECONDS gives 1, since convert
        // truncates.
        return unit.convert(time, this.unit);
    }

    @NotNull
    public TimeUnit getUnit() {
        return unit;
    }

    @NotNull
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
