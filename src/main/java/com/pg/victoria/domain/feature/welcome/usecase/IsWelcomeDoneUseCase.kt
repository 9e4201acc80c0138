/*
 * Parameterless use case whose doWork ignores its Unit argument and returns the repository's
 * welcome-completed flag unchanged.
 */
package com.pg.victoria.domain.feature.welcome.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository

class IsWelcomeDoneUseCase(private val repository: WelcomeRepository): NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean =
        repository.isWelcomeDone()
}
