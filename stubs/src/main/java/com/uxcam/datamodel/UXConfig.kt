/*
 * Builder setters return the builder for chaining, and build() copies the current switch values
 * into a new config.
 */
package com.uxcam.datamodel

/** Stand-in for UXCam's start configuration (see com.uxcam.UXCam): the app key and three switches. */
class UXConfig private constructor(
    val appKey: String,
    val automaticScreenNameTagging: Boolean,
    val improvedScreenCapture: Boolean,
    val multiSessionRecord: Boolean,
) {
    class Builder(private val appKey: String) {
        private var automaticScreenNameTagging = true
        private var improvedScreenCapture = false
        private var multiSessionRecord = true

        fun enableAutomaticScreenNameTagging(enable: Boolean) = apply { automaticScreenNameTagging = enable }
        fun enableImprovedScreenCapture(enable: Boolean) = apply { improvedScreenCapture = enable }
        fun enableMultiSessionRecord(enable: Boolean) = apply { multiSessionRecord = enable }
        fun build() = UXConfig(appKey, automaticScreenNameTagging, improvedScreenCapture, multiSessionRecord)
    }
}
