/*
 * Binds BluetoothRepositoryImpl, built on the user data store manager, as a single.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The binding type is StoredDeviceController, so consumers must request that interface to receive
 * this implementation.
 */
internal object BluetoothRepositoryDefinition : Function2<Scope, ParametersHolder, StoredDeviceController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StoredDeviceController {
        return BluetoothRepositoryImpl(
            p1.get<UserDataStoreManager>()
        )
    }
}
