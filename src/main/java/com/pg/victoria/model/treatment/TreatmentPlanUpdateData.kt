/*
 * Bundles a treatment plan with session IDs to delete, sessions to create, and the change reason;
 * both lists default to empty.
 */
package com.pg.victoria.model.treatment

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import java.util.UUID

data class TreatmentPlanUpdateData(
    val treatmentPlan: TreatmentPlan,
    val sessionsToDelete: List<UUID> = listOf(),
    val sessionsToCreate: List<SessionData> = listOf(),
    val reason: TreatmentPlanUpdateReason,
)
