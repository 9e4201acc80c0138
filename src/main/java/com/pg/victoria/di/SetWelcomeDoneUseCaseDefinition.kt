/*
 * Registered as a factory, so each request wraps the shared WelcomeRepository single in a new
 * SetWelcomeDoneUseCase.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository
import com.pg.victoria.domain.feature.welcome.usecase.SetWelcomeDoneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetWelcomeDoneUseCaseDefinition : Function2<Scope, ParametersHolder, SetWelcomeDoneUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SetWelcomeDoneUseCase {
        return SetWelcomeDoneUseCase(p1.get<WelcomeRepository>())
    }
}
