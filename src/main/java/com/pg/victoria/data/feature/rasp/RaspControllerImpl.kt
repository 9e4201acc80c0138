/*
 * Turns detection callbacks from the Talsec runtime protection library into one shared StateFlow
 * of RaspState. While the flow has collectors, a callbackFlow registers a threat listener and
 * starts Talsec. Each detection is folded into one accumulated RaspState, which is then sent
 * downstream. Closing the flow unregisters the listener and stops Talsec. stateIn shares the
 * result on the injected scope, and its value starts as a default RaspState.
 */
package com.pg.victoria.data.feature.rasp

import android.content.Context
import com.zallador.talsec_security.security.api.Talsec
import com.zallador.talsec_security.security.api.TalsecConfig
import com.zallador.talsec_security.security.api.ThreatListener
import com.pg.victoria.domain.feature.rasp.controller.RaspController
import com.pg.victoria.model.rasp.RaspState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class RaspControllerImpl(
    private val context: Context,
    private val externalScope: CoroutineScope,
) : RaspController {

    /**
     * Built lazily on the first observeRaspState call, after which the same StateFlow instance is
     * returned to every caller.
     */
    private val raspStateFlow: StateFlow<RaspState> by lazy {
        // Declared outside the callbackFlow block, so flags already set are still set when the
        // upstream restarts after a stop; the listener only ever switches flags to true.
        var raspState = RaspState()

        // This producer block runs when the shared flow gets its first subscriber, and again after
        // each stop.
        callbackFlow {
            // Arguments are the app's package name, the expected signing certificate hashes, a
            // contact string and the allowed installer packages.
            val config = TalsecConfig(
                context.packageName,
                signingCertificateHashes,
                "watcher@mail.example",
                allowedInstallerPackages,
            )

            // Each detection marks its flag in the accumulated state and emits the updated state
            val threatListener = object : ThreatListener.ThreatDetected {
                override fun onRootDetected() {
                    raspState = raspState.copy(isRootDetected = true)
                    Timber.i("RASP: Root detected")
                    // send suspends while the listener method does not, so each detection launches
                    // a coroutine in the producer scope; those coroutines are cancelled when the
                    // flow closes.
                    launch { send(raspState) }
                }

                override fun onDebuggerDetected() {
                    raspState = raspState.copy(isDebuggerDetected = true)
                    Timber.i("RASP: Debugger detected")
                    launch { send(raspState) }
                }

                override fun onEmulatorDetected() {
                    raspState = raspState.copy(isEmulatorDetected = true)
                    Timber.i("RASP: Emulator detected")
                    launch { send(raspState) }
                }

                override fun onTamperDetected() {
                    raspState = raspState.copy(isTamperDetected = true)
                    Timber.i("RASP: Tamper detected")
                    launch { send(raspState) }
                }

                override fun onUntrustedInstallationSourceDetected() {
                    raspState = raspState.copy(isUntrustedInstallationSourceDetected = true)
                    Timber.i("RASP: Untrusted installation source detected")
                    launch { send(raspState) }
                }

                override fun onHookDetected() {
                    raspState = raspState.copy(isHookDetected = true)
                    Timber.i("RASP: Hook detected")
                    launch { send(raspState) }
                }

                override fun onDeviceBindingDetected() {
                    raspState = raspState.copy(isDeviceBindingDetected = true)
                    Timber.i("RASP: Device binding detected")
                    launch { send(raspState) }
                }

                override fun onObfuscationIssuesDetected() {
                    raspState = raspState.copy(isObfuscationIssuesDetected = true)
                    Timber.i("RASP: Obfuscation issues detected")
                    launch { send(raspState) }
                }
            }
            // Registering before Talsec.start gives detections raised once checks begin a listener
            // to reach.
            ThreatListener(threatListener).registerListener(context)
            Timber.d("RaspController - registering receiver!")
            Talsec.start(context, config)

            // Keeps the producer alive until it is cancelled, which WhileSubscribed(5000) does
            // five seconds after the last subscriber leaves; only then is the listener
            // unregistered and Talsec stopped.
            awaitClose {
                Timber.d("RaspController - unregistering receiver!")
                ThreatListener(threatListener).unregisterListener(context)
                Talsec.stop()
            }
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = RaspState(),
        )
    }

    /**
     * Does no suspending work itself; the first call triggers the lazy construction of the shared
     * flow.
     */
    override suspend fun observeRaspState(): StateFlow<RaspState> {
        return raspStateFlow
    }

    companion object {
        private val signingCertificateHashes = arrayOf("", "")
        private val allowedInstallerPackages = arrayOf<String>()
    }
}
