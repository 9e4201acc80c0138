/*
 * Registered as a factory, so each request wraps the shared LandingRepository single in a new
 * SetLandingDoneUseCaseNC instance.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.domain.feature.landing.usecase.SetLandingDoneUseCaseNC
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetLandingDoneUseCaseDefinition : Function2<Scope, ParametersHolder, SetLandingDoneUseCaseNC> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SetLandingDoneUseCaseNC {
        return SetLandingDoneUseCaseNC(p1.get<LandingRepository>())
    }
}
