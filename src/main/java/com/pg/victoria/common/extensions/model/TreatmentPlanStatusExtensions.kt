package com.pg.victoria.common.extensions.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.theme.ThemeColors

/**
 * Reads MaterialTheme.colors, so it must be called during composition and follows the current
 * theme.
 */
@Composable
fun TreatmentPlanStatus.getItemBackgroundColor(): Color = when (this) {
    TreatmentPlanStatus.STARTUP -> ThemeColors.getTreatmentItemBgWeekly(
        MaterialTheme.colors
    )
    TreatmentPlanStatus.MAINTENANCE -> ThemeColors.getTreatmentItemBgMonthly(
        MaterialTheme.colors
    )
    TreatmentPlanStatus.ARCHIVED -> ThemeColors.getTreatmentItemBgDefault(
        MaterialTheme.colors
    )
}

/**
 * Overdue items use the weekly or monthly overdue colour at 50% alpha. Archived plans get the same
 * opaque default as in getItemBackgroundColor.
 */
@Composable
fun TreatmentPlanStatus.getItemBackgroundColorOverdue(): Color = when (this) {
    TreatmentPlanStatus.STARTUP -> ThemeColors.getOverdueSessionWeeklyBg(MaterialTheme.colors).copy(alpha = 0.5f)
    TreatmentPlanStatus.MAINTENANCE -> ThemeColors.getOverdueSessionMonthlyBg(MaterialTheme.colors).copy(alpha = 0.5f)
    TreatmentPlanStatus.ARCHIVED -> ThemeColors.getTreatmentItemBgDefault(
        MaterialTheme.colors
    )
}
