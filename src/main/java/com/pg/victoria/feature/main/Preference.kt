/*
 * Models preference changes as a nested sealed hierarchy. A date change is either Reset or
 * Cleared. A value change carries a date with a flag, a lone date, a boolean, or nothing (Unset).
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreContract
import java.time.LocalDate

sealed class Preference : CoreContract {
    sealed class PreferenceChange : Preference() {
        sealed class PreferenceDate : PreferenceChange() {
            object Reset : PreferenceDate()
            object Cleared : PreferenceDate()
        }

        sealed class PreferenceValue : PreferenceChange() {
            /**
             * Carries a new date and an enabled flag together as one change.
             */
            class DateWithFlag(
                val newDate: LocalDate,
                val enabled: Boolean
            ) : PreferenceValue()

            class DateValue(val value: LocalDate) : PreferenceValue()
            class BooleanValue(val isChecked: Boolean) : PreferenceValue()
            object Unset : PreferenceValue()
        }
    }
}
