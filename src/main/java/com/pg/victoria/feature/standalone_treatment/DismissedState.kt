/*
 * Singleton effect of StandaloneTreatmentsViewModel that carries no data.
 */
package com.pg.victoria.feature.standalone_treatment

object DismissedState : StandaloneTreatmentsViewModel.ViewModelEffect()
