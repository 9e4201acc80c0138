/*
 * Renders the device heads settings screen. A stateful entry point collects the view model's state
 * and one-shot commands, turns navigation commands into the caller's callbacks, and sends user
 * actions as events into a stateless overload that draws the UI. The stateless overload shows a
 * dropdown whose first entry stands for all owned heads, followed by one entry per owned head
 * type. Picking a head shows a single card for it, while picking the first entry shows a card for
 * every owned head. On every card, treatment areas are ordered by their localized names.
 */
package com.pg.victoria.feature.settings.device_heads

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.DropDownMenu
import com.pg.victoria.ui.common.components.HeadCardInformation
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens.size20b
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size32
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeviceHeadsScreen(
    viewModel: DeviceHeadsViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToManualSelection: () -> Unit
) {
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()
    // Keyed on the command, so the effect restarts only when a new command value arrives. A
    // navigation callback therefore fires once per emitted command, not on every recomposition.
    LaunchedEffect(command) {
        when (command) {
            DeviceHeadsViewModel.ViewEvent.NavigationEvent.Back -> navToBack()
            DeviceHeadsViewModel.ViewEvent.NavigationEvent.Close -> navToManualSelection()
            else -> Unit
        }
    }
    // Back clicks are sent as Confirm and the top-bar action as Cancel. Any navigation that
    // follows is decided by the view model and comes back through the command flow.
    DeviceHeadsScreen(
        viewState = viewState,
        onHeadMenuItemSelected = {
            viewModel.sendEvent(DeviceHeadsEvent.HeadTypeSelected(it))
        },
        onBackClicked = { viewModel.sendEvent(DeviceHeadsEvent.Confirm) },
        onEditClicked = { viewModel.sendEvent(DeviceHeadsEvent.Cancel) },
    )
}

@Composable
internal fun DeviceHeadsScreen(
    viewState: DeviceHeadsViewModel.State,
    onHeadMenuItemSelected: (HeadType?) -> Unit,
    onBackClicked: () -> Unit,
    onEditClicked: () -> Unit,
) {
    Scaffold(topBar = {
        TopAppBarWithTitleAndBackButton(
            title = stringResource(id = R.string.home_device_device_heads),
            onBackClicked = onBackClicked,
            actions = {
                IconButton(
                    onClick = onEditClicked,
                    content = DeviceHeadsScreenComposableSingletons.lambda_1)
            },
        )
    }, backgroundColor = MaterialTheme.colors.background, content = { contentPadding ->
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = size20d)
        ) {
            Spacer(modifier = Modifier.height(size32))
            // Dropdown order follows the map's key iteration order. For example, keys [A, B] give
            // items [owned heads, A, B].
            val headList = viewState.ownedHeadTypesMap.keys.toList()
            // Dropdown
            DropDownMenu(
                modifier = Modifier.padding(horizontal = size20b),
                title = stringResource(R.string.settings_heads_dropdown_title),
                itemList = listOf(stringResource(id = R.string.settings_heads_owned_heads)) + headList.map {
                    // The head name is resolved from its resource and its first character is
                    // upper-cased, so it matches the label built for the selected item below.
                    stringResource(id = it.getNameRes()).capitalizeFirstChar()
                },
                selectedItem = viewState.selectedHeadType?.let { stringResource(id = it.getNameRes()).capitalizeFirstChar() }
                    ?: stringResource(id = R.string.settings_heads_owned_heads),
                onItemSelected = { index ->
                    // Index 0 is the "owned heads" entry, which clears the selection
                    val selectedHeadType = if (index == 0) null else headList[index - 1]
                    onHeadMenuItemSelected(selectedHeadType)
                })
            Spacer(modifier = Modifier.height(size24e))

            val headType = viewState.selectedHeadType

            if (headType != null) {
                val gender = viewState.gender
                // If the selected head is not a key of the map, the card gets an empty list and
                // shows no areas instead of failing.
                val treatments = viewState.ownedHeadTypesMap[headType]?.sortedBy {
                    // Sorting uses the localized area name, so the order of areas can change with
                    // the device language.
                    context.getString(it.getTreatmentAreaResId())
                } ?: emptyList()
                HeadCardInformation(
                    headType = headType,
                    recommendedAreas = treatments,
                    deviceModel = viewState.deviceModel,
                    gender = gender,
                )
                Spacer(modifier = Modifier.height(size24e))
            } else {
                // A null selection shows every owned head in map order, each with its own sorted
                // areas and a trailing spacer.
                viewState.ownedHeadTypesMap.forEach { (headType, treatments) ->
                    val gender = viewState.gender

                    val sortedTreatments = treatments.sortedBy {
                        context.getString(it.getTreatmentAreaResId())
                    }
                    HeadCardInformation(
                        headType = headType,
                        recommendedAreas = sortedTreatments,
                        deviceModel = viewState.deviceModel,
                        gender = gender,
                    )
                    Spacer(modifier = Modifier.height(size24e))
                }
            }
        }
    })
}
