/*
 * Lets the user pick a device model, checks it against the device type stored in user settings,
 * and either saves it at once or asks for confirmation first. A DeviceSelected event records the
 * pick in State and enables Continue when it differs from the stored type. Continue then compares
 * device categories: the same category saves the model, shows a toast and finishes, while a
 * different category opens the switch dialog. Confirming the dialog saves the model, clears
 * treatment plans and sessions, resets the stored device type, and routes by whether the model is
 * supported. Each step reads currentState.selectedDeviceModel, so it is only set after a
 * DeviceSelected event.
 */
package com.pg.victoria.feature.settings.switch_device

import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.device_setup.DeviceModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class SwitchDeviceViewModel(
    private val setSelectedDeviceModelUseCase: SetSelectedDeviceModelUseCase,
    private val getSelectedDeviceModelUseCase: ObserveDeviceModelUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val clearTreatmentPlansAndSessions: ClearTreatmentPlansAndSessionsUseCase
) : BaseViewModel<SwitchDeviceViewModel.State, SwitchDeviceViewModel.Effect>(initialState = SwitchDeviceViewModel.State()) {

    /**
     * UI state; isContinueButtonEnabled stays false until a pick differs from the stored device
     * type.
     */
    data class State(
        val selectedDeviceModel: DeviceModel? = null,
        val isSwitchDeviceDialogVisible: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val isToastVisible: Boolean = false,
    ) : CoreObserver

    /**
     * One-shot commands for the screen. Finished closes it; Supported and Unsupported are sent
     * only after a confirmed switch.
     */
    sealed class Effect : CoreCallback {
        object Finished : Effect()
        object Supported : Effect()
        object Unsupported : Effect()
    }

    /**
     * Events this screen does not handle go to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            SwitchDeviceAction.NavigateBack -> sendCommand(Effect.Finished)
            is SwitchDeviceAction.DeviceSelected -> handleModelSelected(event)
            SwitchDeviceAction.NavigateToConnectedDevice -> continueClicked()
            SwitchDeviceAction.Retry -> handleDialogSwitchButtonClicked()
            SwitchDeviceAction.NavigateToNonConnectedDevice -> hideSwitchDeviceDialog()
            else -> super.onLocalEvent(event)
        }
    }

    private fun continueClicked() {
        launchOnIO {
            // With no pick yet, the default model is the one compared and logged.
            val selectedDeviceModel = currentState.selectedDeviceModel ?: DeviceModel.defaultValue
            // first() takes one snapshot of the settings. A null deviceType gives a null existing
            // category below.
            val existingDeviceType = getUserSettingsUseCase.executeNoParams().first().deviceType
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.ConfirmTapped(
                eventPrefix = UIAnalyticsEvent.EventPrefix.Stah,
                previousDevice = existingDeviceType,
                newDevice = selectedDeviceModel
            ))
            // Example: a stored type of null and a selected model with a category make the
            // categories differ, so the dialog opens.
            handleDeviceSelectionChange(selectedDeviceModel.category, existingDeviceType?.category)
        }
    }

    // A category change needs confirmation through the switch dialog
    fun handleDeviceSelectionChange(newDeviceCategory: DeviceCategory?, existingDeviceCategory: DeviceCategory?) {
        // When both categories are null they count as equal, and handleSameCategorySelection only
        // logs.
        if (newDeviceCategory == existingDeviceCategory) {
            handleSameCategorySelection(newDeviceCategory)
        } else {
            updateState { copy(isSwitchDeviceDialogVisible = true) }
        }
    }

    fun handleDialogSwitchButtonClicked() {
        launchOnIO {
            val selectedDevice = currentState.selectedDeviceModel
            // The selection is stored before plans and sessions are cleared.
            setSelectedDeviceModelUseCase.execute(SetSelectedDeviceModelUseCase.DeviceModelParams(selectedDevice))

            clearTreatmentPlansAndSessions.executeNoParams()

            // Settings are read after the clear so the copy starts from the latest stored values.
            // The device type is then reset.
            val existingUserSettings = getUserSettingsUseCase.executeNoParams().first()
            val newUserSettings = existingUserSettings.copy(
                deviceType = null
            )
            setUserSettingsUseCase.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(newUserSettings))
            // A null selection fails the == true test and yields Unsupported.
            val effect = if (currentState.selectedDeviceModel?.isSupported() == true) Effect.Supported else Effect.Unsupported
            // The dialog is hidden before the effect is sent.
            updateState { copy(isSwitchDeviceDialogVisible = false) }
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.SwitchTapped(UIAnalyticsEvent.EventPrefix.Stzb))
            sendCommand(effect)
        }
    }

    fun handleModelSelected(event: SwitchDeviceAction.DeviceSelected) {
        launchOnIO {
            val existingUserSettings = getUserSettingsUseCase.executeNoParams().first()
            // Example: picking the model already stored sets isSameDevice to true and keeps
            // Continue disabled.
            val isSameDevice = event.selectedDeviceModel == existingUserSettings.deviceType
            updateState { copy(selectedDeviceModel = event.selectedDeviceModel, isContinueButtonEnabled = !isSameDevice) }
        }
    }

    fun handleSameCategorySelection(deviceCategory: DeviceCategory?) {
        // With a null category nothing is saved and no effect is sent.
        if (deviceCategory != null) {
            launchOnIO {
                val selectedDevice = currentState.selectedDeviceModel
                setSelectedDeviceModelUseCase.execute(SetSelectedDeviceModelUseCase.DeviceModelParams(selectedDevice))
                val existingUserSettings = getUserSettingsUseCase.executeNoParams().first()
                // The device type comes from the model stored just above. firstOrNull gives null
                // if that flow ends without a value.
                val newUserSettings = existingUserSettings.copy(
                    deviceType = getSelectedDeviceModelUseCase.executeNoParams().firstOrNull()
                )
                // The toast flag is set before the settings write and the Finished command.
                updateState { copy(isToastVisible = true) }
                setUserSettingsUseCase.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(newUserSettings))
                sendCommand(Effect.Finished)
            }
        } else {
            Timber.d(
"Device category unchanged: $deviceCategory")
        }
    }

    /**
     * Closes the dialog but keeps the selection, so the user can confirm again later.
     */
    fun hideSwitchDeviceDialog() {
        updateState { copy(isSwitchDeviceDialogVisible = false) }
    }
}
