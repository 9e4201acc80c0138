/*
 * Builds the unavailable-discovery view model on the fixture's initAuthentication and reads its
 * commands through Commands. A picked locale must lead to NavigateToInit and leave a cloud
 * environment behind that a separate IotInteractor can read. Choosing the system default must lead
 * to NavigateBack.
 */
package com.pg.victoria.feature.discovery_service_not_available

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.discovery_service_not_available.DiscoveryServiceNotAvailableViewModel.ScreenCommand.NavigationCommand
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.lightyear.iot.IotInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** J03: with discovery unavailable for the phone's region, a language the user picks sets the region, then init. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoveryServiceNotAvailableTest {
    /**
     * Each test gets a new fixture, which tearDown closes.
     */
    private val app = OnboardingApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun `a picked language initialises the cloud for its region and retries init, the system one goes back`() {
        val viewModel = DiscoveryServiceNotAvailableViewModel(app.initAuthentication)
        val commands = Commands(viewModel)
        // The German locale is picked, and the region is expected to follow from it.
        viewModel.sendEvent(LanguageChoice.SpecificLocale(Locale.GERMANY))
        commands.await { it as? NavigationCommand.NavigateToInit }
        // Germany has no region of its own in discovery and is served by the European one.
        val environment = runBlocking { IotInteractor(app.context, CoroutineScope(Dispatchers.Default)).getCurrentEnvironment().result.getOrThrow() }
        assertEquals("GB", environment.countryCode)

        // Sent after the first command was awaited, so the two commands arrive in a known order.
        viewModel.sendEvent(LanguageChoice.SystemDefault)
        commands.await { it as? NavigationCommand.NavigateBack }
    }
}
