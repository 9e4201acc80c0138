package com.pg.victoria.feature.main

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.utils.LocaleChangedBroadcastReceiver
import com.pg.victoria.start.AppJourney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * B12: the language is picked in the system's app-language screen (settings' language dialog opens
 * it), so the app, once in the background, restarts on the locale change that follows. The
 * broadcast itself is not sent here: its receiver ends the process.
 */
@RunWith(RobolectricTestRunner::class)
class LocaleRestartTest : AppJourney() {
    private fun restartReceivers() =
        shadowOf(app.app).getReceiversForIntent(Intent(Intent.ACTION_LOCALE_CHANGED)).filterIsInstance<LocaleChangedBroadcastReceiver>()

    @Test
    fun `leaving the app arms the restart on a locale change, closing it disarms it`() {
        val scenario = app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        assertEquals(0, restartReceivers().size)
        scenario.moveToState(Lifecycle.State.CREATED)
        app.waitFor { restartReceivers().singleOrNull() }
        scenario.close()
        // What closing posts may be delayed: the main looper's clock runs on until the receiver is gone.
        app.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); restartReceivers().takeIf { it.isEmpty() } }
    }

    @Test
    fun `leaving the app a second time keeps one restart armed`() {
        val scenario = app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        scenario.moveToState(Lifecycle.State.CREATED)
        val first = app.waitFor { restartReceivers().singleOrNull() }
        scenario.moveToState(Lifecycle.State.RESUMED)
        scenario.moveToState(Lifecycle.State.CREATED)
        val armed = app.waitFor { restartReceivers().takeIf { receivers -> receivers.any { it !== first } } }
        assertEquals(1, armed.size)
    }
}
