package com.pg.victoria.feature.skin_compatibility

import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.start.AppRig

/**
 * A signed-in IPL7 user with a head, whose device is paired as device setup leaves it, who has not
 * done the skin test yet unless [change] says so: [AppRig.ownerOfBondedDevice].
 */
internal fun AppRig.iplUser(change: UserSettings.() -> UserSettings = { this }) =
    ownerOfBondedDevice { copy(skinCompatibilityCompleted = false).change() }

/** Kept for TreatmentPlanJourneyTest's import; its calls reach [AppRig.tap]. */
internal fun AppRig.tap(@StringRes label: Int) = tap(label, leaves = false)

/** Taps the wizard bar's button [label], which takes no second tap within 600 ms of the last (debouncedClick). */
internal fun AppRig.next(@StringRes label: Int = R.string.action_next) {
    idleFor(700)
    tap(label)
}

/** Waits until the wizard shows the page titled [title] (its pager's pane title). */
internal fun AppRig.awaitPage(@StringRes title: Int) {
    awaitNode(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, string(title)))
    compose.waitForIdle()
}

/** The user fires [count] test flashes on the device once its patch test runs, each given time to be counted. */
internal fun AppRig.testFlashes(count: Int) {
    this.waitFor { device.operation.takeIf { it == StandInIplDevice.PATCH_TEST } }
    repeat(count) {
        idleFor(500)
        device.flash()
    }
    idleFor(1500)
}
