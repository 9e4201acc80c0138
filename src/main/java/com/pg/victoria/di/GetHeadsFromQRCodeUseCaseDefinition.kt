/*
 * Creates GetHeadsFromQRCodeUseCase, filling both constructor arguments with Koin lookups inferred
 * from parameter types.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import org.koin.core.definition.Definition

val GetHeadsFromQRCodeUseCaseDefinition: Definition<GetHeadsFromQRCodeUseCase> = {
    GetHeadsFromQRCodeUseCase(
        get(),
        get()
    )
}
