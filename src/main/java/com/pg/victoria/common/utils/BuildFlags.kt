/*
 * Wraps BuildConfig.DEBUG and AppConfig.FLAVOR_TYPE in functions so callers read build-type and
 * flavor flags from one place.
 */
package com.pg.victoria.common.utils

import com.pg.victoria.AppConfig
import com.pg.victoria.BuildConfig
import com.pg.victoria.model.flavors.isProductFlavorDevelop
import com.pg.victoria.model.flavors.isProduction

object BuildFlags {

    fun isDebug() = BuildConfig.DEBUG

    fun isDevelopFlavor() = AppConfig.FLAVOR_TYPE.isProductFlavorDevelop()

    fun isProductionFlavor() = AppConfig.FLAVOR_TYPE.isProduction()

    fun isNotDebug() = isDebug().not()

    /**
     * True for any debug build, and also for release builds of the develop flavor.
     */
    fun isDebugOrDevelop() = isDebug() || isDevelopFlavor()
}
