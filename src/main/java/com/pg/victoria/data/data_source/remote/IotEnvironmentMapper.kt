/*
 * Copies fourteen named fields of an IotEnvironment, including the API token and the client
 * secret, one-for-one into the app's DiscoveryData without changing any value.
 */
package com.pg.victoria.data.data_source.remote

import com.pg.victoria.lightyear.config.IotEnvironment
import com.pg.victoria.model.authentication.DiscoveryData

fun IotEnvironment.toDiscoveryData(): DiscoveryData {
	return DiscoveryData(
		apiToken = apiToken,
		apiUrl = apiUrl,
		appClientId = appClientId,
		appClientSecret = appClientSecret,
		appName = appName,
		brandName = brandName,
		countryCode = countryCode,
		environment = environment,
		identityPoolId = identityPoolId,
		mqttPort = mqttPort,
		mqttUrl = mqttUrl,
		region = region,
		rootCaUrl = rootCaUrl,
		userPoolId = userPoolId,
	)
}
