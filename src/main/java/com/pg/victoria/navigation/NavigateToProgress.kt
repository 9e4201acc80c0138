/*
 * Callable that opens the progress screen. It builds the route from the optional update reason and
 * body part captured when it was constructed. Navigating pops the back stack through the OtB
 * route, inclusive. Pressing back from progress therefore returns below that point, not to the
 * screens in between.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason

class NavigateToProgress(
    private val navController: NavController,
    private val planUpdateReason: TreatmentPlanUpdateReason?,
    private val planBodyPart: BodyPart?
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = AppRoute.ScreenRoutes.ProgressRoute.buildRoute(
                updateReason = planUpdateReason,
                bodyPart = planBodyPart
            )
        ) {
            // This pop runs as part of the same navigate call, so the stack is trimmed before the
            // progress entry is pushed.
            with(NavigateToNextPhase) { navigateToNextPhase() }
        }
    }

}
