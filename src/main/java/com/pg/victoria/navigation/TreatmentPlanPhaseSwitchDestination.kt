/*
 * Composable that shows the treatment plan phase switch screen. It decodes an optional update
 * reason and body part from the entry's JSON string arguments. A missing argument becomes null. An
 * unparsable argument is logged at debug level and also becomes null, rather than throwing. The
 * same two values feed both the view model's parameters and the callback that later builds the
 * progress route, so both see identical inputs.
 */
package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchScreen
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchViewModel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import timber.log.Timber

class TreatmentPlanPhaseSwitchDestination(
    private val navController: NavController
) {

    @Composable
    fun AnimatedContentScope.showTreatmentPlanPhaseSwitch(
        backStackEntry: NavBackStackEntry
    ) {
        val planUpdateReason: TreatmentPlanUpdateReason? = backStackEntry
            .arguments
            ?.getString("planUpdateReason")
            ?.let {
                try {
                    // The nullable serializer accepts the JSON literal null as well as an encoded
                    // reason, so an explicit null argument decodes to null without reaching the
                    // catch.
                    Json.decodeFromString(
                        TreatmentPlanUpdateReason.serializer().nullable,
                        it
                    )
                } catch (e: Exception) {
                    Timber.d("Parameter $it can not be parsed.\n${e.stackTrace}")
                    null
                }
            }
        val planBodyPart: BodyPart? = backStackEntry
            .arguments
            ?.getString("planBodyPart")
            ?.let {
                try {
                    // The reified nullable type resolves BodyPart's serializer and likewise
                    // accepts a JSON null.
                    Json.decodeFromString<BodyPart?>(
                        it
                    )
                } catch (e: Exception) {
                    Timber.d("Parameter $it can not be parsed.\n${e.stackTrace}")
                    null
                }
            }

        // The view model belongs to this entry, so these parameters only matter when it is first
        // created. The fresh parameters object built on each later recomposition has no effect.
        val viewModel: TreatmentPlanPhaseSwitchViewModel = koinViewModel(
            parameters = TreatmentPlanPhaseSwitchParameters(
                treatmentPlanUpdateReason = planUpdateReason,
                bodyPart = planBodyPart
            )
        )

        TreatmentPlanPhaseSwitchScreen(
            viewModel = viewModel,
            navToNext = NavigateToProgress(navController, planUpdateReason, planBodyPart)
        )

    }

}
