/*
 * Turns Apollo's callback-based GraphQLCall into a suspending call that returns a Result instead
 * of throwing for request failures. awaitResult enqueues the call and suspends until a callback
 * resumes it. onFailure resumes with the ApolloException. onResponse succeeds only when data is
 * present and no errors were reported. Reported errors are logged under the IotPlatform tag and
 * wrapped in GraphQLErrorException, and an error-free response with null data becomes
 * NoDataException.
 */
@file:JvmName("GraphQLExtensionsKt")

package com.pg.victoria.lightyear.util

import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.pg.victoria.lightyear.iot.GraphQLErrorException
import com.pg.victoria.lightyear.iot.NoDataException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Logs each error's message at debug level under the IotPlatform tag, one line per error.
 */
private fun logErrors(errors: List<Error>) {
    errors.forEach { error ->
        Timber.tag("IotPlatform").d(error.message())
    }
}

suspend fun <T> GraphQLCall<T>.awaitResult(): Result<T> {
    return suspendCancellableCoroutine { cont ->
        enqueue(object : GraphQLCall.Callback<T>() {

            override fun onFailure(exception: ApolloException) {
                if (cont.isCancelled) return
                cont.resume(Result.failure(exception))
            }

            override fun onHttpError(httpException: ApolloHttpException) {
                Timber.d("IotPlatform on http exception")
                // super's default hands the exception on to onFailure, so the caller still
                // receives a failed Result; the same holds for network errors below.
                super.onHttpError(httpException)
            }

            override fun onNetworkError(networkException: ApolloNetworkException) {
                Timber.d("IotPlatform on network error")
                super.onNetworkError(networkException)
            }

            override fun onResponse(response: Response<T>) {
                // Reported GraphQL errors and missing data both end as failed results
                cont.resumeWith(runCatching {
                    // If building the result throws, runCatching captures it, and resumeWith then
                    // rethrows it in the awaiting coroutine rather than returning a failed Result.
                    val data = response.data()
                    // Data counts only when hasErrors() is false; with it true the call fails even if
                    // data is present.
                    if (data != null && !response.hasErrors()) {
                        Result.success(data)
                    } else if (response.hasErrors()) {
                        logErrors(response.errors())
                        // Errors whose message() is null are dropped, so messages can be shorter than
                        // the error list.
                        Result.failure(
                            GraphQLErrorException(response.errors().mapNotNull { it.message() })
                        )
                    } else {
                        Result.failure(NoDataException())
                    }
                })
            }
        })
    }
}
