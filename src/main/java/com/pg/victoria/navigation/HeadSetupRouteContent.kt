package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupScreen
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupViewModel
import kotlin.jvm.functions.Function4
import org.koin.androidx.compose.koinViewModel

/**
 * Content for the head setup destination. It follows the same shape as the other route contents,
 * and it also obtains a view model.
 */
internal class HeadSetupRouteContent(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        headSetupContent(animatedScope, entry, composer, changed)
    }

    private fun headSetupContent(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) traceEventStart(-1412763078, changed, -1, "com.pg.victoria.navigation.addFirstTreatmentGraph.<anonymous>.<anonymous> (FirstTreatmentGraph.kt:129)")
        // koinViewModel resolves against the current ViewModelStoreOwner. Under Navigation Compose
        // that owner is this back stack entry, so the view model lasts until the entry leaves the
        // stack.
        val viewModel: HeadSetupViewModel = koinViewModel()
        HeadSetupScreen(
            viewModel =
                viewModel,
            onBack = PopBackFromHeadSetup(navController),
            onNavigateToFtE =
                NavigateToEstablishConnectionRoute(navController),
            onNavigateToDeviceSetup =
                NavigateToDeviceSetupFromHeadSetup(navController),
            composer = composer,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
