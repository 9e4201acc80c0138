/*
 * Routes a view-model effect to UI navigation. Only NavigateToSession is acted on, by calling the
 * supplied callback with the effect's plan and session UUID.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.SessionDetailEffect
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.SessionDetailEffect.SessionEffect
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import java.util.UUID
import timber.log.Timber

fun handleCommand(
    command: SessionDetailEffect,
    navigateToFirstTreatment: (FullTreatmentPlan, UUID) -> Unit,
) {
    // Any other effect is only logged at debug level, tagged with its class's simple name.
    when (command) {
        is SessionEffect.NavigateToSession -> navigateToFirstTreatment(
            command.fullTreatmentPlan,
            command.sessionId
        )

        else -> Timber.tag(command::class.java.simpleName).d("Unhandled command: $command (${command::class.java.`package`?.name})")
    }
}
