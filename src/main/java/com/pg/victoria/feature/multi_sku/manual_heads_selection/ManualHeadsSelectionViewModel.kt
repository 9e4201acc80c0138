/*
 * Keeps a HeadType-to-owned map that is seeded from the first user settings value, changed by
 * toggle events and saved as the owned heads list on Done. Done reads currentState, so if settings
 * have not loaded yet it saves nothing but still sends Dismiss; Back only sends DialogClosed.
 */
package com.pg.victoria.feature.multi_sku.manual_heads_selection

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreState
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.UserSettings
import kotlinx.coroutines.flow.first

class ManualHeadsSelectionViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase
) : BaseViewModel<ManualHeadsSelectionViewModel.State, ManualHeadsSelectionViewModel.ViewModelAction>(
    initialState = State()
) {
    init {
        launchOnIO {
            // Takes only the first value from the settings flow, so later changes to the settings
            // do not refresh this state.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()
            updateState {
                // Every HeadType gets an entry, so the map covers all values; with a non-empty
                // ownedHeads, only the listed types are true and the default type gets no special
                // treatment.
                it.copy(
                    userSettings = userSettings,
                    // With no owned heads recorded, the default head type counts as owned
                    ownedHeadTypesMap = HeadType.values().associateWith {
                        ((userSettings.ownedHeads.isNullOrEmpty() && it == HeadType.defaultValue) ||
                                (userSettings.ownedHeads?.map { it.headType }?.contains(it) == true))
                    }
                )
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ManualHeadsSelectionEvent.Back -> {
                sendCommand(ViewModelAction.Dialog.DialogClosed)
            }

            ManualHeadsSelectionEvent.Done -> {
                launchOnIO {
                    val state = currentState
                    state.userSettings?.let {
                        // Unchecked entries are dropped, so an empty selection saves an empty
                        // list, which the init rule later reads as owning the default type.
                        val selectedHeadTypes = state
                            .ownedHeadTypesMap
                            .filterValues { it }
                            .keys
                            .map {
                                // Each Head gets the type's defaultHex, so any hex stored earlier
                                // for that type is replaced.
                                Head(
                                    hex = it.defaultHex,
                                    headType = it
                                )
                            }

                        val updatedUserSettings = it.copy(ownedHeads = selectedHeadTypes)
                        setUserSettingsUseCase.execute(
                            params = UpdateUserSettingsUseCase.UpdateUserSettingsParams(updatedUserSettings)
                        )
                    }

                    // Sent after the save call, whether or not settings were present.
                    sendCommand(ViewModelAction.Dismiss)
                }
            }

            is ManualHeadsSelectionEvent.HeadTypeToggled -> {
                updateState {
                    it.copy(
                        ownedHeadTypesMap = it.ownedHeadTypesMap.toMutableMap().apply {
                            // Copies the map before setting the entry, so the previous state
                            // object is left unchanged.
                            this[event.headType] = event.isChecked
                        }
                    )
                }
            }

            else -> {
                super.onLocalEvent(event)
            }
        }
    }

    sealed class ViewModelAction: CoreCallback {
        object Dismiss : ViewModelAction()

        sealed class Dialog : ViewModelAction() {
            object DialogClosed : Dialog()
        }
    }

    data class State(
        val userSettings: UserSettings? = null,
        val ownedHeadTypesMap: Map<HeadType, Boolean> = mapOf(),
        val gender: Gender = Gender.defaultValue,
    ) : CoreState {
        /**
         * True when at least one head type is checked; false for the empty map before settings
         * load.
         */
        val hasAnyOwned: Boolean
            get() = ownedHeadTypesMap.containsValue(true)
    }
}
