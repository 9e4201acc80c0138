/*
 * Resolves an AnalyticsRepository from Koin when invoked, rather than when constructed. The class
 * is a function value, so callers can hold it and ask for the repository later.
 */
package com.pg.victoria.data.feature.authentication.repository

import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier may be null, which selects the unqualified definition; the parameters factory is
 * optional and is handed to Koin as is.
 */
class AnalyticsRepositoryProvider(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsRepository {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsRepository {
        // Use the component's own scope if it has one, else the root scope
        val scope =
            when (thisInject) {
                is KoinScopeComponent -> thisInject.scope
                else -> thisInject.getKoin().scopeRegistry.rootScope
            }

        // Each invoke repeats the lookup, so whether callers share one instance depends on how
        // Koin defines the type.
        return scope.get(
            AnalyticsRepository::class,
            qualifier,
            parameters
        )
    }
}
