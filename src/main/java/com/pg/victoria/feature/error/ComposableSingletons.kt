/*
 * Holds composable content lambdas as object properties, so each call reuses the same instances.
 * Two render status messages; the other two render banners fixed to visible.
 */
package com.pg.victoria.feature.error

import androidx.compose.runtime.Composable
import com.pg.victoria.feature.error.status_bars.BluetoothOffStatusMessage
import com.pg.victoria.feature.error.status_bars.SmartphoneNoInternetMessage

internal object ComposableSingletons {

    val bluetoothOffContent: @Composable () -> Unit = @Composable {
        BluetoothOffStatusMessage()
    }

    val statusBarBannerContent: @Composable () -> Unit = @Composable {
        AnimatedStatusBarMessageBanner(
            visible = true,
            content = bluetoothOffContent,
        )
    }


    /**
     * This is the content of AnimatedSmartphoneNoInternetBanner, so changing it changes that
     * banner.
     */
    val smartphoneNoInternetContent: @Composable () -> Unit = @Composable {
        SmartphoneNoInternetMessage()
    }

    val bannerPreview: @Composable () -> Unit = @Composable {
        AnimatedSmartphoneNoInternetBanner(
            visible = true,
        )
    }
}
