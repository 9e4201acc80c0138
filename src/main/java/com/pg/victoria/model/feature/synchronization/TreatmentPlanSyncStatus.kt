/*
 * Treatment-plan synchronization states, where insert and update share one value besides delete.
 */
package com.pg.victoria.model.feature.synchronization

enum class TreatmentPlanSyncStatus {
    INSERT_OR_UPDATE,
    DELETE
}
