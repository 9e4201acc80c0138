/*
 * Builds the view model directly, with a GetScreenContentUseCase over a proxied
 * ContentManagementRepository. The test counts the repository calls and polls the view model's
 * state while idling the main looper. Commands are collected only around the close tap, and each
 * view model goes into a store that is cleared after every test.
 */
package com.pg.victoria.feature.video_player

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The CMS video player's view model: it loads the screen's assets from the CMS repository when it
 * starts and again on reload, and answers the close tap with the dismiss command.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerViewModelTest {

    /**
     * Atomic because the view model's coroutines increment it while the test thread polls it.
     */
    private val loads = AtomicInteger()
    /**
     * Its text tells the repository's answer apart from the constructor's assets, which have none.
     */
    private val cmsAssets = ScreenAssets(ScreenAssets.ScreenType.FT_G, text = "from the CMS")

    /**
     * A JDK dynamic proxy: getScreenAssets counts the call and returns cmsAssets, while any other
     * method throws and fails the test.
     */
    private val repository = Proxy.newProxyInstance(
        ContentManagementRepository::class.java.classLoader, arrayOf(ContentManagementRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getScreenAssets") { loads.incrementAndGet(); cmsAssets } else error("not used: ${method.name}")
    } as ContentManagementRepository

    /** Clears the view models at the end, which ends their coroutines. */
    private val store = ViewModelStore()

    @After
    fun clearViewModels() = store.clear()

    /**
     * Polls for up to five seconds, running the main looper's queued work on each turn, and throws
     * IllegalStateException on timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsAssetsOnStartAndReloadAndDismissesOnClose() {
        val viewModel = VideoPlayerViewModel(ScreenAssets(ScreenAssets.ScreenType.FT_G), GetScreenContentUseCase(repository))
        store.put("player", viewModel)
        // Waits for the count and the cleared spinner together, since loading can end after the
        // count rises.
        waitUntil { loads.get() == 1 && !viewModel.currentState.isLoading }
        assertEquals("from the CMS", viewModel.currentState.screenAssets.text)

        viewModel.sendEvent(VideoPlayerEvent.ReloadEvent)
        waitUntil { loads.get() == 2 && !viewModel.currentState.isLoading }
        assertFalse(viewModel.currentState.isNoInternetDialogVisible)

        val commands = CopyOnWriteArrayList<VideoPlayerViewModel.ViewAction>()
        // UNDISPATCHED subscribes before DismissDialogEvent is sent. The store does not own this
        // scope, hence the cancel below.
        val collector = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.readOnlyCommands.collect { commands.add(it) }
        }
        viewModel.sendEvent(VideoPlayerEvent.DismissDialogEvent)
        waitUntil { commands.isNotEmpty() }
        collector.cancel()
        // single() also fails if the close tap produced more than one command.
        assertEquals(VideoPlayerViewModel.ViewAction.DismissDialogAction.DismissDialogActionImpl, commands.single())
    }

    @Test
    fun aFailedLoadClearsTheSpinnerAndShowsTheNoInternetDialog() {
        // Every call throws IOException.
        val offline = Proxy.newProxyInstance(
            ContentManagementRepository::class.java.classLoader, arrayOf(ContentManagementRepository::class.java)
        ) { _, _, _ -> throw java.io.IOException("offline") } as ContentManagementRepository
        val viewModel = VideoPlayerViewModel(ScreenAssets(ScreenAssets.ScreenType.FT_G), GetScreenContentUseCase(offline))
        store.put("player", viewModel)
        // Passes only once the failure has both cleared isLoading and shown the dialog.
        waitUntil { viewModel.currentState.isNoInternetDialogVisible && !viewModel.currentState.isLoading }
    }
}
