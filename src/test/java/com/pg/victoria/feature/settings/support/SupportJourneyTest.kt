package com.pg.victoria.feature.settings.support

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.core.content.FileProvider
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.sendEmail
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsIdUseCase
import com.pg.victoria.feature.settings.settings.awaitPage
import com.pg.victoria.feature.settings.settings.openSettings
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.LocalCloud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** J38: from the settings tab, the recording id is shown, and the user's cloud logs are written to a file handed to an e-mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SupportJourneyTest : AppJourney() {
    /**
     * The app's FileProvider installed as the system does at the process's start: its roots are kept per JVM, and
     * an earlier test's are in that test's folders.
     */
    @Before
    fun fileProvider() {
        val manifestEntry = app.app.packageManager.resolveContentProvider("com.pg.grooming.braun.ipl.provider", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(manifestEntry)
    }

    @Test
    fun `the recording id is shown and closed, the logs go to the e-mail app as a file`() {
        val email = app.signedInUser()
        val consumerId = LocalCloud.backend.users.values.single { it["email"] == email }["consumerId"]
        LocalCloud.backend.logs += mutableMapOf(
            "consumerId" to consumerId, "deviceId" to "dev-38", "receivedTime" to "2026-01-02T03:04:05Z",
            "statusCode" to 200, "message" to "{\"operation\":\"createSession\"}",
        )
        app.openSettings()
        app.tap(R.string.settings_support_title)
        app.awaitPage(R.string.settings_support_title)

        val recordingId = app.waitFor { runBlocking(Dispatchers.IO) { app.get<GetAnalyticsIdUseCase>().executeNoParams() }.takeIf { it.isNotEmpty() } }
        app.tap(R.string.settings_support_show_uxcam_id)
        app.awaitNode(hasText(recordingId))
        app.tap(R.string.action_close)
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText(recordingId)).fetchSemanticsNodes().isEmpty() }

        while (shadowOf(app.app).nextStartedActivity != null) Unit
        app.tap(R.string.settings_support_send_logs)
        // The screen starts it from its effect once the logs are in: the view model's command reaches the screen through
        // the main looper and the effect runs on the compose clock, so both have to run meanwhile (compose.waitUntil
        // runs only the clock, and the logs may come in after the tap's waitForIdle).
        val chooser = app.waitFor(60_000) { shadowOf(app.app).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.selector!!.action to mail.selector!!.dataString)
        val file = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(app.app.contentResolver.openInputStream(file)!!.bufferedReader().readText().contains("dev-38"))
    }

    @Test
    fun `two files handed to the e-mail app both travel with it`() {
        val logs = File(app.app.cacheDir, "logs").apply { mkdirs() }
        val files = arrayOf(File(logs, "device_logs.txt"), File(logs, "app_logs.txt"))
        files.forEach { it.writeText("log") }
        val scenario = app.launch()
        while (shadowOf(app.app).nextStartedActivity != null) Unit
        scenario.onActivity { it.sendEmail(subject = "Device logs", attachments = files) }
        val mail = shadowOf(app.app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)?.size)
    }
}
