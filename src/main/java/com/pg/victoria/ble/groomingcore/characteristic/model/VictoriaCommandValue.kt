/*
 * Command bytes for the main device protocol: version queries, device and session data, session
 * control, skin-tone measurement, patch test, OTA start, provisioning entry and reset.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

enum class VictoriaCommandValue(
    override val value: Byte
) : CommandValue {
    UNKNOWN(-1),
    VERSION(0x01),
    DEVICE_VERSION(0x02),
    DEVICE_DATA(0x03),
    SESSION_DATA(0x04),
    MEASURE_SKIN_TONE(0x05),
    ENTER_PROVISIONING(0x06),
    SESSION_START(0x07),
    SESSION_FINISH(0x08),
    SESSION_PAUSE(0x09),
    SESSION_RESUME(0x0A),
    START_PATCH_TEST(0x0B),
    OTA_UPDATE_START(0x0C),
    DEVICE_RESET(0x31),
    PROTOCOL_NAME(0x32)
}
