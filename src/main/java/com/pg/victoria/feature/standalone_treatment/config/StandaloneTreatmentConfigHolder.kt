/*
 * Wraps a shared MutableStateFlow of the config, so the holder and any other users of that flow
 * read and write the same state. Getters read each flag from the flow's current value. Setters
 * replace the whole snapshot through a data class copy, which leaves the other flag as it was.
 */
package com.pg.victoria.feature.standalone_treatment.config

import kotlinx.coroutines.flow.MutableStateFlow

class StandaloneTreatmentConfigHolder(
    private val configState: MutableStateFlow<StandaloneTreatmentConfig>
) {
    val isSkipDetectionAllowed: Boolean
        get() = configState.value.isSkipDetectionAllowed

    val isStandaloneTreatmentVisible: Boolean
        get() = configState.value.isStandaloneTreatmentVisible

    fun setSkipDetectionAllowed(isAllowed :Boolean){
        updateConfig(configState.value.copy(isSkipDetectionAllowed = isAllowed))
    }

    fun setStandaloneTreatmentVisible(isVisible :Boolean){
        updateConfig(configState.value.copy(isStandaloneTreatmentVisible = isVisible))
    }

    /**
     * StateFlow emits nothing when the new value equals the current one, so setting a flag to its
     * existing value notifies no collector.
     */
    private fun updateConfig(value: StandaloneTreatmentConfig) {
        configState.value = value
    }
}
