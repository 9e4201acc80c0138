/*
 * Supplies ScreenGuideRepository as ScreenGuideRepositoryImpl. Callers that ask Koin for the
 * interface receive this implementation, built with two type-resolved arguments.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.screen_guide.ScreenGuideRepositoryImpl
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import org.koin.core.definition.Definition

val ScreenGuideRepositoryDefinition: Definition<ScreenGuideRepository> = {
    ScreenGuideRepositoryImpl(get(), get())
}
