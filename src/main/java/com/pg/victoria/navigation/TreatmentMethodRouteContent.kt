package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.treatment_method.TreatmentMethodScreen

/**
 * Content for the treatment method destination. It has no view model, and it has three forward
 * targets besides back: the FtG route, the shared video player and device setup.
 */
@Composable
internal fun NavController.treatmentMethodContent() {
    TreatmentMethodScreen(
        navToBack = PopBackFromTreatmentMethod(this),
        navToRecommendations = NavigateToFtGRoute(this),
        navToVideo = NavigateToVideoPlayerRoute(this),
        navToDeviceSetup = NavigateToDeviceSetupFromTreatmentMethod(this),
    )
}
