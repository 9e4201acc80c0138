/*
 * Closed set of events for manual code input; only CodeEntered carries a payload, the entered
 * string, while the rest are singletons.
 */
package com.pg.victoria.feature.multi_sku.manual_code_input

import com.pg.victoria.core.CoreBase

sealed class ManualCodeInputEvent: CoreBase {
    object Back : ManualCodeInputEvent()
    object Close : ManualCodeInputEvent()
    object Submit : ManualCodeInputEvent()
    object Retry : ManualCodeInputEvent()
    class CodeEntered(val value: String) : ManualCodeInputEvent()
    object Reset : ManualCodeInputEvent()
}
