/*
 * Merges the Firebase Analytics and UX Cam status flows into one flow of pairs, and calls the
 * analytics repository whenever either status arrives. The repository calls run only while
 * something collects the returned flow, because onEach is lazy.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

class TurnOnOrOffUIAnalyticsUseCase(
    private val firebaseAnalyticsStatusUseCase: GetFirebaseAnalyticsStatusUseCase,
    private val uxCamStatusUseCase: GetUxCamStatusUseCase,
    private val analyticsRepository: AnalyticsRepository
) : NoParamUseCase<Flow<Pair<Boolean, Boolean>>>() {

    /**
     * withContext covers only building the flow; collection runs on the collector's own
     * dispatcher.
     */
    override suspend fun doWork(params: Unit): Flow<Pair<Boolean, Boolean>> =
        withContext(Dispatchers.IO) {
            // Pairs are (firebase, uxCam); after both emit, e.g. (true, false), a later uxCam true
            // yields (true, true).
            combine(
                observeFirebaseAnalyticsStatus(),
                observeUxCamStatus()
            ) { firebase, uxCam ->
                Pair(firebase, uxCam)
            }
        }

    private suspend fun observeFirebaseAnalyticsStatus(): Flow<Boolean> {
        return firebaseAnalyticsStatusUseCase.executeNoParams().onEach {
            println("Firebase Analytics is allowed: $it")
            // Runs on every emission, including repeated equal values.
            if (!it) {
                analyticsRepository.clearSession()
            } else {
                analyticsRepository.flush()
            }
        }
    }

    private suspend fun observeUxCamStatus(): Flow<Boolean> {
        return uxCamStatusUseCase.executeNoParams().onEach {
            println("UX Cam is allowed: $it")
            // Each emission re-triggers these calls, even repeats.
            if (!it) {
                analyticsRepository.sendPendingEvents()
            } else {
                analyticsRepository.initialize()
            }
        }
    }
}
