/*
 * Supplies the welcome repository as a single on top of the app's preferences wrapper.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.feature.welcome.repository.WelcomeRepositoryImpl
import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The welcome use cases resolve this binding, so they all share one WelcomeRepositoryImpl.
 */
internal object WelcomeRepositoryDefinition : Function2<Scope, ParametersHolder, WelcomeRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WelcomeRepository {
        return WelcomeRepositoryImpl(p1.get<SharedPreferences>())
    }
}
