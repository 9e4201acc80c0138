/*
 * Describes how a calendar day cell is formatted, and every variant carries a DateTimeFormatter
 * that defaults to LocaleFormats.formatters.dayOfMonth. FormatterDateFormat holds only the
 * formatter, while the SelectableStatusFormat branch adds a selectable flag and a list of
 * TreatmentPlanStatus values. Because both classes are sealed, a when over a CalendarDateFormat
 * can cover all five concrete variants without an else branch.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import java.time.format.DateTimeFormatter

sealed class CalendarDateFormat {
    abstract val dateFormat: DateTimeFormatter

    class FormatterDateFormat(
        override val dateFormat: DateTimeFormatter = LocaleFormats.formatters.dayOfMonth
    ) : CalendarDateFormat()

    /**
     * The four subclasses pass only the flag and statuses upward, so they always get the default
     * dayOfMonth formatter.
     */
    sealed class SelectableStatusFormat(
        open val isSelectable: Boolean,
        open val statuses: List<TreatmentPlanStatus>,
        override val dateFormat: DateTimeFormatter = LocaleFormats.formatters.dayOfMonth
    ) : CalendarDateFormat() {
        class PrimaryStatusFormat(
            override val isSelectable: Boolean,
            override val statuses: List<TreatmentPlanStatus>
        ) : SelectableStatusFormat(isSelectable, statuses)

        class SecondaryStatusFormat(
            override val isSelectable: Boolean,
            override val statuses: List<TreatmentPlanStatus>
        ) : SelectableStatusFormat(isSelectable, statuses)

        class TertiaryStatusFormat(
            override val isSelectable: Boolean,
            override val statuses: List<TreatmentPlanStatus>
        ) : SelectableStatusFormat(isSelectable, statuses)

        class QuaternaryStatusFormat(
            override val isSelectable: Boolean,
            override val statuses: List<TreatmentPlanStatus>
        ) : SelectableStatusFormat(isSelectable, statuses)
    }
}
