/*
 * Supplies ContentManagementRepository as ContentManagementRepositoryImpl. Its three constructor
 * arguments are resolved by type, and a missing binding fails when Koin runs this.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.content.repository.ContentManagementRepositoryImpl
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import org.koin.core.definition.Definition

val ContentManagementRepositoryDefinition: Definition<ContentManagementRepository> = {
    ContentManagementRepositoryImpl(
        get(),
        get(),
        get(),
    )
}
