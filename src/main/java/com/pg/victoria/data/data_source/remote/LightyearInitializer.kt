/*
 * Initializes the IoT platform on the IO dispatcher for a locale and returns either the mapped
 * AuthState or an ErrorResult. A region or configuration failure triggers one retry with the
 * locale from getUnsupportedLocaleFallback, or the same locale when that returns null. A mutex
 * makes concurrent callers wait their turn.
 */
package com.pg.victoria.data.data_source.remote

import android.content.Context
import com.pg.victoria.lightyear.config.IotPlatform
import com.pg.victoria.lightyear.config.IotPlatformException
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.getUnsupportedLocaleFallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * LightyearInitializer: Initializes the IoT platform and maps its auth state.
 * Includes locale-based fallback to handle unsupported regions.
 */
class LightyearInitializer(
	private val context: Context,
	private val lightyearToken: String
) {
	/**
	 * Held for the whole initialization, so a second caller waits until the first has finished
	 * instead of calling IotPlatform.initialize at the same time.
	 */
	private val mutex = Mutex()

	suspend fun initializeIotPlatform(locale: Locale): Result<AuthState> = withContext(Dispatchers.IO) {
		mutex.withLock {
			val initialLocale = locale
			val firstAttempt = IotPlatform.initialize(context, lightyearToken, initialLocale)

			// Only these two exception types trigger the retry. getOrThrow rethrows a failed retry
			// inside runCatching, so the result then carries the fallback's error and not the
			// first one.
			val result = when (val error = firstAttempt.exceptionOrNull()) {
				is IotPlatformException.RegionNotSupportedException,
				is IotPlatformException.ConfigurationException -> runCatching {
					val fallback = getUnsupportedLocaleFallback(initialLocale) ?: initialLocale
					Timber.w(error, "Region not supported for locale: $initialLocale. Attempting fallback to: $fallback")
					IotPlatform.initialize(context, lightyearToken, fallback).getOrThrow()
				}
				else -> firstAttempt
			}

			// Failures that are not IotPlatformException, such as one thrown by the fallback
			// lookup, map to Network.Unknown and keep the original throwable.
			result.fold(
				onSuccess = {
					Timber.d("IotPlatform.initialize Success IotAuthState: ${it.iotAuthState}")
					Result.Success(it.iotAuthState.toAuthState())
				},
				onFailure = {
					Result.Error(
						ErrorResult(
							errorType = if (it is IotPlatformException) it.toErrorType() else Network.Unknown,
							throwable = it
						)
					)
				}
			)
		}
	}
}
