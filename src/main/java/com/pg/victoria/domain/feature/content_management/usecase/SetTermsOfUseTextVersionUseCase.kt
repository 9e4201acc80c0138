/*
 * Stores the terms-of-use text version by loading the ST_M screen's CMS assets through
 * GetScreenContentUseCase, then writing their textVersion to the content-management repository.
 */
package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.ScreenAssets.ScreenType

/** Set terms of use text version to the value received from CMS  */
class SetTermsOfUseTextVersionUseCase(
    private val getScreenContentUseCase: GetScreenContentUseCase,
    private val cmsRepository: ContentManagementRepository
) : NoParamUseCase<Unit>() {
    override suspend fun doWork(params: Unit) {
        val screenTypeParams =
            GetScreenContentUseCase.ScreenTypeParams(ScreenType.ST_M)
        val screenAssets = getScreenContentUseCase.execute(screenTypeParams)
        // A null textVersion is stored as 0 rather than skipped, so it overwrites any version
        // stored earlier.
        cmsRepository.setTermsOfUseTextVersion(screenAssets.textVersion ?: 0)
    }
}
