/*
 * Builds a SettingsNotificationsViewModel from the use cases that read and update full treatment
 * plans plus an Android Context, all resolved by type from the Koin scope.
 */
package com.pg.victoria.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import com.pg.victoria.feature.settings.notifications.SettingsNotificationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SettingsNotificationsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val getFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase = scope.get()
        val updateTreatmentPlansUseCase: UpdateTreatmentPlansUseCase = scope.get()
        // The Context is whatever Context definition the scope resolves and is passed unchanged to
        // the constructor, while getFullTreatmentPlansUseCase fills
        // getAllFullTreatmentPlansUseCase.
        val context: Context = scope.get()
        return SettingsNotificationsViewModel(
            getAllFullTreatmentPlansUseCase = getFullTreatmentPlansUseCase,
            updateTreatmentPlansUseCase = updateTreatmentPlansUseCase,
            context = context
        )
    }
}
