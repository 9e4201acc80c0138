/*
 * Chooses the Compose background colour for a treatment plan item by plan status, with a separate
 * set for overdue items. The colours come from the current MaterialTheme.
 */
package com.pg.victoria.common.extensions.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.theme.overdueSessionMonthlyBg
import com.pg.victoria.ui.theme.overdueSessionWeeklyBg
import com.pg.victoria.ui.theme.treatmentItemBgDefault
import com.pg.victoria.ui.theme.treatmentItemBgMonthly
import com.pg.victoria.ui.theme.treatmentItemBgWeekly

/**
 * Marked Composable because it reads MaterialTheme.colors, which needs a composition to resolve.
 */
@Composable
fun TreatmentPlanStatus.getItemBackgroundColor(): Color = when (this) {
    TreatmentPlanStatus.STARTUP -> MaterialTheme.colors.treatmentItemBgWeekly
    TreatmentPlanStatus.MAINTENANCE -> MaterialTheme.colors.treatmentItemBgMonthly
    TreatmentPlanStatus.ARCHIVED -> MaterialTheme.colors.treatmentItemBgDefault
}

@Composable
fun TreatmentPlanStatus.getItemBackgroundColorOverdue(): Color = when (this) {
    // Overdue items use the overdue colour at half opacity, while ARCHIVED keeps the same default
    // colour as the non-overdue case.
    TreatmentPlanStatus.STARTUP -> MaterialTheme.colors.overdueSessionWeeklyBg.copy(alpha = 0.5f)
    TreatmentPlanStatus.MAINTENANCE -> MaterialTheme.colors.overdueSessionMonthlyBg.copy(alpha = 0.5f)
    TreatmentPlanStatus.ARCHIVED -> MaterialTheme.colors.treatmentItemBgDefault
}
