/*
 * Layout callback that runs each time the password field reports its coordinates. It asks UXCam to
 * occlude that composable's area under a fixed label.
 */
package com.pg.victoria.feature.registration.create_password

import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import com.uxcam.UXCamKt

private class PasswordFieldOcclusion(private val view: View) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        UXCamKt.occludeSensitiveComposable(
            "CreatePasswordScreen - password",
            view,
            coordinates,
            false
        )
    }
}
