/*
 * Collects the seven view model definitions into one Koin module, registering each with the
 * viewModel DSL so each instance is created through Android ViewModel support and kept by its
 * owner.
 */
package com.pg.victoria.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelDefinitionsModule = module {
    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = ConnectToWifiViewModelDefinition)
    viewModel(definition = ProvisioningViewModelDefinition)
    viewModel(definition = SkinCompatibilityViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = SessionDetailViewModelDefinition)
    viewModel(definition = ResetPasswordViewModelDefinition)
}
