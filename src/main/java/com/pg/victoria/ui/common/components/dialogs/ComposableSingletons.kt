/*
 * Holds ready-made composable lambdas that draw the connectivity dialogs and the rows of their
 * step lists, each kept as a val in a nested object so one lambda instance is created and reused.
 * The two item lambdas take a LazyItemScope and a row index and choose an icon and a string by
 * that index. The dialog lambdas take PaddingValues without using it. They wire each dialog's
 * callbacks either to nothing or to a short toast.
 */
package com.pg.victoria.ui.common.components.dialogs

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import androidx.compose.material.Text
import com.pg.victoria.ui.theme.Dimens

/**
 * Static composable lambdas used by the connectivity dialogs.
 */
object ComposableSingletons {

    object ConnectivityDialogKt {

        /**
         * Both callbacks are empty, so neither button in this dialog has any effect.
         */
        val deviceDisconnectedDialogContent: @Composable (PaddingValues) -> Unit = {
            TreatmentDeviceNotConnectedDialog(onBackToSessionClicked = { }, onEndSessionClicked = { })
        }

        // Row for one step of the device-disconnected list; index 0 is the plug-in step
        val deviceDisconnectedItemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Any index other than 0 falls to the second branch, negative or large ones
                // included. For example, index 1 gives ic_device_near_phone, and so would index 5.
                // The text below tests the same condition, so each icon stays paired with its
                // string.
                val icon = if (index == 0) R.drawable.ic_device_plug_in
                else R.drawable.ic_device_near_phone
                val text = if (index == 0) c.a(R.string.dialog_device_disconnected_plug_in)
                else c.a(R.string.dialog_device_disconnected_near_phone)
                // A null contentDescription means accessibility services skip the icon, and the
                // Text beside it carries the meaning.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.size24),
                )
                Spacer(Modifier.width(Dimens.size12))
                // Row measures its children in order, so this Text gets only the width left after
                // the icon and spacer.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        /**
         * The context is read here, during composition, because a CompositionLocal cannot be read
         * inside the click lambda. Only the restart-pairing button shows a toast; close does
         * nothing.
         */
        val toastButtonContent: @Composable (PaddingValues) -> Unit = {
            val context = LocalContext.current
            IPLDeviceDisconnectedDialog(
                onTryRestartPairingClicked = { Toast.makeText(context, "Click click", Toast.LENGTH_SHORT).show() },
                onCloseClicked = { },
            )
        }

        // Row for one step of the wifi-disconnected list; index 0 is the wifi signal step
        val wifiDisconnectedItemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The same index rule applies here as in the device list. Index 0 gives the
                // full-signal icon, and every other index gives ic_wifi_router with the router
                // text.
                val icon = if (index == 0) R.drawable.ic_wifi_signal_full
                else R.drawable.ic_wifi_router
                val text = if (index == 0) c.a(R.string.dialog_wifi_disconnected_item_wifi_info)
                else c.a(R.string.dialog_wifi_disconnected_item_router_info)
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.size24),
                )
                Spacer(Modifier.width(Dimens.size12))
                Text(
                    text = text,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        /**
         * Only onCloseClicked shows a toast; onReconnectToWifiClicked does nothing.
         */
        val toastOutlinedButtonContent: @Composable (PaddingValues) -> Unit = {
            val context = LocalContext.current
            IPLWifiDisconnectedDialog(
                onCloseClicked = { Toast.makeText(context, "Click click", Toast.LENGTH_SHORT).show() },
                onReconnectToWifiClicked = { },
            )
        }

        /**
         * The button label is a fixed literal rather than a string resource, and clicking the
         * button does nothing.
         */
        val repeatButtonContent: @Composable (PaddingValues) -> Unit = {
            SmartphoneNoInternetDialog(buttonText = "Repeat", onButtonClicked = { })
        }
    }
}
