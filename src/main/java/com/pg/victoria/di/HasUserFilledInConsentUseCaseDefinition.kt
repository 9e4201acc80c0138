/*
 * Creates HasUserFilledInConsentUseCase with the single dependency Koin resolves from its
 * parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.user_settings.usecase.HasUserFilledInConsentUseCase
import org.koin.core.definition.Definition

val HasUserFilledInConsentUseCaseDefinition: Definition<HasUserFilledInConsentUseCase> = {
    HasUserFilledInConsentUseCase(get())
}
