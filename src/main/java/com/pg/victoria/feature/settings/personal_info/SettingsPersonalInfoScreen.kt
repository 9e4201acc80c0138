/*
 * Shows a settings form where the user edits their first name and picks a gender, then saves the
 * change. The public composable gets its view model from Koin, collects its view state and one-off
 * commands, and turns every UI callback into an event sent to that view model. The private
 * overload only draws the given state and calls back. Navigation goes one way: the back button
 * sends an event, the view model answers with a command, and handleCommand turns the Dismiss
 * command into the navBack call.
 */
package com.pg.victoria.feature.settings.personal_info

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.model.getGenderStringRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.CustomRadioGroup
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.LabelText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.actionsBottomPadding
import com.pg.victoria.ui.theme.fadeGradientHeight
import com.pg.victoria.ui.theme.screenHorizontalPadding
import com.pg.victoria.ui.theme.screenTopPadding
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun SettingsPersonalInfoScreen(
    viewModel: SettingsPersonalInfoViewModel = koinViewModel(),
    navBack: () -> Unit
) {
    // The collected state is passed whole to the stateless overload below. The context is read
    // here so the save handler can show a Toast, because that handler runs outside composition.
    val state = collectViewState(viewModel = viewModel)
    val context = LocalContext.current

    val command = collectCommand(viewModel = viewModel)
    // Keying the effect on the command restarts it each time a new command value arrives. A
    // command equal to the previous key does not start it again.
    LaunchedEffect(key1 = command) {
        if (command != null) {
            handleCommand(command = command, navigateBack = navBack)
        }
    }

    // The back button does not call navBack directly. It sends NavigateBack, so the screen leaves
    // only when the view model emits the Dismiss command handled below.
    SettingsPersonalInfoScreen(
        viewState = state,
        onFirstNameChanged = {
            viewModel.sendEvent(SettingsPersonalInfoEvent.NameChanged(it))
        },
        context = context,
        onGenderChanged = {
            viewModel.sendEvent(SettingsPersonalInfoEvent.GenderChanged(it))
        },
        onBackClicked = {
            viewModel.sendEvent(SettingsPersonalInfoEvent.NavigateBack)
        },
        onSaveClicked = {
            viewModel.sendEvent(SettingsPersonalInfoEvent.Save)
        }
    )
}

@Composable
private fun SettingsPersonalInfoScreen(
    viewState: SettingsPersonalInfoViewModel.State,
    context: Context,
    onFirstNameChanged: (value: String) -> Unit,
    onGenderChanged: (genderItem: SettingsPersonalInfoViewModel.GenderItem) -> Unit,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    val localFocusManager = LocalFocusManager.current

    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = stringResource(id = R.string.home_profile_personal_info),
                onBackClicked = onBackClicked
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(paddingValues = innerPadding)
                .padding(
                    top = screenTopPadding
                )
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
        ) {
            // The name and gender fields are drawn only once userSettings is non-null. The fade
            // gradient and the save button further down are drawn in every case.
            viewState.userSettings?.let { userSettings ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A null givenName starts the field empty. Every edit goes back through
                    // onFirstNameChanged, so the view model holds the current text.
                    TextInput(
                        title = stringResource(id = R.string.personal_info_first_name_title),
                        initValue = userSettings.givenName ?: "",
                        errorMessage = if (viewState.isFirstNameTooLong()) {
                            // A name that is too long takes priority over the other two messages.
                            // Whether any message shows is left to isError, which comes from
                            // isFormInvalid.
                            stringResource(id = R.string.registration_first_name_too_long)
                        } else {
                            // When the name is not too long, a valid name gets the generic
                            // first-name error resource and an invalid one gets the
                            // unsupported-character resource.
                            if (viewState.firstNameValid) stringResource(
                                id = R.string.registration_first_name_error
                            ) else stringResource(
                                id = R.string.registration_first_name_unsupported_character
                            )
                        },
                        isError = viewState.isFormInvalid(),
                        type = ItemStatus.IdleStatus,
                        modifier = Modifier
                            .padding(
                                horizontal = screenHorizontalPadding
                            )
                            .fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { localFocusManager.clearFocus() }
                        ),
                        testTagResInput = R.string.test_tag_input_first_name,
                        textChanged = { textChanged -> onFirstNameChanged(textChanged) }
                    )
                    LabelText(
                        text = stringResource(id = R.string.common_gender),
                        modifier = Modifier
                            .padding(
                                horizontal = screenHorizontalPadding
                            )
                            .padding(
                                start = 4.dp,
                                end = 4.dp,
                                bottom = 4.dp
                            )
                    )
                    // The full set of Gender values is offered only when non-binary is allowed;
                    // otherwise the list is gendersNonDiverse.
                    val genders = if (viewState.isNonBinaryGenderAllowed) Gender.values() else Gender.gendersNonDiverse

                    // The list is sized up front to the gender count. Each entry pairs a gender
                    // with its display string resource, so the radio group can show text and still
                    // report which gender was picked.
                    val genderItems = ArrayList<SettingsPersonalInfoViewModel.GenderItem>(genders.size)
                    for (gender in genders) {
                        genderItems.add(
                            SettingsPersonalInfoViewModel.GenderItem(
                                titleRes = gender.getGenderStringRes(),
                                gender = gender
                            )
                        )
                    }

                    // The radio group hands back items with their specific type lost, so both
                    // callbacks cast them back to GenderItem before reading the gender.
                    CustomRadioGroup(
                        itemList = genderItems,
                        selectedItem = viewState.genderSelection,
                        onItemSelected = { selectedItem ->
                            onGenderChanged(selectedItem as SettingsPersonalInfoViewModel.GenderItem)
                        },
                        listItemTestTagString = { item ->
                            when ((item as SettingsPersonalInfoViewModel.GenderItem).gender) {
                                // The when is used as a value and has no else branch, so it must
                                // cover all three Gender constants. Adding a constant to Gender
                                // stops this from compiling until a test tag is mapped for it.
                                Gender.FEMALE -> R.string.test_tag_button_gender_female
                                Gender.MALE -> R.string.test_tag_button_gender_male
                                Gender.DIVERSE -> R.string.test_tag_button_gender_nonbinary
                            }
                        }
                    )
                }
            }

            // The gradient is a later child of the Box, so it is drawn over the scrolling column.
            // It fades the content into the background above the save button.
            FadeGradientVertical(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth(),
                height = fadeGradientHeight,
                bottomColor = MaterialTheme.colors.background
            )

            // stringResource can only be called during composition. The text is therefore resolved
            // here, because the non-composable onClick lambda cannot call it.
            val saveToastText = stringResource(id = R.string.personal_info_save_toast)
            // Save is enabled only when the form is valid and hasChanges reports an edit. On
            // click, the Toast appears first, then focus is cleared so the keyboard closes, and
            // only then is the Save event sent.
            buttonPrimary(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(
                        horizontal = screenHorizontalPadding
                    )
                    .padding(
                        bottom = actionsBottomPadding
                    ),
                text = stringResource(id = R.string.action_save),
                isEnabled = !viewState.isFormInvalid() && viewState.hasChanges(),
                testTag = R.string.test_tag_button_save,
                onClick = {
                    Toast.makeText(
                        context,
                        saveToastText,
                        Toast.LENGTH_SHORT
                    ).show()
                    localFocusManager.clearFocus()
                    onSaveClicked()
                }
            )
        }
    }
}

/**
 * Only the Dismiss navigation effect does anything here. Any other Effect value is ignored.
 */
private fun handleCommand(
    command: SettingsPersonalInfoViewModel.Effect,
    navigateBack: () -> Unit
) {
    if (command == SettingsPersonalInfoViewModel.Effect.Navigation.Dismiss) {
        navigateBack()
    }
}
