/*
 * Names three device states, with ERROR, FACTORY and PROVISIONED taking ordinals 0 to 2.
 */
package com.pg.victoria.model.feature.device_setup

enum class DeviceStatus {
    ERROR,
    FACTORY,
    PROVISIONED
}
