/*
 * Parameterless use case that always writes true to the repository's welcome flag, so it cannot
 * clear the flag to false.
 */
package com.pg.victoria.domain.feature.welcome.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository

class SetWelcomeDoneUseCase(private val repository: WelcomeRepository): NoParamUseCase<Unit>() {
    override suspend fun doWork(params: Unit) {
        repository.setWelcomeDone(true)
    }
}
