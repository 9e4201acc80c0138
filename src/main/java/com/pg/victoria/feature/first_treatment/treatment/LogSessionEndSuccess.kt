package com.pg.victoria.feature.first_treatment.treatment

import timber.log.Timber

/**
 * Function that represents logic of logging success log when session ends in [TreatmentViewModel.endSessionOnDevice]
 */
internal object LogSessionEndSuccess : () -> Unit {
    /**
     * Takes no input; the message is fixed and logged at debug level.
     */
    override fun invoke(): Unit =
        Timber.tag("TreatmentViewModel").d("Session successfully ended.")
}
