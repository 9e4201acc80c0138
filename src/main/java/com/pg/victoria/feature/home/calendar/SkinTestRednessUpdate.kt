/*
 * Tags a nullable skin test list with SkinTestResult.REDNESS through the withResult extension,
 * which receives the list or null as it is.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.common.extensions.model.withResult
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult

internal object SkinTestRednessUpdate : (List<SkinTestData>?) -> List<SkinTestData>? {
    override fun invoke(skinTestData: List<SkinTestData>?): List<SkinTestData>? {
        return skinTestData.withResult(SkinTestResult.REDNESS)
    }
}
