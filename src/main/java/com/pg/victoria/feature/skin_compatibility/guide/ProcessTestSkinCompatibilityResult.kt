package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

/**
 * Processes the result of the test skin compatibility.
 *
 * @param result The result of the test skin compatibility.
 */
private suspend fun ContainerViewModel.processTestSkinCompatibilityResult(result: Result<Pair<Int, EnergyLevel>>) {
    // An error skips both the content update and the completion check.
    when (result) {
        is Result.Error -> processError(ErrorResult(result.error.errorType))
        is Result.Success -> {
            val (flashCount, energyLevel) = result.data
            updateTestSkinContent(flashCount, energyLevel)
            // State is read after updateTestSkinContent, so the completion check counts the
            // flashes just added.
            if (currentState.testSkinContent.isPatchTestComplete) {
                onTestSkinCompatibilityFinished()
            }
        }
    }
}
