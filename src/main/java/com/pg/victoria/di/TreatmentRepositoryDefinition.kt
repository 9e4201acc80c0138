/*
 * Creates the treatment repository as a single from the Android context, the network controller,
 * the Room database and the IoT interactor.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TreatmentRepositoryDefinition : Function2<Scope, ParametersHolder, TreatmentRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TreatmentRepository {
        // Named arguments tie each dependency to its constructor parameter, so reordering them is
        // safe.
        return TreatmentRepositoryImpl(
            context = p1.androidContext(),
            networkController = p1.get<NetworkController>(),
            victoriaDatabase = p1.get<VictoriaDatabase>(),
            iotInteractor = p1.get<IotInteractor>()
        )
    }
}
