/*
 * Shows the legal settings screen as a list of rows that either move to other screens or open web
 * pages. The public composable connects a ViewModel to a private stateless overload. It collects
 * state and commands, turns row taps into SettingsLegalEvent values, opens URLs that arrive on the
 * ViewModel's urlEvents flow, and maps navigation commands to the caller's lambdas. The stateless
 * overload builds locale-dependent links and decides which optional rows appear, using the view
 * state and the device's default locale. getRecommendedPrivacyPolicyLocale picks the
 * privacy-policy locale, and SettingsListItem draws each tappable row.
 */
package com.pg.victoria.feature.settings.legal

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getRecommendedLocale
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.util.formatForWebLink
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.divider
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import timber.log.Timber

/**
 * Stateful entry point: gets the ViewModel from Koin unless one is passed in, and runs inside
 * with(viewModel) so that collectStateAsState, urlEvents and sendEvent resolve against it.
 */
@Composable
fun SettingsLegalScreen(
    viewModel: SettingsLegalViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToLicenses: () -> Unit,
    navToImprint: () -> Unit,
    navToTermsOfUse: () -> Unit,
) = with(viewModel) {
    val state = collectStateAsState()

    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // The progress dialog is composed on top of the screen for as long as state.loading stays true
    // and disappears on the next recomposition after it turns false.
    if(state.loading) {
        ProgressDialog("Loading")
    }

    // Opens url links when url events are received
    LaunchedEffect(key1 = Unit) {
        // The Unit key starts this collector once and keeps it for the screen's whole time in
        // composition. collectLatest cancels the handling of a URL if a newer one arrives first.
        urlEvents.collectLatest { url ->
            // Open url external browser via uri handler
            try {
                Timber.d("opening URL: $url")
                uriHandler.openUri(url)
            } catch (e: Exception) {
                // Failures from openUri are logged and swallowed, so a URL that no app can open
                // leaves the screen as it is.
                Timber.d("Error opening URL: ${e.message}")
            }
        }
    }

    // Handle navigation commands
    val command = viewModel.collectCommandAsState()
    // Keyed on the command value, so the effect restarts only when the collected command changes
    // to a value unequal to the last one. A null command does nothing.
    LaunchedEffect(key1 = command) {
        command?.let {
            when (it) {
                SettingsLegalViewModel.LegalIntent.NavigationIntent.BackIntent -> {
                    navBack()
                }
                SettingsLegalViewModel.LegalIntent.NavigationIntent.TermsIntent -> {
                    navToLicenses()
                }
                SettingsLegalViewModel.LegalIntent.NavigationIntent.PrivacyIntent -> {
                    navToImprint()
                }
                SettingsLegalViewModel.LegalIntent.NavigationIntent.CloseIntent -> {
                    navToTermsOfUse()
                }
                else -> Unit
            }
        }
    }

    // Delegates to the private stateless overload and maps each UI callback to one
    // SettingsLegalEvent, keeping that overload free of ViewModel types.
    SettingsLegalScreen(
        viewState = state,
        onBackClicked = { sendEvent(SettingsLegalEvent.BackClicked) },
        onLicensesItemClicked = { sendEvent(SettingsLegalEvent.Navigation.LicensesClicked) },
        onImprintItemClicked = { sendEvent(SettingsLegalEvent.Navigation.ImprintClicked) },
        onTermsOfUseItemClicked = { sendEvent(SettingsLegalEvent.Navigation.TermsOfUseClicked) },
        onUrlClicked = { privacyPolicyLink, defaultPrivacyPolicyLink, urlSuffix ->
            sendEvent(SettingsLegalEvent.UrlClicked(privacyPolicyLink, defaultPrivacyPolicyLink, urlSuffix))
        }
    )
}

@Composable
private fun SettingsLegalScreen(
    viewState: SettingsLegalViewModel.State,
    onBackClicked: () -> Unit,
    onLicensesItemClicked: () -> Unit,
    onImprintItemClicked: () -> Unit,
    onTermsOfUseItemClicked: () -> Unit,
    onUrlClicked: (String, String, String?) -> Unit = { _, _, _ -> },
) {
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = stringResource(R.string.settings_legal_title_legal),
                onBackClicked = onBackClicked
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { contentPadding ->

        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current

        // Called on every recomposition, but the lookup inside it is remembered, so the locale is
        // resolved only once per call site.
        val privacyPolicyLocale = getRecommendedPrivacyPolicyLocale(context)

        // Appends to the base URL the result of formatForWebLink on the chosen locale, given two
        // transforms that each receive a locale and a language tag. The first yields "ar" for
        // Arabic and an empty string otherwise. The second yields the tag plus the US suffix
        // resource only for exactly Locale.US, and an empty string otherwise.
        val privacyPolicyLink =
            "https://privacypolicy.company.example/" + privacyPolicyLocale.formatForWebLink(
                listOf<(Locale, String) -> String>(
                    { locale, _ -> if (locale.language == "ar") "ar" else "" },
                    { locale, languageTag ->
                        if (locale == Locale.US) {
                            languageTag + context.getString(R.string.common_policy_url_us_suffix)
                        } else {
                            ""
                        }
                    },
                )
            )

        // remember has no keys, so the supported-locale lookup runs once and a later change of the
        // system locale is not picked up while this composable stays in composition. Each entry of
        // the raw resource is turned into a Locale with forLanguageTag, and Locale.US is the
        // fallback.
        val recommendedPreferenceCenterLocale = remember {
            context.getRecommendedLocale(
                default = Locale.US,
                resource = R.raw.pg_preference_center_supported_locales,
                transform = { Locale.forLanguageTag(this) }
            )
        }

        val preferenceCenterLink =
            "https://preferencecenter.company.example/${recommendedPreferenceCenterLocale.formatForWebLink()}"

        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(start = Dimens.size8b, top = Dimens.size16b, end = Dimens.size8b)
        ) {
            SettingsListItem(
                modifier = Modifier.padding(vertical = Dimens.size8b),
                icon = R.drawable.ic_license,
                title = R.string.settings_legal_title_licenses,
                onClick = onLicensesItemClicked,
            )
            DividerItem(color = MaterialTheme.colors.divider)
            SettingsListItem(
                modifier = Modifier.padding(vertical = Dimens.size8b),
                icon = R.drawable.ic_imprint,
                title = R.string.settings_legal_title_imprint,
                onClick = onImprintItemClicked,
            )
            DividerItem(color = MaterialTheme.colors.divider)
            SettingsListItem(
                modifier = Modifier.padding(vertical = Dimens.size8b),
                icon = R.drawable.ic_term_of_use,
                title = R.string.settings_legal_title_terms_of_use,
                onClick = onTermsOfUseItemClicked,
            )
            DividerItem(color = MaterialTheme.colors.divider)
            SettingsListItem(
                modifier = Modifier.padding(vertical = Dimens.size8b),
                icon = R.drawable.ic_lock,
                title = R.string.settings_legal_title_privacy_policy,
                onClick = {
                    onUrlClicked(
                        privacyPolicyLink,
                        "https://privacypolicy.company.example/",
                        context.getString(R.string.common_policy_url_us_suffix)
                    )
                },
            )

            // The preference-center row appears only when the state enables it. The Canada-or-EU
            // flag then picks both the icon and the title.
            if (viewState.isPreferenceCenterEnabled) {
                val isNewMyDataItem = viewState.isPreferenceCenterIsCanadaOrEU
                DividerItem(color = MaterialTheme.colors.divider)
                SettingsListItem(
                    modifier = Modifier.padding(vertical = Dimens.size8b),
                    icon = if (isNewMyDataItem) R.drawable.ic_personal_info else R.drawable.ic_your_privacy_choices,
                    title = if (isNewMyDataItem) {
                        R.string.settings_legal_title_my_data_new
                    } else {
                        R.string.settings_legal_title_my_data
                    },
                    onClick = {
                        onUrlClicked(preferenceCenterLink, "https://preferencecenter.company.example/", null)
                    },
                )
            }

            // Read on each recomposition of the column and not remembered. The three rows below
            // depend only on its country and language.
            val defaultLocale = getNormalizedDefaultLocale()

            // The health data privacy policy is only offered in the US
            if (defaultLocale.country == Locale.US.country) {
                // Any language other than Spanish falls back to English. For example, es-US gives
                // the suffix "es" and en-US gives "en".
                val language = if (defaultLocale.language == "es") "es" else "en"
                val healthDataPolicyLink = stringResource(R.string.common_policy_url) +
                    stringResource(R.string.common_policy_url_health_data_suffix) + language
                DividerItem(color = MaterialTheme.colors.divider)
                SettingsListItem(
                    modifier = Modifier.padding(vertical = Dimens.size8b),
                    icon = R.drawable.ic_lock,
                    title = R.string.settings_legal_title_health_data_privacy_policy,
                    onClick = { uriHandler.openUri(healthDataPolicyLink) },
                )
            }

            // "Do not sell my data" is offered in the US and Canada
            if (defaultLocale.country == Locale.US.country || defaultLocale.country == Locale.CANADA.country) {
                // The language stays "en" unless the locale is exactly es-US or fr-CA. For
                // example, es-US gives ("us", "es"), fr-CA gives ("ca", "fr"), and en-CA or fr-US
                // give ("ca" or "us", "en"). These values fill the format arguments of the
                // do-not-sell URL string.
                var language = "en"
                if (defaultLocale == Locale("es", "US")) {
                    language = defaultLocale.language.lowercase(Locale.ROOT)
                } else if (defaultLocale == Locale("fr", "CA")) {
                    language = defaultLocale.language.lowercase(Locale.ROOT)
                }
                val doNotSellMyDataLink = stringResource(
                    R.string.common_do_not_sell_my_data_url,
                    defaultLocale.country.lowercase(Locale.ROOT),
                    language
                )
                DividerItem(color = MaterialTheme.colors.divider)
                SettingsListItem(
                    modifier = Modifier.padding(vertical = Dimens.size8b),
                    icon = R.drawable.ic_personal_info,
                    title = R.string.settings_legal_title_do_not_sell_my_data,
                    onClick = { uriHandler.openUri(doNotSellMyDataLink) },
                )
            }

            // The sell-data notice is plain text, not a tappable row, and appears only for US
            // locales.
            if (defaultLocale.country == Locale.US.country) {
                DividerItem(color = MaterialTheme.colors.divider)
                TextNormal3(
                    stringResource(R.string.settings_legal_notice_sell_data),
                    Modifier.padding(vertical = Dimens.size16b),
                    softWrap = true,
                )
            }
        }
    }
}

/**
 * Resolves the privacy-policy locale from the supported-locales resource, with Locale.US as the
 * default. Luxembourg locales are remapped: fr-LU becomes fr-FR, de-LU becomes de-DE, and any
 * other LU language, or any other country, is returned unchanged.
 */
@Composable
fun getRecommendedPrivacyPolicyLocale(context: Context): Locale {
    val recommendedPrivacyPolicyLocale = remember {
        context.getRecommendedLocale(
            default = Locale.US,
            resource = R.raw.pg_privacy_policy_locales,
            transform = { Locale.forLanguageTag(this) }
        )
    }

    val locale = recommendedPrivacyPolicyLocale
    return when (locale.country) {
        "LU" ->
            when (locale.language) {
                Locale.FRENCH.language -> Locale.FRANCE
                Locale.GERMAN.language -> Locale.GERMANY
                else -> locale
            }
        else -> locale
    }
}

@Composable
private fun SettingsListItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
) {
    // The outer row spreads its children apart, so the icon and title group sits at the start and
    // the chevron at the end. clip comes before clickable so the press ripple follows the rounded
    // corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.contentCornerRadius))
            .clickable { onClick() }
            .padding(vertical = Dimens.size0),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative and has no content description. Color.Unspecified keeps the
            // drawable's own colors instead of tinting it.
            Icon(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(Dimens.size56b),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(Dimens.size12b))
            TextNormal3(stringResource(title), softWrap = true)
        }

        // The chevron is tinted with onSurface so it follows the theme, unlike the row icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16c),
            tint = MaterialTheme.colors.onSurface
        )
    }
}
