/*
 * Koin definition creating CheckStoredDeviceBondingUseCase; each get() resolves one constructor
 * argument by its parameter type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import org.koin.core.definition.Definition

val CheckStoredDeviceBondingUseCaseDefinition: Definition<CheckStoredDeviceBondingUseCase> = {
    CheckStoredDeviceBondingUseCase(
        get(),
        get()
    )
}
