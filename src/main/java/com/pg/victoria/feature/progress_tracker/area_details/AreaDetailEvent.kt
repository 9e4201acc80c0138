/*
 * Defines the events the area details screen sends to its view model: choosing a detail to show,
 * and closing.
 */
package com.pg.victoria.feature.progress_tracker.area_details

import com.pg.victoria.core.CoreBase

sealed class AreaDetailEvent: CoreBase {
    class SelectedAreaDetailEvent(val selectedAreaDetail: AreaDetail): AreaDetailEvent()
    object ClosedEvent: AreaDetailEvent()
}
