/*
 * Builds the log repository as a single from the IoT interactor and the cache file manager.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.feature.log.repository.LogRepositoryImpl
import com.pg.victoria.domain.feature.log.UserLogRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The binding type is UserLogRepository, so consumers must inject that interface.
 */
internal object LogRepositoryDefinition : Function2<Scope, ParametersHolder, UserLogRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserLogRepository {
        return LogRepositoryImpl(p1.get<IotInteractor>(), p1.get<CacheFileManager>())
    }
}
