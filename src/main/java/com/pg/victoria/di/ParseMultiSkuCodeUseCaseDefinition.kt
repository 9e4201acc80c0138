/*
 * Builds ParseMultiSkuCodeUseCase, which takes no constructor arguments, so this definition needs
 * no Koin lookups.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.multi_sku.ParseMultiSkuCodeUseCase
import org.koin.core.definition.Definition

val ParseMultiSkuCodeUseCaseDefinition: Definition<ParseMultiSkuCodeUseCase> = {
    ParseMultiSkuCodeUseCase()
}
