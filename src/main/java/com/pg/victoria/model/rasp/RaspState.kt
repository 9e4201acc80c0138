/*
 * Immutable snapshot of detection flags, all false by default, with some of them mapped to
 * analytics labels.
 */
package com.pg.victoria.model.rasp

data class RaspState(
    val isRootDetected: Boolean = false,
    val isDebuggerDetected: Boolean = false,
    val isEmulatorDetected: Boolean = false,
    val isTamperDetected: Boolean = false,
    val isUntrustedInstallationSourceDetected: Boolean = false,
    val isHookDetected: Boolean = false,
    val isDeviceBindingDetected: Boolean = false,
    val isObfuscationIssuesDetected: Boolean = false,
) {
    /**
     * Only the root, debugger and emulator flags produce labels, in that order; root plus emulator
     * gives [root, emulator], and no flags give an empty list.
     */
    fun getDetectionNamesForAnalytics(): List<String> {
        val detectionsList: MutableList<String> = mutableListOf()
        if (isRootDetected) detectionsList.add("root")
        if (isDebuggerDetected) detectionsList.add("debugger")
        if (isEmulatorDetected) detectionsList.add("emulator")
        return detectionsList
    }
}
