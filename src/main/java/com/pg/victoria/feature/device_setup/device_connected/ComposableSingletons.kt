package com.pg.victoria.feature.device_setup.device_connected

import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composable

import com.pg.victoria.ui.common.components.TopAppBarWithLogo

/**
 * Shared composable lambdas, each created once and reused rather than rebuilt on every
 * recomposition. The content variants cover Bluetooth and location both on, Bluetooth off with
 * location on, and a loading state. Each copies a default DeviceConnectedState with only the
 * listed fields changed.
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
                onBackPress = {},
                shouldShowBackButton = true
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-2
         */
        val connectedScreenPreview2: @Composable (d) -> Unit = {
            DeviceConnectedContentWrapper(
                state = DeviceConnectedViewModel.DeviceConnectedState().copy(isBluetoothOn = true, isLocationOn = true),
                onCustomizationBoosterClicked = {}
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-3
         */
        val connectedScreenPreview3: @Composable (d) -> Unit = {
            DeviceConnectedContentWrapper(
                state = DeviceConnectedViewModel.DeviceConnectedState().copy(isBluetoothOn = false, isLocationOn = true),
                onCustomizationBoosterClicked = {}
            )
        }

        /**
         * DeviceConnectedScreen.kt
         *
         * lambda-4
         */
        val connectedScreenPreview4: @Composable (d) -> Unit = {
            DeviceConnectedContentWrapper(
                state = DeviceConnectedViewModel.DeviceConnectedState().copy(isLoading = true, isBluetoothOn = true, isLocationOn = true),
                onCustomizationBoosterClicked = {}
            )
        }
    }
}
