/*
 * Keeps the editable skin test entries and writes them into the user settings. Each screen event
 * reaches onLocalEvent, which builds a new immutable State through updateState. On ApplyChanges,
 * the view model reads the stored user settings inside launchOnIO. It then replaces only their
 * skin test list with entries built from the current state and passes the result to the update use
 * case.
 */
package com.pg.victoria.feature.screen_guide.skin_test_data_update

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first

class SkinTestDataUpdateViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase
) : BaseViewModel<SkinTestDataUpdateViewModel.State, CoreCallback>(initialState = State()) {

    /**
     * first() takes a single settings value and stops collecting, so the update runs once. copy
     * keeps every other settings field. The state used is whatever currentState holds when the
     * launched block runs.
     */
    private fun applyChanges() {
        launchOnIO {
            getUserSettingsUseCase()
                .first()
                .copy(skinTestData = currentState.let { it.skinTestDataSettings.buildSkinTestData(it.executionDate) })
                .let { updatedUserSettings ->
                    setUserSettingsUseCase(UpdateUserSettingsUseCase.UpdateUserSettingsParams(updatedUserSettings))
                }
        }
    }

    /**
     * Builds one SkinTestData per map value, in the map's iteration order, and every entry gets
     * the same date. LocalDateTime.parse accepts ISO-8601 local date-time text, as produced by
     * LocalDateTime.toString for the default date. Any other text throws inside the launch. Every
     * entry gets the same fixed body part and hair color.
     */
    private fun Map<Int, Pair<EnergyLevel, SkinTestResult?>>.buildSkinTestData(
        executionDate: String
    ): List<SkinTestData> = values.map { (energyLevel, result) ->
        SkinTestData(
            executionDate = LocalDateTime.parse(executionDate),
            bodyPart = BodyPart.LOWER_ARMS, //TODO add support to change those data
            hairColor = HairColor.BLACK, //TODO add support to change those data
            result = result,
            treatmentMode = energyLevel,
            10215
        )
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            SkinTestDataUpdateEvent.ApplyChanges -> applyChanges()

            is SkinTestDataUpdateEvent.CountChanged ->
                updateState { withSelectedCount(event.count) }

            is SkinTestDataUpdateEvent.DateChanged ->
                updateState { copy(executionDate = event.executionDate) }

            is SkinTestDataUpdateEvent.EnergyLevelChanged ->
                updateState {
                    // An unknown index gives null, so the elvis keeps the state unchanged. Only
                    // the energy level is replaced, and the item's result is kept.
                    skinTestDataSettings[event.index]
                        ?.copy(first = event.treatmentMode)
                        ?.let { withItemSettings(event.index, it) } ?: this
                }

            is SkinTestDataUpdateEvent.ResultChanged ->
                updateState {
                    // This mirrors the energy level branch but replaces only the result, which may
                    // be set to null.
                    skinTestDataSettings[event.index]
                        ?.copy(second = event.result)
                        ?.let { withItemSettings(event.index, it) } ?: this
                }
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * skinTestDataSettings maps an item index to its pair of energy level and result. resultList
     * puts null ahead of every enum value, so "no result" is a selectable option.
     */
    data class State(
        val maxItemCount: Int = 3,
        val energyLevelList: List<EnergyLevel> = EnergyLevel.values().toList(),
        val resultList: List<SkinTestResult?> =
            mutableListOf<SkinTestResult?>(null)
                .apply { addAll(SkinTestResult.values()) }
                .toList(),
        val selectedCount: Int = 1,
        val executionDate: String = LocalDateTime.now().toString(),
        val skinTestDataSettings: Map<Int, Pair<EnergyLevel, SkinTestResult?>> = mapOf(0 to defaultItemSettings())
    ) : CoreObserver {

        // The map is rebuilt from scratch. For example, going from 2 to 3 yields keys 0, 1 and 2,
        // all reset to NORMAL and REDNESS, so earlier edits are lost. A count of zero or less
        // gives an empty map. maxItemCount is not checked here.
        fun withSelectedCount(selectedCount: Int) =
            copy(
                selectedCount = selectedCount,
                skinTestDataSettings = mutableListOf<Pair<EnergyLevel, SkinTestResult?>>()
                    .apply { repeat(selectedCount) { add(defaultItemSettings()) } }
                    .mapIndexed { index, itemSettings -> index to itemSettings }
                    .toMap()
            )

        // put either overwrites an existing key or adds a new one, and the change goes into a
        // fresh map, so the previous state's map stays untouched.
        fun withItemSettings(itemIndex: Int, itemSettings: Pair<EnergyLevel, SkinTestResult?>) =
            skinTestDataSettings
                .toMutableMap()
                .apply { put(itemIndex, itemSettings) }
                .toMap()
                .let { copy(skinTestDataSettings = it) }

        companion object {
            /**
             * Every new item starts from this pair, both in the initial state and after a count
             * change.
             */
            private fun defaultItemSettings(): Pair<EnergyLevel, SkinTestResult> =
                Pair(EnergyLevel.NORMAL, SkinTestResult.REDNESS)
        }
    }
}
