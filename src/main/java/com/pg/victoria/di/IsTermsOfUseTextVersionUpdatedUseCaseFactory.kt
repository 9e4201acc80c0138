/*
 * Builds an IsTermsOfUseTextVersionUpdatedUseCase from three scope lookups: the set version use
 * case, the screen content use case and the CMS repository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.IsTermsOfUseTextVersionUpdatedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class IsTermsOfUseTextVersionUpdatedUseCaseFactory : Function2<Scope, ParametersHolder, IsTermsOfUseTextVersionUpdatedUseCase> {
    /**
     * Each get() runs in argument order every time this is invoked.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        IsTermsOfUseTextVersionUpdatedUseCase(
            setTermsOfUseTextVersionUseCase = factory.get(),
            getScreenContentUseCase = factory.get(),
            cmsRepository = factory.get(),
        )
}
