/*
 * Builds the analytics repository for Koin by resolving three collaborators from the calling scope
 * and passing them to AnalyticsRepositoryImpl. The domain module registers it as a single, so the
 * instance is created on first request and then shared.
 */
package com.pg.victoria.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.analytics.data_source.segment.SegmentAnalyticsWrapper
import com.pg.victoria.data.feature.analytics.repository.AnalyticsRepositoryImpl
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsRepositoryDefinition : Function2<Scope, ParametersHolder, AnalyticsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsRepository {
        // The arguments are positional and must follow the constructor's order. Each get fails
        // when it is called if no loaded module defines that type.
        return AnalyticsRepositoryImpl(
            p1.get<SegmentAnalyticsWrapper>(),
            p1.get<FirebaseAnalytics>(),
            p1.get<UserDataStoreManager>()
        )
    }
}
