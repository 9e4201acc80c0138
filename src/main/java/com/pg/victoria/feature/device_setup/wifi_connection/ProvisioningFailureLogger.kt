/*
 * Logs a failed provisioning result's throwable at error level through Timber with a fixed
 * message; nothing else changes.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.model.result.ErrorResult
import timber.log.Timber

object ProvisioningFailureLogger : (ErrorResult) -> Unit {

  override fun invoke(result: ErrorResult) {
    logFailure(result)
  }

  private fun logFailure(result: ErrorResult) = Timber.e(result.throwable, "Provisioning completion failed.")
}
