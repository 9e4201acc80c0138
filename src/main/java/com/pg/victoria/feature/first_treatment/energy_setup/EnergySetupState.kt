/*
 * Sealed set of energy setup outcomes, each a CoreBase. BusyState groups Connecting and Connected.
 * Only ErrorState carries data, an ErrorType.
 */
package com.pg.victoria.feature.first_treatment.energy_setup

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.error.ErrorType

sealed class EnergySetupState : CoreBase {
    sealed class BusyState : EnergySetupState() {
        object Connecting : BusyState()
        object Connected : BusyState()
    }
    object Retried : EnergySetupState()
    class ErrorState(val error: ErrorType) : EnergySetupState()
    object Dismissed : EnergySetupState()
    object Confirmed : EnergySetupState()
    object Skipped : EnergySetupState()
}
