/*
 * Checks where SettingsLegalViewModel sends the user after a link is clicked, using a local
 * HttpServer whose answers the tests choose. Each test starts the server, builds the view model,
 * collects its urlEvents into a list and sends UrlClicked events; each opened URL is then compared
 * with the expected one, in order. The first test also checks that a link that can't be requested
 * opens nothing and clears loading. The second test checks a redirect that stays under the clicked
 * path. tearDown cancels the collectors, closes the app and restores the locale.
 */
package com.pg.victoria.feature.settings.legal

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.IsAutoDownloadEnabledUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.legal.SettingsLegalViewModel.LegalIntent.NavigationIntent
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** J36: the privacy policy link opens the localised page, or the default one where it redirects elsewhere. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalPagesTest {
    /**
     * Pins the default locale to US for each test; the earlier default is kept so tearDown can put
     * it back.
     */
    private val defaultLocale = Locale.getDefault().also { Locale.setDefault(Locale.US) }
    private val app = OnboardingApp()
    /**
     * Unconfined runs each collector on the thread that resumes it; the scope is cancelled in
     * tearDown so no collector outlives the test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // The collectors stop before the app they read from is closed.
        scope.cancel()
        app.close()
        Locale.setDefault(defaultLocale)
    }

    /**
     * Builds a new view model each call, with its use case reading the app config through this
     * app's user store.
     */
    private fun legal() = SettingsLegalViewModel(IsAutoDownloadEnabledUseCase(AppConfigRepositoryImpl(Firebase, app.userStore)))

    @Test
    fun `the privacy policy opens the localised page unless it redirects elsewhere`() {
        // Port 0 lets the system pick a free loopback port; the real one is read back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only /moved and /page get a Location header; any other path, such as /plain, gets
            // none.
            createContext("/") { exchange ->
                when (exchange.requestURI.path) {
                    "/moved" -> exchange.responseHeaders.add("Location", "http://elsewhere.test/home")
                    "/page" -> exchange.responseHeaders.add("Location", "/page/")
                }
                // 302 when a Location was added, otherwise 200; -1 sends no body.
                exchange.sendResponseHeaders(if (exchange.responseHeaders.containsKey("Location")) 302 else 200, -1)
                exchange.close()
            }
            start()
        }
        // Built from the port the server actually bound.
        val base = "http://127.0.0.1:${server.address.port}"
        val fallback = "http://fallback.test/"
        try {
            val viewModel = legal()
            val opened = CopyOnWriteArrayList<String>()
            // A CopyOnWriteArrayList, because the collector may add URLs on another thread while
            // the test reads the list.
            scope.launch { viewModel.urlEvents.collect { opened += it } }
            // Link to expected URL: /moved redirects to another host and expects the fallback;
            // /page redirects to /page/ on the same host and expects the link itself; /plain
            // answers 200 and expects the fallback; the unreachable host expects the link itself.
            val expected = listOf(
                "$base/moved" to fallback,
                "$base/page" to "$base/page",
                "$base/plain" to fallback,
                "http://unreachable.test/en-us-hd" to "http://unreachable.test/en-us-hd",
            )
            // Clicks are sent one at a time, and each waits for its own index, so a late URL can't
            // be matched to the wrong link.
            expected.forEachIndexed { index, (link, url) ->
                viewModel.sendEvent(SettingsLegalEvent.UrlClicked(link, fallback, "-hd"))
                waitFor { opened.getOrNull(index) }
                assertEquals(url, opened[index])
            }
            // A link that can't be requested opens nothing and ends the loading. Events are handled in order: once
            // back is answered, the click has set loading, and only the request's end clears it.
            val commands = Commands(viewModel)
            viewModel.sendEvent(SettingsLegalEvent.UrlClicked("no link", fallback, null))
            viewModel.sendEvent(SettingsLegalEvent.BackClicked)
            // Commands records the view model's navigation intents; await blocks until a
            // BackIntent is seen.
            commands.await { it as? NavigationIntent.BackIntent }
            waitFor { viewModel.currentState.loading.takeIf { !it } }
            // Still four URLs: the unrequestable link added none.
            assertEquals(4, opened.size)
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            server.stop(0)
        }
    }

    /**
     * Whatever path is asked, the server answers with a redirect to /page/en-us, which lies under
     * the clicked /page.
     */
    @Test
    fun `a relative redirect within the page opens the page itself`() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.responseHeaders.add("Location", "/page/en-us")
                exchange.sendResponseHeaders(302, -1)
                exchange.close()
            }
            start()
        }
        val page = "http://127.0.0.1:${server.address.port}/page"
        try {
            val viewModel = legal()
            val opened = CopyOnWriteArrayList<String>()
            scope.launch { viewModel.urlEvents.collect { opened += it } }
            viewModel.sendEvent(SettingsLegalEvent.UrlClicked(page, "http://fallback.test/", "-hd"))
            // The clicked link is expected, not the redirect target or the fallback.
            assertEquals(page, waitFor { opened.firstOrNull() })
        } finally {
            server.stop(0)
        }
    }
}
