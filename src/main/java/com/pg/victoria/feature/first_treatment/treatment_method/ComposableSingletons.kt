/*
 * Keeps composable lambdas as properties of nested objects, so each lambda is built once and the
 * same instance is returned on every access. Two of them render TreatmentMethodScreen with a fixed
 * state, one recommending stamping and one gliding. Both use a status banner set to Bluetooth not
 * enabled and empty callbacks, and they ignore the PaddingValues they receive. The third draws the
 * question-mark icon.
 */
package com.pg.victoria.feature.first_treatment.treatment_method

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.user_settings.TreatmentMethod

/**
 * Holding these as object properties gives every caller one stable reference instead of a new
 * lambda per use.
 */
internal object ComposableSingletons {
  /**
   * Groups the values that belong to the treatment method screen; being internal, they are visible
   * only inside this module.
   */
  internal object TreatmentMethodScreenKt {
    /**
     * The null content description leaves the icon unannounced by accessibility services, and the
     * tint comes from MaterialTheme at composition time, so it follows the surrounding theme's
     * palette.
     */
    internal val questionMarkIcon: (@Composable () -> Unit) = {
      Icon(
        painter = painterResource(R.drawable.ic_question_mark_circle),
        contentDescription = null,
        tint = MaterialTheme.colors.onSurface
      )
    }

    // Preview content with stamping as the recommended method
    internal val stampingPreviewContent: (@Composable (PaddingValues) -> Unit) = {
      val state = TreatmentMethodViewModel.State(recommendedMethod = TreatmentMethod.STAMPING)
      val bannerState =
        StatusMessageBannerViewModel.State(bleState = BleConnectionState.BluetoothNotEnabled)
      TreatmentMethodScreen(
        treatmentMethodState = state,
        statusMessageBannerState = bannerState,
        onBackClicked = {},
        onContinueClicked = {},
        onQuestionMarkIconClicked = {},
        onTreatmentMethodInfoDialogDoneClicked = {},
        onSensorsInfoClicked = {},
        onStatusMessageBannerEvent = {}
      )
    }

    // Preview content with gliding as the recommended method
    internal val glidingPreviewContent: (@Composable (PaddingValues) -> Unit) = {
      val state = TreatmentMethodViewModel.State(recommendedMethod = TreatmentMethod.GLIDING)
      val bannerState =
        StatusMessageBannerViewModel.State(bleState = BleConnectionState.BluetoothNotEnabled)
      TreatmentMethodScreen(
        treatmentMethodState = state,
        statusMessageBannerState = bannerState,
        onBackClicked = {},
        onContinueClicked = {},
        onQuestionMarkIconClicked = {},
        onTreatmentMethodInfoDialogDoneClicked = {},
        onSensorsInfoClicked = {},
        onStatusMessageBannerEvent = {}
      )
    }
  }
}
