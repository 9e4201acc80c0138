package com.pg.victoria.feature.home.calendar

import com.pg.victoria.common.SkinTestPhaseType
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getLatestData
import com.pg.victoria.common.extensions.model.getPhase
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.SkinTestData
import java.time.Duration

/**
 * Sealed, so a when over sections must handle every kind, and adding one fails such a when at
 * compile time.
 */
sealed interface SkinTestSection {
    /** New app version available. */
    object OtaUpdate : SkinTestSection

    /**
     * Sessions content section for HomeListContent.
     * Each subclass represents a different session grouping that can be displayed.
     * All subclasses must include sessions and treatment plans.
     */
    sealed class SessionsContent : SkinTestSection {
        /**
         * Abstract so a list renderer can read the sessions without knowing which grouping it got.
         */
        abstract val sessionsAndTreatmentPlans: List<Pair<SessionData, FullTreatmentPlan>>

        /**
         * Not a data class, so two groupings with equal lists are still unequal.
         */
        class UpcomingSessions(
            override val sessionsAndTreatmentPlans: List<Pair<SessionData, FullTreatmentPlan>>,
        ) : SessionsContent()

        class OverdueSessions(
            override val sessionsAndTreatmentPlans: List<Pair<SessionData, FullTreatmentPlan>>,
        ) : SessionsContent()

        class SelectedDaySessions(
            override val sessionsAndTreatmentPlans: List<Pair<SessionData, FullTreatmentPlan>>,
        ) : SessionsContent()
    }

    /**
     * The skin test card and its dialogs as HomeViewModel keeps them: which one is visible, the
     * data and the countdown.
     */
    data class SkinTestResultContent(
        val skinTestData: List<SkinTestData>? = null,
        val remainingTime: Duration = SkinTestData.defaultRemainingTime,
        val isStartVisible: Boolean = false,
        val isRetryVisible: Boolean = false,
        val isRednessVisible: Boolean = false,
        val isDoneVisible: Boolean = false,
        val isAllTestsFailed: Boolean = false,
        val isSkinTestInProgress: Boolean = false,
        val isRednessWithRepeat: Boolean = false,
        val canDecreaseSkinTests: Boolean = false,
        val isContactSupportRequired: Boolean = false,
        val isSkinTestPassed: Boolean = false,
    ) : SkinTestSection {
        val energyLevel: EnergyLevel get() = skinTestData?.getLatestData()?.treatmentMode ?: EnergyLevel.defaultValue
    }

    /**
     * Every field has a default, so SkinTest() is the blank state HomeListContent starts with.
     */
    data class SkinTest(
        val gender: Gender? = null,
        val skinTestData: List<SkinTestData>? = null,
        val remainingTime: Duration = SkinTestData.defaultRemainingTime,
        val showDialogRunningCountdown: Boolean = false,
        val showDialogGetTestResult: Boolean = false,
        val showDialogTestCompleted: Boolean = false,
        val showDialogRepeatTest: Boolean = false,
        val showDialog24HoursWaiting: Boolean = false,
        val showDialogContactSupport: Boolean = false,
    ) : SkinTestSection {
        /** Computed from skinTestData: latest treatmentMode or default. */
        val energyLevel: EnergyLevel get() = skinTestData?.getLatestData()?.treatmentMode ?: EnergyLevel.defaultValue

        /** Computed from skinTestData: body part icon resource from latest data or default. */
        val bodyPartIconRes: Int get() = (gender ?: Gender.defaultValue).getBodyPartIconRes(skinTestData?.getLatestData()?.bodyPart ?: BodyPart.FACE)

        /**
         * getPhase is called on the list even when it is null, so it must accept null.
         */
        val isCountdownRunningPhase: Boolean
            get() = skinTestData.getPhase() == SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING
    }
}
