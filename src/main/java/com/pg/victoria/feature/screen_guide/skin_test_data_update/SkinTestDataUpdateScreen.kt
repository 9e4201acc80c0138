/*
 * Shows a scrollable form for editing skin test data: how many entries there are, the last
 * execution date, and each entry's energy level and result. The public overload gets the view
 * model from Koin, collects its state and turns every UI callback into a SkinTestDataUpdateEvent
 * sent back to it. The private overload only draws the collected State. It reports each edit
 * through callbacks and never changes the state itself, so the form updates only when the view
 * model publishes new state.
 */
package com.pg.victoria.feature.screen_guide.skin_test_data_update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import com.pg.victoria.ui.common.components.DropDownMenu
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.theme.Dimens

import org.koin.androidx.compose.koinViewModel

/**
 * Each lambda wraps its input in one event type, and index arguments pass through unchanged as
 * zero-based entry positions.
 */
@Composable
fun SkinTestDataUpdateScreen(model: SkinTestDataUpdateViewModel = koinViewModel()) {
    SkinTestDataUpdateScreen(
        viewState = model.collectStateAsState(),
        onSelectNewSkinTestDataCount = { model.sendEvent(SkinTestDataUpdateEvent.CountChanged(it)) },
        onExecutionDateChanged = { model.sendEvent(SkinTestDataUpdateEvent.DateChanged(it)) },
        onTreatmentModeChanged = { index, treatmentMode -> model.sendEvent(SkinTestDataUpdateEvent.EnergyLevelChanged(index, treatmentMode)) },
        onResultChanged = { index, result -> model.sendEvent(SkinTestDataUpdateEvent.ResultChanged(index, result)) },
        onApplyChangesClicked = { model.sendEvent(SkinTestDataUpdateEvent.ApplyChanges) },
    )
}

/**
 * Stateless: each control shows values from viewState and calls the matching callback on change.
 */
@Composable
private fun SkinTestDataUpdateScreen(
    viewState: SkinTestDataUpdateViewModel.State,
    onSelectNewSkinTestDataCount: (Int) -> Unit,
    onExecutionDateChanged: (String) -> Unit,
    onTreatmentModeChanged: (Int, EnergyLevel) -> Unit,
    onResultChanged: (Int, SkinTestResult?) -> Unit,
    onApplyChangesClicked: () -> Unit,
) {
    // Scrolling is needed because the number of entry blocks grows with selectedCount.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.size20b)
            .verticalScroll(rememberScrollState())
    ) {

        TextHeader(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(vertical = Dimens.size16b),
            textAlign = TextAlign.Center,
            text = "Skin Test Data Update",
        )

        // Labels run from "1" to maxItemCount, so a count of 0 gives an empty menu. For example,
        // picking the third label (index 2) sends a count of 3.
        DropDownMenu(
            title = "Select skin test item count:",
            itemList = (1..viewState.maxItemCount).map { it.toString() },
            selectedItem = viewState.selectedCount.toString(),
            onItemSelected = { index ->
                // Dropdown positions are zero-based, counts start at 1
                onSelectNewSkinTestDataCount.invoke(index + 1)
            },
        )

        Spacer(modifier = Modifier.height(Dimens.size16b))

        // The date is kept as a raw string, and every text change is forwarded unparsed as a
        // DateChanged event.
        TextInput(
            initValue = viewState.executionDate,
            type = ItemStatus.ClosedStatus,
            title = "Last execution date:",
            modifier = Modifier,
            textChanged = {
                onExecutionDateChanged.invoke(it)
            },
        )

        // For example, a selectedCount of 3 draws entries 0, 1 and 2, titled "1.", "2." and "3.".
        for (i in 0..<viewState.selectedCount) {
            // Stops composing the rest of the screen when an entry is missing
            val skinTestData = viewState.skinTestDataSettings[i] ?: return

            // The chosen position is looked up again in energyLevelList, so labels and lookup
            // depend on the same list order.
            DropDownMenu(
                title = "${i+1}.: Select treatment mode:",
                itemList = viewState.energyLevelList.map { it.toString() },
                selectedItem = skinTestData.first.toString(),
                onItemSelected = { index ->
                    onTreatmentModeChanged(i, viewState.energyLevelList[index])
                },
            )

            // The pair's second value is passed to toString for display, and the chosen element of
            // resultList is sent by position.
            DropDownMenu(
                title = "${i+1}.: Select result:",
                itemList = viewState.resultList.map { it.toString() },
                selectedItem = skinTestData.second.toString(),
                onItemSelected = { index ->
                    onResultChanged(i, viewState.resultList[index])
                },
            )

            Spacer(modifier = Modifier.height(Dimens.size24e))
        }

        // With a single child, SpaceBetween places the button at the start of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ApplyChanges carries no data, so the view model works from its own current state.
            buttonPrimary(
                text = "Apply Changes",
                onClick = onApplyChangesClicked,
            )
        }
    }
}
