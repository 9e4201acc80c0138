/*
 * Composes the skin preparation guide without a view model. SkinPreparationGuideAction1 handles
 * back by popping the stack, and each of the four forward callbacks is constructed from this same
 * NavController.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideScreen

/**
 * Content for the skin preparation destination.
 */
@Composable
internal fun NavController.skinPreparationContent() {
    SkinPreparationGuideScreen(
        navToBack = SkinPreparationGuideAction1(this),
        navToBleConnection = NavigateToFtAb(this),
        navToHeadSetup = NavigateToFtDHead(this),
        navToRecommendations = NavigateToFtG(this),
        navToVideo = NavigateToVideoPlayerFromPlan(this),
    )
}
