/*
 * Watches an expiring availability flow from the use case on the IO dispatcher and forwards each
 * value to a callback, stopping once the connection is up. Any error, timeout or not, is logged
 * and reported as available. Only one watch runs at a time, because each new call cancels the
 * stored job first. The one-shot check takes only the flow's first value.
 */
package com.pg.victoria.feature.common.delegation

import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowWithExpirationUseCase
import com.pg.victoria.model.common.exception.FlowTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class IsInternetAvailableWithDefaultExpirationDelegateImpl(
    private val isInternetAvailableAsFlowUseCase: IsInternetAvailableAsFlowWithExpirationUseCase
) : InternetAvailabilityDelegate {

    /**
     * Holds the current watch; it is cancelled on the next detection call and once availability
     * turns true.
     */
    private var internetCheckJob: Job? = null

    override suspend fun runInternetConnectionDetection(
        internetAvailabilityUpdate: (Boolean) -> Unit
    ) {
        val jobCancel: () -> Unit = {
            internetCheckJob?.cancel()
        }

        jobCancel()
        // coroutineScope waits for the launched job, so this call suspends until the flow
        // completes, fails or is cancelled.
        coroutineScope {
            internetCheckJob = launch(Dispatchers.IO) {
                isInternetAvailableAsFlowUseCase
                    .execute(IsInternetAvailableAsFlowWithExpirationUseCase.Params())
                    .catch { e ->
                        if (e is FlowTimeoutException) {
                            Timber.d("Internet availability - time expired.", e)
                        } else {
                            Timber.d("Internet availability, unhandled exception.", e)
                        }
                        // Any failure is reported as available
                        internetAvailabilityUpdate(true)
                    }.collectLatest { isInternetAvailable ->
                        internetAvailabilityUpdate(isInternetAvailable)
                        // Detection stops once the internet is available
                        if (isInternetAvailable) {
                            // Cancelling the job ends collection, which lets the enclosing
                            // coroutineScope return.
                            jobCancel()
                        }
                    }
            }
        }
    }

    override suspend fun isInternetAvailable(): Boolean {
        return isInternetAvailableAsFlowUseCase
            .execute(IsInternetAvailableAsFlowWithExpirationUseCase.Params())
            .first()
    }
}
