package com.uxcam

/** Stand-in for UXCam's verification callback (see [UXCam]). */
interface OnVerificationListener {
    fun onVerificationSuccess()
    fun onVerificationFailed(message: String?)
}
