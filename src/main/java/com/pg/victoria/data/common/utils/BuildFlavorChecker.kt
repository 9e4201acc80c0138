package com.pg.victoria.data.common.utils

import com.pg.victoria.data.BuildConfig
import com.pg.victoria.model.flavors.isProduction

object BuildFlavorChecker {
    /**
     * The flavor is fixed at build time, so this never changes at runtime.
     */
    fun isProduction(): Boolean = BuildConfig.FLAVOR_TYPE.isProduction
}
