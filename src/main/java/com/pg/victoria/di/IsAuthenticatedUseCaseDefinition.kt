/*
 * Creates IsAuthenticatedUseCase from the screen_guide package, resolving its sole argument by
 * type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.usecase.IsAuthenticatedUseCase
import org.koin.core.definition.Definition

val IsAuthenticatedUseCaseDefinition: Definition<IsAuthenticatedUseCase> = {
    IsAuthenticatedUseCase(get())
}
