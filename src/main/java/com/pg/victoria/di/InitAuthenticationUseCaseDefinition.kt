/*
 * Builds InitAuthenticationUseCase, passing the one dependency Koin resolves for its constructor
 * parameter.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase
import org.koin.core.definition.Definition

val InitAuthenticationUseCaseDefinition: Definition<InitAuthenticationUseCase> = {
    InitAuthenticationUseCase(get())
}
