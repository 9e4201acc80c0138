package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the [cont] continuation with the outcome of the setup call,
 * success or failure alike.
 */
internal class CompleteSetupResume(
    private val cont: CancellableContinuation<Unit>,
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        // A failure makes the suspended caller throw that exception. A second invoke throws
        // IllegalStateException.
        cont.resumeWith(result)
    }
}
