/*
 * Shows the RASP dialog when a RASP state reports detections, and logs each detection name to
 * analytics.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.model.rasp.RaspState

/**
 * Used by [MainViewModel.collectRaspState].
 */
internal fun MainViewModel.handleRaspState(raspState: RaspState) {
    val issues = raspState.getDetectionNamesForAnalytics()
    // Once wasRaspDialogShown is true, later states neither reopen the dialog nor log again, even
    // after HideRaspDialogUpdate clears its visibility.
    if (!currentState.raspContent.wasRaspDialogShown && issues.isNotEmpty()) {
        updateState {
            copy(
                raspContent = raspContent.copy(
                    raspDialogVisible = true,
                    wasRaspDialogShown = true,
                ),
            )
        }
        issues.forEach { AnalyticsUtils.logRaspIssue(it) }
    }
}
