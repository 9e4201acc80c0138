/*
 * Receives UXCam's verification result after startup and only writes success, or the failure
 * message, to the debug log.
 */
package com.pg.victoria

import com.uxcam.OnVerificationListener
import timber.log.Timber

class UxCamVerificationListener : OnVerificationListener {
    override fun onVerificationSuccess() {
        Timber.d("UX Cam verification success.")
    }

    override fun onVerificationFailed(message: String?) {
        Timber.d("UX Cam verification failed - $message")
    }
}
