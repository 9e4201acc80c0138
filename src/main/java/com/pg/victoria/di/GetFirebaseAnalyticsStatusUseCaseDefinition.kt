/*
 * Koin definition for GetFirebaseAnalyticsStatusUseCase; each time it runs, its one constructor
 * argument is resolved by type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.GetFirebaseAnalyticsStatusUseCase
import org.koin.core.definition.Definition

val GetFirebaseAnalyticsStatusUseCaseDefinition: Definition<GetFirebaseAnalyticsStatusUseCase> = {
    GetFirebaseAnalyticsStatusUseCase(get())
}
