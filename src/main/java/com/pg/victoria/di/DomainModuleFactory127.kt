/*
 * Builds an UpdateFinishedPlansUseCase for Koin by resolving four other use cases from the scope:
 * one that fetches full treatment plans, two that evaluate plan phases and one that fetches user
 * settings.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseNCUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateFinishedPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory127 : Function2<Scope, ParametersHolder, UpdateFinishedPlansUseCase> {
  /**
   * Kotlin evaluates the arguments left to right, so the four get calls run in constructor order,
   * and the first unresolvable one throws before the rest run; each lookup uses no qualifier and
   * no parameters, and the positional order must match the constructor's.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): UpdateFinishedPlansUseCase =
      UpdateFinishedPlansUseCase(p1.get<GetFullTreatmentPlansUseCase>(GetFullTreatmentPlansUseCase::class,
      null, null), p1.get<EvaluateTreatmentPlanPhaseUseCase>(EvaluateTreatmentPlanPhaseUseCase::class,
      null, null), p1.get<EvaluateTreatmentPlanPhaseNCUseCase>(EvaluateTreatmentPlanPhaseNCUseCase::class,
      null, null), p1.get<FetchUserSettingsUseCase>(FetchUserSettingsUseCase::class, null, null))
}
