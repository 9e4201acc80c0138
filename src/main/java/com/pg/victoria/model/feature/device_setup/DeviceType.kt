/*
 * Tells VICTORIA devices apart from those whose type is UNKNOWN.
 */
package com.pg.victoria.model.feature.device_setup

enum class DeviceType {
    UNKNOWN,
    VICTORIA
}
