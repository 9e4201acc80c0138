package com.uxcam

import android.util.Log
import com.uxcam.datamodel.UXConfig

/**
 * Stand-in for the UXCam session-replay SDK, which no registry serves. It has only the members the
 * app calls. Recording needs the vendor's host to verify the app key, which can't be reached here:
 * starting reports the verification as failed to the listeners, so no session is recorded and
 * there is no session URL. The opt-in state and the user identity are kept.
 */
object UXCam {
    private const val TAG = "UXCam"
    private val verificationListeners = mutableListOf<OnVerificationListener>()
    private var config: UXConfig? = null

    private var isOptedIn = true
    private var userIdentity: String? = null

    @JvmStatic
    fun startWithConfiguration(config: UXConfig) {
        this.config = config
        verificationListeners.forEach { it.onVerificationFailed("App key ${config.appKey} can't be verified offline") }
    }

    @JvmStatic
    fun addVerificationListener(listener: OnVerificationListener) {
        verificationListeners += listener
    }

    @JvmStatic
    fun setUserIdentity(userIdentity: String) {
        this.userIdentity = userIdentity
    }

    @JvmStatic
    fun optInOverall() {
        isOptedIn = true
    }

    @JvmStatic
    fun optOutOverall() {
        isOptedIn = false
    }

    @JvmStatic
    fun tagScreenName(screenName: String) {
        Log.d(TAG, "not recording, screen $screenName")
    }

    @JvmStatic
    fun logEvent(eventName: String, properties: Map<String, Any?>?) {
        Log.d(TAG, "not recording, event $eventName $properties")
    }

    /** No session is recorded, so there is no URL. */
    @JvmStatic
    fun urlForCurrentSession(): String? = null
}
