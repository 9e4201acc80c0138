/*
 * Renders the registration form for first name and email and connects it to a view model through
 * events and commands. The private content composable is stateless apart from local focus and tab
 * state. It draws only what the passed state holds and reports every user action through a lambda.
 * The public entry composable maps those lambdas to events dispatched to the view model, whose new
 * state comes back through collectViewState and recomposes the form. Commands collected from the
 * view model drive navigation to the password step or to login. Resume and destroy lifecycle
 * callbacks send their own events.
 */
package com.pg.victoria.feature.registration.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.sendEvent as dispatch
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ButtonTotalGroup
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.ScreenTitle
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import com.uxcam.UXCamKt

import org.koin.androidx.compose.koinViewModel

/**
 * Takes the whole screen state plus one callback per user action, so it can be previewed or tested
 * without a view model; it never changes the state itself.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun RegistrationScreenContent(
    viewState: RegistrationViewModel.State,
    onNextClicked: () -> Unit,
    loginClicked: () -> Unit,
    emailChanged: (String) -> Unit,
    firstNameChanged: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            Box {
                TopAppBarWithLogo(navigationIconClicked = {})

                // Because && binds tighter than ||, the banner shows when the device is offline,
                // or when CMS sync failed and the email is valid; with internet on, a failed sync
                // and an invalid email, it stays hidden.
                AnimatedSmartphoneNoInternetBanner(
                    modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()),
                    visible = !viewState.isInternetAvailable ||
                        viewState.cmsSynchronizationStatus == CmsSynchronizationStatus.Failure && viewState.isEmailValid
                )
            }
        }
    ) { contentPadding ->
        val focusManager = LocalFocusManager.current
        // Remembered so the same requester survives recompositions; a fresh one each time would
        // not be the one attached to the first name field.
        val focusRequester = remember { FocusRequester() }

        // Focus the first name input when the screen opens
        LaunchedEffect(Unit) {
            // Works only because the requester is attached to the first name input through its
            // focusRequester modifier, and the effect runs after that composition; keyed on Unit,
            // it runs once each time the screen enters composition.
            focusRequester.requestFocus()
        }

        // The Android view hosting this composition, needed by each UXCam occlusion call below.
        val view = LocalView.current

        // Content padding comes first so the form starts below the top bar, and
        // navigationBarsPadding keeps the Next button clear of the system navigation bar while the
        // whole column scrolls.
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState(0))
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Inner column with horizontal side padding holds the tabs, title and both inputs,
            // apart from the button below.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.size20b, end = Dimens.size20b)
                    .fillMaxWidth(),
            ) {
                // Starts at 1, the sign-up item in the list below; the index lives only in this
                // composition and is not part of the view model state.
                var currentTabIndex by remember { mutableIntStateOf(1) }

                // Selecting any item stores its index and then calls loginClicked, which the entry
                // composable turns into an event for the view model.
                ButtonTotalGroup(
                    modifier = Modifier.fillMaxWidth(),
                    items = listOf(
                        stringResource(id = R.string.action_login),
                        stringResource(id = R.string.action_signup),
                    ),
                    selectedItem = currentTabIndex,
                    newSelectedItem = {
                        currentTabIndex = it
                        loginClicked()
                    }
                )

                Spacer(
                    modifier = Modifier.requiredHeight(Dimens.size32),
                )

                ScreenTitle(title = stringResource(R.string.registration_title))

                Spacer(
                    modifier = Modifier.requiredHeight(Dimens.size32),
                )

                // First name field and focus target; on every layout change its coordinates are
                // passed to UXCam's occlusion call under the label given, together with the host
                // view.
                TextInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onGloballyPositioned { coordinates ->
                            UXCamKt.occludeSensitiveComposable(
                                "RegistrationScreen - first name",
                                view,
                                coordinates,
                                false
                            )
                        },
                    title = stringResource(
                        id = R.string.common_suffix_required_input,
                        stringResource(id = R.string.registration_first_name_title)
                    ),
                    initValue = viewState.firstName ?: "",
                    errorMessage = when {
                        // Checks run in order, so a name that is both too long and has unsupported
                        // characters shows only the too-long message; the chosen text appears only
                        // while isFirstNameError is true.
                        viewState.isFirstNameTooLong -> stringResource(id = R.string.registration_first_name_too_long)
                        viewState.hasValidFirstNameCharacters.not() -> stringResource(id = R.string.registration_first_name_unsupported_character)
                        else -> stringResource(id = R.string.registration_first_name_error)
                    },
                    isError = viewState.isFirstNameError,
                    type = ItemStatus.IdleStatus,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) },
                    ),
                    testTagResInput = R.string.test_tag_input_first_name,
                    textChanged = { textChanged -> firstNameChanged(textChanged) },
                )

                // The email field has no focus requester; reaching it relies on the Next action of
                // the first name field moving focus down.
                TextInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            UXCamKt.occludeSensitiveComposable(
                                "RegistrationScreen - email",
                                view,
                                coordinates,
                                false
                            )
                        },
                    title = stringResource(
                        id = R.string.common_suffix_required_input,
                        stringResource(id = R.string.registration_email_title)
                    ),
                    initValue = viewState.email,
                    errorMessage = stringResource(id = R.string.registration_email_error),
                    isError = viewState.email.isNotBlank() && !viewState.isEmailValid,
                    type = ItemStatus.IdleStatus,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                    ),
                    testTagResInput = R.string.test_tag_input_email,
                    testTagResErrorLabel = R.string.test_tag_error_invalid_email,
                    textChanged = { emailChanged(it.trim()) },
                )
            }

            // Enabled only with a non-blank first name, a valid email and isFirstNameError
            // false. Focus is cleared before onNextClicked so neither input keeps focus while the
            // next step runs.
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Dimens.size20b),
                text = stringResource(R.string.action_next),
                isEnabled = !viewState.firstName.isNullOrBlank() && viewState.isEmailValid && !viewState.isFirstNameError,
                testTag = R.string.test_tag_button_next,
                onClick = {
                    focusManager.clearFocus()
                    onNextClicked()
                }
            )
        }
    }
}

/**
 * Entry point of the screen: gets its view model from Koin unless one is passed in, and leaves all
 * navigation to the two lambdas from the caller.
 */
@Composable
fun RegistrationScreen(
    viewModel: RegistrationViewModel = koinViewModel(),
    navToCreatePassword: (email: String, firstName: String) -> Unit,
    navToLogin: () -> Unit
) {
    // State and command both come from the view model; a new state recomposes the content below,
    // and a new command restarts the effect that follows.
    val viewState = viewModel.collectViewState()
    val command = viewModel.collectCommand()

    // Keyed on the command, so it runs again only when the collected command changes to a value
    // not equal to the previous one, and a command is not acted on twice while it stays the same.
    LaunchedEffect(command) {
        when (command) {
            is RegistrationViewModel.RegistrationEffect.Navigation.Proceed -> {
                // The email and first name come from the command's own fields, not from the
                // current view state.
                navToCreatePassword(command.email, command.firstName)
            }

            // GoBack is compared as a single object, with no data, and leads to the login screen.
            RegistrationViewModel.RegistrationEffect.Navigation.GoBack -> {
                navToLogin()
            }

            else -> Unit
        }
    }

    // Maps each callback to one dispatched event: Next sends Idle, the tab group sends Pending,
    // email text goes in Message and first name text goes in Error.
    RegistrationScreenContent(
        viewState = viewState,
        onNextClicked = { viewModel.dispatch(RegistrationResult.Idle) },
        loginClicked = { viewModel.dispatch(RegistrationResult.Pending) },
        emailChanged = { viewModel.dispatch(RegistrationResult.Message(it)) },
        firstNameChanged = { viewModel.dispatch(RegistrationResult.Error(it)) })

    // Resume sends Outcome.Accepted and destroy sends Outcome.Rejected, so the view model hears
    // each time the screen returns to the foreground and when it is torn down.
    LifecycleEvent(
        onDestroy = { viewModel.dispatch(RegistrationResult.Outcome.Rejected) },
        onResume = { viewModel.dispatch(RegistrationResult.Outcome.Accepted) },
    )
}
