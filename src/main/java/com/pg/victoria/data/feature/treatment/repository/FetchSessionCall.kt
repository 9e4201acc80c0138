package com.pg.victoria.data.feature.treatment.repository

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.pg.victoria.GetSessionQuery
import com.pg.victoria.lightyear.util.awaitResult

internal class FetchSessionCall(
    private val impl: TreatmentRepositoryImpl,
    private val uuidList: List<String>,
    private val index: Int
) {
    /**
     * index must lie within uuidList, otherwise the lookup throws IndexOutOfBoundsException before
     * any query is sent.
     */
    suspend fun fetch():Result<GetSessionQuery.GetSessionData> =
        impl.iotInteractor.appSyncClient.query(GetSessionQuery(
            uuidList[index],
            Integer.MAX_VALUE))
            .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
            .awaitResult()
}
