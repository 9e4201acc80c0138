/*
 * Builds DisconnectDeviceUseCase, resolving its single constructor argument from Koin by type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.DisconnectDeviceUseCase
import org.koin.core.definition.Definition

val DisconnectDeviceUseCaseDefinition: Definition<DisconnectDeviceUseCase> = {
    DisconnectDeviceUseCase(get())
}
