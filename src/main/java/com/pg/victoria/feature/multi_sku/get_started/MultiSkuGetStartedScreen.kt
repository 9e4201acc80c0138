/*
 * Builds the Compose screen where the user picks a method for identifying items: camera scan,
 * typed code or manual selection. The public MultiSkuGetStartedScreen reads state and one-shot
 * commands from the view model. It turns each command into a navigation callback and gives the
 * stateless overload a set of lambdas that each send one event back. The stateless overload draws
 * the content card and, driven only by flags in State, overlays error, how-to, progress and alert
 * dialogs. MethodButtonRow lays out the method buttons through MethodButton, which exposes each
 * one as a single accessible button.
 */
package com.pg.victoria.feature.multi_sku.get_started

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.DismissEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.CancelEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.RetryEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.ConfirmEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.BackEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.CloseEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.ContinueEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent.RefreshEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel.Action.Effect.HeadTypesSelected
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel.Action.Effect.Dismiss
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel.Action.Effect.OpenScanner
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel.Action.Effect.OpenHowToStart
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel.Action.Effect.NavigateHome
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.ContentCardWithTextContent
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.common.components.dialogs.HowToStartDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens.buttonSpacing
import com.pg.victoria.ui.theme.Dimens.itemSpacing as contentSpacing
import com.pg.victoria.ui.theme.Dimens.size24 as iconSize
import com.pg.victoria.ui.theme.Dimens.innerSpacing as labelTopPadding
import com.pg.victoria.ui.theme.Dimens.paddingMedium as paddingDefault
import org.koin.androidx.compose.koinViewModel

/**
 * This is the stateful entry point. The view model defaults to a Koin-provided instance, so
 * callers can pass their own. The navigation lambdas are invoked only from the command handler
 * below, never directly from the UI.
 */
@Composable
fun MultiSkuGetStartedScreen(
    viewModel: MultiSkuGetStartedViewModel = koinViewModel(),
    navToManualSelection: () -> Unit,
    navToManualCodeInput: () -> Unit,
    navToInit: () -> Unit,
    navToSettings: () -> Unit,
    navToHeadsConfirmed: (List<HeadType>) -> Unit,
) {
    // This screen recomposes whenever the view model publishes a new State, and the value goes
    // straight into the stateless overload.
    val viewState: MultiSkuGetStartedViewModel.State = viewModel.collectStateAsState()

    // Holds the latest command from the view model, or null, and feeds the LaunchedEffect below.
    val action = viewModel.collectCommandAsState()

    // The effect is keyed on action, so the block restarts each time a different command arrives,
    // and a null command does nothing. Each handled Effect maps to exactly one navigation
    // callback. HeadTypesSelected is the only one that carries data, its headTypeList. Any other
    // command type falls through to the empty else branch.
    LaunchedEffect(action) {
        if (action != null) {
            when (action) {
                // OpenHowToStart leads to the manual selection route and OpenScanner to manual
                // code input. The pairing is set here, not by the command names, so rerouting a
                // command means changing this table.
                OpenHowToStart -> {
                    navToManualSelection()
                }

                OpenScanner -> {
                    navToManualCodeInput()
                }

                is HeadTypesSelected -> {
                    navToHeadsConfirmed(action.headTypeList)
                }

                Dismiss -> {
                    navToInit()
                }

                NavigateHome -> {
                    navToSettings()
                }

                else -> {}
            }
        }
    }

    // Arguments are positional, so their order must match the stateless overload's parameters.
    // Scan sends ContinueEvent, input code ConfirmEvent, manual BackEvent and hiding a dialog
    // CancelEvent. The how-to button sends RetryEvent, the question-mark icon RefreshEvent, how-to
    // settings CloseEvent and the alert OK button DismissEvent. Swapping two lambdas still
    // compiles but silently rewires the events.
    MultiSkuGetStartedScreen(
        viewState,
        { viewModel.sendEvent(ContinueEvent) },
        { viewModel.sendEvent(ConfirmEvent) },
        { viewModel.sendEvent(BackEvent) },
        { viewModel.sendEvent(CancelEvent) },
        { viewModel.sendEvent(RetryEvent) },
        { viewModel.sendEvent(RefreshEvent) },
        { viewModel.sendEvent(CloseEvent) },
        { viewModel.sendEvent(DismissEvent) }
    )
}

/**
 * This overload has no view model access, so it can be rendered from a State alone, and every user
 * interaction leaves through one of the callback parameters.
 */
@Composable
internal fun MultiSkuGetStartedScreen(
    viewState: MultiSkuGetStartedViewModel.State,
    onScanClicked: () -> Unit,
    onInputCodeClicked: () -> Unit,
    onManualClicked: () -> Unit,
    hideDialog: () -> Unit,
    onHowToDialogButtonClicked: () -> Unit,
    onQuestionMarkIconClicked: () -> Unit,
    onHowToDialogSettingsClicked: () -> Unit,
    onAlertDialogButtonClicked: () -> Unit,
) {
    // The top bar's navigation icon does nothing; its only action is the question-mark button,
    // which calls onQuestionMarkIconClicked.
    Scaffold(
        topBar = {
            TopAppBarWithLogo(
                navigationIconClicked = {},
                actions = {
                    IconButton(
                        onClick = onQuestionMarkIconClicked,
                        modifier =
                            Modifier.testTag(stringResource(R.string.test_tag_button_question_mark_icon)),
                        content = ComposableSingletonsMultiSkuGetStartedScreenKt.lambda1,
                    )
                },
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { contentPadding ->
        Box(
            modifier =
                Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
        ) {
            // The card scrolls vertically, so its content stays reachable when it is taller than
            // the space left after the Scaffold padding, and it is centred within the Box.
            ContentCardWithTextContent(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingDefault)
                        .align(Alignment.Center),
                title = stringResource(R.string.multi_sku_get_ready_title),
                spaceAboveMessage = contentSpacing,
                message = stringResource(R.string.multi_sku_get_ready_method_subtitle),
                bottomContent = {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(contentSpacing))
                        // The example code image has a null content description, so accessibility
                        // services treat it as decoration and skip it.
                        Image(
                            painter = painterResource(R.drawable.qr_code_example),
                            contentDescription = null,
                            modifier = Modifier.size(104.dp, 136.dp),
                        )
                        Spacer(modifier = Modifier.height(contentSpacing))
                        // Marked as a heading in semantics so screen reader users can jump to it.
                        BodyText(
                            text = stringResource(R.string.multi_sku_get_ready_method_code_description),
                            modifier = Modifier.semantics { heading() },
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(contentSpacing))

                        // Only the scanner button depends on State; input code and manual select
                        // are always offered.
                        MethodButtonRow(
                            isScannerAvailable = viewState.isScannerAvailable,
                            onScanClicked = onScanClicked,
                            onInputCodeClicked = onInputCodeClicked,
                            onManualClicked = onManualClicked,
                        )
                    }
                },
            )
        }
    }

    // Each dialog below is gated by its own flag and drawn after the Scaffold, so if several flags
    // are true at once, several dialogs are composed together. Here Try again runs hideDialog
    // before onScanClicked, so the view model receives CancelEvent and then ContinueEvent, in that
    // order.
    if (viewState.isErrorDialogVisible) {
        // The custom buttons slot supplies the real click handlers, which is why the two
        // click callbacks are empty lambdas here.
        AlertDialog3(
            title = stringResource(R.string.multi_sku_get_ready_error_dialog_title),
            message = stringResource(R.string.multi_sku_get_ready_error_dialog_subtitle),
            buttonPrimaryText = stringResource(R.string.action_try_again),
            buttonTertiaryText = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
            onPrimaryButtonClicked = {},
            onTertiaryButtonClicked = {},
            customButtonsContent = {
                buttonPrimary(
                    text = stringResource(R.string.action_try_again),
                    onClick = {
                        hideDialog()
                        onScanClicked()
                    },
                )
                Spacer(modifier = Modifier.height(buttonSpacing))
                buttonSecondary(
                    text = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
                    onClick = hideDialog,
                )
            },
            topIconContent = ComposableSingletonsMultiSkuGetStartedScreenKt.lambda2,
        )
    }

    // Unlike the dialog above, this one shows the scanner-specific subtitle and offers no retry.
    // Its single button is labelled with the secondary-button text and only hides the dialog.
    if (viewState.isScannerCrashErrorDialogVisible) {
        AlertDialog3(
            title = stringResource(R.string.multi_sku_get_ready_error_dialog_title),
            message =
                stringResource(
                    R.string.multi_sku_get_ready_scanner_error_dialog_subtitle
                ),
            buttonPrimaryText = stringResource(R.string.action_try_again),
            buttonTertiaryText = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
            onPrimaryButtonClicked = {},
            onTertiaryButtonClicked = {},
            customButtonsContent = {
                buttonPrimary(
                    text = stringResource(R.string.multi_sku_get_ready_error_secondary_button),
                    onClick = hideDialog,
                )
            },
            topIconContent = ComposableSingletonsMultiSkuGetStartedScreenKt.lambda3,
        )
    }

    // The URL is read from a string resource on each composition while this dialog is shown.
    if (viewState.isHowToStartDialogVisible) {
        // The handler is read here, at composition time, because openUri is later called from a
        // click lambda, where composition locals cannot be read.
        val uriHandler = LocalUriHandler.current
        val uri = stringResource(R.string.common_buy_product_url)
        // Arguments are positional. The first callback only reports the button, and the second
        // reports the same button and then opens the URL. The third forwards to
        // onHowToDialogSettingsClicked.
        HowToStartDialog(
            onHowToDialogButtonClicked,
            {
                onHowToDialogButtonClicked()
                uriHandler.openUri(uri)
            },
            onHowToDialogSettingsClicked,
        )
    }

    // No dismiss callback is passed, so the progress dialog stays until the view model clears
    // isLoading.
    if (viewState.isLoading) {
        ProgressDialog(message = stringResource(R.string.common_loading))
    }

    // message is an optional string resource ID; for example, message = null shows the
    // common_error_unknown text instead.
    if (viewState.alertDialogContent.visible) {
        val message =
            viewState.alertDialogContent.message?.let { stringResource(it) }
                ?: stringResource(R.string.common_error_unknown)
        // OK is the only button and reports through onAlertDialogButtonClicked, and the dialog
        // stays until State sets visible to false.
        showErrorAlertDialog(
            message = message,
            iconDrawableRes = R.drawable.ic_warning_red,
            confirmButtonTitle = stringResource(R.string.action_ok),
            onConfirmButtonClicked = onAlertDialogButtonClicked,
        )
    }
}

/**
 * Lays out two or three method buttons in a full-width row with SpaceAround. Because each
 * MethodButton takes weight 1, each gets an equal share: half the width without the scanner and a
 * third with it.
 */
@Composable
private fun MethodButtonRow(
    isScannerAvailable: Boolean,
    onScanClicked: () -> Unit,
    onInputCodeClicked: () -> Unit,
    onManualClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        // When the scanner is unavailable, the scan button is left out entirely rather than
        // disabled.
        if (isScannerAvailable) {
            MethodButton(
                modifier =
                    Modifier.testTag(stringResource(R.string.test_tag_button_go_camera_scan)),
                icon = R.drawable.ic_qr_scan,
                label = stringResource(R.string.multi_sku_get_ready_method_scan),
                onClick = onScanClicked,
            )
        }

        MethodButton(
            modifier = Modifier.testTag(stringResource(R.string.test_tag_button_go_input_code)),
            icon = R.drawable.ic_type_input,
            label = stringResource(R.string.multi_sku_get_ready_method_input_code),
            onClick = onInputCodeClicked,
        )

        MethodButton(
            modifier = Modifier.testTag(stringResource(R.string.test_tag_button_go_manual_select)),
            icon = R.drawable.ic_manual_select_checkmark,
            label = stringResource(R.string.multi_sku_get_ready_method_manual_select),
            onClick = onManualClicked,
        )
    }
}

/**
 * Draws one method as a circular primary-coloured icon over a label. It must be called in a
 * RowScope because it applies weight(1f) to itself.
 */
@Composable
internal fun RowScope.MethodButton(
    modifier: Modifier = Modifier,
    icon: Int,
    label: String,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so it survives recomposition, and with indication =
    // null the whole column reacts to taps without a visual indication.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier =
            modifier
                .weight(1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the semantics of everything inside, including
                    // the icon's content description and the inner Box's click action.
                    // Accessibility services therefore see one node, a Button named by label.
                    role = Role.Button
                    contentDescription = label
                },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The circle is clickable on its own as well and calls the same onClick. A tap on the
        // circle is handled by this inner clickable with its default indication, while taps
        // elsewhere in the column go to the outer one.
        Box(
            modifier =
                Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary)
                    .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = label,
                modifier = Modifier.size(iconSize),
            )
        }
        // Each word of the label goes on its own line
        BodyText(
            text = label.replace(" ", "\n"),
            modifier = Modifier.padding(top = labelTopPadding),
            textAlign = TextAlign.Center,
        )
    }
}
