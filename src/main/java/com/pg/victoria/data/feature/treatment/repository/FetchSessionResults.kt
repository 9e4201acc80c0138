package com.pg.victoria.data.feature.treatment.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Results come back in uuidList order, not completion order. An empty uuidList yields an empty
 * list.
 */
internal class FetchSessionResults(
    private val uuidList: List<String>,
    private val impl: TreatmentRepositoryImpl) {

    // Queries every session concurrently and waits for all results.
    suspend fun CoroutineScope.fetch() =
        uuidList.indices.map { i ->
            async {
                FetchSessionCall(impl, uuidList, i).fetch()
            }
        }.awaitAll()

}
