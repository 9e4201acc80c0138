/*
 * Lists the three states a treatment plan can be in.
 */
package com.pg.victoria.model.feature.user_settings

enum class TreatmentPlanStatus {
    STARTUP, MAINTENANCE, ARCHIVED
}
