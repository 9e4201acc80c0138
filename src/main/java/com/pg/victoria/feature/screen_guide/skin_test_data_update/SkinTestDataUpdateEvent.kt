/*
 * Defines the events the skin test update screen sends to its view model. There is one subclass
 * per edit: count, date, per-item energy level and per-item result. ApplyChanges asks for the
 * edits to be saved.
 */
package com.pg.victoria.feature.screen_guide.skin_test_data_update

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.SkinTestResult

sealed class SkinTestDataUpdateEvent : CoreBase {

    class CountChanged(val count: Int) : SkinTestDataUpdateEvent()
    class DateChanged(val executionDate: String) : SkinTestDataUpdateEvent()
    /**
     * The index is the key of an item in the state's settings map, and an index with no entry is
     * ignored.
     */
    class EnergyLevelChanged(val index: Int, val treatmentMode: EnergyLevel) : SkinTestDataUpdateEvent()
    class ResultChanged(val index: Int, val result: SkinTestResult?) : SkinTestDataUpdateEvent()
    object ApplyChanges : SkinTestDataUpdateEvent()
}
