/*
 * Command bytes for the provisioning protocol: Wi-Fi setup, key and certificate transfer, device
 * identity, timezone and reset.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

enum class ProvisioningCommandValue(
    override val value: Byte
) : CommandValue {
    UNKNOWN(-1),
    VERSION(0x01),
    WIFI_SSID(0x02),
    WIFI_PSWD(0x03),
    TEST_WIFI(0x04),
    HOST_PORT(0x05),
    AWS_KEY(0x06),
    AWS_CERT(0x07),
    AWS_ROOT_CA(0x08),
    END_CONFIG(0x09),
    WIFI_AP_LIST(0x0A),
    DEVICE_UUID(0x0B),
    CONSUMER_ID(0x0C),
    TIMEZONE(0x0D),
    THING_NAME(0x0E),
    /**
     * The values jump here from 0x0E to 0x31, so 0x0F through 0x30 are unused in this enum.
     */
    RESET(0x31),
    APP_DESC(0x32)
}
