/*
 * Schedules a skin test countdown notification through the work manager only when the settings
 * carry skin test data whose countdown type is known and LONG and whose phase is
 * SKIN_TEST_COUNTDOWN_RUNNING. Each failed check returns early without scheduling, and only the
 * type and phase checks log why.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.common.SkinTestPhaseType
import com.pg.victoria.common.extensions.scheduleSkinTestCountdown
import com.pg.victoria.common.extensions.model.getCountdownType
import com.pg.victoria.common.extensions.model.getLatestData
import com.pg.victoria.common.extensions.model.getPhase
import com.pg.victoria.common.extensions.model.getRemainingTime
import com.pg.victoria.feature.common.CountdownType
import com.pg.victoria.model.feature.user_settings.UserSettings
import timber.log.Timber

internal suspend fun MainViewModel.updateSkinTestDataNotification(
    userSettings: UserSettings
) {
    // Null skin test data skips everything silently; returns inside this inline let exit the whole
    // function.
    userSettings.skinTestData?.let { skinTestData ->
        val countdownType = skinTestData.getCountdownType() ?: run {
            Timber.d("Cannot schedule skin test notification, because countdown type is null.")
            return
        }
        val phaseType = skinTestData.getPhase()
        val isCountdownRunning = phaseType == SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING
        val isLongCountdown = countdownType == CountdownType.LONG
        // Either a countdown that is not running or a type other than LONG is enough to stop here.
        if (!isCountdownRunning || !isLongCountdown) {
            Timber.d("Cannot schedule skin test notification, because isCountdownRunning==$isCountdownRunning && isLongCountdown==$isLongCountdown")
            return
        }
        // Missing latest data or a null remaining time also ends silently, with nothing scheduled.
        val latestData = skinTestData.getLatestData() ?: return
        val expiryDateTimeForNotification = latestData.getRemainingTime(countdownType) ?: return
        workManager.scheduleSkinTestCountdown(expiryDateTimeForNotification)
    }
}
