/*
 * Holds the device selector's selection and turns a continue tap into a saved device model, an
 * analytics event and a navigation command. Picking a model fills State and enables the continue
 * button. continueClicked then saves the model, tracks the pick and sends NavigateToConnected or
 * NavigateToNonConnected, all in one launched block. Any other event goes to the base class
 * handler.
 */
package com.pg.victoria.feature.device_selector

import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.device_setup.DeviceModel

class DeviceSelectorViewModel(
    private val setSelectedDeviceModelUseCase: SetSelectedDeviceModelUseCase
) : BaseViewModel<DeviceSelectorViewModel.State, DeviceSelectorViewModel.DeviceSelectorCommand>(
    initialState = State()
) {
    data class State(
        val selectedDeviceModel: DeviceModel? = null,
        val isContinueButtonEnabled: Boolean = false,
    ) : CoreObserver

    sealed class DeviceSelectorCommand : CoreCallback {
        object NavigateToConnected : DeviceSelectorCommand()
        object NavigateToNonConnected : DeviceSelectorCommand()
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            DeviceSelectorEvent.ContinueClicked -> continueClicked()
            is DeviceSelectorEvent.DeviceSelected -> {
                // Every pick enables continue, and no path here disables it again.
                updateState {
                    copy(selectedDeviceModel = event.selectedDeviceModel, isContinueButtonEnabled = true)
                }
            }

            else -> {
                super.onLocalEvent(event)
            }
        }
    }

    private fun continueClicked() {
        launch {
            // With no pick, DeviceModel.defaultValue is saved, so a model is stored either way.
            setSelectedDeviceModelUseCase.execute(
                SetSelectedDeviceModelUseCase.DeviceModelParams(
                    deviceModel = currentState.selectedDeviceModel ?: DeviceModel.defaultValue
                )
            )
            // Analytics is tracked only for a real pick, never for the fallback default.
            currentState.selectedDeviceModel?.let {
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.DeviceSelected(
                        eventPrefix = UIAnalyticsEvent.EventPrefix.ALD,
                        device = it
                    )
                )
            }
            // A null selection makes this comparison false, so having no pick leads to the
            // non-connected route.
            if (currentState.selectedDeviceModel?.isSupported() == true) {
                sendCommand(DeviceSelectorCommand.NavigateToConnected)
            } else {
                sendCommand(DeviceSelectorCommand.NavigateToNonConnected)
            }
        }
    }
}
