/*
 * Checks that threats reported through ThreatListener reach the state flow given by
 * ObserveRaspStateUseCase over RaspControllerImpl, and that detections pile up rather than replace
 * each other. The test collects the flow in its own scope and waits for a new listener to be
 * registered. It then reports threats and waits for states showing them, cancelling the scope at
 * the end.
 */
package com.pg.victoria.data.feature.rasp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.domain.feature.rasp.usecase.ObserveRaspStateUseCase
import com.zallador.talsec_security.security.api.ThreatListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaspControllerImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun `threats the protection reports add up in the state the app observes`() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        // A snapshot of the listeners already present, so only a listener added by this controller
        // ends the wait below.
        val listenersBefore = ThreatListener.registered.toSet()
        val states = ObserveRaspStateUseCase(RaspControllerImpl(context, scope))()
        scope.launch { states.collect {} }
        // The first collector starts the protection and registers the listener
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds. If no listener appears in time, the loop just
        // ends and the state waits below time out instead.
        while ((ThreatListener.registered - listenersBefore).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)

        ThreatListener.report(ThreatListener.Threat.ROOT)
        ThreatListener.report(ThreatListener.Threat.HOOK)
        // Waits for a state carrying both flags, since the two reports may arrive as separate
        // emissions.
        val state = withTimeout(10_000) { states.first { it.isRootDetected && it.isHookDetected } }
        assertTrue("root" in state.getDetectionNamesForAnalytics())

        ThreatListener.report(ThreatListener.Threat.DEBUGGER)
        val later = withTimeout(10_000) { states.first { it.isDebuggerDetected } }
        // The later debugger report keeps the earlier root and hook flags set.
        assertTrue(later.isRootDetected && later.isHookDetected)
        // Cancels the collector, whose scope is not a child of runBlocking and would otherwise
        // outlive the test.
        scope.cancel()
    }
}
