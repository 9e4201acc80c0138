/*
 * Koin definition for IsInternetAvailableAsFlowWithExpirationUseCase. Its one constructor argument
 * is looked up by type, so a binding for that type must exist.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowWithExpirationUseCase
import org.koin.core.definition.Definition

val IsInternetAvailableAsFlowWithExpirationUseCaseDefinition: Definition<IsInternetAvailableAsFlowWithExpirationUseCase> = {
    IsInternetAvailableAsFlowWithExpirationUseCase(get())
}
