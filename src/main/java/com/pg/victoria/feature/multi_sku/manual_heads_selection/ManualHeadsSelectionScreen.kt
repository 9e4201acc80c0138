/*
 * Shows a scrollable list of selectable head cards built from the view model's owned-head map, and
 * turns the view model's commands into navigation. The public composable collects state and a
 * command, reacts to each command in a LaunchedEffect, and sends toggle, back and confirm clicks
 * back as events. The private overload only renders the state and raises callbacks. A Dismiss
 * command either passes the checked heads to the confirmed-heads route in the multi-SKU flow or
 * shows a success toast and goes back.
 */
package com.pg.victoria.feature.multi_sku.manual_heads_selection

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionViewModel.ViewModelAction
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionViewModel.State as ViewModelState
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.HeadCardSelectable
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size20b
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size32
import com.pg.victoria.ui.theme.Dimens.size56c

import org.koin.androidx.compose.koinViewModel

/**
 * With the default isMultiSkuFlow of false, a Dismiss command shows the success toast and goes
 * back instead of calling navToHeadsConfirmed.
 */
@Composable
fun ManualHeadsSelectionScreen(
    isMultiSkuFlow: Boolean = false,
    viewModel: ManualHeadsSelectionViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToHeadsConfirmed: (selectedHeadTypes: List<HeadType>) -> Unit,
) {
    val viewState = viewModel.collectStateAsState()
    val viewAction = viewModel.collectCommandAsState()
    val context = LocalContext.current

    // Keyed on the command value, so the block runs again whenever a different command arrives; a
    // null command does nothing.
    LaunchedEffect(viewAction) {
        viewAction?.let { action ->
            when (action) {
                // Closing the dialog leaves the screen through navToBack without passing any
                // selection on.
                ViewModelAction.Dialog.DialogClosed -> navToBack()
                ViewModelAction.Dismiss -> {
                    if (isMultiSkuFlow) {
                        // Keeps only entries whose value is true, in map iteration order; for
                        // example {A=true, B=false, C=true} yields [A, C]. It reads the state
                        // collected in the composition that launched this effect.
                        val selectedHeads = viewState.ownedHeadTypesMap.filter { it.value }.keys.toList()
                        navToHeadsConfirmed(selectedHeads)
                    } else {
                        // The success toast uses the short duration and is shown before navigating
                        // back.
                        Toast.makeText(context, context.getString(R.string.multi_sku_manual_head_selection_toast_success), Toast.LENGTH_SHORT).show()
                        navToBack()
                    }
                }
            }
        }
    }

    // Delegates rendering to the private overload, wrapping each UI callback in the matching
    // ManualHeadsSelectionEvent so the view model is the only place that changes the selection.
    ManualHeadsSelectionScreen(
        viewState = viewState,
        context = context,
        onCheckedChanged = { head, isChecked ->
            viewModel.sendEvent(ManualHeadsSelectionEvent.HeadTypeToggled(head, isChecked))
        },
        onBackClicked = { viewModel.sendEvent(ManualHeadsSelectionEvent.Back) },
        onConfirmClicked = { viewModel.sendEvent(ManualHeadsSelectionEvent.Done) }
    )
}

/**
 * Stateless rendering: it reads viewState and reports user actions through the callbacks, apart
 * from the error toast it manages itself.
 */
@Composable
private fun ManualHeadsSelectionScreen(
    viewState: ViewModelState,
    context: Context,
    onCheckedChanged: (HeadType, Boolean) -> Unit,
    onBackClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
) {

    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = stringResource(id = R.string.multi_sku_manual_head_selection_title),
                onBackClicked = onBackClicked,
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxHeight()
        ) {
            // The Scaffold's contentPadding keeps the list below the top bar, and the bottom
            // padding of size56c matches the fade height, so the last card can scroll out from
            // under the gradient.
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .padding(bottom = size56c)
            ) {
                Spacer(modifier = Modifier.size(size32))

                TextNormal(
                    text = stringResource(id = R.string.multi_sku_manual_head_selection_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size20b),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.textPrimary
                )

                Spacer(modifier = Modifier.size(size24e))

                // One card per map entry in map order, with the checkbox showing the entry's
                // value. The device model is null when userSettings is null.
                for ((headType, isOwned) in viewState.ownedHeadTypesMap) {
                    HeadCardSelectable(
                        headType = headType,
                        isChecked = isOwned,
                        onCheckedChange = { isChecked -> onCheckedChanged(headType, isChecked) },
                        deviceModel = viewState.userSettings?.deviceType
                    )

                    Spacer(modifier = Modifier.size(size12b))
                }

                Spacer(modifier = Modifier.size(size12b))
            }

            // Drawn after the Column inside the Box, so it sits on top of the list's bottom edge.
            FadeGradientVertical(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                height = size56c,
                bottomColor = MaterialTheme.colors.background
            )

            // Stays disabled until at least one head is checked.
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = size24e),
                text = stringResource(id = R.string.action_confirm),
                isEnabled = viewState.hasAnyOwned,
                testTag = R.string.test_tag_button_confirm,
                onClick = onConfirmClicked
            )
        }
    }

    // Remembered so that the same toast instance survives recomposition and can be cancelled
    // later.
    var toast: Toast? by remember { mutableStateOf(null) }
    // Runs each time hasAnyOwned changes. Turning to false with a non-empty map shows a new long
    // error toast. Turning to true, or an empty map, cancels any toast currently held, so an empty
    // list never triggers the error.
    LaunchedEffect(viewState.hasAnyOwned) {
        if (viewState.hasAnyOwned || viewState.ownedHeadTypesMap.isEmpty()) {
            toast?.cancel()
        } else {
            toast =
                Toast.makeText(
                    context,
                    context.getString(R.string.multi_sku_manual_head_selection_toast_error),
                    Toast.LENGTH_LONG,
                )

            toast?.show()
        }
    }

}
