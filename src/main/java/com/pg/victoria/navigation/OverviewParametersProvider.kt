/*
 * Builds the overview view model's Koin parameters by decoding the JSON plan and session id
 * strings each time it is invoked. A null string becomes a null parameter rather than an error.
 */
package com.pg.victoria.navigation

import com.pg.victoria.model.common.serializer.UUIDSerializer
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import java.util.UUID
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class OverviewParametersProvider(
    private val fullTreatmentPlan: String?,
    private val sessionData: String?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        val treatmentPlan = fullTreatmentPlan?.let {
            Json.decodeFromString(
                FullTreatmentPlan.serializer(),
                it
            )
        }
        // The session id arrives as JSON text, so it goes through UUIDSerializer rather than being
        // parsed as a bare UUID string.
        val sessionId: UUID? =
            sessionData?.let {
                Json.decodeFromString(
                    UUIDSerializer,
                    it
                )
            }

        // Koin parameters are positional, so the plan stays first and the session id second;
        // swapping them changes which value each index holds.
        return parametersOf(treatmentPlan, sessionId)
    }

}
