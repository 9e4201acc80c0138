/*
 * Maps a plan status to the treatment phase whose raw value equals the status's enum name.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus

fun TreatmentPlanStatus.toTreatmentPhase(): TreatmentPhase =
    TreatmentPhase.findByRawValue(this.name)
