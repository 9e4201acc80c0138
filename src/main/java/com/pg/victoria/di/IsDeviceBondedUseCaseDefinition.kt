/*
 * Builds IsDeviceBondedUseCase, resolving both constructor arguments from Koin by their declared
 * parameter types.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.IsDeviceBondedUseCase
import org.koin.core.definition.Definition

val IsDeviceBondedUseCaseDefinition: Definition<IsDeviceBondedUseCase> = {
    IsDeviceBondedUseCase(
        get(),
        get()
    )
}
