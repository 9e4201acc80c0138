/*
 * Draws the Bluetooth and Wi-Fi status panels of the device connectivity settings. Each panel
 * picks its own large icon from the connection state, then uses TextConnectionState for a row with
 * an icon, a title and a state label, then adds an action button whose kind or enabled flag
 * depends on the state. TextConnectionState turns each state into an icon, a text resource and a
 * spin flag, and only CONNECTING spins. Button clicks go straight to the caller's onClick; no
 * state is held here.
 */
package com.pg.victoria.feature.settings.device_connectivity.components

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.smallButtonPrimary
import com.pg.victoria.ui.common.components.smallButtonSecondary
import com.pg.victoria.ui.theme.Dimens

@Composable
fun BleConnectionState(
    connectionState: ConnectionState,
    onClick: () -> Unit,
) {
    // mergeDescendants makes accessibility services read the icon, text and button of each panel
    // as one node; the empty block adds no properties of its own.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only CONNECTED gets the connected icon, so UNKNOWN, CONNECTING and DISCONNECTED all show
        // the disconnected one.
        val connectionResource =
            if (connectionState == ConnectionState.CONNECTED) R.drawable.ic_ble_connected else R.drawable.ic_ble_disconnected
        Icon(
            painter = painterResource(id = connectionResource),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(Dimens.size6))
        TextConnectionState(c.a(R.string.common_bluetooth), connectionState)
        Spacer(modifier = Modifier.height(Dimens.size6))
        // The restart button is enabled in every state but CONNECTED, including CONNECTING, so
        // pairing can be restarted during a connection attempt.
        smallButtonPrimary(
            text = c.a(R.string.action_restart_pairing),
            isEnabled = connectionState != ConnectionState.CONNECTED,
            onClick = onClick
        )
    }
}

@Composable
fun WifiConnectionState(
    connectionState: ConnectionState,
    isBleConnected: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // CONNECTING falls through to else with CONNECTED, so an attempt in progress already shows
        // the connected Wi-Fi icon.
        val wifiStateResource =
            when (connectionState) {
                ConnectionState.UNKNOWN -> R.drawable.ic_wifi_unknown
                ConnectionState.DISCONNECTED -> R.drawable.ic_wifi_disconnected
                else -> R.drawable.ic_wifi_connected
            }

        Icon(
            painter = painterResource(id = wifiStateResource),
            contentDescription = null,
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.height(Dimens.size6))
        TextConnectionState(c.a(R.string.common_wifi), connectionState)
        Spacer(modifier = Modifier.height(Dimens.size6))
        // DISCONNECTED gets a full-size connect button with no enabled flag. Any other state gets
        // a switch-network button that is enabled only while Bluetooth is connected and Wi-Fi is
        // not CONNECTING. For example, UNKNOWN with isBleConnected true is enabled, and CONNECTING
        // is disabled whatever the Bluetooth state is.
        when (connectionState) {
            ConnectionState.DISCONNECTED -> buttonPrimary(
                text = c.a(R.string.action_connect),
                onClick = onClick
            )
            else -> smallButtonSecondary(
                text = c.a(R.string.action_switch_network),
                enabled = isBleConnected && connectionState != ConnectionState.CONNECTING,
                onClick = onClick
            )
        }
    }
}

@Composable
fun TextConnectionState(
    title: String,
    connectionState: ConnectionState,
) {
    // Icon resource, state text resource and whether the icon spins
    val (wifiStateResource, wifiTextResource, isSpinning) = when (connectionState) {
        ConnectionState.UNKNOWN -> listOf(R.drawable.ic_question_circle, R.string.connection_state_1, false)
        ConnectionState.DISCONNECTED -> listOf(R.drawable.ic_warning_red, R.string.connection_state_4, false)
        ConnectionState.CONNECTED -> listOf(R.drawable.ic_check_oval, R.string.connection_state_2, false)
        // Only CONNECTING spins. Because each list mixes Int and Boolean, the destructured values
        // are typed Any and must be cast back where they are used.
        ConnectionState.CONNECTING -> listOf(R.drawable.ic_connectivity_progress, R.string.connection_state_3, true)
    }

    // The transition is created in every state, not only when spinning. Its rotation is applied
    // only when isSpinning is true; otherwise the angle stays 0.
    val infiniteTransition =
        rememberInfiniteTransition(label = "infinite rotation transition")
    val rotation = infiniteTransition.getInfiniteRotation()

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The `as Int` and `as Boolean` casts undo the Any typing from the mixed lists, and they
        // succeed because each branch puts a drawable, a string id and a Boolean in that order.
        Image(
            painter = painterResource(id = wifiStateResource as Int),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.size44)
                .size(Dimens.size40b)
                .rotate(if (isSpinning as Boolean) rotation else 0.0f)
        )
        TextNormal(
            title,
            modifier = Modifier.padding(end = Dimens.size44),
            isBold = true
        )
        // The state label goes in parentheses after the bold title and is not bold.
        TextNormal(
            "(${c.a(wifiTextResource as Int)})",
            isBold = false
        )
    }
}
