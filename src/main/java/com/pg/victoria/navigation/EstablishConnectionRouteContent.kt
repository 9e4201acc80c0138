package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.establish_connection.EstablishConnectionScreen
import kotlin.jvm.functions.Function4

/**
 * Content for the establish-connection destination. It has the same four-argument shape and trace
 * bracketing as the other route contents.
 */
internal class EstablishConnectionRouteContent(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        establishConnectionContent(animatedScope, entry, composer, changed)
    }

    private fun establishConnectionContent(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The change flags go only to the tracer. The screen gets the Composer directly.
        if (isTraceInProgress()) traceEventStart(-738696293, changed, -1, "com.pg.victoria.navigation.addFirstTreatmentGraph.<anonymous>.<anonymous> (FirstTreatmentGraph.kt:118)")
        // Both callbacks are built anew on each composition, and each one holds this content's
        // navController.
        EstablishConnectionScreen(
            onBack = PopBackFromEstablishConnection(navController),
            onNavigateToFtDHead =
                NavigateToHeadSetupRoute(navController),
            composer = composer,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
