/*
 * Creates the privacy notice view model for Koin, pulling its screen-content use case from the
 * supplied scope and ignoring any call-time parameters.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.privacy_notice.PrivacyNoticeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivacyNoticeViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return PrivacyNoticeViewModel(
            getScreenContentUseCase = scope.get(),
        )
    }
}
