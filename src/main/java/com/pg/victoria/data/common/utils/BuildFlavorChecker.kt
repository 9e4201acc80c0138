/*
 * Reports whether the default build flavor counts as production, using the flavor's own check.
 */
package com.pg.victoria.data.common.utils

import com.pg.victoria.data.AppDefaults
import com.pg.victoria.model.flavors.isProduction

object BuildFlavorChecker {
    fun isProduction(): Boolean = AppDefaults.defaultFlavor.isProduction()
}
