/*
 * Backs a privacy settings screen by loading the stored consent flags, the tracked marketing opts
 * and the cellular download flag into an immutable State, letting screen events change those
 * values locally, and writing them back only on save. Events reach onLocalEvent, which sends
 * PrivacySettingsOption values to onScreenEvent. Most toggles only copy the state, but marketing
 * opt switches also record their new value in pendingOptChanges. saveState merges those pending
 * values into freshly fetched settings, stores them, tracks the changed opts and then clears only
 * the entries it saved, while loadCurrentSettings discards every unsaved opt switch.
 */
package com.pg.victoria.feature.settings.privacy_settings

import android.annotation.SuppressLint
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.ObserveAppConfigFlagUseCase
import com.pg.victoria.domain.common.app_config.usecase.SetCellularContentDownloadUseCase
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.feature.user_settings.UserSettings
import kotlinx.coroutines.flow.first

@SuppressLint("StaticFieldLeak")
class PrivacySettingsViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val trackChangeOptStatusUseCase: TrackChangeOptStatusUseCase,
    private val getTrackedOptIdsUseCase: GetTrackedOptIdsUseCase,
    private val isCellularContentDownloadEnabledUseCase: ObserveAppConfigFlagUseCase,
    private val setCellularContentDownloadUseCase: SetCellularContentDownloadUseCase
) : BaseViewModel<PrivacySettingsViewModel.State, PrivacySettingsViewModel.PrivacySettingsEventBase>(
    initialState = PrivacySettingsViewModel.State()
) {
    // Opt-in switches changed on screen, applied when the settings are saved
    private val pendingOptChanges = mutableMapOf<String, Boolean>()

    /**
     * Loading starts on creation, so the screen shows the State defaults until the coroutine
     * finishes.
     */
    init {
        loadCurrentSettings()
    }

    /**
     * Takes only the first emission of each flow, and a null consent shows all three consent
     * switches as off. The tracked opt result is reduced to its values, which become the displayed
     * opt list.
     */
    fun loadCurrentSettings() = launch {
        val userSettings = getUserSettingsUseCase.executeNoParams().first()
        val currentConsent: UserConsent? = userSettings.consent
        val trackedOptIds = getTrackedOptIdsUseCase.executeNoParams().map { it.value }
        val isCellularDownloadEnabled = isCellularContentDownloadEnabledUseCase.executeNoParams().first()
        // The opt list is replaced with stored values here, so older pending switches would no
        // longer match what the screen shows.
        pendingOptChanges.clear()
        updateState {
            copy(
                firebaseChecked = currentConsent?.analytics ?: false,
                uxCamChecked = currentConsent?.uxcam ?: false,
                researchChecked = currentConsent?.research ?: false,
                isCellularContentDownloadEnabled = isCellularDownloadEnabled,
                marketingOptIds = trackedOptIds
            )
        }
    }

    /**
     * Only PrivacySettingsOption events are handled here, and every other event goes to the base
     * class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is PrivacySettingsOption -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    fun onScreenEvent(event: PrivacySettingsOption) {
        when (event) {
            PrivacySettingsOption.BackClicked -> sendCommand(PrivacySettingsEventBase.Navigation.NavigateBack)
            PrivacySettingsOption.CellularDownloadToggled -> updateState {
                copy(isCellularContentDownloadEnabled = !isCellularContentDownloadEnabled)
            }
            PrivacySettingsOption.FirebaseDialogDismissed -> updateState {
                copy(firebaseDialogVisible = false)
            }
            PrivacySettingsOption.FirebaseDialogRequested -> updateState {
                copy(firebaseDialogVisible = true)
            }
            PrivacySettingsOption.FirebaseToggled -> updateState {
                copy(firebaseChecked = !firebaseChecked)
            }
            PrivacySettingsOption.MarketingDialogDismissed -> updateState {
                copy(marketingDialogContent = State.MarketingDialogContent.empty())
            }
            PrivacySettingsOption.SaveClicked -> saveState()
            PrivacySettingsOption.ResearchToggled -> updateState {
                copy(researchChecked = !researchChecked)
            }
            PrivacySettingsOption.UxCamDialogDismissed -> updateState {
                copy(uxCamDialogVisible = false)
            }
            PrivacySettingsOption.UxCamDialogRequested -> updateState {
                copy(uxCamDialogVisible = true)
            }
            PrivacySettingsOption.UxCamToggled -> updateState {
                copy(uxCamChecked = !uxCamChecked)
            }
            is PrivacySettingsOption.MarketingOptInfoClicked -> showMarketingDialog(event.optId)
            is PrivacySettingsOption.MarketingOptToggled -> changeOptIdSwitcherState(event.optId)
        }
    }

    /**
     * Flips the Boolean of the pair whose opt id matches and records the new value as pending. For
     * example, opt "a" shown as false becomes true with pending["a"] = true, and a second click
     * leaves pending["a"] = false rather than removing the entry. A null list stays null and
     * records nothing.
     */
    fun changeOptIdSwitcherState(clickedOptId: String) = updateState {
        val newOptsMap: List<Pair<Opt, Boolean>>? = marketingOptIds?.map { optIds ->
            if (optIds.first.optId == clickedOptId) {
                pendingOptChanges[optIds.first.optId] = !optIds.second
                optIds.copy(second = !optIds.second)
            } else {
                optIds
            }
        }
        copy(marketingOptIds = newOptsMap)
    }

    /**
     * An unknown opt id or blank opt text returns the same state, so no dialog opens.
     */
    private fun showMarketingDialog(clickedOptId: String) = updateState {
        val requestedText = marketingOptIds?.find { optIds ->
            clickedOptId == optIds.first.optId
        }?.first?.text
        when {
            requestedText.isNullOrBlank() -> this
            else -> copy(
                marketingDialogContent = State.MarketingDialogContent
                    .withText(requestedText)
            )
        }
    }

    fun saveState() = launch {
        // The state and the pending map are copied before the suspending calls, so changes made
        // while saving are left for a later save.
        val currentUiState = currentState
        val savedOptChanges = pendingOptChanges.toMutableMap()
        val currentSettings: UserSettings = getUserSettingsUseCase.executeNoParams().first()
        val updatedMarketingList = currentSettings.consent?.marketingOptIns
            ?.toMutableSet() ?: mutableSetOf()
        // A false value removes the id and a true value adds it, and the set makes repeated adds
        // harmless. For example, stored {a, b} with pending {b=false, c=true} gives {a, c}.
        savedOptChanges.forEach { optIdChange ->
            when {
                !optIdChange.value -> updatedMarketingList.remove(optIdChange.key)
                else -> updatedMarketingList.add(optIdChange.key)
            }
        }
        // When no consent is stored, a new UserConsent is built from the same four values, so the
        // save always carries the screen's switches.
        val updatedUserConsents = currentSettings.consent?.copy(
            analytics = currentUiState.firebaseChecked,
            uxcam = currentUiState.uxCamChecked,
            research = currentUiState.researchChecked,
            marketingOptIns = updatedMarketingList
        ) ?: UserConsent(
            analytics = currentUiState.firebaseChecked,
            uxcam = currentUiState.uxCamChecked,
            research = currentUiState.researchChecked,
            marketingOptIns = updatedMarketingList
        )
        setUserSettingsUseCase.execute(
            UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                userSettings = currentSettings.copy(consent = updatedUserConsents)
            )
        )

        trackChangeOptStatusUseCase.execute(
            TrackChangeOptStatusUseCase.Params(
                updatedOptIds = savedOptChanges
            )
        )
        // Only entries still holding the saved value are removed. If opt "c" was saved as true but
        // switched back to false during the save, pending["c"] stays false and is kept for the
        // next save.
        savedOptChanges.forEach { (optId, value) ->
            if (pendingOptChanges[optId] == value) pendingOptChanges.remove(optId)
        }

        // This reads currentState again rather than the snapshot, so the cellular flag saved is
        // its latest value at this point.
        setCellularContentDownloadUseCase.execute(
            SetCellularContentDownloadUseCase.Params(
                isCellularDownloadEnabled = currentState.isCellularContentDownloadEnabled
            )
        )
    }

    abstract class PrivacySettingsEventBase : CoreCallback {
        sealed class Navigation : PrivacySettingsEventBase() {
            object NavigateBack : Navigation()
        }
    }

    /**
     * Cellular download defaults to on, while marketingOptIds stays null until the first load
     * completes.
     */
    data class State(
        val firebaseChecked: Boolean = false,
        val firebaseDialogVisible: Boolean = false,
        val uxCamChecked: Boolean = false,
        val uxCamDialogVisible: Boolean = false,
        val researchChecked: Boolean = false,
        val isCellularContentDownloadEnabled: Boolean = true,
        val marketingOptIds: List<Pair<Opt, Boolean>>? = null,
        val marketingDialogContent: MarketingDialogContent = MarketingDialogContent()
    ) : CoreObserver {
        data class MarketingDialogContent(
            val visible: Boolean = false,
            val text: String = ""
        ) {
            companion object {
                fun empty() = MarketingDialogContent()

                /**
                 * Any text passed here also marks the dialog visible, and empty() resets it to
                 * hidden with no text.
                 */
                fun withText(text: String) = MarketingDialogContent(true, text)
            }
        }

        /**
         * Returns false for both a null list and an empty list.
         */
        fun hasMarketingOptIds() = marketingOptIds?.isNotEmpty() ?: false
    }
}
