/*
 * Switches CMS content synchronization on or off by passing a single boolean to the content
 * management repository.
 */
package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository

class SetContentSynchronizationUseCase(
    private val repository: ContentManagementRepository
) : UseCase<Unit, SetContentSynchronizationUseCase.Params>() {

    /**
     * Both repository calls return Unit, so the if expression itself is the Unit result that the
     * base class expects.
     */
    override suspend fun doWork(params: Params) =
        if (params.enable) {
            repository.enableContentSynchronization()
        } else {
            repository.disableContentSynchronization()
        }

    data class Params(val enable: Boolean)
}
