/*
 * Builds the user settings repository as a single from the Room database, the network controller
 * and the IoT interactor.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserSettingsRepositoryDefinition : Function2<Scope, ParametersHolder, UserSettingsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserSettingsRepository {
        // The arguments are positional and must follow the constructor's parameter order. Each
        // type resolves to the shared instance registered elsewhere.
        return UserSettingsRepositoryImpl(
            p1.get<VictoriaDatabase>(),
            p1.get<NetworkController>(),
            p1.get<IotInteractor>()
        )
    }
}
