/*
 * Builds a Koin module that binds the domain layer's use cases, repositories and controllers so
 * callers can obtain them by type. Use cases are registered as factories, so every request
 * constructs a new object and Koin fills each constructor parameter by looking its type up.
 * Repositories and controllers are registered as singles bound to their interface types and built
 * by the named definition values, which are used here without an import and so resolve from this
 * same package. Lookups happen only when an instance is requested, so neither the order of entries
 * nor the comment headers change how anything resolves. The module must be loaded into a started
 * Koin application, together with any modules that supply what these definitions and constructors
 * need, before any of these types is requested.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsAutoDownloadEnabledUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsVersionSupportedUseCase
import com.pg.victoria.domain.common.app_config.usecase.ObserveAppConfigFlagUseCase
import com.pg.victoria.domain.common.app_config.usecase.SetCellularContentDownloadUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsEnabledUseCase
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsIdUseCase
import com.pg.victoria.domain.feature.analytics.usecase.GetFirebaseAnalyticsStatusUseCase
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.GetUxCamStatusUseCase
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.InitialiseSegmentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogCustomErrorEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIScreenUseCase
import com.pg.victoria.domain.feature.analytics.usecase.ResetAnalyticsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationMarketingConsentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationResearchAndDataConsentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TurnOnOrOffUIAnalyticsUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmEmailChangeCodeUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmSignUpUseCase
import com.pg.victoria.domain.feature.authentication.usecase.DeleteAccountUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetDiscoveryDataUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetRootCaUseCase
import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ObserveAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ResetPasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.SignUpUseCase
import com.pg.victoria.domain.feature.authentication.usecase.UpdateEmailUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CompleteProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.DisconnectDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EnterProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetConnectedIplDeviceIdUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetLastConnectedWifiSsidUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetWifiListUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsDeviceBondedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.MeasureSkinToneUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisionDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisioningUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.SetupWifiUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceEnergyLevelChangesUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceSessionIdChangesUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDevicePairingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartSkinCompatibilityTestUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartTreatmentSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.camera.controller.CameraController
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.content_management.usecase.IsTermsOfUseTextVersionUpdatedUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetContentSynchronizationUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetTermsOfUseTextVersionUseCase
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceInfoUseCase
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingAsDoneUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingDoneUseCaseNC
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.log.GetLYUserLogsUseCase
import com.pg.victoria.domain.feature.log.UserLogRepository
import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import com.pg.victoria.domain.feature.multi_sku.ParseMultiSkuCodeUseCase
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowUseCase
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowWithExpirationUseCase
import com.pg.victoria.domain.feature.ota.ObserveBluetoothStateUseCase
import com.pg.victoria.domain.feature.ota.StartCollectingOtaStatusUseCase
import com.pg.victoria.domain.feature.ota.StartOtaUpdateUseCase
import com.pg.victoria.domain.feature.ota.WasOtaUpdateSuccessfulUseCase
import com.pg.victoria.domain.feature.rasp.controller.RaspController
import com.pg.victoria.domain.feature.rasp.usecase.ObserveRaspStateUseCase
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearLocallyCachedMediaContentUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetEnvironmentTypeUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.IsAuthenticatedUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.SetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.SetContentfulEnvironmentUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.FetchAndStoreSessionsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.ListenForIncrementsChangesUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadSessionsIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadUserSettingsIncrementsUseCase
import com.pg.victoria.domain.feature.treatment.repository.ModelPredictor
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DeleteTreatmentPlanUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DetectSessionsToSkipUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkipSessionUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkippedSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseNCUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseUseCase
import com.pg.victoria.domain.feature.treatment.usecase.FetchTreatmentDateRangeUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetAllSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlanUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionPairsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.IsTreatmentPlanCreationAvailableUseCase
import com.pg.victoria.domain.feature.treatment.usecase.RescheduleSessionUseCase
import com.pg.victoria.domain.feature.treatment.usecase.TreatmentStatusUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateFinishedPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.HasUserFilledInConsentUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository
import com.pg.victoria.domain.feature.welcome.usecase.IsWelcomeDoneUseCase
import com.pg.victoria.domain.feature.welcome.usecase.SetWelcomeDoneUseCase

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The block only records definitions and builds no repository, controller or use case. A missing
 * or mismatched dependency therefore shows up as a Koin resolution error at the first request that
 * needs it, not when the module is loaded.
 */
val domainModule = module {
    //Authentication
    factoryOf(::InitAuthenticationUseCase)
    // These auth use cases sit above the AuthRepository single and can still receive it. Koin
    // resolves a factory's constructor arguments only when the factory runs, and by then every
    // definition in the module has been registered.
    factoryOf(::ObserveAuthStateUseCase)
    factoryOf(::IsSignedInUseCase)
    // factoryOf calls the referenced constructor with get() for every parameter, including
    // parameters that have default values. A new parameter whose type has no definition still
    // compiles here but makes this request fail at runtime.
    factoryOf(::SignUpUseCase)
    factoryOf(::LogInUseCase)
    factoryOf(::RequestPasswordResetUseCase)
    factoryOf(::ResetPasswordUseCase)
    // Only the AuthRepository type is bound, not AuthRepositoryImpl. Code asking for the Impl
    // class cannot resolve it. The single is created once and reused for as long as the Koin
    // container lives, so every auth use case shares one repository.
    single<AuthRepository>(definition = AuthenticationRepositoryDefinition)
    factoryOf(::ConfirmSignUpUseCase)
    factoryOf(::CheckEmailUseCase)
    factoryOf(::GetAuthStateUseCase)
    // IsAuthenticatedUseCase is declared in the screen_guide package. Being listed under the
    // Authentication header affects only reading order.
    factoryOf(::IsAuthenticatedUseCase)
    factoryOf(::LogOutUseCase)
    factoryOf(::ChangePasswordUseCase)
    factoryOf(::UpdateEmailUseCase)
    factoryOf(::ConfirmEmailChangeCodeUseCase)
    // Every request for DeleteAccountUseCase yields a new object, so two holders that inject it
    // never share its fields. Only singles registered in this module, such as AuthRepository, are
    // shared between holders.
    factoryOf(::DeleteAccountUseCase)
    // This type comes from the analytics package even though it is listed with authentication. Any
    // single its constructor names is available to it, including singles declared further down.
    factoryOf(::SetUserPreregistrationMarketingConsentUseCase)

    //Landing
    single<LandingRepository>(definition = LandingRepositoryDefinition)
    // Unlike factoryOf, this explicit lambda fills only repository. If the constructor gains a parameter
    // without a default, this line must be updated or it stops compiling. The same applies to the
    // two Welcome use cases below.
    factory { SetLandingDoneUseCaseNC(repository = get()) }
    // SetLandingAsDoneUseCase and SetLandingDoneUseCaseNC are separate types with separate
    // definitions. A request for one never returns the other.
    factoryOf(::SetLandingAsDoneUseCase)
    factoryOf(::ObserveDeviceModelUseCase)
    factoryOf(::SetSelectedDeviceModelUseCase)

    //Welcome
    single<WelcomeRepository>(definition = WelcomeRepositoryDefinition)
    // get() has no explicit type argument here. Kotlin infers it from the declared type of the
    // repository parameter, and Koin looks that type up each time the factory runs.
    factory { IsWelcomeDoneUseCase(repository = get()) }
    factory { SetWelcomeDoneUseCase(repository = get()) }

    //AppConfig
    single<AppConfigRepository>(definition = AppConfigRepositoryDefinition)
    // Each app-config use case is new per request. Any of them whose constructor takes
    // AppConfigRepository receives the single above, which is built on the first such request.
    factoryOf(::IsVersionSupportedUseCase)
    factoryOf(::IsCellularContentDownloadAllowedUseCase)
    factoryOf(::IsAutoDownloadEnabledUseCase)
    factoryOf(::IsPremiumFeatureEnabledUseCase)
    factoryOf(::ObserveAppConfigFlagUseCase)
    factoryOf(::SetCellularContentDownloadUseCase)

    //UserSettings
    factoryOf(::FetchUserSettingsUseCase)
    factoryOf(::UpdateUserSettingsUseCase)
    // No qualifier is given, so this is the definition that any unqualified request for
    // UserSettingsRepository receives from this module. The two factories above can depend on it
    // even though they are declared before it.
    single<UserSettingsRepository>(definition = UserSettingsRepositoryDefinition)

    //Bluetooth
    factoryOf(::ObserveVictoriaDeviceUseCase)
    factoryOf(::ConnectToDeviceUseCase)
    factoryOf(::GetStoredVictoriaDeviceUseCase)
    factoryOf(::StoreVictoriaDeviceUseCase)
    factoryOf(::GetWifiListUseCase)
    factoryOf(::SetupWifiUseCase)
    factoryOf(::EnterProvisioningModeUseCase)
    factoryOf(::CompleteProvisioningModeUseCase)
    factoryOf(::MeasureSkinToneUseCase)
    factoryOf(::StartSkinCompatibilityTestUseCase)
    factoryOf(::GetConnectedIplDeviceIdUseCase)
    factoryOf(::ProvisionDeviceUseCase)
    // The Bluetooth section also holds GetDeviceProvisionUseCase from device_setup, and
    // GetDiscoveryDataUseCase and GetRootCaUseCase from authentication. All of them are plain
    // factories and resolve the same way as the bluetooth types around them.
    factoryOf(::GetDeviceProvisionUseCase)
    factoryOf(::GetDiscoveryDataUseCase)
    factoryOf(::GetRootCaUseCase)
    // ProvisioningUseCase and ProvisionDeviceUseCase above are distinct types, each with its own
    // factory. A constructor asks for exactly one of them by its declared type.
    factoryOf(::ProvisioningUseCase)
    factoryOf(::IsVictoriaDeviceProvisionedUseCase)
    factoryOf(::StartTreatmentSessionUseCase)
    factoryOf(::IsIplDeviceSetUpUseCase)
    // As a single, every Bluetooth use case receives the same controller instance.
    single<BluetoothController>(definition = BluetoothControllerDefinition)
    // The definition's name differs from the bound type, but single<StoredDeviceController> makes
    // the compiler require that BluetoothRepositoryDefinition produce a StoredDeviceController. A
    // mismatch therefore fails at build time rather than at lookup.
    single<StoredDeviceController>(definition = BluetoothRepositoryDefinition)
    // createdAtStart is left at its default. The DeviceSetupRepository is built on the first
    // request for it, not when Koin starts.
    single<DeviceSetupRepository>(definition = DeviceSetupRepositoryDefinition)
    // Both network use cases below share this one controller.
    single<NetworkController>(definition = NetworkControllerDefinition)
    // Every request for RaspController returns the instance made on the first request. This holds
    // even though the RaspSecurity factory is registered much lower in the block.
    single<RaspController>(definition = RaspControllerDefinition)
    // A type with no definition in any loaded module makes the whole TreatmentRepository fail on
    // first request, which takes every treatment use case with it.
    single<TreatmentRepository>(definition = TreatmentRepositoryDefinition)
    factoryOf(::CreateAndStoreTreatmentPlanAndSessionsUseCase)
    factoryOf(::GetTreatmentPlansUseCase)
    factoryOf(::GetTreatmentDataUseCase)
    factoryOf(::GetAllSessionsUseCase)
    factoryOf(::GetSessionDataUseCase)
    factoryOf(::GetFullTreatmentPlanUseCase)
    factoryOf(::GetSessionPairsUseCase)
    factoryOf(::GetTreatmentSessionsForSpecificDateUseCase)
    // ObserveBleConnectionStateUseCase belongs to the bluetooth package even though it sits among
    // the treatment factories. Its placement has no effect on injection.
    factoryOf(::ObserveBleConnectionStateUseCase)
    // If building ModelPredictor throws, Koin wraps the error in an InstanceCreationException for
    // that request and stores nothing. The next request therefore runs the definition again
    // instead of reusing a broken instance.
    single<ModelPredictor>(definition = ModelPredictorDefinition)
    // A missing dependency surfaces only when a screen-guide use case is first requested.
    single<ScreenGuideRepository>(definition = ScreenGuideRepositoryDefinition)
    factoryOf(::GetBleDebugEnabledUseCase)
    factoryOf(::SetBleDebugEnabledUseCase)
    factoryOf(::ClearTreatmentPlansAndSessionsUseCase)
    // ConnectToStoredDeviceUseCase and the three collecting use cases after it are bluetooth
    // types. Each injection gets its own object, so two holders never share one of these
    // instances.
    factoryOf(::ConnectToStoredDeviceUseCase)
    factoryOf(::StartCollectingIplDeviceHeadChangesUseCase)
    factoryOf(::StartCollectingIplDeviceEnergyLevelChangesUseCase)
    factoryOf(::StartCollectingIplDeviceSessionIdChangesUseCase)
    factoryOf(::GetFullTreatmentPlansUseCase)
    factoryOf(::TreatmentStatusUseCase)
    factoryOf(::IsTreatmentPlanCreationAvailableUseCase)
    factoryOf(::DetectSessionsToSkipUseCase)
    factoryOf(::DetectSkippedSessionsUseCase)
    factoryOf(::FetchTreatmentDateRangeUseCase)
    factoryOf(::RescheduleSessionUseCase)
    factoryOf(::DetectSkipSessionUseCase)
    factoryOf(::UpdateSessionsUseCase)
    // SynchronizeAllDataUseCase and the fetch, upload and listen use cases after it come from the
    // synchronization package. If one of them takes other use cases in its constructor, every
    // build of it also builds fresh copies of those.
    factoryOf(::SynchronizeAllDataUseCase)
    factoryOf(::FetchAndStoreSessionsUseCase)
    factoryOf(::UploadDataIncrementsUseCase)
    factoryOf(::UploadUserSettingsIncrementsUseCase)
    factoryOf(::UploadSessionsIncrementsUseCase)
    factoryOf(::ListenForIncrementsChangesUseCase)
    factoryOf(::EvaluateTreatmentPlanPhaseUseCase)
    // EvaluateTreatmentPlanPhaseUseCase and this NC variant are both registered. A consumer gets
    // whichever one its constructor parameter names.
    factoryOf(::EvaluateTreatmentPlanPhaseNCUseCase)
    factoryOf(::UpdateTreatmentPlansUseCase)
    // Last entry of the treatment and synchronization run. Like the rest, it is a factory with no
    // qualifier.
    factoryOf(::DeleteTreatmentPlanUseCase)

    //Content Management
    single<ContentManagementRepository>(definition = ContentManagementRepositoryDefinition)
    // The repository single is declared first in this section, but that order is not required. The
    // factories below would resolve it wherever it stood in the block.
    factoryOf(::SetContentSynchronizationUseCase)
    factoryOf(::GetScreenContentUseCase)
    // GetIplDeviceWifiStateUseCase is a bluetooth package type placed under the Content Management
    // header. It is injected exactly as if it were listed with the other bluetooth factories.
    factoryOf(::GetIplDeviceWifiStateUseCase)
    factoryOf(::GetContentSynchronizationStatusUseCase)

    //Start: OTA
    factoryOf(::ObserveBluetoothStateUseCase)
    // The Start and End OTA markers bracket four factories from the ota package. The markers are
    // plain comments and do not form a Koin scope or submodule.
    factoryOf(::StartCollectingOtaStatusUseCase)
    factoryOf(::StartOtaUpdateUseCase)
    factoryOf(::WasOtaUpdateSuccessfulUseCase)
    //End: OTA
    factoryOf(::GetDeviceInfoUseCase)
    factoryOf(::EndRunningSessionUseCase)
    factoryOf(::CollectIplDeviceSessionDataUseCase)

    //Network
    factoryOf(::IsInternetAvailableAsFlowUseCase)

    //RaspSecurity
    factoryOf(::ObserveRaspStateUseCase)

    //Analytics
    // One AnalyticsRepository serves every logging, consent and opt-status use case below.
    // State it holds, such as whether tracking is enabled, is therefore the same everywhere.
    single<AnalyticsRepository>(definition = AnalyticsRepositoryDefinition)
    // Every analytics use case here is a new object per request. Any shared analytics state
    // reaches them only through the AnalyticsRepository single above.
    factoryOf(::GetAnalyticsEnabledUseCase)
    factoryOf(::IdentifyUserUseCase)
    factoryOf(::TrackChangeOptStatusUseCase)
    factoryOf(::ResetAnalyticsUseCase)
    // IsInternetAvailableAsFlowWithExpirationUseCase comes from the network package and
    // HasUserFilledInConsentUseCase from user_settings. Both resolve like any other factory
    // despite the Analytics header.
    factoryOf(::IsInternetAvailableAsFlowWithExpirationUseCase)
    factoryOf(::HasUserFilledInConsentUseCase)

    //Bond
    factoryOf(::IsDeviceBondedUseCase)
    // The Bond factories are new per request. Any BluetoothController or StoredDeviceController
    // they take is the single registered in the Bluetooth section.
    factoryOf(::DisconnectDeviceUseCase)
    factoryOf(::CheckStoredDeviceBondingUseCase)
    factoryOf(::StartDeviceBondingUseCase)
    factoryOf(::StartDevicePairingUseCase)

    //MultiPlug
    factoryOf(::ParseMultiSkuCodeUseCase)
    // Both multi-SKU factories come from the multi_sku package, although the header says
    // MultiPlug. Only the constructor reference decides what gets registered.
    factoryOf(::GetHeadsFromQRCodeUseCase)

    //General
    factoryOf(::GetFirebaseAnalyticsStatusUseCase)
    // The General section gathers types from analytics, content_management, log, bluetooth,
    // screen_guide, treatment and app_config. Each one still resolves by its own type.
    factoryOf(::GetUxCamStatusUseCase)
    factoryOf(::GetAnalyticsIdUseCase)
    factoryOf(::IsTermsOfUseTextVersionUpdatedUseCase)
    factoryOf(::SetTermsOfUseTextVersionUseCase)
    factoryOf(::LogUIScreenUseCase)
    factoryOf(::LogUIEventUseCase)
    factoryOf(::TurnOnOrOffUIAnalyticsUseCase)
    factoryOf(::GetLastConnectedWifiSsidUseCase)
    factoryOf(::LogCustomErrorEventUseCase)
    factoryOf(::SetUserPreregistrationResearchAndDataConsentUseCase)
    factoryOf(::GetFullOptDataUseCase)
    // GetLYUserLogsUseCase comes from the log package. The UserLogRepository single it sits next
    // to is declared one entry later, which works because registration finishes before any lookup.
    factoryOf(::GetLYUserLogsUseCase)
    // UserLogRepository is bound here by interface type only. A request for any other type built
    // by LogRepositoryDefinition does not match this entry.
    single<UserLogRepository>(definition = LogRepositoryDefinition)
    factoryOf(::GetTrackedOptIdsUseCase)
    factoryOf(::InitialiseSegmentUseCase)
    // As a single, every consumer shares one CameraController for as long as the Koin container
    // lives.
    single<CameraController>(definition = CameraControllerDefinition)
    // GetEnvironmentTypeUseCase, SetContentfulEnvironmentUseCase and
    // ClearLocallyCachedMediaContentUseCase are screen_guide types. They are listed under General
    // but are injected like the other screen-guide factories.
    factoryOf(::GetEnvironmentTypeUseCase)
    factoryOf(::SetContentfulEnvironmentUseCase)
    factoryOf(::ClearLocallyCachedMediaContentUseCase)
    factoryOf(::UpdateFinishedPlansUseCase)
    // GetCountrySpecificValueUseCase is an app_config type and the final entry of the module. It
    // resolves its dependencies from the whole block, AppConfigRepository included, in the same
    // way as the app-config factories near the top.
    factoryOf(::GetCountrySpecificValueUseCase)
}
