/*
 * Registers the app's screen ViewModels with Koin so Android screens can obtain them by type. Each
 * line binds one ViewModel class to a recipe, using one of four Koin forms: a bare constructor
 * reference, a prebuilt definition or factory object, a lambda that hands the scope and caller
 * parameters to a definition function, or a lambda around `new`. Nothing is built when the module
 * loads. Koin runs a recipe only when a screen asks for that ViewModel, and it resolves the
 * constructor's dependencies from the container at that moment. Because of this, the order of the
 * lines has no effect on resolution.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.app_landing.AppLandingViewModel
import com.pg.victoria.feature.device_selector.DeviceSelectorViewModel
import com.pg.victoria.feature.device_selector.coming_soon.DeviceSelectorComingSoonViewModel
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedViewModel
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingViewModel
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel
import com.pg.victoria.feature.device_setup.provisioning.ProvisioningViewModel
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel
import com.pg.victoria.feature.discovery_service_not_available.DiscoveryServiceNotAvailableViewModel
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupViewModel
import com.pg.victoria.feature.first_treatment.establish_connection.EstablishConnectionViewModel
import com.pg.victoria.feature.first_treatment.feedback.FeedbackViewModel
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupViewModel
import com.pg.victoria.feature.first_treatment.overview.OverviewViewModel
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsViewModel
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideViewModel
import com.pg.victoria.feature.first_treatment.treatment.TreatmentViewModel
import com.pg.victoria.feature.first_treatment.treatment_method.TreatmentMethodViewModel
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchViewModel
import com.pg.victoria.feature.force_update.ForceUpdateViewModel
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel
import com.pg.victoria.feature.home.calendar.HomeViewModel
import com.pg.victoria.feature.login.forgot_password.ForgotPasswordViewModel
import com.pg.victoria.feature.login.login.LoginViewModel
import com.pg.victoria.feature.login.reset_password.ResetPasswordViewModel
import com.pg.victoria.feature.login.welcome.WelcomeScreenViewModel
import com.pg.victoria.feature.main.InitViewModel
import com.pg.victoria.feature.main.MainViewModel
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel
import com.pg.victoria.feature.multi_sku.manual_code_input.ManualCodeInputViewModel
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionViewModel
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateViewModel
import com.pg.victoria.feature.ota.turn_on.OtaTurnOnViewModel
import com.pg.victoria.feature.privacy_notice.PrivacyNoticeViewModel
import com.pg.victoria.feature.progress_tracker.ProgressViewModel
import com.pg.victoria.feature.progress_tracker.area_details.AreaDetailsViewModel
import com.pg.victoria.feature.registration.create_password.CreatePasswordViewModel
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeViewModel
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsViewModel
import com.pg.victoria.feature.registration.registration.RegistrationViewModel
import com.pg.victoria.feature.screen_guide.debug_logs.DebugLogsViewModel
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.ScreenGuideOneTrustViewModel
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideViewModel
import com.pg.victoria.feature.screen_guide.screen_guide_development.ScreenGuideDevViewModel
import com.pg.victoria.feature.screen_guide.skin_test_data_update.SkinTestDataUpdateViewModel
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanViewModel
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationViewModel
import com.pg.victoria.feature.settings.account_information.change_email.ChangeEmailViewModel
import com.pg.victoria.feature.settings.account_information.change_password.ChangePasswordViewModel
import com.pg.victoria.feature.settings.account_information.confirm_code.ConfirmEmailChangeCodeViewModel
import com.pg.victoria.feature.settings.account_information.reset_password_info.ResetPasswordInfoViewModel
import com.pg.victoria.feature.settings.account_information.settings_password.SettingsPasswordViewModel
import com.pg.victoria.feature.settings.device_connectivity.DeviceConnectivityViewModel
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsViewModel
import com.pg.victoria.feature.settings.faq.SettingsFaqViewModel
import com.pg.victoria.feature.settings.flashes_available.FlashesAvailableViewModel
import com.pg.victoria.feature.settings.imprint.SettingsImprintViewModel
import com.pg.victoria.feature.settings.legal.SettingsLegalViewModel
import com.pg.victoria.feature.settings.licences.LicencesViewModel
import com.pg.victoria.feature.settings.notifications.SettingsNotificationsViewModel
import com.pg.victoria.feature.settings.personal_info.SettingsPersonalInfoViewModel
import com.pg.victoria.feature.settings.privacy_settings.PrivacySettingsViewModel
import com.pg.victoria.feature.settings.settings.SettingsViewModel
import com.pg.victoria.feature.settings.support.SettingsSupportViewModel
import com.pg.victoria.feature.settings.switch_device.SwitchDeviceViewModel
import com.pg.victoria.feature.settings.terms_of_use.SettingsTermsOfUseViewModel
import com.pg.victoria.feature.skin_compatibility.GetReadyViewModel
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_finished.TestSkinFinishedViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.TestSkinResultViewModel
import com.pg.victoria.feature.standalone_treatment.StandaloneTreatmentsViewModel
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.feature.video_player.VideoPlayerViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.new
import org.koin.dsl.module

/**
 * The `module { }` block runs once, when this top-level val is first read. After that the same
 * module object is reused.
 */
val viewModelModule = module {
  // Loading this module also loads `viewModelDefinitionsModule`, so the app only has to list
  // `viewModelModule` to get both. Keep this call if definitions here depend on bindings from that
  // module.
  includes(viewModelDefinitionsModule)
  // `viewModel { new(::X) }` and `viewModelOf(::X)` both fill every constructor parameter with
  // `get()` by type. A ViewModel that takes a named flow or caller parameters is registered with
  // its definition from this package, which passes those by hand.
  viewModel(definition = MainViewModelDefinition)
  // Adding a constructor parameter whose type has no binding does not fail here. It fails with a
  // Koin resolution error the first time a screen requests this ViewModel.
  viewModelOf(::DiscoveryServiceNotAvailableViewModel)
  viewModelOf(::ForceUpdateViewModel)
  viewModelOf(::AppLandingViewModel)
  viewModelOf(::DeviceSelectorViewModel)
  viewModelOf(::DeviceSelectorComingSoonViewModel)
  viewModelOf(::RegistrationViewModel)
  // `instance` supplies the same kind of definition object as the one passed above. The factory
  // object only decides how that definition is held, not when the ViewModel is created.
  viewModel(definition = CreatePasswordViewModelFactory.instance)
  viewModel(definition = ConfirmSignUpCodeViewModelFactory.instance)
  viewModelOf(::LoginViewModel)
  viewModelOf(::WelcomeScreenViewModel)
  viewModelOf(::PermissionsSetupViewModel)
  viewModelOf(::ForgotPasswordViewModel)
  // Registered through its own definition, like `MainViewModelDefinition`, so that parameters the
  // by-type form cannot supply are passed explicitly.
  viewModel(definition = ResetPasswordViewModelDefinition)
  viewModelOf(::DevicePairingViewModel)
  viewModel(definition = ConnectToWifiViewModelDefinition)
  viewModel(definition = ProvisioningViewModelDefinition)
  viewModelOf(::DeviceConnectedViewModel)
  viewModelOf(::GetReadyViewModel)
  // The ViewModel type bound here comes from the definition's return type, not from this line.
  // Check that definition before assuming which class a screen receives.
  viewModel(definition = SkinCompatibilityViewModelDefinition)
  viewModel(definition = SessionDetailViewModelDefinition)
  viewModel(definition = HomeViewModelDefinition)
  viewModelOf(::AllTreatmentsViewModel)
  viewModelOf(::SettingsViewModel)
  viewModelOf(::SettingsPersonalInfoViewModel)
  viewModelOf(::SettingsNotificationsViewModel)
  viewModelOf(::AccountInformationViewModel)
  viewModelOf(::ChangeEmailViewModel)
  viewModelOf(::ConfirmEmailChangeCodeViewModel)
  viewModelOf(::ChangePasswordViewModel)
  viewModelOf(::DeviceHeadsViewModel)
  // Inside `viewModel { }`, `this` is the Koin scope and `it` is the caller's parameters holder.
  // Passing both lets the definition function take values the screen supplied with
  // `parametersOf(...)` and resolve everything else from the scope. If a screen supplies no
  // parameters, `it` is an empty holder, and a definition that reads a position from it fails at
  // creation time.
  viewModel { TreatmentPlanContainerViewModelDefinition(this, it) }
  viewModelOf(::InitViewModel)
  // Uses the same scope-plus-parameters form as the container registration above. Changing what
  // the screen passes in means changing the definition function, not this line.
  viewModel { OverviewViewModelDefinition(this, it) }
  viewModel { SkinPreparationGuideViewModelDefinition(this, it) }
  viewModelOf(::EstablishConnectionViewModel)
  viewModelOf(::ScreenGuideViewModel)
  viewModelOf(::ScreenGuideDevViewModel)
  viewModelOf(::DebugLogsViewModel)
  // This form and the lines below it each take caller parameters. Keep the order of values at the
  // call site matched to the order the definition function reads them.
  viewModel { HeadSetupViewModelDefinition(this, it) }
  viewModel { EnergySetupViewModelDefinition(this, it) }
  viewModel { TreatmentMethodViewModelDefinition(this, it) }
  viewModel { RecommendationsViewModelDefinition(this, it) }
  viewModel { TreatmentViewModelDefinition(this, it) }
  viewModel { FeedbackViewModelDefinition(this, it) }
  // Registered from a factory's definition object rather than a constructor reference, the same
  // way as the password and sign-up code screens above.
  viewModel(definition = ProgressViewModelFactory.instance)
  viewModel(definition = AreaDetailsViewModelFactory.instance)
  viewModelOf(::TestingPlanViewModel)
  // Uses the same factory-object form as the progress screens. Its parameters are handled inside
  // the factory's definition.
  viewModel(definition = TreatmentPlanPhaseSwitchViewModelFactory.instance)
  viewModelOf(::DeviceConnectivityViewModel)
  viewModelOf(::TestSkinResultViewModel)
  viewModelOf(::TestSkinFinishedViewModel)
  viewModelOf(::ManualHeadsSelectionViewModel)
  viewModelOf(::MultiSkuGetStartedViewModel)
  viewModelOf(::ManualCodeInputViewModel)
  viewModelOf(::OtaTurnOnViewModel)
  viewModelOf(::OtaUpdateViewModel)
  viewModelOf(::SkinTestDataUpdateViewModel)
  viewModelOf(::SettingsFaqViewModel)
  viewModelOf(::FlashesAvailableViewModel)
  // The lambda runs each time Koin has to create this ViewModel, and `new` resolves the
  // constructor's parameters from the scope at that moment. Because it is already an explicit
  // lambda, it can later pass extra values without switching registration forms.
  viewModel { new(::StandaloneTreatmentsViewModel) }
  viewModelOf(::SettingsTermsOfUseViewModel)
  viewModelOf(::SettingsLegalViewModel)
  viewModelOf(::SettingsPasswordViewModel)
  viewModelOf(::SwitchDeviceViewModel)
  viewModelOf(::ResetPasswordInfoViewModel)
  // Koin creates a fresh instance for each new `ViewModelStoreOwner`. Repeat requests from the
  // same owner get the retained instance from Android's `ViewModelStore`.
  viewModelOf(::VideoPlayerViewModel)
  viewModelOf(::SettingsImprintViewModel)
  viewModelOf(::StatusMessageBannerViewModel)
  viewModelOf(::MarketingSettingsViewModel)
  viewModelOf(::PrivacySettingsViewModel)
  viewModelOf(::LicencesViewModel)
  viewModelOf(::SettingsSupportViewModel)
  viewModelOf(::ScreenGuideOneTrustViewModel)
  // Registering a ViewModel type a second time anywhere in the loaded modules is a conflict. Add
  // each new screen's ViewModel exactly once.
  viewModelOf(::PrivacyNoticeViewModel)
}
