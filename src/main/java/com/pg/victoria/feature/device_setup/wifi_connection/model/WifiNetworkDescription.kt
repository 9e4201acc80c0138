/*
 * Describes one Wi-Fi network for display: its name, an optional string-resource status, signal
 * strength, highlight style, connection state and encryption mode. Each connection state and each
 * signal level carries the drawable resource for its icon, and signal levels also keep the raw
 * RSSI reading when one is known.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.WifiEncryption

data class WifiNetworkDescription(
    val name: String,
    @StringRes val status: Int? = null,
    val intensity: SignalStrength,
    val statusHighlight: StatusHighlight = StatusHighlight.PRIMARY,
    val networkState: NetworkState? = null,
    val authMode: WifiEncryption = WifiEncryption.NONE,
) {
    /**
     * Any encryption mode other than NONE counts as encrypted.
     */
    val isEncrypted
        get() = authMode != WifiEncryption.NONE

    enum class StatusHighlight {
        PRIMARY, NORMAL, ERROR
    }

    enum class NetworkState(@DrawableRes val icon: Int) {
        PROGRESS(R.drawable.ic_connectivity_progress),
        SECURED(R.drawable.ic_connectivity_lock),
        CONNECTED(R.drawable.ic_connectivity_check),
        ERROR(R.drawable.ic_connectivity_error),
        /**
         * CONNECTED and CONFIGURED use the same check icon.
         */
        CONFIGURED(R.drawable.ic_connectivity_check)
    }

    sealed class SignalStrength(val rssi: Int?, @DrawableRes val icon: Int) {
        /**
         * NoSignal always has a null rssi; FullSignal defaults its rssi to null, while LowSignal
         * and MediumSignal must be given one, which may still be null.
         */
        object NoSignal : SignalStrength(null, R.drawable.ic_wifi_signal_none)
        class FullSignal(rssi: Int? = null) : SignalStrength(rssi, R.drawable.ic_wifi_signal_full)
        class LowSignal(rssi: Int?) : SignalStrength(rssi, R.drawable.ic_wifi_signal_low)
        class MediumSignal(rssi: Int?) : SignalStrength(rssi, R.drawable.ic_wifi_signal_medium)
    }
}
