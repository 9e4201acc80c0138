package com.uxcam

import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Stand-in for UXCam's Compose occlusion call (see [UXCam]): with no recording there is nothing to
 * hide, so it does nothing.
 */
object UXCamKt {
    @JvmStatic
    fun occludeSensitiveComposable(name: String, view: View, coordinates: LayoutCoordinates, hideGestures: Boolean) = Unit
}
