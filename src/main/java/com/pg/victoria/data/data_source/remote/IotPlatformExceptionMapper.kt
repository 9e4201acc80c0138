package com.pg.victoria.data.data_source.remote

import com.pg.victoria.lightyear.config.IotPlatformException
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.Network

/**
 * Converts an [IotPlatformException] to a specific [ErrorType] from [Network].
 *
 * This extension maps Lightyear exceptions to the app's error types
 * for initialization-related failures.
 */
fun IotPlatformException.toErrorType(): ErrorType = classifyException(this)
/**
 * Has no else branch, so adding an IotPlatformException subtype stops compilation here until it is
 * mapped. Configuration and RegionNotSupported reach this point only after the locale fallback in
 * LightyearInitializer has also failed with them.
 */
private fun classifyException(exception: IotPlatformException): ErrorType {
	return when (exception) {
		is IotPlatformException.AWSConfigurationException -> Network.IotPlatformNotInitialized.AWSConfiguration
		is IotPlatformException.ConfigurationException -> Network.IotPlatformNotInitialized.Configuration
		is IotPlatformException.NoInternetException -> Network.IotPlatformNotInitialized.NoInternetConnection
		is IotPlatformException.RegionNotSupportedException -> Network.IotPlatformNotInitialized.RegionNotSupported
	}
}
