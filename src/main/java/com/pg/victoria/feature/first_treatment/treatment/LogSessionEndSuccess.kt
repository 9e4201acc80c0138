package com.pg.victoria.feature.first_treatment.treatment

/**
 * Function that represents logic of logging success log when session ends in [TreatmentViewModel.endSessionOnDevice]
 */
internal object LogSessionEndSuccess : () -> Unit {
    /**
     * Takes no input; the message is fixed and logged at debug level.
     */
    override fun invoke(): Unit =
        TreatmentViewModel.logger.logDebug("Session successfully ended.")
}
