/*
 * Maps the device's operation-state byte to a constant, where several codes can share one
 * constant, as 0x00–0x02 all give N_A; an unlisted code such as 0x08 throws
 * IllegalArgumentException.
 */
package com.pg.victoria.model.bluetooth

enum class IplDeviceOperationState (vararg val hex: Int) {
    N_A(0x00, 0x01, 0x02),
    IDLE(0x03),
    BONDING(0x04),
    PROVISIONING(0x05),
    SKIN_TONE_MEASUREMENT(0x06),
    SESSION_RUNNING(0x07),
    PATCH_TEST(0x09),
    OTA_UPDATE_IN_PROGRESS(0x0a),
    NOT_SET(0xff);

    companion object {
        fun findByValue(value: Int) = values().firstOrNull { it ->
            it.hex.any { it ==value }
        }
            ?: throw IllegalArgumentException("IplDeviceOperationState $value not found!")
    }

    /**
     * True only for skin tone measurement, patch test and a running session.
     */
    fun needsToBeFinished() =
        when (this) {
            SKIN_TONE_MEASUREMENT,
            PATCH_TEST,
            SESSION_RUNNING -> true

            else -> false
        }
}
