/*
 * Registered as a factory, so each request builds a new IsWelcomeDoneUseCase around the
 * WelcomeRepository single resolved from the scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository
import com.pg.victoria.domain.feature.welcome.usecase.IsWelcomeDoneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsWelcomeDoneUseCaseDefinition : Function2<Scope, ParametersHolder, IsWelcomeDoneUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): IsWelcomeDoneUseCase {
        return IsWelcomeDoneUseCase(p1.get<WelcomeRepository>())
    }
}
