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

/**
 * Taps the wizard bar's button [label], which takes no second tap within 600 ms of the last
 * (debouncedClick). With [page], waits until the wizard shows that page, tapping again where a tap
 * was not taken (dropped by the debounce, or made while the page still moved in).
 */
internal fun AppRig.next(@StringRes label: Int = R.string.action_next, @StringRes page: Int? = null) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        idleFor(700)
        tap(label)
        if (page == null || runCatching { awaitPage(page, 10_000) }.isSuccess) return
        check(System.currentTimeMillis() < end) { "no page ${string(page)} after the taps of ${string(label)}" }
    }
}

/** Waits until the wizard shows the page titled [title] (its pager's pane title). */
internal fun AppRig.awaitPage(@StringRes title: Int, timeoutMillis: Long = 30_000) {
    awaitNode(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, string(title)), timeoutMillis)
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
