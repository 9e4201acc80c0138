/*
 * Declares a Koin module that registers no definitions.
 */
package com.pg.victoria.di

import org.koin.dsl.module

val diModule = module {
}
