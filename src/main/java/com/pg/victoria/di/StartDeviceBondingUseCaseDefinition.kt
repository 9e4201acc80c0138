/*
 * Creates StartDeviceBondingUseCase, resolving its two constructor arguments from Koin by the
 * types the constructor declares.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.StartDeviceBondingUseCase
import org.koin.core.definition.Definition

val StartDeviceBondingUseCaseDefinition: Definition<StartDeviceBondingUseCase> = {
    StartDeviceBondingUseCase(
        get(),
        get(),
    )
}
