package com.pg.victoria.start

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's start (README, ./start): the manifest's VictoriaApp, the stand-in hosts, then the
 * launcher activity (MainActivity) under Robolectric; prints what the first screen shows (its
 * semantics tree) and writes it to app/target/start/screen.txt. Runs only with -DstartApp=true;
 * its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        /** The hosts and the keystore are there before Robolectric creates VictoriaApp. */
        @JvmStatic
        @BeforeClass
        fun startHosts() {
            assumeTrue("run by ./start (-DstartApp=true)", System.getProperty("startApp") == "true")
            // With no default handler, Crashlytics ends the JVM on a background failure: print it instead.
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught on ${thread.name}: $e") }
            StandIns.startHosts()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandIns.bindDevices(app)
        val launcher = Intent(Intent.ACTION_MAIN).setClassName(app, "com.pg.victoria.MainActivity")
        ActivityScenario.launch<Activity>(launcher).use {
            // InitScreen shows nothing and routes at once; the first screen is the one it routes to.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.waitForIdle()
            val screen = compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)
            println(screen)
            File("target/start").apply { mkdirs() }.resolve("screen.txt").writeText(screen + "\n")
        }
    }
}
