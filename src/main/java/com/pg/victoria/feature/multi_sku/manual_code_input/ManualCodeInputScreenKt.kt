/*
 * Shows the manual product-code entry screen of the multi-SKU flow and connects it to
 * ManualCodeInputViewModel, which Koin supplies by default. The public composable collects view
 * state and one-shot commands, turns navigation commands into the caller's callbacks, and turns
 * each UI callback into a ManualCodeInputEvent sent to the view model. The internal overload takes
 * no view model: it draws a Scaffold with a back button, the input content, and up to two error
 * dialogs chosen by flags in the state. The content places the title, an auto-focused code field,
 * the input-method switcher and a bottom section that leads to manual selection.
 */
package com.pg.victoria.feature.multi_sku.manual_code_input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.components.BackButton
import com.pg.victoria.ui.common.components.buttonPrimary
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TextInput2
import com.pg.victoria.ui.common.components.TopAppBarWithContent
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.theme.backgroundContentDark
import com.pg.victoria.ui.theme.Dimens.size24 as iconSize
import com.pg.victoria.ui.theme.Dimens.spacingSmall as iconSpacing
import com.pg.victoria.ui.theme.Dimens.itemSpacing
import com.pg.victoria.ui.theme.onBadge
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding as screenHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.Dimens.size32 as titleTopSpacing
import org.koin.androidx.compose.koinViewModel

// region Composables
@Composable
fun ManualCodeInputScreen(
    viewModel: ManualCodeInputViewModel = koinViewModel(),
    navToManualSelection: () -> Unit,
    navToBack: () -> Unit,
    navToHeadsConfirmed: (List<HeadType>) -> Unit
) {
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Navigation commands emitted by the view model
    LaunchedEffect(command) {
        // The effect is keyed on the command, so it restarts only when a command unequal to the
        // previous one arrives; an equal command emitted twice in a row does not run the block
        // again.
        when (command) {
            // Back leads to manual selection, and only Close calls navToBack; all other commands
            // are ignored.
            ManualCodeInputViewModel.Effect.Navigation.Back -> navToManualSelection()
            ManualCodeInputViewModel.Effect.Navigation.Close -> navToBack()
            is ManualCodeInputViewModel.Effect.Navigation.ProceedWithHeads -> navToHeadsConfirmed(command.headTypeList)
            else -> Unit
        }
    }

    // Callbacks map to events: scan sends Retry, manual sends Submit, dismissing a dialog sends
    // Reset, and confirming the code sends Close, so confirming reaches navigation only through
    // whatever command the view model emits for Close.
    ManualCodeInputScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(ManualCodeInputEvent.Back) },
        onScanClicked = { viewModel.sendEvent(ManualCodeInputEvent.Retry) },
        onManualClicked = { viewModel.sendEvent(ManualCodeInputEvent.Submit) },
        hideDialog = { viewModel.sendEvent(ManualCodeInputEvent.Reset) },
        onConfirmClicked = { viewModel.sendEvent(ManualCodeInputEvent.Close) },
        onTextChanged = { viewModel.sendEvent(ManualCodeInputEvent.CodeEntered(it)) }
    )
}

@Composable
internal fun ManualCodeInputScreen(
    viewState: ManualCodeInputViewModel.State,
    onBackClicked: () -> Unit,
    onScanClicked: () -> Unit,
    onManualClicked: () -> Unit,
    hideDialog: () -> Unit,
    onConfirmClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // The Scaffold's padding values are passed into the content modifier so the column starts
    // below the top app bar.
    Scaffold(
        backgroundColor = MaterialTheme.colors.backgroundContentDark,
        topBar = {
            TopAppBarWithContent(navigationIcon = {
                BackButton(
                    onClick = onBackClicked,
                    tint = MaterialTheme.colors.onBadge
                )
            })
        },
        content = { paddingValues ->
            ManualCodeInputContent(
                viewState = viewState,
                modifier = Modifier.padding(paddingValues),
                onScanClicked = onScanClicked,
                onManualClicked = onManualClicked,
                onConfirmClicked = onConfirmClicked,
                onTextChanged = onTextChanged
            )
        }
    )

    // The dialog's own button callbacks are no-ops. Every action comes from the buttons
    // placed in customButtonsContent.
    if (viewState.isErrorDialogVisible) {
        // The same title is passed to the dialog's own primary button text and to the custom
        // primary button, so both show the same label.
        val buttonTitle = stringResource(R.string.action_try_again)

        // In the generic error dialog, the try-again button sends Reset before Retry, so the
        // dialog flag is cleared before scanning restarts; the secondary button only sends Reset.
        AlertDialog3(
            title = stringResource(R.string.multi_sku_get_ready_error_dialog_title),
            message = stringResource(R.string.multi_sku_get_ready_error_dialog_subtitle),
            buttonPrimaryText = buttonTitle,
            buttonTertiaryText = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
            onPrimaryButtonClicked = {},
            onTertiaryButtonClicked = {},
            customButtonsContent = {
                buttonPrimary(text = buttonTitle, onClick = {
                    hideDialog()
                    onScanClicked()
                })
                Spacer(modifier = Modifier.height(itemSpacing))
                buttonSecondary(
                    text = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
                    onClick = hideDialog
                )
            },
            topIconContent = `ComposableSingletons$ManualCodeInputScreenKt`.warningIconLambda1
        )
    }

    // This flag is checked separately from isErrorDialogVisible, so if both are true, both dialogs
    // are composed at once.
    if (viewState.isScannerCrashErrorDialogVisible) {
        val buttonTitle = stringResource(R.string.action_try_again)

        // The scanner-crash dialog offers no retry: its single button uses the secondary-button
        // label and only sends Reset.
        AlertDialog3(
            title = stringResource(R.string.multi_sku_get_ready_error_dialog_title),
            message = stringResource(R.string.multi_sku_get_ready_scanner_error_dialog_subtitle),
            buttonPrimaryText = buttonTitle,
            buttonTertiaryText = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
            onPrimaryButtonClicked = {},
            onTertiaryButtonClicked = {},
            customButtonsContent = {
                buttonPrimary(
                    text = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
                    onClick = hideDialog
                )
            },
            topIconContent = `ComposableSingletons$ManualCodeInputScreenKt`.warningIconLambda2
        )
    }
}

@Composable
private fun ManualCodeInputContent(
    viewState: ManualCodeInputViewModel.State,
    modifier: Modifier,
    onScanClicked: () -> Unit,
    onManualClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // SpaceBetween pushes the manual-selection section to the bottom when the content is shorter
    // than the screen. verticalScroll and imePadding keep the field reachable while the keyboard
    // is open.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = screenHorizontalPadding,
                end = screenHorizontalPadding
            )
            .verticalScroll(rememberScrollState())
            .imePadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(titleTopSpacing))
            Text(
                text = stringResource(R.string.multi_sku_code_input_title),
                color = MaterialTheme.colors.onBadge
            )
            Spacer(modifier = Modifier.height(sectionSpacing))

            val focusManager = LocalFocusManager.current
            // remember keeps one FocusRequester across recompositions; a new instance on each pass
            // would no longer match the one attached to the field.
            val focusRequester = remember { FocusRequester() }

            // Keyed on Unit, this runs once when the content enters composition. Effects run after
            // the composition is applied, so the focusRequester modifier below is already attached
            // when focus is requested and the keyboard opens.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }

            // The field starts from viewState.enteredCode, and each edit is sent as CodeEntered.
            // maxLength caps entry at 14 characters. The error shows whenever isEnteredCodeValid
            // is false. The Done key clears focus, which hides the keyboard, before confirming;
            // the field's own button confirms without clearing focus.
            TextInput2(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                initValue = viewState.enteredCode,
                errorMessage = stringResource(R.string.multi_sku_code_input_error),
                isError = !viewState.isEnteredCodeValid,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                maxLength = 14,
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    onConfirmClicked()
                }),
                testTagResInput = R.string.test_tag_input_number_code,
                testTagResButton = R.string.test_tag_button_confirm_code,
                textChanged = onTextChanged,
                onButtonClick = onConfirmClicked
            )

            Spacer(modifier = Modifier.height(sectionSpacing))

            // The focus manager is passed down so that tapping the scan icon can drop focus and
            // hide the keyboard before leaving this method.
            MethodSwitcher(
                isScannerAvailable = viewState.isScannerAvailable,
                focusManager = focusManager,
                onScanClicked = onScanClicked
            )
        }

        // The whole section is exposed to accessibility as a single click target
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { onClick { onManualClicked(); true } },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // clearAndSetSemantics hides the children's own semantics, including the button's, so
            // accessibility services see one node. Its click calls onManualClicked and returns
            // true to report the action as handled.
            Spacer(modifier = Modifier.height(sectionSpacing))
            Text(
                text = stringResource(R.string.multi_sku_code_input_package_not_found),
                color = MaterialTheme.colors.onBadge
            )
            Spacer(modifier = Modifier.height(itemSpacing))
            buttonPrimary(
                text = stringResource(R.string.multi_sku_get_ready_method_manual_select),
                onClick = onManualClicked,
                testTag = R.string.test_tag_button_manual_select
            )
            Spacer(modifier = Modifier.height(itemSpacing))
        }
    }
}

@Composable
private fun MethodSwitcher(
    isScannerAvailable: Boolean,
    focusManager: FocusManager,
    onScanClicked: () -> Unit
) {
    // selectableGroup lets accessibility services treat the icons below as one radio group.
    Row(
        modifier = Modifier.selectableGroup()
    ) {
        // When the scanner is unavailable, only the code-input icon is shown and there is no way
        // to switch to scanning from here.
        if (isScannerAvailable) {
            Icon(
                modifier = Modifier
                    .size(iconSize)
                    .semantics {
                        // The scan option is marked unselected and drawn at 0.2 alpha to show it
                        // is not the active method; tapping it clears focus, then calls
                        // onScanClicked, which sends Retry.
                        role = Role.RadioButton
                        selected = false
                    }
                    .clickable {
                        focusManager.clearFocus()
                        onScanClicked.invoke()
                    },
                painter = painterResource(R.drawable.ic_qr_scan),
                contentDescription = stringResource(R.string.multi_sku_get_ready_method_scan),
                tint = MaterialTheme.colors.onBackground.copy(alpha = 0.2f)
            )
            Spacer(modifier = Modifier.width(iconSpacing))
        }
        Icon(
            modifier = Modifier
                .size(iconSize)
                .semantics {
                    // The code-input icon is always marked selected and has no click handler,
                    // because this screen is itself the code-input method.
                    role = Role.RadioButton
                    selected = true
                },
            painter = painterResource(R.drawable.ic_type_input),
            contentDescription = stringResource(R.string.multi_sku_get_ready_method_input_code),
            tint = MaterialTheme.colors.onBackground
        )
    }
}
// endregion
