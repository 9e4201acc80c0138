package com.pg.victoria.domain.feature.content_management.usecase

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.analytics.segment.CdpConfig
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.util.getCdpConfigOpt

/**
 * Can only be called with [RequestData.OptId] or
 * [RequestData.CdpConfiguration] or [RequestData.Cms]
 *
 * Returns the CMS opt data merged with its CDP configuration, or null when
 * no CDP configuration exists or the merged data is not valid.
 */
class GetFullOptDataUseCase(
    private val cmsRepository: ContentManagementRepository,
    private val appConfigRepository: AppConfigRepository
) : UseCase<Opt?, GetFullOptDataUseCase.Params>() {

    override suspend fun doWork(params: Params): Opt? {

        // Merged data that fails isValid is dropped, so every branch returns either valid data or
        // null, never an invalid opt.
        fun mergeOptCmsDataWithOptCdpData(
            optCmsData: Opt,
            optCdpConfiguration: CdpConfig.Opt
        ): Opt? =
            optCmsData.mergeCdpOptData(optCdpConfiguration).let { mergedOptData ->
                if (mergedOptData.isValid()) mergedOptData else null
            }

        // The when is exhaustive over the sealed RequestData, so adding a subtype forces a new
        // branch here.
        return when (params.data) {
            is RequestData.OptId -> {
                // Without a CDP configuration for the opt, no data is returned
                val optCdpConfiguration = appConfigRepository.getCdpConfigs()
                    .getCdpConfigOpt(params.data.optId) ?: return null

                // The CMS is read only after a CDP configuration was found, so an optId without
                // configuration never reaches the repository.
                mergeOptCmsDataWithOptCdpData(
                    optCmsData = cmsRepository.getOptById(params.data.optId),
                    optCdpConfiguration
                )
            }
            is RequestData.CdpConfiguration -> params.data.cdpConfigOpt?.let { optCdpConfiguration ->
                mergeOptCmsDataWithOptCdpData(
                    optCmsData = cmsRepository.getOptById(optCdpConfiguration.optId),
                    optCdpConfiguration = optCdpConfiguration
                )
            }
            is RequestData.Cms -> {
                // Text and shortText come from the caller rather than the CMS. Only the CDP
                // configuration is looked up, and a missing one yields null.
                appConfigRepository.getCdpConfigs()
                    .getCdpConfigOpt(params.data.optId)?.let { optCdpConfiguration ->
                    mergeOptCmsDataWithOptCdpData(
                        optCmsData = Opt(
                            optId = params.data.optId,
                            shortText = params.data.shortText,
                            text = params.data.text
                        ),
                        optCdpConfiguration = optCdpConfiguration
                    )
                }
            }
        }
    }

    /**
     * [data] : Pass in one of the following objects:
     * - [RequestData.Cms]: opt data given directly, merged with the CDP configuration for its optId
     * - [RequestData.OptId]: opt data read from the CMS, merged with the CDP configuration for the optId
     * - [RequestData.CdpConfiguration]: opt data read from the CMS for the given configuration's optId,
     *                         merged with that configuration
     */
    data class Params(val data: RequestData)

    sealed class RequestData {
        data class Cms(
            val optId: String,
            val text: String,
            val shortText: String
        ) : RequestData()
        data class OptId(val optId: String) : RequestData()
        /**
         * A null cdpConfigOpt yields a null result without any CMS access.
         */
        data class CdpConfiguration(val cdpConfigOpt: CdpConfig.Opt?) : RequestData()
    }
}
