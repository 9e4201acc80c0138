/*
 * Adds a radio-style list of treatment goals to a lazy list. The extension emits one
 * EnergyListItem per entry of TreatmentGoal.selectableGoals. An item is marked selected when it
 * equals the caller's current goal, and tapping an item passes that goal back through the
 * callback.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.model.getImageRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.utils.ViewCommand
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

@Composable
private fun TreatmentGoalItem(treatmentGoal: TreatmentGoal, selectedGoal: TreatmentGoal?, onTreatmentGoalSelected: (TreatmentGoal) -> Unit) {
    // A null selectedGoal leaves every item unselected, and the match relies on TreatmentGoal's
    // equals.
    val isSelected = treatmentGoal == selectedGoal
    EnergyListItem(
        Modifier.semantics {
            // The radio-button role and selected flag let accessibility services announce each
            // goal as one option in a single choice.
            role = Role.RadioButton
            selected = isSelected
        },
        if (isSelected) ViewCommand.Retry else ViewCommand.Refresh,
        stringResource(treatmentGoal.getTitleRes()),
        stringResource(treatmentGoal.getDescriptionRes()),
        treatmentGoal.getImageRes()
    ) { onTreatmentGoalSelected(treatmentGoal) }
}

fun LazyListScope.treatmentGoalItemList(selectedGoal: TreatmentGoal?, onTreatmentGoalSelected: (TreatmentGoal) -> Unit) {
    // No key is given, so items are keyed by position. Selection is not stored here: the caller
    // must pass the updated selectedGoal back in for the marking to move.
    items(items = TreatmentGoal.selectableGoals,
        itemContent = {
            TreatmentGoalItem(treatmentGoal = it,
                selectedGoal = selectedGoal,
                onTreatmentGoalSelected = onTreatmentGoalSelected
            )
        }
    )
}
