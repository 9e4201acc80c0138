/*
 * Creates the landing repository as a single from the app's preferences wrapper and the user data
 * store manager.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.feature.landing.repository.LandingRepositoryImpl
import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LandingRepositoryDefinition : Function2<Scope, ParametersHolder, LandingRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LandingRepository {
        return LandingRepositoryImpl(
            p1.get<SharedPreferences>(),
            p1.get<UserDataStoreManager>()
        )
    }
}
