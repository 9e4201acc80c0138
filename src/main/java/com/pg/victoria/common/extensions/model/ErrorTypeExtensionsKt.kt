/*
 * Turns an ErrorType, possibly null, into the string resource for the message shown to the user. A
 * single when tests the error in order and the first matching branch wins; anything unmatched
 * falls to the generic unknown-error message, so the function never throws.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.Data
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.error.VictoriaDevice

@StringRes
fun ErrorType?.toErrorMessageRes(): Int = when {
    // Null and the three Unknown errors share the generic message; General.Unknown is matched by
    // type with is, while Network.Unknown and Bluetooth.Unknown are matched with == equality.
    this == null || this is General.Unknown || this == Network.Unknown || this == Bluetooth.Unknown -> R.string.common_error_unknown
    this is Network.NoInternetConnection -> R.string.common_error_no_internet_connection_title
    this is Network.IotPlatformNotInitialized -> R.string.error_iotplatform_not_initialized
    this is Network.User.NotFound -> R.string.error_user_not_found
    this is Network.User.NotConfirmed -> R.string.error_user_not_confirmed
    this is Network.User.NotAuthorized -> R.string.error_user_not_authorized
    this is Network.User.InvalidInputParameter -> R.string.error_invalid_parameter
    this is Network.User.VerificationCodeMismatch -> R.string.error_code_mismatch
    this is Network.User.EmailExists -> R.string.error_username_exists
    this is Network.User.ResetPasswordLimitExceeded -> R.string.error_limit_exceeded
    this is VictoriaDevice.DeviceNotStored -> R.string.error_ipl_device_not_stored
    this is Bluetooth.DeviceNotConnected -> R.string.error_status_message_device_disconnected
    this is Bluetooth.BleGattReadNotPermit -> R.string.error_bluetooth_gatt_read_not_permit
    this is Bluetooth.WifiConnection.IncorrectSSID -> R.string.error_wifi_network_incorrect_ssid
    this is Bluetooth.WifiConnection.IncorrectPassword -> R.string.error_wifi_network_invalid_password
    this is Bluetooth.WifiConnection.NoIpAddressReceived -> R.string.error_wifi_network_no_ip_address_received
    this is Bluetooth.WifiConnection.Unknown -> R.string.error_wifi_network_unknown
    this is Bluetooth.Treatment.NoHeadConnected -> R.string.error_bluetooth_no_head_connected
    this is Bluetooth.Treatment.SessionEndedByDevice -> R.string.error_session_finished_by_device
    this is Data.CorruptedData -> R.string.error_data_corrupted

    else -> R.string.common_error_unknown
}
