/*
 * Builds StartDevicePairingUseCase; each of its three constructor arguments is resolved from Koin
 * by inferred parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.StartDevicePairingUseCase
import org.koin.core.definition.Definition

val StartDevicePairingUseCaseDefinition: Definition<StartDevicePairingUseCase> = {
    StartDevicePairingUseCase(
        get(),
        get(),
        get()
    )
}
