/*
 * Decides which legal page URL the settings screen should open and hands it to the screen as a
 * one-shot event. At creation it loads whether the preference center is enabled and whether the
 * device locale's country is in a fixed set, and stores both flags in State. A URL click goes from
 * onLocalEvent to openPrivacyPolicy, which may probe the URL's redirect on the IO dispatcher. It
 * then pushes the chosen URL through openUrl into urlEvents. Other clicks become navigation
 * intents through sendCommand.
 */
package com.pg.victoria.feature.settings.legal

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsAutoDownloadEnabledUseCase
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Its only use is as the last entry of the set in isCanadaOrEu.
 */
private const val COM_CANADA = "ca"

class SettingsLegalViewModel(
    private val isPreferenceCenterEnabledUseCase: IsAutoDownloadEnabledUseCase,
) : BaseViewModel<SettingsLegalViewModel.State, SettingsLegalViewModel.LegalIntent>(
    initialState = State()
) {

    /**
     * This data class holds the current UI state.
     */
    @SuppressLint("StaticFieldLeak")
    data class State(
        val isPreferenceCenterEnabled: Boolean = false,
        val isPreferenceCenterIsCanadaOrEU: Boolean = false,
        val loading: Boolean = false,
        val urlLink: String = "",
        val defaultUrlLink: String = ""
    ) : CoreObserver

    // Navigation Intent Class
    sealed class LegalIntent : CoreCallback {
        /**
         * onLocalEvent decides which click sends which of these objects, so read the mapping there
         * rather than trusting the names.
         */
        sealed class NavigationIntent : LegalIntent() {
            object BackIntent : NavigationIntent()
            object PrivacyIntent : NavigationIntent()
            object TermsIntent : NavigationIntent()
            object CloseIntent : NavigationIntent()
        }

    }

    // URLs that should be opened
    private val mutableUrlEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * With no replay, a URL emitted while nothing collects is lost. The extra buffer of one lets
     * tryEmit succeed without suspending when a collector is slow to take the value.
     */
    val urlEvents = mutableUrlEvents.asSharedFlow()

    /**
     * Loads the initial preference center status when the ViewModel is created.
     */
    init {
        // Runs once per instance; callers may invoke it again to refresh both flags.
        getPreferenceCenterEnabledStatus()
    }

    /**
     * Fetches the preference center status asynchronously and stores it in the state together
     * with whether the current country is in Canada or Europe.
     */
    fun getPreferenceCenterEnabledStatus() {
        launchOnIO {
            val isEnabled = isPreferenceCenterEnabledUseCase.executeNoParams()
            // Both flags are written in one copy, so observers never see one updated without the
            // other.
            updateState {
                copy(
                    isPreferenceCenterEnabled = isEnabled, isPreferenceCenterIsCanadaOrEU = isCanadaOrEu()
                )
            }
        }
    }

    /**
     * Requests the provided URL without following redirects and returns the URL it redirects to,
     * taken from the Location header, or null if there is none.
     *
     * @param urlToOpen the URL to request.
     */
    @Throws(IOException::class)
    fun getRedirectLocation(urlToOpen: String): String? {
        // This does blocking network I/O, so callers must be off the main thread;
        // openPrivacyPolicy calls it inside Dispatchers.IO. connect can throw IOException, which
        // openPrivacyPolicy catches.
        val url = URL(urlToOpen)
        val connection = url.openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "GET"
        connection.connect()
        // Null when the response carries no Location header, for example a plain 200 response.
        val location = connection.getHeaderField("Location")
        connection.disconnect()
        return location
    }

    /**
     * Returns whether the country of the default locale is in Canada or Europe.
     */
    fun isCanadaOrEu(): Boolean {
        // Codes are lowercase, so the locale's country is lowercased before the lookup.
        val comCountry = setOf(
            "by",
            "bg",
            "cz",
            "hu",
            "pl",
            "md",
            "ro",
            "sk",
            "ua",
            "ax",
            "dk",
            "ee",
            "fo",
            "fi",
            "gg",
            "is",
            "ie",
            "im",
            "je",
            "lv",
            "lt",
            "no",
            "sj",
            "se",
            "gb",
            "al",
            "ad",
            "ba",
            "hr",
            "gi",
            "gr",
            "va",
            "it",
            "mt",
            "me",
            "mk",
            "pt",
            "sm",
            "rs",
            "si",
            "es",
            "at",
            "be",
            "fr",
            "de",
            "li",
            "lu",
            "mc",
            "nl",
            "ch",
            COM_CANADA
        )
        val countryName = getNormalizedDefaultLocale().country
        // A country of "FR" becomes "fr" and matches. An empty country matches nothing and yields
        // false.
        return comCountry.contains(countryName.lowercase())
    }

    /**
     * Opens the privacy policy. The given URL is opened when it contains the US suffix or
     * redirects to itself; otherwise the default URL is opened.
     */
    fun openPrivacyPolicy(urlToOpen: String, defaultUrl: String, usSuffix: String?) {
        updateState { copy(loading = true) }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // A null usSuffix skips this shortcut, so every such URL goes through the
                    // redirect probe.
                    if (usSuffix != null && urlToOpen.contains(usSuffix)) {
                        updateState { copy(urlLink = urlToOpen) }
                        openUrl(url = urlToOpen)
                    } else {
                        val redirectUrl = getRedirectLocation(urlToOpen)
                        if (redirectUrl != null) {
                            val redirectUri = URI(redirectUrl)
                            val absoluteRedirectUrl = if (redirectUri.isAbsolute) {
                                redirectUrl
                            } else {
                                URL(URL(urlToOpen), redirectUrl).toString()
                            }
                            if (absoluteRedirectUrl != "$urlToOpen/" && !absoluteRedirectUrl.contains(
                                    urlToOpen
                                )
                            ) {
                                updateState { copy(defaultUrlLink = urlToOpen) }
                                openUrl(url = defaultUrl)
                            } else {
                                updateState { copy(urlLink = urlToOpen) }
                                openUrl(url = urlToOpen)
                            }
                        } else {
                            // Loading is cleared here, again in openUrl, and once more in finally;
                            // clearing it repeatedly is harmless.
                            updateState { copy(loading = false, defaultUrlLink = urlToOpen) }
                            openUrl(url = defaultUrl)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception lands here, whether from the connection or from parsing the
                    // redirect. No URL is emitted, and the finally block still clears loading.
                    Timber.e(e, "URI Syntax Error")
                } finally {
                    updateState { copy(loading = false) }
                }
            }
        }
    }

    /**
     * Every branch of openPrivacyPolicy ends here, so emitting the URL and clearing loading happen
     * together.
     */
    fun openUrl(url: String) {
        mutableUrlEvents.tryEmit(url)
        updateState { copy(loading = false) }
    }

    /**
     * Handles local events by sending navigation intents or opening the privacy policy.
     */
    override fun onLocalEvent(event: CoreBase) {
        // Only BackClicked maps to the intent its name suggests. The three Navigation events send
        // TermsIntent, PrivacyIntent and CloseIntent as written, and unmatched events go to the
        // base class.
        when (event) {
            SettingsLegalEvent.BackClicked -> sendCommand(
                LegalIntent.NavigationIntent.BackIntent
            )

            is SettingsLegalEvent.UrlClicked -> {
                openPrivacyPolicy(event.urlToOpen, event.defaultUrl, event.usSuffix)
            }

            SettingsLegalEvent.Navigation.LicensesClicked -> sendCommand(
                LegalIntent.NavigationIntent.TermsIntent
            )

            SettingsLegalEvent.Navigation.ImprintClicked -> sendCommand(
                LegalIntent.NavigationIntent.PrivacyIntent
            )

            SettingsLegalEvent.Navigation.TermsOfUseClicked -> sendCommand(
                LegalIntent.NavigationIntent.CloseIntent
            )

            else -> super.onLocalEvent(event)
        }
    }
}
