/*
 * Lists the user actions the progress screen can report; being sealed, a `when` over ProgressEvent
 * can be checked for completeness, and only the data-carrying events hold a plan or index.
 */
package com.pg.victoria.feature.progress_tracker

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan

sealed class ProgressEvent : CoreBase {
	class SelectPlan(val fullTreatmentPlan: FullTreatmentPlan) : ProgressEvent()
	class DeletePlan(val planToDelete: FullTreatmentPlan) : ProgressEvent()
	class SelectIndex(val newSelectedIndex: Int) : ProgressEvent()
	object Confirm : ProgressEvent()
	object Retry : ProgressEvent()
	object Cancel : ProgressEvent()
	object Dismiss : ProgressEvent()
	object Refresh : ProgressEvent()
	object Back : ProgressEvent()
}
