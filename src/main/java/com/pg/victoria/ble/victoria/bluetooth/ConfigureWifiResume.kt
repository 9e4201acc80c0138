package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.model.ParseResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the [cont] continuation with the outcome of the Wi-Fi
 * configuration call: a success resumes with the `ParseResult`, a failure
 * cancels the continuation with the exception.
 */
internal class ConfigureWifiResume(
    private val cont: CancellableContinuation<ParseResult>,
) : (Result<ParseResult>) -> Unit {
    override fun invoke(result: Result<ParseResult>) {
        // getOrElse runs its lambda only on failure, so each result calls exactly one of resume or
        // cancel.
        result
            .onSuccess { parseResult -> cont.resume(parseResult) }
            .getOrElse { exception -> cont.cancel(exception) }
    }
}
