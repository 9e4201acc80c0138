/*
 * Draws the footer of the plan filter list: a Done button and a Clear filters button, with spacing
 * around them. Both buttons report the selection map held in rememberFilteredPlans through
 * onSaveClicked.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.theme.Dimens.size4b
import com.pg.victoria.ui.theme.Dimens.size8b

@Composable
internal fun LazyItemScope.FilterButtonsItem(
    onSaveClicked: (Map<FullTreatmentPlan, Boolean>) -> Unit,
    bottomGradientHeight: Dp,
    rememberFilteredPlans: MutableState<Map<FullTreatmentPlan, Boolean>>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(size4b))

        // The map is read at click time, so Done sends every toggle made since this item was
        // composed.
        buttonPrimary(
            text = c.a(R.string.action_done),
            onClick = { onSaveClicked(rememberFilteredPlans.value) },
        )

        Spacer(modifier = Modifier.height(size8b))

        buttonTertiary(
            text = c.a(R.string.action_clear_filters),
            onClick = {
                // Unselect every plan, then apply the cleared filter right away
                val modifiedMap = rememberFilteredPlans.value.toMutableMap().apply {
                    // replaceAll keeps every key and only changes values, so plans stay listed but
                    // unchecked; for example {A=true, B=false} becomes {A=false, B=false}.
                    replaceAll { _, _ -> false }
                }
                rememberFilteredPlans.value = modifiedMap

                onSaveClicked(rememberFilteredPlans.value)
            },
        )

        // Leaves space below the buttons equal to bottomGradientHeight.
        Spacer(modifier = Modifier.height(bottomGradientHeight))
    }
}
