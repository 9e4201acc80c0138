/*
 * Builds the skin-test row for the home list in two states: an active, clickable row whose
 * subtitle shows either a countdown or a prompt, and a finished, non-clickable row marked
 * completed. Both states render through LabelItem with the same background and title.
 */
package com.pg.victoria.feature.home.components.list_item

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.backgroundContentLightNew
import java.time.Duration

@Composable
fun SkinTestLabelItemActive(
    countdownValue: Duration,
    countdownRunning: Boolean,
    onClick: () -> Unit,
) {
    val subtitle = when {
        countdownRunning -> {
            // Both counts add one to the truncated value, so the hour unit is used once at least
            // 60 minutes remain. For example, 59m30s gives toHours 0, so hours is 1 and the
            // minutes count is used, showing 60; 2h10m gives hours 3.
            val hours = (countdownValue.toHours() + 1)
            val minutes = (countdownValue.toMinutes() + 1)

            // [string resource, value]
            val remaining = if (hours > 1) {
                listOf(R.string.common_hours, hours)
            } else {
                listOf(R.string.common_min, minutes)
            }

            // The list holds the resource id and the count as Any, so both are cast back. The unit
            // text is formatted first and then inserted into the remaining phrase.
            stringResource(
                R.string.common_remaining,
                stringResource(remaining[0] as Int, remaining[1] as Long)
            )
        }
        else -> stringResource(R.string.skin_test_list_item_subtitle)
    }

    LabelItem(
        modifier = Modifier,
        backgroundColor = MaterialTheme.colors.backgroundContentLightNew,
        title = stringResource(R.string.skin_test_title),
        subtitle = subtitle,
        badgeText = if (countdownRunning) null else "!",
        isClickable = true,
        onClick = onClick,
        mainIconContent = ComposableSingletons.SkinTestLabelItemKt.iconLambda,
        rightContent = ComposableSingletons.SkinTestLabelItemKt.openSkinTestLambda
    )
}

@Composable
fun SkinTestLabelItemDone() {
    LabelItem(
        modifier = Modifier,
        backgroundColor = MaterialTheme.colors.backgroundContentLightNew,
        title = stringResource(R.string.skin_test_title),
        subtitle = stringResource(R.string.common_completed),
        isClickable = false,
        onClick = { },
        mainIconContent = ComposableSingletons.SkinTestLabelItemKt.deviceIconLambda,
        rightContent = ComposableSingletons.SkinTestLabelItemKt.checkIconLambda
    )
}
