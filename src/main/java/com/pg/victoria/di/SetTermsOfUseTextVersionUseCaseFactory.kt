/*
 * Builds a SetTermsOfUseTextVersionUseCase from the screen content use case and the CMS repository
 * found in the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.SetTermsOfUseTextVersionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class SetTermsOfUseTextVersionUseCaseFactory : Function2<Scope, ParametersHolder, SetTermsOfUseTextVersionUseCase> {
    /**
     * Both are looked up by type each time Koin calls this.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        SetTermsOfUseTextVersionUseCase(
            getScreenContentUseCase = factory.get(),
            cmsRepository = factory.get(),
        )
}
