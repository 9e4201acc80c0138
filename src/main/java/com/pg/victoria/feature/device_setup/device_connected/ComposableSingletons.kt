/*
 * Holds fixed composable lambdas for the device-connected screen: a top bar with a back arrow
 * whose click does nothing, and three preview bodies that render DeviceConnectedScreen with
 * different view states. Each preview copies a default State, changes only the Bluetooth, location
 * and loading flags, and passes a no-op finish callback.
 */
package com.pg.victoria.feature.device_setup.device_connected

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

import com.pg.victoria.ui.common.components.TopAppBarWithLogo

/**
 * The preview bodies take PaddingValues to fit a content slot but ignore it; their three states
 * cover both services on, Bluetooth off with location on, and loading with both services on.
 */
internal object ComposableSingletons {

    /**
     * DeviceConnectedScreen.kt
     */
    internal object DeviceConnectedScreenKt {
        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-1
         */
        val topBarLambda: @Composable () -> Unit = {
            TopAppBarWithLogo(
                navigationIconClicked = {},
                navigationIconVector = Icons.AutoMirrored.Filled.ArrowBack
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-2
         */
        val connectedScreenPreview2: @Composable (PaddingValues) -> Unit = {
            DeviceConnectedScreen(
                viewState = DeviceConnectedViewModel.State().copy(isBluetoothOn = true, isLocationOn = true),
                onFinishSetupClicked = {}
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-3
         */
        val connectedScreenPreview3: @Composable (PaddingValues) -> Unit = {
            DeviceConnectedScreen(
                viewState = DeviceConnectedViewModel.State().copy(isBluetoothOn = false, isLocationOn = true),
                onFinishSetupClicked = {}
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-4
         */
        val connectedScreenPreview4: @Composable (PaddingValues) -> Unit = {
            DeviceConnectedScreen(
                viewState = DeviceConnectedViewModel.State().copy(isLoading = true, isBluetoothOn = true, isLocationOn = true),
                onFinishSetupClicked = {}
            )
        }
    }
}
