package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.core.NoParamFlowUseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.cms.ScreenAssets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Flow returning [CmsSynchronizationStatus].
 *
 * Convenience use case.
 *
 * In case of successful CMS data synchronization. If CMS data cannot be retrieved,
 * the status will be that of [CmsSynchronizationStatus.Failure].
 *
 * */
class GetContentSynchronizationStatusUseCase(
    private val getScreenContentUseCase: GetScreenContentUseCase,
    private val contentManagementRepository: ContentManagementRepository
) : NoParamFlowUseCase<CmsSynchronizationStatus>() {

    /**
     * Every emitted status is re-checked, so each Success emission triggers a lookup of the ST_M
     * screen content.
     */
    override fun buildFlow(params: Unit): Flow<CmsSynchronizationStatus> =
        contentManagementRepository.getSynchronizationStatus().map { syncStatus ->
            if(syncStatus == CmsSynchronizationStatus.Success) {
                // Success only stands once the personal details onboarding screen content carries a text version.
                val personalDetailsOnboardingScreenAssets = getScreenContentUseCase.execute(
                    GetScreenContentUseCase.ScreenTypeParams(screenType = ScreenAssets.ScreenType.ST_M)
                )

                // A missing text version becomes null here, which the elvis operator below turns
                // into Failure.
                if (personalDetailsOnboardingScreenAssets.textVersion == null) {
                    null
                } else {
                    syncStatus
                }
            }
            else {
                // Statuses other than Success pass through unchanged. The elvis operator applies
                // to the whole if/else result.
                syncStatus
            } ?: CmsSynchronizationStatus.Failure
        }
}
