/*
 * Decides whether a version is below a required minimum by comparing its dot-separated numeric
 * parts.
 */
package com.pg.victoria.data.common.utils

fun isUpdateRequired(currentVersion: String, minVersion: String): Boolean {
    // Everything from the first dash on is dropped, so 1.2.3-beta becomes 1.2.3. Any part that is
    // not a number makes the whole function return false.
    val currentVersionValues = currentVersion.substringBefore("-")
        .split(".")
        .map { it.toIntOrNull() ?: return false }

    val minVersionValues = minVersion.substringBefore("-")
        .split(".")
        .map { it.toIntOrNull() ?: return false }

    // Versions listed in different formats never require an update
    if (minVersionValues.isNotEmpty() && minVersionValues.size == currentVersionValues.size) {
        // The first differing part decides the result. For example, a minimum of 1.4.0 against a
        // current 1.3.9 returns true at index 1.
        minVersionValues.forEachIndexed { index, minValue ->
            val currentValue = currentVersionValues[index]
            if (minValue > currentValue) {
                return true
            } else if (minValue < currentValue) {
                return false
            }
        }
    }
    // Equal versions end up here, so they require no update.
    return false
}
