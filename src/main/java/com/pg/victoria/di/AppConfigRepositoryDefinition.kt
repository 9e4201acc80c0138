/*
 * Creates the app config repository from the Firebase entry object and the user data store
 * manager, both resolved from the scope; it is registered as a single.
 */
package com.pg.victoria.di

import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppConfigRepositoryDefinition :
    Function2<Scope, ParametersHolder, AppConfigRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppConfigRepository {
        return AppConfigRepositoryImpl(
            p1.get<com.google.firebase.ktx.Firebase>(),
            p1.get<UserDataStoreManager>()
        )
    }
}
