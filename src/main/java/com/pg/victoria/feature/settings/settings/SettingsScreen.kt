/*
 * Builds the settings screen: SettingsScreen turns a NavController into one navigation lambda per
 * destination, SettingsWithViewModel joins those lambdas to a SettingsViewModel, and
 * SettingsContent draws the cards from the view model's state. Taps never navigate directly; each
 * one is sent to the view model as a SettingsOption event. Navigation happens only when the view
 * model emits a ViewEffect command, which routeCommand turns into one of the lambdas. The
 * fromMultiSku flag is passed unchanged from the entry point down to the device and personal
 * cards.
 */
package com.pg.victoria.feature.settings.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.deviceImageRes
import com.pg.victoria.common.extensions.model.deviceNcStringRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.settings.settings.SettingsViewModel.ViewEffect.NavigationEffect
import com.pg.victoria.feature.settings.settings.components.DeviceCardContent
import com.pg.victoria.feature.settings.settings.components.LanguageSettingsDialog
import com.pg.victoria.feature.settings.settings.components.PersonalCardContent
import com.pg.victoria.feature.settings.settings.components.SettingCardForDeviceInformation
import com.pg.victoria.feature.settings.settings.components.SettingCardWrapper
import com.pg.victoria.feature.settings.settings.components.SupportCardContent
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.navigation.AppRoute
import com.pg.victoria.ui.common.components.TextDisplay
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the navigation graph. Each destination becomes a lambda bound to a route string,
 * so the layers below never touch the NavController. Back uses navigateUp, which pops the stack
 * instead of pushing a route.
 */
@Composable
fun SettingsScreen(
    navController: NavController,
    fromMultiSku: Boolean = false,
) {
    // The view model argument is left out here, so its default from Koin is used, scoped to
    // whatever ViewModelStore owner is current when this composes.
    SettingsWithViewModel(
        navigateToPersonalInfo = { navController.navigate(AppRoute.StRoutes.StAhRoute.route) },
        navigateToNotifications = { navController.navigate(AppRoute.StRoutes.StRRoute.route) },
        navigateToAccountInformation = { navController.navigate(AppRoute.ScreenRoutes.AccountInformationRoute.route) },
        navigateToDeviceHeads = { navController.navigate(AppRoute.ScreenRoutes.SettingsDeviceHeadsRoute.route) },
        navigateToDeviceFlashes = { navController.navigate(AppRoute.StRoutes.StFRoute.route) },
        navigateToConnectivity = { navController.navigate(AppRoute.ScreenRoutes.IplDeviceSetupRoute.route) },
        navigateToFaq = { navController.navigate(AppRoute.StRoutes.StJRoute.route) },
        navigateToLegal = { navController.navigate(AppRoute.ScreenRoutes.SettingsLegalRoute.route) },
        navigateToPrivacy = { navController.navigate(AppRoute.StRoutes.StBRoute.route) },
        navigateToSupport = { navController.navigate(AppRoute.ScreenRoutes.SettingsSupportRoute.route) },
        navigateToScreenGuide = { navController.navigate(AppRoute.ScreenRoutes.ScreenGuideRoute.route) },
        navigateToBack = { navController.navigateUp() },
        navigateToDeviceSelector = { navController.navigate(AppRoute.StRoutes.StQRoute.route) },
        fromMultiSku = fromMultiSku,
    )
}

/**
 * Connects the view model to the stateless content. State drives what is drawn, and the command
 * stream drives navigation. Tests or previews can pass their own viewModel in place of the Koin
 * default.
 */
@Composable
fun SettingsWithViewModel(
    viewModel: SettingsViewModel = koinViewModel(),
    navigateToPersonalInfo: () -> Unit,
    navigateToNotifications: () -> Unit,
    navigateToAccountInformation: () -> Unit,
    navigateToDeviceHeads: () -> Unit,
    navigateToDeviceFlashes: () -> Unit,
    navigateToConnectivity: () -> Unit,
    navigateToFaq: () -> Unit,
    navigateToLegal: () -> Unit,
    navigateToPrivacy: () -> Unit,
    navigateToSupport: () -> Unit,
    navigateToScreenGuide: () -> Unit,
    navigateToBack: () -> Unit,
    navigateToDeviceSelector: () -> Unit,
    fromMultiSku: Boolean = false,
) {
    // Recomposes this screen whenever the view model publishes a new State.
    val viewState = viewModel.collectStateAsState()
    // The latest ViewEffect from the view model, or null when there is nothing to act on.
    val command = viewModel.collectCommandAsState()

    // Keyed on the command value, so the block runs again only when that value changes, not on
    // every recomposition. Navigating inside composition without this effect would repeat on each
    // recomposition.
    LaunchedEffect(command) {
        // A null command means there is nothing to act on, so no navigation happens.
        command?.let {
            routeCommand(
                command = it,
                navigateToPersonalInfo = navigateToPersonalInfo,
                navigateToNotifications = navigateToNotifications,
                navigateToAccountInformation = navigateToAccountInformation,
                navigateToDeviceHeads = navigateToDeviceHeads,
                navigateToDeviceFlashes = navigateToDeviceFlashes,
                navigateToConnectivity = navigateToConnectivity,
                navigateToFaq = navigateToFaq,
                navigateToLegal = navigateToLegal,
                navigateToPrivacy = navigateToPrivacy,
                navigateToSupport = navigateToSupport,
                navigateToScreenGuide = navigateToScreenGuide,
                navigateToBack = navigateToBack,
                navigateToDeviceSelector = navigateToDeviceSelector,
            )
        }
    }

    // Every click callback only sends an event. This lets the view model decide whether and when
    // to emit a navigation command, for example for the back and switch-device buttons.
    SettingsContent(
        viewState = viewState,
        onPersonalInfoItemClicked = { viewModel.sendEvent(SettingsOption.PersonalInfoClicked) },
        onLanguageItemClicked = { viewModel.sendEvent(SettingsOption.LanguageClicked) },
        onLanguageDialogNotNowClicked = { viewModel.sendEvent(SettingsOption.LanguageDialogNotNowClicked) },
        onNotificationsItemClicked = { viewModel.sendEvent(SettingsOption.NotificationsClicked) },
        onAccountInformationItemClicked = { viewModel.sendEvent(SettingsOption.AccountInformationClicked) },
        onDeviceHeadsItemClicked = { viewModel.sendEvent(SettingsOption.DeviceHeadsClicked) },
        onDeviceFlashesItemClicked = { viewModel.sendEvent(SettingsOption.DeviceFlashesClicked) },
        onConnectivityItemClicked = { viewModel.sendEvent(SettingsOption.ConnectivityClicked) },
        onFaqItemClicked = { viewModel.sendEvent(SettingsOption.FaqClicked) },
        onLegalItemClicked = { viewModel.sendEvent(SettingsOption.LegalClicked) },
        onPrivacyItemClicked = { viewModel.sendEvent(SettingsOption.PrivacyClicked) },
        onSupportItemClicked = { viewModel.sendEvent(SettingsOption.SupportClicked) },
        onScreenGuideItemClicked = { viewModel.sendEvent(SettingsOption.ScreenGuideClicked) },
        onBackClicked = { viewModel.sendEvent(SettingsOption.BackClicked) },
        onSwitchButtonClicked = { viewModel.sendEvent(SettingsOption.SwitchDeviceClicked) },
        fromMultiSku = fromMultiSku,
    )
}

/**
 * Maps a ViewEffect to exactly one navigation lambda. Go by the pairs written below, not by how
 * the effect and lambda names sound, when you add or move a destination. Effects not listed fall
 * through to the else branch and do nothing.
 */
private fun routeCommand(
    command: SettingsViewModel.ViewEffect,
    navigateToPersonalInfo: () -> Unit,
    navigateToNotifications: () -> Unit,
    navigateToAccountInformation: () -> Unit,
    navigateToDeviceHeads: () -> Unit,
    navigateToDeviceFlashes: () -> Unit,
    navigateToConnectivity: () -> Unit,
    navigateToFaq: () -> Unit,
    navigateToLegal: () -> Unit,
    navigateToPrivacy: () -> Unit,
    navigateToSupport: () -> Unit,
    navigateToScreenGuide: () -> Unit,
    navigateToBack: () -> Unit,
    navigateToDeviceSelector: () -> Unit,
) {
    // The else branch makes the when exhaustive, so any new ViewEffect subtype compiles and is
    // ignored until it gets its own line here.
    when (command) {
        // OpenUpdate opens the personal info route.
        NavigationEffect.OpenUpdate -> navigateToPersonalInfo()
        // OpenSupport opens the notifications route.
        NavigationEffect.OpenSupport -> navigateToNotifications()
        // OpenUserProfile opens account information.
        NavigationEffect.OpenUserProfile -> navigateToAccountInformation()
        // OpenHelp opens the device heads screen.
        NavigationEffect.OpenHelp -> navigateToDeviceHeads()
        // OpenTerms opens the device flashes route.
        NavigationEffect.OpenTerms -> navigateToDeviceFlashes()
        // OpenPrivacy opens the IPL device setup (connectivity) route.
        NavigationEffect.OpenPrivacy -> navigateToConnectivity()
        // OpenDeviceInfo opens the FAQ route.
        NavigationEffect.OpenDeviceInfo -> navigateToFaq()
        // OpenNotifications opens the legal screen.
        NavigationEffect.OpenNotifications -> navigateToLegal()
        // OpenTroubleshoot opens the privacy route.
        NavigationEffect.OpenTroubleshoot -> navigateToPrivacy()
        // OpenFeedback opens the support screen.
        NavigationEffect.OpenFeedback -> navigateToSupport()
        // OpenAccountDeletion opens the screen guide.
        NavigationEffect.OpenAccountDeletion -> navigateToScreenGuide()
        // OpenAboutScreen navigates up, the same as the back arrow.
        NavigationEffect.OpenAboutScreen -> navigateToBack()
        // OpenSignOut opens the device selector route.
        NavigationEffect.OpenSignOut -> navigateToDeviceSelector()
        else -> Unit
    }
}

/**
 * Stateless layout of the screen: a header, a device card, a personal card and an app-info card in
 * a scrolling column, with the language dialog laid over them when it is needed. Every parameter
 * is plain data or a callback, so this can be previewed without a view model.
 */
@Composable
internal fun SettingsContent(
    viewState: SettingsViewModel.State,
    onPersonalInfoItemClicked: () -> Unit,
    onLanguageItemClicked: () -> Unit,
    onLanguageDialogNotNowClicked: () -> Unit,
    onNotificationsItemClicked: () -> Unit,
    onAccountInformationItemClicked: () -> Unit,
    onDeviceHeadsItemClicked: () -> Unit,
    onDeviceFlashesItemClicked: () -> Unit,
    onConnectivityItemClicked: () -> Unit,
    onFaqItemClicked: () -> Unit,
    onLegalItemClicked: () -> Unit,
    onPrivacyItemClicked: () -> Unit,
    onSupportItemClicked: () -> Unit,
    onScreenGuideItemClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onSwitchButtonClicked: () -> Unit,
    fromMultiSku: Boolean,
) {
    // The outer column is not scrollable. This keeps the status bar spacer and the dialog outside
    // the scrolling area.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background)
    ) {
        // An empty spacer whose only size is the status bar inset. It pushes content below the
        // status bar and does not scroll away with the cards.
        Spacer(
            Modifier
                .statusBarsPadding()
        )
        // The scroll state is remembered here, so the scroll position survives recomposition but
        // resets when this composable leaves composition.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = Dimens.size24)
                .fillMaxWidth(),
        ) {
            // With an IPL device already set up, the header is just the title with no back arrow.
            // Otherwise a back button is shown next to the centered title.
            if (viewState.isIplDeviceSetUp) {
                TextDisplay(
                    modifier = Modifier.padding(horizontal = Dimens.size20),
                    text = stringResource(R.string.home_settings_title),
                )
            } else {
                // A Box lets the back button sit at the start edge while the title is centered
                // across the full width, independent of the button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    // Medium content alpha dims only the back icon, not the title.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // The click goes to onBackClicked, so going back is decided by the view
                        // model and not by this layout.
                        IconButton(
                            modifier = Modifier.align(Alignment.CenterStart),
                            onClick = onBackClicked,
                        ) {
                            // The icon's content description comes from the string resource passed
                            // here, for accessibility services.
                            Icon(
                                painter = painterResource(R.drawable.ic_round_arrow_back_24),
                                contentDescription = stringResource(R.string.accessibility_left_bumper_label),
                            )
                        }
                    }
                    // Same title text as the set-up branch, but centered instead of start-aligned.
                    TextDisplay(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = Dimens.size20),
                        text = stringResource(R.string.home_settings_title),
                    )
                }
            }

            // Each card is separated by the same Dimens.size24 gap.
            Spacer(modifier = Modifier.height(Dimens.size24))
            // The device name and image come from deviceModel extension lookups, and the version
            // line formats deviceVersion into home_settings_version. The switch-device handler
            // sends the event first and then records the SwitchDeviceTapped analytics event with
            // the STA prefix.
            SettingCardForDeviceInformation(
                viewState.deviceModel,
                deviceName = stringResource(viewState.deviceModel.deviceNcStringRes()),
                deviceVersion = stringResource(
                    id = R.string.home_settings_version,
                    viewState.deviceVersion
                ),
                deviceImage = painterResource(id = viewState.deviceModel.deviceImageRes()),
                onSwitchDeviceClicked = {
                    onSwitchButtonClicked()
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.SwitchDeviceTapped(
                            eventPrefix = UIAnalyticsEvent.EventPrefix.STA
                        )
                    )
                },
                content = {
                    DeviceCardContent(
                        viewState.deviceModel,
                        onDeviceHeadsItemClicked,
                        onDeviceFlashesItemClicked,
                        onConnectivityItemClicked,
                        fromMultiSku,
                    )
                },
                fromMultiSku = fromMultiSku,
            )
            // Spacing before the personal card.
            Spacer(modifier = Modifier.height(Dimens.size24))
            // The personal card uses the user's name and email from state as its header.
            SettingCardWrapper(
                title = viewState.userName,
                subtitle = viewState.email,
            ) {
                // The language item only sends LanguageClicked. Whether the dialog then shows
                // depends on isLanguageDialogVisible in the next state.
                PersonalCardContent(
                    onPersonalInfoItemClicked = onPersonalInfoItemClicked,
                    onLanguageItemClicked = onLanguageItemClicked,
                    onNotificationsItemClicked = onNotificationsItemClicked,
                    onAccountInformationItemClicked = onAccountInformationItemClicked,
                    fromMultiSku = fromMultiSku,
                )
            }
            // Spacing before the app-info card.
            Spacer(modifier = Modifier.height(Dimens.size24))
            // The same version format string is reused here with appVersion, so the app and device
            // version lines read the same way.
            SettingCardWrapper(
                title = stringResource(R.string.home_app_info_title),
                subtitle = stringResource(
                    id = R.string.home_settings_version,
                    viewState.appVersion
                ),
            ) {
                // Whether the screen guide entry appears is decided by state through
                // isScreenGuideAvailable. This card does not receive fromMultiSku.
                SupportCardContent(
                    isScreenGuideAvailable = viewState.isScreenGuideAvailable,
                    onFaqItemClicked = onFaqItemClicked,
                    onPrivacyItemClicked = onPrivacyItemClicked,
                    onLegalItemClicked = onLegalItemClicked,
                    onSupportItemClicked = onSupportItemClicked,
                    onScreenGuideItemClicked = onScreenGuideItemClicked,
                )
            }
            // Bottom gap so the last card does not sit against the end of the scroll area.
            Spacer(modifier = Modifier.height(Dimens.size24))
        }
        // The dialog is shown purely from state. It gets only the not-now callback, so it stays
        // open until the view model clears isLanguageDialogVisible.
        if (viewState.isLanguageDialogVisible) {
            // Placed after the scrolling column in the outer column, so it is composed once
            // regardless of scroll position.
            LanguageSettingsDialog(
                onLanguageDialogNotNowClicked = onLanguageDialogNotNowClicked,
            )
        }
    }
}
