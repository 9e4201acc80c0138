/*
 * Builds GetAuthStateUseCase from the one dependency Koin resolves for its parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import org.koin.core.definition.Definition

val GetAuthStateUseCaseDefinition: Definition<GetAuthStateUseCase> = {
    GetAuthStateUseCase(get())
}
