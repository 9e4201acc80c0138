/*
 * Drives a multi-page wizard that collects gender, treatment area, hair and goal choices, a start
 * date and reminder times, then stores a treatment plan. UI events arrive through onLocalEvent and
 * are routed to per-page handlers. Each handler replaces the immutable State by applying an update
 * object to the old state. Page changes go through moveToPage, which records the new selected page
 * in state and then emits a ChangePage effect for the view. Page indexes are
 * TreatmentPlanContentType ordinals, so the enum order defines the page order. Saving reads the
 * collected state, writes the gender to user settings when none is stored, creates the plan and
 * then emits Finish.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.common.extensions.model.isDarkHairColor
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.GenderSelectionContentNC
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairColorSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairDensitySelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.ReviewPlanDetailsContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentGoalSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentPage
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentStartDateContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentsListContent
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.UserSettings
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * screenCount is the number of pages the wizard may move through; it seeds ContainerContent and
 * caps goToNextPage. The use case injected as isNonBinaryGenderAllowedUseCase supplies the flag
 * passed to NonBinaryVisibilityUpdate.
 */
class TreatmentPlanContainerViewModel(
    screenCount: Int,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val createAndStoreTreatmentPlanAndSessionsUseCase: CreateAndStoreTreatmentPlanAndSessionsUseCase,
    private val getAllTreatmentPlansUseCase: GetTreatmentPlansUseCase,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val isNonBinaryGenderAllowedUseCase: IsCellularContentDownloadAllowedUseCase,
) : BaseViewModel<TreatmentPlanContainerViewModel.State, TreatmentPlanContainerViewModel.ContainerEffect>(
    initialState = TreatmentPlanContainerViewModel.State(
        State.ContainerContent(
            screenCount = screenCount,
        )
    )
) {

    /**
     * One-shot effects sent to the view through sendCommand, as opposed to State, which holds what
     * the view renders.
     */
    sealed class ContainerEffect : CoreCallback {
        sealed class NavigationEffect : ContainerEffect() {
            /**
             * Asks the view to show page newPage; animate is false for the direct jumps used for
             * non-connected devices and true for ordinary moves.
             */
            class ChangePage(
                val newPage: Int,
                val animate: Boolean,
            ) : NavigationEffect()

            /**
             * Sent when Back is pressed on a page from which the wizard should be left rather than
             * stepped back.
             */
            object Back : NavigationEffect()
            /**
             * Sent after the plan use case has returned inside saveTreatmentPlan.
             */
            object Finish : NavigationEffect()
        }
    }

    /**
     * Two independent loads start on creation; they are launched separately, so this code does not
     * order their state updates against each other.
     */
    init {
        launchOnIO {
            // Only the first emission of each flow is taken, so later changes to settings or plans
            // do not reach this screen.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()

            val treatmentPlans = getAllTreatmentPlansUseCase.execute(GetTreatmentPlansUseCase.Params())
                .first()

            // Settings and plans are put into state before the gender check below, so the back and
            // save logic can later read userSettings.
            updateState { oldState ->
                UserSettingsAndPlansUpdate(userSettings, treatmentPlans)(oldState)
            }

            // A stored gender means the gender page is not needed, so the wizard advances one page
            // and marks the gender screen done. This makes Back on the treatment area page leave
            // the flow instead of returning to the skipped page.
            if (userSettings.gender != null) {
                goToNextPage()

                updateState {
                    GenderScreenDoneUpdate(it)
                }
            }
        }

        launchOnIO {
            loadNonBinaryVisibility()
        }
    }

    /**
     * Reads the flag once and stores it through NonBinaryVisibilityUpdate.
     */
    private suspend fun loadNonBinaryVisibility() {
        val isNonBinaryAllowed = isNonBinaryGenderAllowedUseCase.executeNoParams()

        updateState { oldState ->
            NonBinaryVisibilityUpdate(isNonBinaryAllowed)(oldState)
        }
    }

    private fun goToPreviousPage() {
        val currentPageIndex = currentState.containerContent.selectedPage
        // Clamps at the first page: from index 0 the index stays 0, yet moveToPage still runs and
        // emits ChangePage(0).
        val newPageIndex = if (currentPageIndex > 0) currentPageIndex.dec() else currentPageIndex
        Timber.d("Change page event. New page index: $newPageIndex")

        moveToPage(newPageIndex)
    }

    private fun goToNextPage() {
        val currentPageIndex = currentState.containerContent.selectedPage
        val pageCount = currentState.containerContent.screenCount
        // Clamps at the last page: with screenCount 9 and current index 8, 8 + 1 >= 9, so the
        // index stays 8; from index 3 it becomes 4.
        val newPageIndex =
            if (currentPageIndex + 1 >= pageCount) currentPageIndex else currentPageIndex.inc()
        Timber.d("Change page event. New page index: $newPageIndex")
        moveToPage(newPageIndex)
    }

    /**
     * Builds the plan parameters synchronously from current state before launching the background
     * work. Area, gender, start date and treatment count must be set, because the !! operators
     * throw NullPointerException otherwise. Goal, density and colour fall back to NOT_APPLICABLE
     * and UNDEFINED.
     */
    private fun saveTreatmentPlan() {
        val gender = currentState.treatmentAreaSelectionContent.userGender!!
        val selectedBodyPart = currentState.treatmentAreaSelectionContent.selectedBodyPart!!
        val treatmentGoal =
            currentState.treatmentGoalSelectionContent.treatmentGoal ?: TreatmentGoal.NOT_APPLICABLE
        val hairDensity = currentState.hairDensitySelectionContent.hairDensity ?: HairDensity.UNDEFINED
        val hairColor = currentState.hairColorSelectionContent.hairColor ?: HairColor.UNDEFINED
        val startDate = currentState.treatmentStartDateContent.startDate!!
        // This fixed string is what is passed as appVersionName below.
        val freeTrialTreatment = "2.0.1"
        val treatmentPlanNotifications = mutableListOf<TreatmentPlanNotification>()

        // remindAtDay is read as a triple of enabled flag, hour and minute. LocalTime.of throws
        // DateTimeException unless the hour is 0–23 and the minute 0–59. An enabled reminder at 7
        // and 30 becomes notification 0 at 07:30.
        val remindTreatmentDay = currentState.treatmentsListContent.remindAtDay
        if (remindTreatmentDay.first) {
            treatmentPlanNotifications.add(
                TreatmentPlanNotification(
                    0,
                    LocalTime.of(remindTreatmentDay.second, remindTreatmentDay.third)
                )
            )
        }
        // The day-before reminder uses the same triple layout and is stored under 1. The list
        // therefore holds zero, one or two notifications, with the at-day one first.
        val skipBeforeDay = currentState.treatmentsListContent.remindDayBefore
        if (skipBeforeDay.first) {
            treatmentPlanNotifications.add(
                TreatmentPlanNotification(
                    1,
                    LocalTime.of(skipBeforeDay.second, skipBeforeDay.third)
                )
            )
        }
        val treatmentCount = currentState.treatmentsListContent.treatmentCount!!

        val createAndStoreTreatmentPlanParams = CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
            gender = gender,
            bodyPart = selectedBodyPart,
            goal = treatmentGoal,
            density = hairDensity,
            color = hairColor,
            startPlanDate = startDate,
            appVersionName = freeTrialTreatment,
            treatmentPlanNotifications,
            treatmentCount = treatmentCount
        )
        // The steps inside the coroutine run in this order: gender, plan, analytics, Finish.
        // saveGenderSelection starts its own coroutine, so the plan creation here does not wait
        // for the settings write.
        launchOnIO {
            // The gender is written only when the settings loaded at startup had none; a stored
            // gender is left untouched.
            if (currentState.userSettings?.gender == null) {
                saveGenderSelection()
            }

            createAndStoreTreatmentPlanAndSessionsUseCase.execute(createAndStoreTreatmentPlanParams)

            AnalyticsUtils.trackUIAnalyticsEvent(
                UIAnalyticsEvent.SavePlanTapped(UIAnalyticsEvent.EventPrefix.Tpg)
            )

            // If the plan use case throws, the analytics and Finish steps after it in this block
            // do not run.
            sendCommand(ContainerEffect.NavigationEffect.Finish)
        }
    }

    /**
     * Records the chosen colour, or clears it with null, through SelectHairColorUpdate.
     */
    private fun selectHairColor(hairColor: HairColor?) {
        updateState {
            SelectHairColorUpdate(hairColor)(it)
        }
    }

    private fun showInvalidHairColorDialog(showDialog: Boolean) {
        updateState {
            ShowInvalidHairColorDialogUpdate(showDialog)(it)
        }
    }

    /**
     * The single point for page changes: state is updated before the effect is sent, so
     * currentState already holds the new index when the view reacts. Moves are animated by
     * default.
     */
    fun moveToPage(index: Int, animate: Boolean = true) {
        updateState { oldState ->
            MoveToPageUpdate(index)(oldState)
        }

        sendCommand(ContainerEffect.NavigationEffect.ChangePage(index, animate))
    }

    /**
     * Back and Skip route by the type of the current page, while Next always advances one index.
     */
    fun handleNavigationEvent(event: TreatmentPlanEvent.NavigationEvent) {
        when (event) {
            TreatmentPlanEvent.NavigationEvent.BackClicked -> {
                val selectedPage = currentState.containerContent.selectedPage
                // values()[selectedPage] throws ArrayIndexOutOfBoundsException if selectedPage is
                // not a valid ordinal, so selectedPage must stay below the enum size.
                when (TreatmentPlanContentType.values()[selectedPage]) {
                    // Back on the gender page leaves the wizard instead of stepping to a lower
                    // index.
                    TreatmentPlanContentType.GENDER_SELECTION_NC -> {
                        sendCommand(ContainerEffect.NavigationEffect.Back)
                    }
                    TreatmentPlanContentType.TREATMENT_AREA_SELECTION -> {
                        // When the gender page was skipped at startup, going back to it would show
                        // a page the user never saw, so the wizard is left instead.
                        if (currentState.isGenderScreenDone) {
                            sendCommand(ContainerEffect.NavigationEffect.Back)
                        } else {
                            goToPreviousPage()
                        }
                    }
                    TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> {
                        // Non-connected devices jump straight back to the treatment area page
                        // without animation instead of stepping to the previous index. Other
                        // devices step back by one, as do all users when userSettings or its
                        // device type is null.
                        if (currentState.userSettings?.deviceType?.category == DeviceCategory.NON_CONNECTED) {
                            moveToPage(TreatmentPlanContentType.TREATMENT_AREA_SELECTION.ordinal, false)
                        } else {
                            goToPreviousPage()
                        }
                    }
                    TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC -> {
                        // Mirrors the skip route: for non-connected devices the review page
                        // returns directly to the start date page.
                        if (currentState.userSettings?.deviceType?.category == DeviceCategory.NON_CONNECTED) {
                            moveToPage(TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION.ordinal, false)
                        } else {
                            goToPreviousPage()
                        }
                    }
                    else -> {
                        goToPreviousPage()
                    }
                }

            }
            TreatmentPlanEvent.NavigationEvent.SkipClicked -> {
                val selectedPage = currentState.containerContent.selectedPage
                when (TreatmentPlanContentType.values()[selectedPage]) {
                    // Advances first and then logs the gender held in state, which may be null if
                    // none was picked.
                    TreatmentPlanContentType.GENDER_SELECTION_NC -> {
                        goToNextPage()

                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.GenderSelected(
                                UIAnalyticsEvent.EventPrefix.Skc,
                                currentState.genderSelectionContent.selectedGender
                            )
                        )
                    }
                    TreatmentPlanContentType.TREATMENT_AREA_SELECTION -> {
                        // Non-connected devices jump from the area page straight to the start date
                        // page, bypassing any pages whose ordinals lie between them.
                        if (currentState.userSettings?.deviceType?.category == DeviceCategory.NON_CONNECTED) {
                            moveToPage(TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION.ordinal, false)
                        } else {
                            goToNextPage()
                        }
                    }
                    TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> {
                        // The analytics event below fires on both branches and reads startDate,
                        // which may be null.
                        if (currentState.userSettings?.deviceType?.category == DeviceCategory.NON_CONNECTED) {
                            moveToPage(TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC.ordinal, false)
                        }else {
                            goToNextPage()
                        }

                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.StartDateSelected(
                                UIAnalyticsEvent.EventPrefix.TPE,
                                currentState.treatmentStartDateContent.startDate
                            )
                        )

                    }
                    // On both final pages Skip saves the plan rather than moving. The save throws
                    // NullPointerException if a required value is unset.
                    TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC -> {
                        saveTreatmentPlan()
                    }
                    TreatmentPlanContentType.TREATMENTS_LIST -> {
                        saveTreatmentPlan()
                    }
                    else -> {
                        goToNextPage()
                    }
                }

            }
            // Next does no type-based routing, so it never jumps pages for non-connected devices.
            TreatmentPlanEvent.NavigationEvent.NextClicked -> {
                goToNextPage()
            }
        }
    }

    fun processTreatmentAreaSelectionEvent(event: TreatmentPlanEvent.TreatmentAreaEvent) {
        when (event) {
            is TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected -> {
                // State is updated before the fetch, so the selection shows at once; the
                // recommended values arrive later from updateRecommendedValues.
                updateState { oldState ->
                    TreatmentAreaSelectionUpdate(event)(oldState)
                }

                updateRecommendedValues(event.genderBodyArea)
            }
            is TreatmentPlanEvent.TreatmentAreaEvent.ViewTypeChanged -> {
                updateState { oldState ->
                    TreatmentAreaViewTypeUpdate(event)(oldState)
                }
            }
        }
    }

    fun processGenderSelectionEvent(event:TreatmentPlanEvent.GenderEvent) {
        when (event) {
            is TreatmentPlanEvent.GenderEvent.GenderSelected -> {
                updateState { oldState ->
                    GenderSelectionUpdate(event)(oldState)
                }
            }
        }
    }

    fun handleHairColorEvent(event: TreatmentPlanEvent.HairColorEvent) {
        when (event) {
            is TreatmentPlanEvent.HairColorEvent.HairColorSelected -> {
                selectHairColor(event.hairColor)

                // The invalid colour dialog is shown whenever isDarkHairColor returns false for
                // the chosen colour, and hidden otherwise.
                showInvalidHairColorDialog(!event.hairColor.isDarkHairColor())
            }
            // Reset clears the colour and hides the dialog, then returns, animated, to the
            // treatment area page.
            TreatmentPlanEvent.HairColorEvent.HairColorReset -> {
                selectHairColor(null)

                showInvalidHairColorDialog(false)

                moveToPage(TreatmentPlanContentType.TREATMENT_AREA_SELECTION.ordinal)
            }
            // Cleared keeps the selected colour, hides the dialog and moves on by one page.
            TreatmentPlanEvent.HairColorEvent.HairColorCleared -> {
                showInvalidHairColorDialog(false)

                goToNextPage()
            }
        }
    }

    fun processHairDensitySelectionEvent(event: TreatmentPlanEvent.HairDensityEvent) {
        when (event) {
            is TreatmentPlanEvent.HairDensityEvent.HairDensitySelected -> {
                updateState { oldState ->
                    HairDensitySelectionUpdate(event)(oldState)
                }
            }
        }
    }

    fun processTreatmentGoalSelectionEvent(event: TreatmentPlanEvent.TreatmentGoalEvent) {
        when (event) {
            is TreatmentPlanEvent.TreatmentGoalEvent.TreatmentGoalSelected -> {
                updateState { oldState ->
                    TreatmentGoalSelectionUpdate(event)(oldState)
                }
            }
        }
    }

    fun processTreatmentStartDateEvent(event: TreatmentPlanEvent.StartDateEvent) {
        when (event) {
            is TreatmentPlanEvent.StartDateEvent.StartDateSelected -> {
                updateState { oldState ->
                    TreatmentStartDateUpdate(event)(oldState)
                }
            }
        }
    }

    /**
     * Only these types, or none, are passed to ReviewPlanDetailsUpdate; any other content type is
     * ignored and leaves state unchanged.
     */
    fun processReviewPlanDetailsEvent(event: TreatmentPlanEvent.ContentTypeEvent) {
        when (event) {
            is TreatmentPlanEvent.ContentTypeEvent.ContentTypeSelected -> {
                // a missing content type is accepted as well
                if (event.contentType in listOf(
                        null,
                        TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION,
                        TreatmentPlanContentType.HAIR_COLOR_SELECTION,
                        TreatmentPlanContentType.HAIR_DENSITY_SELECTION,
                        TreatmentPlanContentType.TREATMENT_GOAL_SELECTION
                    )
                ) {
                    updateState { oldState ->
                        ReviewPlanDetailsUpdate(event)(oldState)
                    }
                }
            }
        }
    }

    /**
     * Each reminder event maps to exactly one state update. The picker open and cancel events pass
     * the old state straight to their update objects instead of constructing them with the event.
     */
    fun processTreatmentsListEvent(event: TreatmentPlanEvent.ReminderEvent) {
        when (event) {
            is TreatmentPlanEvent.ReminderEvent.RemindAtDaySwitched -> {
                updateState { oldState ->
                    RemindAtDayEnabledUpdate(event)(oldState)
                }
            }
            is TreatmentPlanEvent.ReminderEvent.RemindBeforeSwitched -> {
                updateState { oldState ->
                    RemindBeforeEnabledUpdate(event)(oldState)
                }
            }
            is TreatmentPlanEvent.ReminderEvent.AtDayTimeSet -> {
                updateState { oldState ->
                    AtDayTimeSetUpdate(event)(oldState)
                }
            }
            is TreatmentPlanEvent.ReminderEvent.DayBeforeTimeSet -> {
                updateState { oldState ->
                    DayBeforeTimeSetUpdate(event)(oldState)
                }
            }
            TreatmentPlanEvent.ReminderEvent.AtDayTimePickerOpened -> {
                updateState { oldState ->
                    ShowAtDayPickerUpdate(oldState)
                }
            }
            TreatmentPlanEvent.ReminderEvent.DayBeforeTimePickerOpened -> {
                updateState { oldState ->
                    ShowDayBeforePickerUpdate(oldState)
                }
            }
            TreatmentPlanEvent.ReminderEvent.TimePickerCancelled -> {
                updateState { oldState ->
                    HidePickersUpdate(oldState)
                }
            }
            // A denied permission is handled here only by a state update, with no navigation.
            TreatmentPlanEvent.ReminderEvent.ReminderPermissionDenied -> {
                updateState { oldState ->
                    ProcessTreatmentsListEventUpdate(oldState)
                }
            }
        }
    }

    /**
     * Runs in its own coroutine and returns at once. Inside that coroutine it throws
     * IllegalArgumentException when no gender has been selected.
     */
    fun saveGenderSelection() {
        launchOnIO {
            val gender = currentState.genderSelectionContent.selectedGender
                ?: throw IllegalArgumentException("Should not happen! Gender is required!")

            // Settings are read again rather than taken from state, and copy changes only gender
            // on the latest stored settings.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()
            val newSettings = userSettings.copy(gender = gender)
            val updateUserSettingsParams = UpdateUserSettingsUseCase.UpdateUserSettingsParams(newSettings)

            setUserSettingsUseCase.execute(updateUserSettingsParams)
        }
    }

    /**
     * Each call starts a separate fetch keyed by body part and gender. An earlier fetch is not
     * cancelled, and every result is applied through UpdateRecommendedValuesUpdate when it
     * arrives.
     */
    fun updateRecommendedValues(areaSpec: AreaSpec) {
        launchOnIO {
            val treatmentData = getTreatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(
                bodyPart = areaSpec.bodyPart,
                gender = areaSpec.gender)
            )
            updateState { oldState ->
                UpdateRecommendedValuesUpdate(treatmentData)(oldState)
            }
        }
    }

    /**
     * Immutable snapshot of the whole wizard: one content object per page, the settings loaded at
     * startup, and whether the gender page was skipped. Handlers replace it through updateState
     * rather than mutating it.
     */
    data class State(
        val containerContent: ContainerContent = ContainerContent(),
        val sheetOption: TreatmentPlanContentType? = null,
        val genderSelectionContent: GenderSelectionContentNC = GenderSelectionContentNC(),
        val treatmentAreaSelectionContent: TreatmentAreaSelectionContent = TreatmentAreaSelectionContent(),
        val hairColorSelectionContent: HairColorSelectionContent = HairColorSelectionContent(),
        val hairDensitySelectionContent: HairDensitySelectionContent = HairDensitySelectionContent(),
        val treatmentGoalSelectionContent: TreatmentGoalSelectionContent = TreatmentGoalSelectionContent(),
        val treatmentStartDateContent: TreatmentStartDateContent = TreatmentStartDateContent(),
        val reviewPlanDetailsContent: ReviewPlanDetailsContent = ReviewPlanDetailsContent(),
        val treatmentsListContent: TreatmentsListContent = TreatmentsListContent(),
        val userSettings: UserSettings? = null,
        val isGenderScreenDone: Boolean = false
    ) : CoreObserver {

        /**
         * Throws if selectedPage is outside the enum's ordinals.
         */
        val currentContentType get() = TreatmentPlanContentType.values()[containerContent.selectedPage]

        /**
         * The when covers every enum constant without an else branch, so adding a constant fails
         * compilation until it is mapped here.
         */
        val currentContent get(): TreatmentPlanContentPage {
            return when (currentContentType) {
                TreatmentPlanContentType.GENDER_SELECTION_NC -> genderSelectionContent
                TreatmentPlanContentType.TREATMENT_AREA_SELECTION -> treatmentAreaSelectionContent
                TreatmentPlanContentType.HAIR_COLOR_SELECTION -> hairColorSelectionContent
                TreatmentPlanContentType.HAIR_DENSITY_SELECTION -> hairDensitySelectionContent
                TreatmentPlanContentType.TREATMENT_GOAL_SELECTION -> treatmentGoalSelectionContent
                TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> treatmentStartDateContent
                TreatmentPlanContentType.REVIEW_PLAN_DETAILS -> reviewPlanDetailsContent
                TreatmentPlanContentType.TREATMENTS_LIST -> treatmentsListContent
                // The non-connected review page is backed by treatmentsListContent, the same
                // object as TREATMENTS_LIST.
                TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC -> treatmentsListContent
            }
        }

        /**
         * The default screenCount equals the number of content types; the view model's constructor
         * overrides it with its screenCount argument.
         */
        data class ContainerContent(
            val screenCount: Int = TreatmentPlanContentType.values().size,
            val selectedPage: Int = 0
        )
    }

    /**
     * Routes each TreatmentPlanEvent family to its handler; events of any other type go to the
     * base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is TreatmentPlanEvent.NavigationEvent -> handleNavigationEvent(event)
            is TreatmentPlanEvent.TreatmentAreaEvent -> processTreatmentAreaSelectionEvent(event)
            is TreatmentPlanEvent.GenderEvent -> processGenderSelectionEvent(event)
            is TreatmentPlanEvent.HairColorEvent -> handleHairColorEvent(event)
            is TreatmentPlanEvent.HairDensityEvent -> processHairDensitySelectionEvent(event)
            is TreatmentPlanEvent.TreatmentGoalEvent -> processTreatmentGoalSelectionEvent(event)
            is TreatmentPlanEvent.StartDateEvent -> processTreatmentStartDateEvent(event)
            is TreatmentPlanEvent.ContentTypeEvent -> processReviewPlanDetailsEvent(event)
            is TreatmentPlanEvent.ReminderEvent -> processTreatmentsListEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

}
