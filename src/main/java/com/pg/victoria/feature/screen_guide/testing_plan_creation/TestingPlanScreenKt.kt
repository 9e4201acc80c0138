/*
 * Builds a Compose form for setting up a testing treatment plan: start date, a flag for whether
 * the plan was monthly before, completed and total session counts, hair density, body part and
 * treatment phase. TestingPlanScreen gets its view model from Koin and collects its state. It
 * turns each user input into a TestingPlanCreationAction sent to that model.
 * TestingPlanScreenContent draws only from the State it is given and reports every change through
 * callbacks. The save button is gated on the session counts, and a progress dialog is drawn over
 * the form while the state reports loading.
 */
package com.pg.victoria.feature.screen_guide.testing_plan_creation

import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.DatePicker
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.MaterialTheme
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.feature.screen_guide.components.DestinationCard
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.common.components.DropDownMenu
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.util.Calendar

/**
 * Stateless: every value it shows comes from viewState and every edit leaves through one of the
 * callbacks, so it can be driven by any State instance.
 */
@Composable
private fun TestingPlanScreenContent(
    viewState: TestingPlanViewModel.State,
    onDoneClicked: () -> Unit,
    completedCountChanged: (Int?) -> Unit,
    totalCountChanged: (Int?) -> Unit,
    onBodyPartMenuItemSelected: (BodyPart) -> Unit,
    onTreatmentStatusSelected: (TreatmentPlanStatus) -> Unit,
    onHasBeenMonthlyCheckbox: (Boolean) -> Unit,
    onDateSelected: (LocalDate) -> Unit,
    onHairDensityMenuItemSelected: (HairDensity) -> Unit,
) {
    // The platform DatePickerDialog needs the context, and the focus manager lets the number
    // fields' Done key close the keyboard.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        TextHeader(
            text = "Testing Plan Creation",
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(vertical = Dimens.size16b),
            textAlign = TextAlign.Center
        )

        // The Box lets the fade gradient and save button be drawn over the bottom of the scrolling
        // column instead of below it.
        Box(
            Modifier
                .fillMaxSize()
        ) {
            // The bottom padding equals the gradient height, so the last dropdown can scroll clear
            // of the gradient and button laid over it.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = Dimens.size104b)
                    .padding(horizontal = Dimens.size20b)
            ) {

                // A fresh Calendar is made on each composition, so the picker opens on today's
                // date rather than on viewState.startDate.
                val mCalendar = Calendar.getInstance()

                // The dialog is only built here and is shown when the start-date card is tapped.
                // Its listener hands the raw picker values to handleDateSelected.
                val datePickerDialog = DatePickerDialog(
                    context, { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->

                        handleDateSelected(mCalendar, onDateSelected, year, month, dayOfMonth)

                    }, mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH], mCalendar[Calendar.DAY_OF_MONTH]
                )

                // The label formats the stored start date with the shared full-date formatter, so
                // it changes once the view model's state carries the new date.
                DestinationCard(
                    destinationName = "Start date: ${LocaleFormats.formatters.fullDate.format(viewState.startDate)}",
                    onCheckBoxPressed = {

                    },
                    onDestinationClicked = {
                        datePickerDialog.show()
                    },
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                DestinationCard(
                    destinationName = "Plan was monthly before",
                    checkBoxState = viewState.hasPlanBeenMonthly,
                    checkBox = true,
                    onCheckBoxPressed = onHasBeenMonthlyCheckbox,
                    onDestinationClicked = {

                    },
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                // Text is turned into Int? before sending. It passes only if it is non-empty and
                // all digits, and toIntOrNull still yields null when the number is too large for
                // Int, e.g. "99999999999". Empty or rejected text sends null, which disables
                // saving.
                TextInput(
                    hint = "Completed Session Count",
                    initValue = viewState.completedSessionCount?.toString().orEmpty(),
                    type = ItemStatus.IdleStatus,
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    textChanged = {
                        completedCountChanged.invoke(if (TextUtils.isDigitsOnly(it) && it.isNotEmpty()) it.toIntOrNull() else null)
                    }
                )

                // The hint reads the recommended session count from supportedBodyParts, using the
                // selected body part as the key. Parsing follows the same rules as the completed
                // count field.
                TextInput(
                    hint = "Total Session Count (recommended is ${viewState.supportedBodyParts[viewState.bodyPart]})",
                    initValue = viewState.totalSessionCount?.toString().orEmpty(),
                    type = ItemStatus.IdleStatus,
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    textChanged = {
                        totalCountChanged.invoke(if (TextUtils.isDigitsOnly(it) && it.isNotEmpty()) it.toIntOrNull() else null)
                    }
                )

                // Remembered because the enum list does not change. The dropdown reports an index,
                // which is mapped back to a name and then to a HairDensity through findByName.
                val hairDensityItems = remember { HairDensity.valuesWithoutUndefined().map { it.name } }

                DropDownMenu(
                    itemList = hairDensityItems,
                    selectedItem = viewState.hairDensity.name,
                    title = "Last finished session hair density",
                    onItemSelected = {
                        onHairDensityMenuItemSelected.invoke(HairDensity.findByName(hairDensityItems[it]))
                    }
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                // Both lists come from the same key order, so the index the dropdown returns for a
                // label picks the matching BodyPart.
                val bodyPartMenuItems = viewState.supportedBodyParts.keys.toList()
                val bodyPartMenuTextItems = bodyPartMenuItems.map { c.a(it.getTreatmentAreaResId()) }

                DropDownMenu(
                    itemList = bodyPartMenuTextItems,
                    selectedItem = c.a(viewState.bodyPart.getTreatmentAreaResId()),
                    title = "Body Part",
                    onItemSelected = {
                        onBodyPartMenuItemSelected.invoke(bodyPartMenuItems[it])
                    }
                )

                Spacer(modifier = Modifier.height(Dimens.size24e))

                // ARCHIVED is removed before display. The selection index is applied to this
                // filtered list, not to values(), so indices stay aligned with the shown names.
                val treatmentPlanStatusItems = TreatmentPlanStatus.values().toMutableList()
                treatmentPlanStatusItems.remove(TreatmentPlanStatus.ARCHIVED)

                DropDownMenu(
                    itemList = treatmentPlanStatusItems.map { it.name },
                    selectedItem = viewState.treatmentPlanStatus.name,
                    title = "Treatment Phase",
                    onItemSelected = {
                        onTreatmentStatusSelected.invoke(treatmentPlanStatusItems[it])
                    }
                )

            }

            FadeGradientVertical(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                height = Dimens.size104b,
                bottomColor = MaterialTheme.colors.background
            )

            // Enabled only when both counts are set, the total is at least 1 and completed does
            // not exceed total. If the plan was monthly, completed must also be at least 1. For
            // example, 3 of 10 enables it and 11 of 10 does not. 0 of 10 does not enable it when
            // the monthly box is ticked.
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Dimens.size24e),
                text = c.a(R.string.action_save),
                isEnabled = viewState.completedSessionCount != null
                        && viewState.totalSessionCount != null
                        && viewState.totalSessionCount!! >= 1
                        && viewState.completedSessionCount!! <= viewState.totalSessionCount!!
                        && viewState.hasPlanBeenMonthly.let { if (it) viewState.completedSessionCount!! >= 1 else true },
                onClick = onDoneClicked
            )
        }
    }

    // Drawn after the form so the progress dialog sits on top while the state is loading.
    if (viewState.loading) {
        ProgressDialog(c.a(R.string.common_loading))
    }
}

/**
 * Connects the view model to the stateless content, and every callback becomes one sendEvent call.
 * The completed count goes out as LengthSelected and the total count as IndexSelected. The save
 * button sends Reset.
 */
@Composable
fun TestingPlanScreen(
    viewModel: TestingPlanViewModel = koinViewModel()
) {
    // Collected as state so the content recomposes whenever the view model publishes a new State.
    val viewState = viewModel.collectStateAsState()

    TestingPlanScreenContent(
        viewState = viewState,
        onDoneClicked = { viewModel.sendEvent(TestingPlanCreationAction.Reset) },
        completedCountChanged = { viewModel.sendEvent(TestingPlanCreationAction.LengthSelected(it)) },
        totalCountChanged = { viewModel.sendEvent(TestingPlanCreationAction.IndexSelected(it)) },
        onBodyPartMenuItemSelected = { viewModel.sendEvent(TestingPlanCreationAction.BodyPartSelected(it)) },
        onTreatmentStatusSelected = { viewModel.sendEvent(TestingPlanCreationAction.TreatmentStatusSelected(it)) },
        onHasBeenMonthlyCheckbox = { viewModel.sendEvent(TestingPlanCreationAction.ToggleChanged(it)) },
        onDateSelected = { viewModel.sendEvent(TestingPlanCreationAction.DateSelected(it)) },
        onHairDensityMenuItemSelected = { viewModel.sendEvent(TestingPlanCreationAction.HairDensitySelected(it)) },
    )
}

/**
 * Builds the chosen day as a Calendar and passes it on as a LocalDate. The month from DatePicker
 * is zero-based like Calendar.MONTH, so it is set unchanged; month 0 is January.
 */
private fun handleDateSelected(
    mCalendar: Calendar,
    onDateSelected: (LocalDate) -> Unit,
    year: Int,
    month: Int,
    dayOfMonth: Int,
) {
    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    mCalendar.set(Calendar.MONTH, month)
    mCalendar.set(Calendar.YEAR, year)
    // A new Calendar starts at the current instant, and only year, month and day are overwritten.
    // Its time of day therefore stays the current one when it is converted through toLocalDate.
    val cal = Calendar.getInstance()
    cal[Calendar.YEAR] = year
    cal[Calendar.MONTH] = month
    cal[Calendar.DAY_OF_MONTH] = dayOfMonth

    onDateSelected.invoke(cal.time.toLocalDate())

}
