/*
 * Stores a picked start date in remembered Compose state, replacing any earlier value, without
 * calling any callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private class UpdateStartDate(
    private val rememberedStartDate: MutableState<LocalDate?>,
) : Function1<LocalDate, Unit> {
    override operator fun invoke(p1: LocalDate) {
        // Writing value notifies Compose readers.
        rememberedStartDate.value = p1
    }
}
