/*
 * Lists the outcomes a skin test can record: no reaction or redness.
 */
package com.pg.victoria.model.feature.user_settings

enum class SkinTestResult {
    NONE,
    REDNESS
}
