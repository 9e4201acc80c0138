package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideScreen
import kotlin.jvm.functions.Function4

/**
 * Content for the skin preparation destination, in the four-argument shape Navigation Compose
 * calls: animation scope, back stack entry, then the Composer and change flags that every
 * composable call receives.
 */
internal class SkinPreparationRouteContent(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        skinPreparationContent(animatedScope, entry, composer, changed)
    }

    private fun skinPreparationContent(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Start and end check isTraceInProgress the same way, so each trace section opened here
        // gets closed below.
        if (isTraceInProgress()) traceEventStart(-64629508, changed, -1, "com.pg.victoria.navigation.addFirstTreatmentGraph.<anonymous>.<anonymous> (FirstTreatmentGraph.kt:100)")
        SkinPreparationGuideScreen(
            onBack = SkinPreparationGuideAction1(navController),
            onContinue =
                SkinPreparationGuideAction2(navController),
            onNavigateToFtS =
                SkinPreparationGuideAction3(navController),
            onNavigateToFtGLArticle = SkinPreparationGuideAction4(navController),
            onNavigateToFtHLArticle = SkinPreparationGuideAction5(navController),
            composer = composer,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
