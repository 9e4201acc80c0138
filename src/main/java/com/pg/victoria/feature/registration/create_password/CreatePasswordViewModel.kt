/*
 * Drives the create-password step of registration, holding the form, dialogs and consent choices
 * in one immutable State. Each change goes through updateState, and one-off navigation goes out
 * through sendCommand as CreatePasswordEffect values. UI events come in through onLocalEvent and
 * are routed by onScreenEvent to smaller handlers. Construction loads the privacy-link locale, the
 * tracked marketing opts and two CMS texts. createAccount signs up with the stored email, first
 * name and current password, records marketing and research consent on success, and then navigates
 * to sign-up confirmation.
 */
package com.pg.victoria.feature.registration.create_password

import android.content.Context
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.getRecommendedLocale
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationMarketingConsentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationResearchAndDataConsentUseCase
import com.pg.victoria.domain.feature.authentication.usecase.SignUpUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.authentication.SignInStep
import com.pg.victoria.model.cms.Opt
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

class CreatePasswordViewModel(
    context: Context,
    globalUiEventSharedFlow: MutableSharedFlow<CoreContract>,
    private val email: String,
    private val firstName: String,
    private val signUpUseCase: SignUpUseCase,
    private val setUserPreregistrationMarketingConsentUseCase: SetUserPreregistrationMarketingConsentUseCase,
    private val setUserPreregistrationResearchAndDataConsentUseCase: SetUserPreregistrationResearchAndDataConsentUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate,
    private val getScreenContentUseCase: GetScreenContentUseCase,
    private val getTrackedOptIdsUseCase: GetTrackedOptIdsUseCase,
) : BaseViewModel<CreatePasswordViewModel.State, CreatePasswordViewModel.CreatePasswordEffect>(
    globalUiEventSharedFlow,
    initialState = State()
), InternetAvailabilityDelegate by isInternetAvailableDelegate {

    /**
     * The loaders run in the order written, but three of them go through launchOnIO, so their
     * results can reach State in any order.
     */
    init {
        updateStateWithRecommendedLocale(context = context)
        getMarketingOptIn()
        getPrivacyNoticeText()
        getPrivacyCheckboxText()
    }

    /**
     * Clears any title so that only the given string resource is shown, and makes the error dialog
     * visible.
     */
    private fun updateAlertDialogState(@StringRes message: Int) {
        updateState {
            currentState.copy(
                errorDialogContent = errorDialogContent.copy(
                    title = null,
                    message = message,
                    isVisible = true
                )
            )
        }
    }

    /**
     * Flips the Boolean of every opt whose optId matches, so [(A,false),(B,true)] clicked on A
     * becomes [(A,true),(B,true)]. A null list stays null, and an unknown id leaves the list
     * unchanged.
     */
    fun changeOptIdCheckboxState(clickedOptId: String) {
        updateState {
            copy(
                marketingOptIds = marketingOptIds?.map { optItem ->
                    if (optItem.first.optId == clickedOptId) {
                        optItem.copy(second = optItem.second.not())
                    } else {
                        optItem
                    }
                }
            )
        }
    }

    /**
     * The password is read from currentState when the coroutine runs, not when the call is made.
     */
    fun createAccount() {
        launchOnIO {

            updateState {
                copy(
                    isLoading = true
                )
            }

            val params = SignUpUseCase.Params(
                email = email,
                password = currentState.password,
                firstName = firstName,
            )

            val result = signUpUseCase(params)

            // Loading is cleared before the result is looked at, so every error branch and the
            // success branch all end with the spinner hidden.
            updateState {
                copy(
                    isLoading = false
                )
            }

            when (result) {
                is Result.Error -> {
                    val errorResult = ErrorResult(result.error.errorType)
                    when {
                        // A missing connection opens no dialog; a further launch re-checks
                        // connectivity and stores the answer in isInternetAvailable.
                        errorResult.errorType == Network.NoInternetConnection -> {
                            launchOnIO {
                                runInternetConnectionDetection { available ->
                                    updateState {
                                        copy(isInternetAvailable = available)
                                    }
                                }
                            }
                        }

                        // An existing email gets its own dialog, which the NavigateBack event
                        // closes.
                        errorResult.errorType == Network.User.EmailExists -> {
                            updateState { copy(isAccountExistsDialogVisible = true) }
                        }

                        else -> updateAlertDialogState(message = errorResult.errorType.toErrorMessageRes())
                    }
                }

                is Result.Success -> {
                    // Only opts whose flag is true are sent, as a set of ids:
                    // [(A,true),(B,false),(C,true)] gives {A,C}. A null list gives an empty set.
                    val authState = result.data
                    val enabledOptIds = currentState.marketingOptIds
                        ?.filter { it.second }
                        ?.map { it.first.optId }
                        ?.toSet()
                        .orEmpty()

                    // Both consent calls run on every successful sign-up before the auth state is
                    // checked, so they are recorded even when no navigation follows.
                    setUserPreregistrationMarketingConsentUseCase(
                        SetUserPreregistrationMarketingConsentUseCase.Params(
                            enabledOptIds
                        )
                    )
                    setUserPreregistrationResearchAndDataConsentUseCase(
                        SetUserPreregistrationResearchAndDataConsentUseCase.Params(
                            currentState.areTermsAllowed
                        )
                    )

                    // Only a ConfirmSignUp next step leads anywhere; every other auth state or
                    // step is only logged.
                    if (authState is AuthState.NextStepRequired) {
                        when (authState.signInStep) {
                            SignInStep.ConfirmSignUp -> {
                                sendCommand(
                                    CreatePasswordEffect.NavigationEffect.NavigateToConfirmSignUp(
                                        email = email,
                                        password = currentState.password
                                    )
                                )
                            }
                            else -> Timber.d("Unhandled auth state: ${authState.signInStep}")
                        }
                    } else {
                        Timber.d("Unhandled auth state: $authState")
                    }
                }
            }
        }
    }

    fun getMarketingOptIn() {
        launchOnIO {
            // Entries are ordered by their map key through toSortedMap, and only the values are
            // kept. The whole list is replaced, so checkbox toggles made before this finishes are
            // overwritten.
            val marketingOptIds = getTrackedOptIdsUseCase.executeNoParams().toSortedMap().map { it.value }
            updateState {
                copy(marketingOptIds = marketingOptIds)
            }
        }
    }

    fun getPrivacyCheckboxText() {
        launchOnIO {
            // A null text leaves the field at its empty default; no error is shown.
            getScreenContentUseCase(GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.CA_CONSENT)).text?.let { checkboxText ->
                updateState {
                    copy(textPrivacyCheckboxMarkdown = checkboxText)
                }
            }
        }
    }


    fun getPrivacyNoticeText() {
        launchOnIO {
            // Same pattern as the checkbox text: a null notice keeps the previous value.
            getScreenContentUseCase(GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.CA_NOTICE)).text?.let { noticeText ->
                updateState {
                    copy(textPrivacyNoticeMarkdown = noticeText)
                }
            }
        }
    }

    /**
     * Only the visibility flag changes; the recommended locale set in init is kept.
     */
    fun setPrivacyDialogVisible(isVisible: Boolean) {
        updateState {
            copy(
                privacyDialogContent = privacyDialogContent.copy(
                    privacyNoticeVisible = isVisible
                )
            )
        }
    }

    /**
     * Opting out toggles the checkbox directly, while opting in only opens the dialog with that
     * opt's text and does not change its flag here.
     */
    fun onMarketingContentClicked(event: CreatePasswordEvent.MarketingContentEvent) {
        when (event) {
            is CreatePasswordEvent.MarketingContentEvent.MarketingOptOut -> changeOptIdCheckboxState(event.optId)
            is CreatePasswordEvent.MarketingContentEvent.MarketingOptIn -> showMarketingDialog(event.optId)
            CreatePasswordEvent.MarketingContentEvent.MarketingNone -> updateState { copy(marketingDialogContent = State.MarketingDialogContent.hidden()) }
        }
    }

    /**
     * Terms is the only path in this class that sets areTermsAllowed to true; Policy just closes
     * the dialog.
     */
    fun onPrivacyDialogEvent(event: CreatePasswordEvent.PrivacyDialogContentEvent) {
        when (event) {
            CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogTerms -> {
                updateState { copy(areTermsAllowed = true) }
                setPrivacyDialogVisible(false)
            }

            CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogPolicy -> {
                setPrivacyDialogVisible(false)
            }
        }
    }

    /**
     * SubmitClicked only opens the privacy dialog; account creation starts from ClearFocus.
     */
    fun onScreenEvent(event: CreatePasswordEvent) {
        when (event) {
            CreatePasswordEvent.Dismiss -> {
                sendCommand(CreatePasswordEffect.NavigationEffect.NavigateBack)
            }

            CreatePasswordEvent.ClearFocus -> createAccount()

            CreatePasswordEvent.NavigateBack -> {
                updateState { currentState.copy(isAccountExistsDialogVisible = false) }
                sendCommand(CreatePasswordEffect.NavigationEffect.NavigateToHome)
            }

            CreatePasswordEvent.RetryClicked -> {
                sendCommand(CreatePasswordEffect.NavigationEffect.NavigateToLogin)
            }

            is CreatePasswordEvent.PasswordChanged -> {
                // The full list of conditions is stored for display, and the unmet ones are turned
                // into the pending-validation text.
                updateState {
                    val unMetConditions =
                        FormValidator.getPasswordConditions(event.value)
                    currentState.copy(
                        requiredPasswordConditions = unMetConditions,
                        password = event.value,
                        textValidationPending = FormValidator.getUnMetPasswordConditions(
                            unMetConditions
                        )
                    )
                }
            }

            is CreatePasswordEvent.FocusChanged -> {
                // Conditions are computed from the stored password only while the list is still
                // empty, so the first focus fills them and later focus changes keep the list built
                // by PasswordChanged.
                updateState {
                    currentState.copy(
                        requiredPasswordConditions = requiredPasswordConditions.ifEmpty {
                            FormValidator.getPasswordConditions(
                                password
                            )
                        },
                        isFocused = event.isFocused
                    )
                }
            }

            is CreatePasswordEvent.ConsentChanged -> onTermClicked(event.allowed)

            is CreatePasswordEvent.SubmitClicked -> setPrivacyDialogVisible(isVisible = true)

            is CreatePasswordEvent.ShowPasswordEvent -> {
                // Despite its name, this event only hides the error dialog.
                updateState {
                    currentState.copy(
                        errorDialogContent = errorDialogContent.copy(
                            isVisible = false
                        )
                    )
                }
            }

            is CreatePasswordEvent.PrivacyDialogContentEvent -> {
                onPrivacyDialogEvent(event)
            }

            is CreatePasswordEvent.MarketingContentEvent -> {
                onMarketingContentClicked(event)
            }
        }
    }

    /**
     * `allowed` is treated as the current checkbox value: true clears consent, and false opens the
     * privacy dialog instead of granting consent, which is left to PrivacyDialogTerms.
     */
    fun onTermClicked(allowed: Boolean) {
        if (allowed) {
            updateState {
                currentState.copy(
                    areTermsAllowed = false
                )
            }
        } else {
            setPrivacyDialogVisible(isVisible = true)
        }
    }

    /**
     * The first opt with a matching id is used; if none matches or its text is blank, the same
     * state is returned and no dialog appears.
     */
    fun showMarketingDialog(clickedOptId: String) {
        updateState {
            marketingOptIds
                ?.firstOrNull { it.first.optId == clickedOptId }?.first?.text
                ?.takeIf { text -> text.isNotBlank() }
                ?.let { optText ->
                    copy(marketingDialogContent = State.MarketingDialogContent.visibleWithText(text = optText))
                } ?: this
        }
    }

    /**
     * Replaces the ENGLISH default of PrivacyDialogContent with the locale chosen from the raw
     * locale list, falling back to Locale.US. Each candidate string is parsed as a BCP 47 language
     * tag.
     */
    fun updateStateWithRecommendedLocale(
        context: Context,
    ) = updateState {
        copy(
            privacyDialogContent = privacyDialogContent.copy(
                privacyPolicyLinkRecommendedLocale = context.getRecommendedLocale(
                    default = Locale.US,
                    resource = R.raw.pg_privacy_policy_locales
                ) { Locale.forLanguageTag(this) }
            )
        )
    }

    /**
     * Only CreatePasswordEvent is handled here; any other event goes to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        if (event is CreatePasswordEvent) {
            onScreenEvent(event)
        } else {
            super.onLocalEvent(event)
        }
    }

    sealed class CreatePasswordEffect : CoreCallback {
        sealed class NavigationEffect : CreatePasswordEffect() {
            object NavigateToLogin : NavigationEffect()
            object NavigateToHome : NavigationEffect()
            object NavigateBack : NavigationEffect()
            /**
             * Carries the password so that the confirmation step can use the same credentials.
             */
            class NavigateToConfirmSignUp(
                val email: String,
                val password: String
            ) : NavigationEffect()
        }
    }

    /**
     * Every update copies this class, so each field keeps its value until a handler replaces it.
     */
    data class State(
        val requiredPasswordConditions: List<Pair<Boolean, String>> = emptyList(),
        val isFocused: Boolean = false,
        val password: String = "",
        val areTermsAllowed: Boolean = false,
        val isLoading: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val privacyDialogContent: PrivacyDialogContent = PrivacyDialogContent(),
        val isAccountExistsDialogVisible: Boolean = false,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val textPrivacyNoticeMarkdown: String = "",
        val textPrivacyCheckboxMarkdown: String = "",
        val marketingOptIds: List<Pair<Opt, Boolean>>? = null,
        val marketingDialogContent: MarketingDialogContent = MarketingDialogContent(),
        val textValidationPending: String = ""
    ) : CoreObserver {

        /**
         * False both while the opts are still null and when an empty list has been loaded.
         */
        val hasMarketingOptIds: Boolean
            get() = marketingOptIds?.isNotEmpty() ?: false

        /**
         * Computed again from password on every read rather than stored, so it cannot drift from
         * the field.
         */
        val isPasswordValid: Boolean
            get() = FormValidator.isValidPassword(password)

        data class MarketingDialogContent(val visible: Boolean = false, val text: String = "") {
            companion object {
                /**
                 * Both factories reset the text, so a hidden dialog never keeps the text of an
                 * earlier opt.
                 */
                fun hidden() = MarketingDialogContent(visible = false, text = "")
                fun visibleWithText(text: String) = MarketingDialogContent(visible = true, text = text)
            }
        }

        /**
         * Title and message hold string resource ids; a null title means the dialog shows only the
         * message.
         */
        data class ErrorDialogContent(
            @StringRes val title: Int? = null,
            @StringRes val message: Int? = null,
            val isVisible: Boolean = false,
        )

        /**
         * ENGLISH is only the starting value; init replaces it straight away with the recommended
         * locale.
         */
        data class PrivacyDialogContent(
            val privacyPolicyLinkRecommendedLocale: Locale = Locale.ENGLISH,
            val privacyNoticeVisible: Boolean = false,
        )
    }
}
