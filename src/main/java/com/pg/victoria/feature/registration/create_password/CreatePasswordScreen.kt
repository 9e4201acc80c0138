/*
 * Draws the password step of sign-up in Jetpack Compose and turns user input into events for
 * CreatePasswordViewModel. The stateful CreatePasswordScreen gets the view model from Koin with
 * the email and first name as parameters. It collects the view model's state and one-shot
 * commands, maps navigation commands onto the caller's callbacks, and binds each UI callback to a
 * sendEvent call. The stateless overload draws everything from one CreatePasswordState value: the
 * password field, the required privacy checkbox, an optional list of marketing checkboxes, the
 * create-account button, and dialogs switched on by state flags. CheckBoxPrivacyPolicy and
 * CheckBoxMarketing wrap CheckBoxText with markdown descriptions and hold no checked state of
 * their own.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getMarkdownCustomActionsDefaults
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.feature.registration.common.components.MarketingTermsDialog
import com.pg.victoria.feature.registration.common.components.PrivacyNoticeDialog
import com.pg.victoria.feature.registration.create_password.CreatePasswordViewModel.CreatePasswordEffect
import com.pg.victoria.feature.registration.create_password.CreatePasswordViewModel.State as CreatePasswordState
import com.pg.victoria.ui.common.components.ScreenTitle
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.CheckBoxText
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.common.components.markdown.MarkdownCustomActionType
import com.pg.victoria.ui.common.components.markdown.MarkdownText
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.TypographyStyles
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point used by navigation. The default viewModel is resolved through Koin with email and
 * firstName passed as parameters, in that order. A caller or test can pass its own instance
 * instead.
 */
@Composable
fun CreatePasswordScreen(
    email: String,
    firstName: String,
    viewModel: CreatePasswordViewModel = koinViewModel { parametersOf(email, firstName) },
    navToConfirmCode: (email: String, firstname: String) -> Unit,
    navToBack: () -> Unit,
    navToLogin: () -> Unit,
    navToTermsOfUse: () -> Unit
) {
    // viewState is passed whole to the stateless overload below. command only drives the
    // LaunchedEffect, so this function does no drawing of its own.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Handles one-shot navigation commands emitted by the view model
    LaunchedEffect(command) {
        // LaunchedEffect restarts whenever command changes by equality, so each new command value
        // runs this when once. An equal value emitted again does not restart it. Commands outside
        // the four navigation effects reach else and do nothing, which lets the view model emit
        // other effects without navigating.
        when (command) {
            is CreatePasswordEffect.NavigationEffect.NavigateToConfirmSignUp -> navToConfirmCode(
                command.email,
                command.password
            )
            CreatePasswordEffect.NavigationEffect.NavigateBack -> navToBack()
            CreatePasswordEffect.NavigationEffect.NavigateToHome -> navToLogin()
            CreatePasswordEffect.NavigationEffect.NavigateToLogin -> navToTermsOfUse()
            else -> Unit
        }
    }

    // Delegates all drawing to the stateless overload. Each UI callback is turned into a sendEvent
    // call here, so the overload needs only a state value and lambdas and has no view model
    // dependency.
    CreatePasswordScreen(
        viewState,
        onBackClicked = { viewModel.sendEvent(CreatePasswordEvent.Dismiss) },
        onLoginClicked = { viewModel.sendEvent(CreatePasswordEvent.NavigateBack) },
        createAccountClicked = { viewModel.sendEvent(CreatePasswordEvent.ClearFocus) },
        alertDialogButtonClicked = { viewModel.sendEvent(CreatePasswordEvent.ShowPasswordEvent) },
        passwordChanged = { viewModel.sendEvent(CreatePasswordEvent.PasswordChanged(it)) },
        onFocusChanged = { viewModel.sendEvent(CreatePasswordEvent.FocusChanged(it)) },
        onCheckboxClicked = { viewModel.sendEvent(CreatePasswordEvent.ConsentChanged(it)) },
        onPrivacyDialogContentClicked = { viewModel.sendEvent(it) },
        onCheckBoxMarketingContent = { viewModel.sendEvent(it) },
        privacyPolicyMarkdownActions = {
            viewModel.getMarkdownCustomActionsDefaults(it).toMutableMap().apply {
                // put replaces any default handler for NOTICE. toMutableMap works on a copy, so
                // the map returned by getMarkdownCustomActionsDefaults is not changed. The NOTICE
                // link opens the privacy notice dialog.
                put(MarkdownCustomActionType.NOTICE) {
                    // This lambda runs only when a NOTICE link is tapped, not when the map is
                    // built. Each call of privacyPolicyMarkdownActions builds a new map.
                    viewModel.sendEvent(CreatePasswordEvent.SubmitClicked)
                }
            }.toMap()
        },
        marketingMarkdownActions = {
            viewModel.getMarkdownCustomActionsDefaults(it)
        }
    )
}

/**
 * Stateless form of the screen. Everything shown is read from viewState and every interaction
 * leaves through a callback. The only state kept here is the focus requester and the scroll
 * position.
 */
@Composable
fun CreatePasswordScreen(
    viewState: CreatePasswordState,
    onBackClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    createAccountClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    passwordChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onCheckboxClicked: (Boolean) -> Unit,
    onPrivacyDialogContentClicked: (event: CreatePasswordEvent.PrivacyDialogContentEvent) -> Unit,
    onCheckBoxMarketingContent: (CreatePasswordEvent.MarketingContentEvent) -> Unit,
    privacyPolicyMarkdownActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>,
    marketingMarkdownActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>
) {
    // The top bar stacks the back-button app bar above the offline banner. The banner's visibility
    // is the negation of viewState.isInternetAvailable.
    Scaffold(
        topBar = {
            Column {
                // The empty title leaves only the back action in the bar. Its onBackClicked is
                // also the Cancel action of the account-exists dialog below.
                TopAppBarWithTitleAndBackButton(
                    title = "",
                    onBackClicked = onBackClicked,
                )
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
        content = { contentPadding ->
            val focusManager = LocalFocusManager.current
            val focusRequester = remember { FocusRequester() }

            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the content enters composition and moves
                // focus into the password field. The focusRequester is attached to that field's
                // modifier below. The effect runs after composition, so the requester is already
                // attached when requestFocus is called.
                focusRequester.requestFocus()
            }

            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(
                        top = Dimens.size20d,
                        start = Dimens.size20d,
                        end = Dimens.size20d
                    )
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Upper group: the title, a fixed 32 dp gap and the password field. The outer
                // column uses SpaceBetween to separate this group from the consent and button
                // group.
                Column(modifier = Modifier.fillMaxWidth()) {

                    ScreenTitle(stringResource(id = R.string.password_title))

                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                    )

                    // The Android View is captured during composition because the positioning
                    // callback below runs outside a composable scope and needs it.
                    val view = LocalView.current

                    // No current text is passed in, only textChanged, so each keystroke goes
                    // straight to passwordChanged. completableHint takes the rule list from state,
                    // so the view model decides which password conditions show as met.
                    TextInput(
                        title = stringResource(
                            id = R.string.common_suffix_required_input,
                            stringResource(R.string.common_password)
                        ),
                        completableHint = viewState.requiredPasswordConditions,
                        isFocused = viewState.isFocused,
                        type = ItemStatus.ActiveStatus,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // Both gaining and losing focus are reported. The view model's
                                // answer comes back as viewState.isFocused and is fed into the
                                // isFocused argument above, so the focus highlight makes a round
                                // trip through state.
                                onFocusChanged(it.isFocused)
                            }
                            // keeps the field visible while the keyboard is shown
                            .onGloballyPositioned {
                                // Runs whenever the field's position in the window changes. Its
                                // root bounds are converted to an android.graphics.Rect, and the
                                // View is asked to bring that rectangle on screen.
                                view.requestRectangleOnScreen(it.boundsInRoot().toAndroidRect())
                            },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            },
                        ),
                        testTagResInput = R.string.test_tag_input_password,
                        testTagResErrorLabel = R.string.test_tag_error_invalid_password,
                        textChanged = { passwordChanged(it) }
                    )

                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                }

                // Lower group: the required privacy checkbox, any marketing checkboxes and the
                // create-account button.
                Column {
                    // The privacy description's links are resolved through
                    // privacyPolicyMarkdownActions. In the stateful screen, that is the map whose
                    // NOTICE entry is replaced.
                    CheckBoxPrivacyPolicy(
                        description = viewState.textPrivacyCheckboxMarkdown,
                        areTermsAllowed = viewState.areTermsAllowed,
                        onCheckboxClicked = onCheckboxClicked,
                        markdownCustomActions = privacyPolicyMarkdownActions,
                    )

                    // The !! below relies on hasMarketingOptIds being true only when
                    // marketingOptIds is non-null. If the flag is true while the list is null, it
                    // throws NullPointerException.
                    if (viewState.hasMarketingOptIds) {
                        // Each entry destructures into an option and its checked flag. With three
                        // options, only index 0 gets the shared title; indexes 1 and 2 pass null
                        // and draw no title row.
                        viewState.marketingOptIds!!.forEachIndexed { i, (opt, value) ->
                            val title = stringResource(R.string.marketing_terms_box_firebase_title)
                            // A spacer comes before every item, the first included, so the first
                            // marketing checkbox is set apart from the privacy checkbox.
                            Spacer(modifier = Modifier.height(Dimens.itemSpacing))

                            // Both callbacks capture opt.optId, so the event says which option was
                            // touched. The Learn more link appears only when
                            // isFullDescriptionAvailable is true for that option.
                            CheckBoxMarketing(
                                title = if (i == 0) title else null,
                                checked = value,
                                description = opt.getShortDescription(),
                                isLearnMoreVisible = opt.isFullDescriptionAvailable(),
                                onLearnMoreClicked = {
                                    onCheckBoxMarketingContent(CreatePasswordEvent.MarketingContentEvent.MarketingOptIn(opt.optId))
                                },
                                onCheckboxClicked = {
                                    onCheckBoxMarketingContent(CreatePasswordEvent.MarketingContentEvent.MarketingOptOut(opt.optId))
                                },
                                markdownCustomActions = marketingMarkdownActions,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                    // Focus is cleared before createAccountClicked is called, so the field loses
                    // focus and the keyboard's Done handling is not needed first. The button is
                    // enabled only when both isPasswordValid and areTermsAllowed are true. For
                    // example, a valid password with unchecked terms gives true && false, which is
                    // false.
                    buttonPrimary(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = Dimens.size20d)
                            .semantics {
                                // Repeats the isEnabled rule for accessibility, so screen readers
                                // report the same disabled state the button shows. Changing one
                                // condition without the other would make the two disagree.
                                if (!(viewState.isPasswordValid && viewState.areTermsAllowed)) disabled()
                            },
                        text = stringResource(R.string.password_button_create_account),
                        isEnabled = viewState.isPasswordValid && viewState.areTermsAllowed,
                        onClick = {
                            focusManager.clearFocus()
                            createAccountClicked()
                        },
                        testTag = R.string.test_tag_button_create_account,
                    )
                }
            }

            if (viewState.privacyDialogContent.privacyNoticeVisible) {
                // Either dialog action closes the notice; accepting also allows the terms.
                PrivacyNoticeDialog(
                    { onPrivacyDialogContentClicked(CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogPolicy) },
                    { onPrivacyDialogContentClicked(CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogTerms) },
                    viewState.textPrivacyNoticeMarkdown
                )
            }

            if (viewState.isAccountExistsDialogVisible) {
                // Login and Cancel reuse onLoginClicked and onBackClicked. Cancel therefore sends
                // the same event as the top bar's back button. Visibility depends only on
                // isAccountExistsDialogVisible, so the dialog stays until state clears that flag.
                showInfoAlertDialogWithTwoButtons(
                    title = stringResource(R.string.password_account_exists_dialog_title),
                    message = stringResource(R.string.password_account_exists_dialog_subtitle),
                    iconRes = R.drawable.ic_information,
                    iconClipShape = RectangleShape,
                    buttonPrimaryText = stringResource(R.string.action_login),
                    buttonTertiaryText = stringResource(R.string.action_cancel),
                    onPrimaryButtonClicked = onLoginClicked,
                    onTertiaryButtonClicked = onBackClicked,
                    primaryButtonTestTagRes = R.string.test_tag_button_account_exists_log_in,
                    tertiaryButtonTestTagRes = R.string.test_tag_button_account_exists_cancel,
                )
            }

            if (viewState.errorDialogContent.isVisible) {
                // A null title or message falls back to R.string.common_empty, which keeps the
                // argument an Int as stringResource needs. The OK button calls
                // alertDialogButtonClicked; hiding the dialog is left to state.
                showErrorAlertDialog(
                    title = stringResource(viewState.errorDialogContent.title ?: R.string.common_empty),
                    message = stringResource(viewState.errorDialogContent.message ?: R.string.common_empty),
                    confirmButtonTitle = stringResource(R.string.action_ok),
                    onConfirmButtonClicked = alertDialogButtonClicked,
                )
            }

            if (viewState.isLoading) {
                // While isLoading is true, a progress dialog is drawn over the form. Each dialog
                // flag is checked on its own, so if state sets several flags, several dialogs are
                // composed at once.
                ProgressDialog(
                    message = stringResource(R.string.common_loading)
                )
            }

            if (viewState.marketingDialogContent.visible) {
                // Sends MarketingNone, unlike the item callbacks above, which pass the option they
                // belong to.
                MarketingTermsDialog(
                    { onCheckBoxMarketingContent(CreatePasswordEvent.MarketingContentEvent.MarketingNone) },
                    viewState.marketingDialogContent.text
                )
            }
        }
    )
}

/**
 * Required consent checkbox. It draws a fixed title, a markdown description whose links map
 * through markdownCustomActions, and a click handler. The handler passes the current
 * areTermsAllowed value to onCheckboxClicked. Nothing here stores the checked state, so the box
 * changes only when the caller supplies a new areTermsAllowed.
 */
@Composable
fun CheckBoxPrivacyPolicy(
    description: String?,
    areTermsAllowed: Boolean,
    onCheckboxClicked: (Boolean) -> Unit,
    markdownCustomActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>
) {
    // Context is read during composition because the semantics block below is not a composable
    // scope, so stringResource cannot be called there.
    val context = LocalContext.current

    CheckBoxText(
        isChecked = areTermsAllowed,
        titleContent = {
            TextNormal(
                text = stringResource(id = R.string.password_terms_required),
                modifier = Modifier
                    .padding(bottom = Dimens.size8)
                    .semantics {
                        contentDescription = context.getString(R.string.password_terms_required)
                    }
            )
        },
        descriptionContent = {
            Column {
                // A null description becomes an empty string through orEmpty. Text is drawn at 12
                // sp, the same size the marketing checkbox uses.
                MarkdownText(
                    textWithMarkdown = description.orEmpty(),
                    textSize = 12.sp,
                    markdownCustomActions = markdownCustomActions,
                )
            }
        },
        onCheckBoxClicked = {
            onCheckboxClicked(areTermsAllowed)
        },
        testTagRes = R.string.test_tag_button_privacy_policy
    )
}

/**
 * Optional marketing checkbox. It shows a title row only when title is non-null, a markdown
 * description, and a Learn more link when isLearnMoreVisible is true. Like the privacy checkbox it
 * stores nothing: checked comes from the caller, and a click only calls onCheckboxClicked with no
 * value.
 */
@Composable
fun CheckBoxMarketing(
    title: String? = null,
    checked: Boolean,
    description: String?,
    isLearnMoreVisible: Boolean,
    onLearnMoreClicked: () -> Unit,
    onCheckboxClicked: () -> Unit,
    markdownCustomActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>
) {
    // Resolved once in composable scope so the lambdas below can use it. The same string is passed
    // as both text and link to TextLink.
    val learnMoreText = stringResource(id = R.string.action_learn_more)

    CheckBoxText(
        isChecked = checked,
        titleContent = {
            if (title != null) {
                TextNormal(
                    text = title,
                    modifier = Modifier.padding(bottom = Dimens.size8)
                )
            }
        },
        descriptionContent = {
            Column {
                MarkdownText(
                    textWithMarkdown = description.orEmpty(),
                    textSize = 12.sp,
                    markdownCustomActions = markdownCustomActions
                )
                if (isLearnMoreVisible) {
                    TextLink(
                        text = learnMoreText,
                        link = learnMoreText,
                        style = MaterialTheme.typography.caption,
                        onClick = onLearnMoreClicked,
                    )
                }
            }
        },
        onCheckBoxClicked = { onCheckboxClicked() },
        testTagRes = R.string.test_tag_button_privacy_policy
    )
}
