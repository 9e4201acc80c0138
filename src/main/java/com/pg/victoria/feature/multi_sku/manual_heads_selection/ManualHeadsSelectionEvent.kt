/*
 * Closed set of events for manual head selection; HeadTypeToggled carries the changed HeadType and
 * its new checked state.
 */
package com.pg.victoria.feature.multi_sku.manual_heads_selection

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.HeadType

sealed class ManualHeadsSelectionEvent: CoreBase {
    object Back : ManualHeadsSelectionEvent()
    class HeadTypeToggled(val headType: HeadType, val isChecked: Boolean) : ManualHeadsSelectionEvent()
    object Done: ManualHeadsSelectionEvent()
}
