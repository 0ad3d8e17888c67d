/*
 * Turns a source of double readings in a unit into time marks. markNow stores the current reading
 * with zero offset; elapsedNow converts the fresh-minus-stored reading by unit, then subtracts the
 * offset. plus only grows the offset.
 */
package com.baijiayun.videoplayer

/*
 * A time source whose readings are doubles measured in [unit].
 */
@ExperimentalTimeApi
@SinceVersion(version = "1.3")
abstract class DoubleTimeSource(val unit: TimeUnitType) : TimeMarkSource {
    abstract fun read(): Double

    override fun markNow(): TimePoint = Mark(read(), this, TimeSpan.ZERO)

    class Mark(
        val startReading: Double,
        val source: DoubleTimeSource,
        val offset: TimeSpan
    ) : TimePoint {
        override fun elapsedNow(): TimeSpan {
            return (source.read() - startReading).toTimeSpan(source.unit) - offset
        }

        override fun plus(duration: TimeSpan): TimePoint {
            return Mark(startReading, source, offset + duration)
        }
    }
}
