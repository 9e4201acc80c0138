package com.pg.victoria.feature.video_player

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.feature.first_treatment.plan
import com.pg.victoria.feature.first_treatment.stored
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.cms.CmsServer
import com.pg.victoria.feature.home.launchHome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDate

/**
 * The CMS video player from the app's start: a later session's overview opens it from its top
 * bar, it plays the CMS's video once downloaded (over HTTPS from the stand-in, with the JVM's own
 * TLS: robolectric.properties turns Conscrypt off), and its close goes back to the overview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoPlayerJourneyTest : AppJourney() {
    @Test
    fun `a later session's overview plays the CMS video, and closing it goes back`() {
        app.signedInUser()
        // A fingers plan begun a week ago (its sessions are a week apart) whose first session is done, stored and
        // uploaded as the app does after a change: today's is the second.
        val plan = app.plan(LocalDate.now().minusWeeks(1))
        val first = plan.sessions.minBy { it.sessionNumber }.copy(sessionStatus = SessionStatus.DONE)
        runBlocking(Dispatchers.IO) {
            app.get<UpdateSessionsUseCase>().execute(UpdateSessionsUseCase.UpdateSessionsParams(listOf(first)))
            app.get<UploadDataIncrementsUseCase>().executeNoParams()
        }
        app.waitFor { app.stored(first)?.takeIf { it.sessionStatus == SessionStatus.DONE } }
        app.launchHome()
        app.tapText(app.app.getString(R.string.home_treatment_number_and_count, 2, plan.sessions.size))
        app.tapText(app.string(R.string.action_start))
        val title = app.app.getString(R.string.first_treatment_overview_subtitle, 2)
        app.awaitText(title)
        // The player reads the CMS content once, as the app's start synced it: it is waited for.
        app.awaitContentSynchronised()

        // The top bar's play icon, an icon without a label, once the overview is at rest.
        app.compose.waitForIdle()
        tapIcon()

        val player = runCatching { app.waitFor(60_000) { playerView()?.player?.takeIf { it.playbackState == Player.STATE_READY && it.isPlaying } } }
            .getOrElse {
                val state = playerView()?.let { view -> view.player?.run { "state $playbackState, playing $isPlaying, error $playerError" } ?: "none in its view" }
                throw AssertionError("no video plays: player ${state ?: "view not shown"}, CMS cache ${File(app.app.cacheDir, "cms").walk().toList()}", it)
            }
        // It plays the stand-in's file as downloaded into the cache, muted and looping.
        val played = File(player.currentMediaItem!!.localConfiguration!!.uri.path!!)
        assertArrayEquals(CmsServer::class.java.getResource("/cms/files/video.mp4")!!.readBytes(), played.readBytes())
        assertEquals(0f, player.volume)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)

        // The close icon, once the overview (whose play icon is smaller) has left the screen.
        val overview = hasText(title, substring = true)
        app.waitFor { app.compose.onAllNodes(overview, useUnmergedTree = true).fetchSemanticsNodes().isEmpty().takeIf { it } }
        tapIcon()
        app.awaitText(title)
        app.waitFor { playerView() == null }
    }

    /** Taps the smallest control that shows no text, label or tag: a top bar's icon. */
    private fun tapIcon() {
        val unlabelled = SemanticsMatcher("a control without a label") {
            it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
                    it.config.getOrNull(SemanticsProperties.TestTag) == null
        } and hasClickAction()
        app.awaitNode(unlabelled)
        val icon = app.compose.onAllNodes(unlabelled).fetchSemanticsNodes().minBy { it.size.width * it.size.height }
        app.compose.onNode(SemanticsMatcher("node ${icon.id}") { it.id == icon.id }).performClick()
        app.compose.waitForIdle()
    }

    /** The player view the screen shows, if any: looked up in every window of the app. */
    @Suppress("UNCHECKED_CAST")
    private fun playerView(): PlayerView? = Class.forName("android.view.WindowManagerGlobal").let { global ->
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        windows.toList().firstNotNullOfOrNull { it.find() }
    }

    private fun View.find(): PlayerView? = when (this) {
        is PlayerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find() }
        else -> null
    }
}
