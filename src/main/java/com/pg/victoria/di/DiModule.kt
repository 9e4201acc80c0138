package com.pg.victoria.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Empty Koin module: loading it registers no definitions.
 */
val diModule = module {
}

fun getDiModule(): Module = diModule
