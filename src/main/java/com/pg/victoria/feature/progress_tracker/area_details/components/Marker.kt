package com.pg.victoria.feature.progress_tracker.area_details.components

/**
 * Marker displayed in the chart view
 *
 * @property x    Position on the x axis
 * @property y    Nullable position on the y axis
 */
data class Marker(
    val x: Float,
    val y: Float?
)
