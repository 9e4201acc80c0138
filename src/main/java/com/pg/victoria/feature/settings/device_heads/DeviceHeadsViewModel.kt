/*
 * Holds the state of the device heads settings screen: the owned head types, each with the body
 * parts recommended for it, plus the selected head type, gender and device model. Every emission
 * of user settings resets the map to empty lists, and saveRecommendedBodyParts then fills them
 * from the treatment data. Screen events either ask for navigation or change the selection.
 */
package com.pg.victoria.feature.settings.device_heads

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

class DeviceHeadsViewModel(
    getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val treatmentDataUseCase: GetTreatmentDataUseCase
) : BaseViewModel<DeviceHeadsViewModel.State, DeviceHeadsViewModel.ViewEvent>(initialState = State()) {

    /**
     * Each key of ownedHeadTypesMap is an owned head type, and its list holds the body parts
     * recommended for that type.
     */
    data class State(
        val ownedHeadTypesMap: Map<HeadType, List<BodyPart>> = mapOf(),
        val selectedHeadType: HeadType? = null,
        val gender: Gender = Gender.defaultValue,
        val deviceModel: DeviceModel? = DeviceModel.defaultValue
    ) : CoreObserver

    sealed class ViewEvent : CoreCallback {
        sealed class NavigationEvent : ViewEvent() {
            object Back : NavigationEvent()
            object Close : NavigationEvent()
        }
    }

    init {
        launchOnIO {
            getUserSettingsUseCase.executeNoParams().collect { settings ->
                updateState {
                    // A missing gender falls back to Gender.defaultValue.
                    val gender = settings.gender ?: Gender.defaultValue
                    val map = settings.ownedHeads?.let {
                        // distinct makes repeated heads of the same type share one entry, so owned
                        // heads A, A and B give {A: [], B: []}.
                        it.map(Head::headType).distinct().associate { headType ->
                            headType to emptyList<BodyPart>()
                        }
                    } ?: emptyMap()

                    copy(
                        ownedHeadTypesMap = map,
                        gender = gender,
                        deviceModel = settings.deviceType
                    )
                }
                // This runs after each emission so the lists are rebuilt from the fresh empty map.
                saveRecommendedBodyParts()
            }
        }
    }

    // Files every body part under the owned head type recommended for it.
    private suspend fun saveRecommendedBodyParts() {
        // This reads the map that the updateState above has just written.
        val map = currentState.ownedHeadTypesMap.toMutableMap()

        BodyPart.values().forEach {
            val headTypeRecommendation =
                treatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(it))
                    .getRecommendedHead(map.keys.toList())
            // When the recommended type is already a key, the body part is appended to a copy of
            // its list.
            val list = map[headTypeRecommendation]?.toMutableList()?.apply { this.add(it) } ?: mutableListOf()
            map[headTypeRecommendation] = list
        }
        // The state is written once after the loop, so the screen sees the finished map.
        updateState { copy(ownedHeadTypesMap = map) }
    }
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            DeviceHeadsEvent.Confirm -> sendCommand(ViewEvent.NavigationEvent.Back)
            DeviceHeadsEvent.Cancel -> sendCommand(ViewEvent.NavigationEvent.Close)

            is DeviceHeadsEvent.HeadTypeSelected -> updateState {
                copy(selectedHeadType = event.headType)
            }
            else -> super.onLocalEvent(event)
        }
    }
}
