/*
 * Loads the user's settings into editable screen state, lets the name and gender be changed, and
 * writes them back. The init block starts two IO jobs that fill State. onLocalEvent passes screen
 * events to processScreenEvents. That method either edits State directly or, on Save, checks the
 * form, tracks a gender change, writes an edited copy of the loaded settings, and then sends
 * Dismiss.
 */
package com.pg.victoria.feature.settings.personal_info

import com.pg.victoria.common.extensions.model.getGenderStringRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.ui.common.components.CountProvider
import com.pg.victoria.ui.common.utils.FormValidator
import kotlinx.coroutines.flow.first

/**
 * The third use case's boolean result is only copied into State.isNonBinaryGenderAllowed.
 */
class SettingsPersonalInfoViewModel(
    val userSettingsUseCase: FetchUserSettingsUseCase,
    val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    val isNonBinaryGenderAllowedUseCase: IsCellularContentDownloadAllowedUseCase
) : BaseViewModel<SettingsPersonalInfoViewModel.State, SettingsPersonalInfoViewModel.Effect>(initialState = State()) {

    init {
        launchOnIO {
            // Only the first emitted value is read, so later changes to the stored settings do not
            // update this state. A null value leaves State at its defaults.
            userSettingsUseCase.executeNoParams().first()?.let { user ->
                val genderItem = user.gender?.let {
                    GenderItem(
                        titleRes = it.getGenderStringRes(),
                        gender = it
                    )
                }
                // userSettings keeps the loaded original, which hasChanges and the Save handler
                // compare against.
                updateState {
                    copy(
                        userSettings = user,
                        firstName = user.givenName,
                        genderSelection = genderItem
                    )
                }
            }
        }
        // Each job copies only its own fields, so this update does not replace the loaded
        // settings.
        launchOnIO {
            val isNonBinaryGenderAllowed = isNonBinaryGenderAllowedUseCase.executeNoParams()
            updateState { copy(isNonBinaryGenderAllowed = isNonBinaryGenderAllowed) }
        }
    }

    fun processScreenEvents(event: SettingsPersonalInfoEvent) {
        when (event) {
            is SettingsPersonalInfoEvent.Save -> if (!currentState.isFormInvalid()) {
                launchOnIO {
                    // The state is read once when the job runs, so edits made after that point are
                    // not part of this save.
                    currentState.run {
                        val currentGender = userSettings?.gender
                        val newGender = genderSelection?.gender
                        // For example, an original gender of null with any gender now selected
                        // counts as a change and is tracked with fromGender null.
                        if (currentGender != newGender) {
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.ChangedGender(
                                    eventPrefix = UIAnalyticsEvent.EventPrefix.Stb,
                                    toGender = newGender,
                                    fromGender = currentGender
                                )
                            )
                        }
                        // If the settings never loaded, nothing is written.
                        userSettings?.let {
                            setUserSettingsUseCase.execute(
                                UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                                    it.copy(
                                        givenName = firstName,
                                        gender = newGender
                                    )
                                )
                            )
                        }
                    }
                    // Sent after the write call returns, whether or not anything was written.
                    sendCommand(Effect.Navigation.Dismiss)
                }
            }
            is SettingsPersonalInfoEvent.NameChanged -> updateState { copy(firstName = event.value) }
            is SettingsPersonalInfoEvent.GenderChanged -> updateState { copy(genderSelection = event.value) }
            is SettingsPersonalInfoEvent.NavigateBack -> sendCommand(Effect.Navigation.Dismiss)
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        // Events of any other type go to the base class handler.
        if (event is SettingsPersonalInfoEvent) processScreenEvents(event) else super.onLocalEvent(event)
    }

    /**
     * isNonBinaryGenderAllowed stays true until its use case reports a value.
     */
    data class State(
        val userSettings: UserSettings? = null,
        val firstName: String? = null,
        val genderSelection: GenderItem? = null,
        val isNonBinaryGenderAllowed: Boolean = true
    ) : CoreObserver {

        /**
         * Computed when each State instance is built. Because copy() builds a new instance, the
         * value follows firstName.
         */
        val firstNameValid = FormValidator.isValidName(firstName)
        fun isFirstNameTooLong() = FormValidator.isNameTooLong(this.firstName)

        /**
         * For example, a name of only spaces is invalid because isBlank is true. A null name
         * passes the blank check and is judged only by the two validator calls.
         */
        fun isFormInvalid() = isFirstNameTooLong() || firstName?.isBlank() == true || !firstNameValid

        /**
         * With no settings loaded, a null name and no selection count as unchanged, because null
         * equals null on both sides.
         */
        fun hasChanges() = !(userSettings?.givenName == firstName && userSettings?.gender == genderSelection?.gender)
    }

    sealed class Effect : CoreCallback {
        sealed class Navigation : Effect() {
            object Dismiss : Navigation()
        }
    }

    class GenderItem(
        val titleRes: Int,
        val gender: Gender
    ) : CountProvider {
        /**
         * Returns the title resource id, so CountProvider consumers receive titleRes.
         */
        override fun getCount() = titleRes
    }
}
