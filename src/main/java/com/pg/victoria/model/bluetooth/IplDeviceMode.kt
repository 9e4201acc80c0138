package com.pg.victoria.model.bluetooth

enum class IplDeviceMode {
    /** Device is ready for normal operation */
    VICTORIA,
    /** Device is ready for Victoria provisioning operation */
    PROVISIONING
}
