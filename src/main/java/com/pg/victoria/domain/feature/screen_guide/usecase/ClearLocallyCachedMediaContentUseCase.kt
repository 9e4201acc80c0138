/*
 * Clears locally cached content through ContentManagementRepository; the use case only forwards
 * the single Params flag, and the repository does the actual clearing.
 */
package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository

class ClearLocallyCachedMediaContentUseCase(
    private val contentManagementRepository: ContentManagementRepository
) : UseCase<Unit, ClearLocallyCachedMediaContentUseCase.Params>() {

    /**
     * dropCmsDb defaults to false, so Params() forwards false unless the caller opts in.
     */
    data class Params(
        val dropCmsDb: Boolean = false
    )

    override suspend fun doWork(params: Params) {
        // Passes the caller's drop-database flag through to the repository
        contentManagementRepository.clearLocallyCachedContent(params.dropCmsDb)
    }
}
