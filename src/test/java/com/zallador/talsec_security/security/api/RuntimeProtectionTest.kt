/*
 * Robolectric tests of the runtime checks that Talsec runs. Each test gives a ThreatListener a
 * callback that adds a fixed name to `found` for each kind of threat reported. It then starts
 * Talsec, waits on SecurityState's `run`, and checks which names were recorded. tearDown
 * unregisters the callback and stops Talsec after every test.
 */
package com.zallador.talsec_security.security.api

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.util.Collections
import java.util.concurrent.TimeUnit

/** B9: Talsec.start runs the checks and the registered listener hears what they find. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuntimeProtectionTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Synchronized, so that callbacks arriving on whatever thread delivers them can add names
     * while the test thread reads the set.
     */
    private val found = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Each override adds one fixed name. The assertions match on these names, and a threat
     * reported twice still leaves only one entry.
     */
    private val callback = object : ThreatListener.ThreatDetected {
        override fun onRootDetected() { found += "root" }
        override fun onDebuggerDetected() { found += "debugger" }
        override fun onEmulatorDetected() { found += "emulator" }
        override fun onTamperDetected() { found += "tamper" }
        override fun onUntrustedInstallationSourceDetected() { found += "installer" }
        override fun onHookDetected() { found += "hook" }
        override fun onDeviceBindingDetected() { found += "binding" }
        override fun onObfuscationIssuesDetected() { found += "obfuscation" }
    }

    /**
     * The listener is registered before Talsec.start so that it hears this run's findings. The
     * assertions read `found` only after `run.get` returns.
     */
    private fun runChecks() {
        ThreatListener(callback).registerListener(context)
        Talsec.start(context, TalsecConfig(context.packageName, arrayOf("", ""), "watcher@mail.example", arrayOf()))
        SecurityState.instance.run.get(10, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() {
        // A new ThreatListener wrapping the same callback object does the unregistering, which
        // unregisteredCallbackHearsNothing relies on too.
        ThreatListener(callback).unregisterListener(context)
        Talsec.stop()
    }

    @Test
    fun emulatorBuildIsReported() {
        // A "generic" fingerprint naming an sdk_gphone x86 userdebug build, as emulator images
        // report.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys")
        runChecks()
        assertTrue(found.toString(), "emulator" in found)
    }

    @Test
    fun plainBuildReportsNoEmulatorRootDebuggerOrHook() {
        // An installed app is signed; its certificate is not among the (empty) hashes the app configures.
        Shadows.shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature("a1b2c3d4"))
        runChecks()
        // The default Robolectric Build must not be reported as an emulator, rooted, debugged or
        // hooked.
        assertFalse(found.toString(), found.any { it in setOf("emulator", "root", "debugger", "hook") })
        assertTrue(found.toString(), "tamper" in found)
    }

    @Test
    fun unregisteredCallbackHearsNothing() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys")
        // Registering and then unregistering before the start, with the emulator fingerprint that
        // emulatorBuildIsReported shows is reported, means an empty set can only come from the
        // unregistration.
        ThreatListener(callback).registerListener(context)
        ThreatListener(callback).unregisterListener(context)
        Talsec.start(context, TalsecConfig(context.packageName, arrayOf(""), "watcher@mail.example", arrayOf()))
        SecurityState.instance.run.get(10, TimeUnit.SECONDS)
        assertTrue(found.toString(), found.isEmpty())
    }
}
