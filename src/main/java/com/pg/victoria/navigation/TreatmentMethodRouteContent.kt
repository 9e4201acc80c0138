package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.treatment_method.TreatmentMethodScreen
import kotlin.jvm.functions.Function4

/**
 * Content for the treatment method destination. It has no view model, and it has three forward
 * targets besides back.
 */
internal class TreatmentMethodRouteContent(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        treatmentMethodContent(animatedScope, entry, composer, changed)
    }

    private fun treatmentMethodContent(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) traceEventStart(1534070648, changed, -1, "com.pg.victoria.navigation.addFirstTreatmentGraph.<anonymous>.<anonymous> (FirstTreatmentGraph.kt:155)")
        // Forward targets are the FtG route, the shared video player and device setup. Back goes
        // through navController.V().
        TreatmentMethodScreen(
            onBack = PopBackFromTreatmentMethod(navController),
            onNavigateToFtG =
                NavigateToFtGRoute(navController),
            onNavigateToVideoPlayer =
                NavigateToVideoPlayerRoute(navController),
            onNavigateToDeviceSetup =
                NavigateToDeviceSetupFromTreatmentMethod(navController),
            composer = composer,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
