package com.pg.victoria.lightyear.config

/**
 * The definition of the errors that can occur on during the configuration of the Iot Platform
 */
sealed class IotPlatformException(message: String, cause: Throwable?) : Exception(message, cause) {
    /**
     * No access to the discovery service. Outside influence is necessary to fix this --
     * Ensure that Iot Platform has access to a valid internet connection.
     */
    class NoInternetException(message: String, cause: Throwable? = null): IotPlatformException(message, cause)

    /**
     * The discovery service does not support the region of the given locale.
     */
    class RegionNotSupportedException(message: String, cause: Throwable? = null): IotPlatformException(message, cause)

    /**
     * The discovery service could not provide a configuration, or the cached configuration is missing or malformed
     */
    class ConfigurationException(message: String, cause: Throwable? = null): IotPlatformException(message, cause)

    /**
     * An error when the AWS Cognito/AppSync clients were initialized
     */
    class AWSConfigurationException(message: String, cause: Throwable? = null): IotPlatformException(message, cause)
}
