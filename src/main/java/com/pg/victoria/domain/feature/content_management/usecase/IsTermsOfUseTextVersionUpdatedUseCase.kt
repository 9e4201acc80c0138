package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.ScreenAssets

/**
 * Function for checking whether given Terms of use version (acquired on [doWork]) is lower
 * than the text version brought with remote CMS assets on the personal details onboarding screen.
 */
class IsTermsOfUseTextVersionUpdatedUseCase(
    private val setTermsOfUseTextVersionUseCase: SetTermsOfUseTextVersionUseCase,
    private val getScreenContentUseCase: GetScreenContentUseCase,
    private val cmsRepository: ContentManagementRepository
) : NoParamUseCase<Boolean>() {

    override suspend fun doWork(params: Unit): Boolean {
        val storedTermsVersion: Int? = cmsRepository.getTermsOfUseTextVersion()

        val assetsWithTextVersion = getScreenContentUseCase.execute(
            GetScreenContentUseCase.ScreenTypeParams(screenType = ScreenAssets.ScreenType.ST_M)
        )

        // A missing CMS version counts as 0 and so never reports an update. For example, stored 3
        // and current null gives 0 > 3, which is false.
        val currentTermsVersion = assetsWithTextVersion.textVersion ?: 0

        // The comparison is strict, so an equal or lower CMS version is not an update.
        return when(storedTermsVersion) {
            // No stored version yet: store it and report no update
            null -> {
                setTermsOfUseTextVersionUseCase.executeNoParams()
                // A first run never reports an update, even if the CMS version is already higher.
                false
            }
            else -> currentTermsVersion > storedTermsVersion
        }
    }
}
