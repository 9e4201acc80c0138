/*
 * Holds the ratings for a post-session feedback screen and turns screen events into state changes,
 * a saved evaluation, an optional in-app review request and an exit command. The shared
 * MutableStateFlow of plan and session data seeds the initial state and later receives the
 * session's evaluation. Rating events change one of the three evaluation contents. Closing or
 * skipping calls saveUserEvaluation, which writes the evaluation and persists it, then either
 * sends ReviewInfoLoaded or exits. The exit is positive or negative depending on planUpdateReason.
 */
package com.pg.victoria.feature.first_treatment.feedback

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.isPositive
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class FeedbackViewModel(
    private val fullTreatmentPlanStateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>,
    private val updateSessionDataUseCase: UpdateSessionsUseCase,
    private val planUpdateReason: TreatmentPlanUpdateReason?,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val inAppReviewManager: ReviewManager,
) : BaseViewModel<FeedbackViewModel.State, FeedbackViewModel.FeedbackEvent>(
    initialState =
        with(fullTreatmentPlanStateFlow.value) {
            /**
             * The flow must already hold a plan whose treatment plan has a body part, because the
             * `!!` throws otherwise. Hair removal content appears only when session data exists
             * and isFirst is false, so a null pair or a first session leaves it null.
             */
            State(
                gender = this?.first?.gender ?: Gender.defaultValue,
                bodyPart = this?.first?.treatmentPlan?.bodyPart!!,
                hairRemovalContent = if (this?.second?.isFirst == false) UserEvaluationContent(userEvaluationType = UserEvaluationType.HAIR_REMOVAL) else null,
            )
        },
) {
    data class State(
        val gender: Gender,
        val bodyPart: BodyPart,
        val comfortContent: UserEvaluationContent = UserEvaluationContent(userEvaluationType = UserEvaluationType.SKIN_COMFORT),
        val handlingContent: UserEvaluationContent = UserEvaluationContent(userEvaluationType = UserEvaluationType.HANDLING),
        val hairRemovalContent: UserEvaluationContent? = null,
        val isBackButtonDialogVisible: Boolean = false,
        val isSkipDialogVisible: Boolean = false,
    ) : CoreObserver {
        /**
         * For example, comfort value 3 and handling value 4 count as positive, while 3 and 3 do
         * not. A missing hair removal content counts as 0, so it never makes the result positive.
         */
        val threshold = 4

        // True when at least one rating reaches the threshold
        fun hasPositiveRating(): Boolean =
            !(
                comfortContent.selectedRange.value < threshold &&
                    handlingContent.selectedRange.value < threshold &&
                    (hairRemovalContent?.selectedRange?.value ?: 0) < threshold
            )
    }

    // The options exclude SKIPPED, yet the selection starts as SKIPPED until the user picks a
    // range.
    data class UserEvaluationContent(
        val options: List<UserEvaluationRange> = UserEvaluationRange.getValuesExceptSkipped().toList(),
        val selectedRange: UserEvaluationRange = UserEvaluationRange.SKIPPED,
        val userEvaluationType: UserEvaluationType,
    )

    // These events reach the screen through sendCommand rather than through State.
    sealed class FeedbackEvent : CoreCallback {
        sealed class ExitEvent : FeedbackEvent() {
            /**
             * The body part is read from the shared flow when the exit is sent, so it is null if
             * the pair or plan is missing.
             */
            class PositiveExit(
                val planBodyPart: BodyPart?,
            ) : ExitEvent()

            class NegativeExit(
                val planBodyPart: BodyPart?,
            ) : ExitEvent()
        }

        class ReviewInfoLoaded(
            val reviewInfo: ReviewInfo,
        ) : FeedbackEvent()
    }

    // This returns false without calling the use case when the flow lacks a body part or session
    // data.
    suspend fun canAskForAppReview(): Boolean {
        val bodyPart = fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.bodyPart ?: return false
        val sessionData = fullTreatmentPlanStateFlow.value?.second ?: return false

        val treatmentDataRecommendation = getTreatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(bodyPart))

        // The last-session check compares against the recommended duration for the body part, not
        // a count stored in the session. For example, with a duration of 6, treatment 6 matches
        // while treatment 3 does not.
        val initPlanSessionCount = treatmentDataRecommendation.recommendedPlanDuration

        Timber.tag("InAppReview").d("Configuration: BodyPart=$bodyPart SessionData=$sessionData InitPlanSessionCount=$initPlanSessionCount")

        // This reads the ratings in currentState at call time, even when SkippedState saved
        // SKIPPED for every range.
        val positive = currentState.hasPositiveRating()
        // Only after the 2nd, the 4th or the last planned session
        val isSessionNoMatching =
            sessionData.treatment == 2 || sessionData.treatment == 4 || sessionData.treatment == initPlanSessionCount

        Timber.tag("InAppReview").d("Can ask for feedback: positive=$positive sessionNo.=$isSessionNoMatching")

        return positive && isSessionNoMatching
    }

    // isPositive is called on a possibly null reason, and any false result sends NegativeExit.
    fun exitFeedback() {
        if (isPositiveUpdate()) {
            sendCommand(FeedbackEvent.ExitEvent.PositiveExit(fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.bodyPart))
        } else {
            sendCommand(FeedbackEvent.ExitEvent.NegativeExit(fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.bodyPart))
        }
    }

    // Only TreatmentFeedbackState events are handled here, and every other CoreBase event goes to
    // the base class.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is TreatmentFeedbackState -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    fun onScreenEvent(event: TreatmentFeedbackState) {
        when (event) {
            TreatmentFeedbackState.ClosedState -> {
                saveUserEvaluation(
                    skinComfortRange = currentState.comfortContent.selectedRange,
                    handlingRange = currentState.handlingContent.selectedRange,
                    hairRemovalRange = currentState.hairRemovalContent?.selectedRange,
                )
            }

            is TreatmentFeedbackState.RangeSelectedState -> {
                // RangeSelectedState always sets the comfort rating.
                updateState {
                    copy(comfortContent = comfortContent.copy(selectedRange = event.range))
                }
            }

            is TreatmentFeedbackState.RangeChangedState -> {
                // RangeChangedState always sets the handling rating.
                updateState {
                    copy(handlingContent = handlingContent.copy(selectedRange = event.range))
                }
            }

            is TreatmentFeedbackState.RangeConfirmedState -> {
                // When hair removal content is null, the safe-call copy leaves it null, so the
                // event changes nothing.
                updateState {
                    copy(hairRemovalContent = hairRemovalContent?.copy(selectedRange = event.range))
                }
            }

            TreatmentFeedbackState.SkippedState -> {
                // All ranges are saved as SKIPPED. Hair removal stays null when no content exists,
                // which keeps the first-session evaluation at two ranges.
                val itemToSave = UserEvaluationRange.SKIPPED
                saveUserEvaluation(
                    skinComfortRange = itemToSave,
                    handlingRange = itemToSave,
                    hairRemovalRange = if (currentState.hairRemovalContent != null) itemToSave else null,
                )
            }

            // Showing the back-button dialog also hides the skip dialog, so at most one of the two
            // is shown after this event.
            TreatmentFeedbackState.LoadingState -> {
                updateState {
                    copy(
                        isBackButtonDialogVisible = true,
                        isSkipDialogVisible = false,
                    )
                }
            }

            TreatmentFeedbackState.SuccessState -> {
                updateState {
                    copy(
                        isBackButtonDialogVisible = false,
                    )
                }
            }

            // ErrorState only hides the skip dialog and leaves the back-button dialog as it is.
            TreatmentFeedbackState.ErrorState -> {
                updateState {
                    copy(
                        isSkipDialogVisible = false,
                    )
                }
            }

            // DefaultState only sets the skip dialog visible and leaves the back-button dialog
            // unchanged.
            TreatmentFeedbackState.DefaultState -> {
                updateState {
                    copy(
                        isSkipDialogVisible = true,
                    )
                }
            }

            // EmptyState exits without saving any evaluation.
            TreatmentFeedbackState.EmptyState -> {
                exitFeedback()
            }
        }
    }

    fun saveUserEvaluation(
        skinComfortRange: UserEvaluationRange,
        handlingRange: UserEvaluationRange,
        hairRemovalRange: UserEvaluationRange?,
    ) {
        // The evaluation is applied before the review check, so the shared flow already holds the
        // new session data when canAskForAppReview runs.
        launchOnIO {
            applyUserEvaluation(skinComfortRange, handlingRange, hairRemovalRange)

            if (canAskForAppReview()) {
                val reviewInfoTask = inAppReviewManager.requestReviewFlow()
                // The listener runs when the review-flow task completes. On success, no exit is
                // sent here and the screen receives ReviewInfoLoaded instead. On failure, the
                // screen exits as if no review were allowed.
                reviewInfoTask.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo: ReviewInfo = task.result
                        sendCommand(FeedbackEvent.ReviewInfoLoaded(reviewInfo))
                    } else {
                        exitFeedback()
                    }
                }
            } else {
                exitFeedback()
            }
        }
    }

    // The result depends only on the constructor's planUpdateReason, never on the ratings.
    fun isPositiveUpdate(): Boolean = planUpdateReason.isPositive()

    fun applyUserEvaluation(
        skinComfortRange: UserEvaluationRange,
        handlingRange: UserEvaluationRange,
        hairRemovalRange: UserEvaluationRange?,
    ) {
        // When the flow holds no session data, nothing is written or persisted.
        val sessionData = fullTreatmentPlanStateFlow.value?.second
        val updatedSessionData =
            sessionData?.copy(userEvaluation = UserEvaluation(skinComfortRange, handlingRange, hairRemovalRange))
        if (updatedSessionData != null) {
            // Only the second element of the pair is replaced, so the plan stays the same. This
            // write happens synchronously, before the persisting job starts.
            fullTreatmentPlanStateFlow.value = fullTreatmentPlanStateFlow.value?.copy(second = updatedSessionData)
            // Persisting runs in its own IO job, so canAskForAppReview in saveUserEvaluation does
            // not wait for the use case to finish.
            launchOnIO {
                updateSessionDataUseCase.execute(UpdateSessionsUseCase.UpdateSessionsParams(listOf(updatedSessionData)))
            }
        }
    }
}
