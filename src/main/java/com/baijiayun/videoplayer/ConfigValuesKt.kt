/*
 * Top-level functions that forward configuration lookups unchanged: getDefaultInt and
 * getStringValue go to ConfigSource, while the bounded int, long and boolean lookups and the
 * mask-taking ones go to ConfigReader. Nothing is checked, clamped or defaulted here, so any
 * bounds or fallback behavior comes from those objects.
 */
package com.baijiayun.videoplayer

public fun getDefaultInt(): Int {
    return ConfigSource.getDefaultInt()
}

public fun getIntValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int {
    return ConfigReader.getIntValue(key, defaultValue, minValue, maxValue)
}

public fun getLongValue(
    key: String,
    defaultValue: Long,
    minValue: Long,
    maxValue: Long
): Long {
    return ConfigReader.getLongValue(key, defaultValue, minValue, maxValue)
}

public fun getStringValue(key: String): String? {
    return ConfigSource.getStringValue(key)
}

public fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
    return ConfigReader.getBooleanValue(key, defaultValue)
}

// Variants taking a defaults bit mask, passed through unchanged
public fun getIntValueOrDefault(
    key: String,
    defaultValue: Int,
    minValue: Int,
    maxValue: Int,
    defaultsMask: Int,
    marker: Any?
): Int {
    // Takes the same key, bounds and default as getIntValue, plus the mask and marker.
    return ConfigReader.getIntValueOrDefault(key, defaultValue, minValue, maxValue, defaultsMask, marker)
}

public fun getLongValueOrDefault(
    key: String,
    defaultValue: Long,
    minValue: Long,
    maxValue: Long,
    defaultsMask: Int,
    marker: Any?
): Long {
    return ConfigReader.getLongValueOrDefault(key, defaultValue, minValue, maxValue, defaultsMask, marker)
}
