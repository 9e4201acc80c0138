/*
 * Binds AuthRepository to AuthenticationRepositoryImpl. The first argument is resolved by the
 * log_shared_flow qualifier, and the other seven are resolved by parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.authentication.repository.AuthenticationRepositoryImpl
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val AuthenticationRepositoryDefinition: Definition<AuthRepository> = {
    AuthenticationRepositoryImpl(
        get(named("log_shared_flow")),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
