/*
 * Assembles the Koin module that maps domain interfaces to data-layer implementations through the
 * definition objects in this package. Repositories and controllers are singles, created once on
 * first request. Use cases are factories, built fresh on each request. getDomainModule exposes the
 * assembled module to startup.
 */
package com.pg.victoria.di

import org.koin.core.module.Module

private val domainDefinitionsModule = org.koin.dsl.module {
    // Loading this module also loads domainModule. Declaration order does not matter, because Koin
    // resolves dependencies only when get is called.
    includes(domainModule)
    single(definition = LandingRepositoryDefinition)
    // Each injection of a use case gets a new object wrapping the shared repository single.
    factory(definition = SetLandingDoneUseCaseDefinition)
    single(definition = WelcomeRepositoryDefinition)
    factory(definition = IsWelcomeDoneUseCaseDefinition)
    factory(definition = SetWelcomeDoneUseCaseDefinition)
    single(definition = AppConfigRepositoryDefinition)
    single(definition = UserSettingsRepositoryDefinition)
    single(definition = BluetoothControllerDefinition)
    single(definition = BluetoothRepositoryDefinition)
    single(definition = DeviceSetupRepositoryDefinition)
    single(definition = NetworkControllerDefinition)
    single(definition = RaspControllerDefinition)
    single(definition = TreatmentRepositoryDefinition)
    single(definition = ModelPredictorDefinition)
    single(definition = AnalyticsRepositoryDefinition)
    single(definition = LogRepositoryDefinition)
    single(definition = CameraControllerDefinition)
}
fun getDomainModule(): Module {
    return domainDefinitionsModule
}
