/*
 * Closed float range in which both bounds count as members.
 */
package com.baijiayun.videoplayer

internal class FloatRange(
  override val start: Float,
  override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

  /**
   * Checks whether the specified [value] belongs to this range.
   */
  override fun contains(value: Float): Boolean {
    return value >= start && value <= endInclusive
  }

  /**
   * A start above endInclusive, or a NaN bound, makes the range empty, because every comparison
   * with NaN is false. All empty ranges compare equal and hash to -1.
   */
  override fun isEmpty(): Boolean = !(start <= endInclusive)

  override fun equals(other: Any?): Boolean {
    return other is FloatRange && (isEmpty() && other.isEmpty() ||
        start == other.start && endInclusive == other.endInclusive)
  }

  override fun hashCode(): Int {
    return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
  }

  override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

  override fun toString(): String = "$start..$endInclusive"
}
