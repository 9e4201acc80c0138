/*
 * Fetches CMS assets for one screen type, passing the type held in ScreenTypeParams straight to
 * the content-management repository and returning its ScreenAssets unchanged.
 */
package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.cms.ScreenAssets.ScreenType

/** Loads the CMS assets of the given screen type */
class GetScreenContentUseCase(
    private val repository: ContentManagementRepository
) : UseCase<ScreenAssets, GetScreenContentUseCase.ScreenTypeParams>() {
    /**
     * Nothing is cached or mapped here, so each doWork call reaches the repository.
     */
    override suspend fun doWork(params: ScreenTypeParams): ScreenAssets {
        return repository.getScreenAssets(params.screenType)
    }

    /**
     * Wraps the single screen type so the use case fits the base class's one-parameter form.
     */
    data class ScreenTypeParams(val screenType: ScreenType)
}
