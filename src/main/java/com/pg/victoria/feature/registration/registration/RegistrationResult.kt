/*
 * Sealed hierarchy of registration states: idle, pending, an error or message carrying text, or a
 * final outcome that is either accepted or rejected.
 */
package com.pg.victoria.feature.registration.registration

import com.pg.victoria.core.CoreBase

sealed class RegistrationResult : CoreBase {

    object Idle : RegistrationResult()

    object Pending : RegistrationResult()

    class Error(val value: String) : RegistrationResult()

    class Message(val value: String) : RegistrationResult()

    sealed class Outcome : RegistrationResult() {
        object Accepted : Outcome()
        object Rejected : Outcome()
    }

}
