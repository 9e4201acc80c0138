package com.pg.victoria.model.feature.treatment_plan

import com.pg.victoria.model.common.serializer.UUIDSerializer
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import java.util.UUID

/**
 * A data model of the treatment plan.
 * @property planId Unique identifier of the treatment plan.
 * @property bodyPart The target body part for the treatment.
 * @property treatmentPlanStatus The status of the treatment plan.
 * @property treatmentGoal The goal for the treatment.
 * @property initialHairDensity The initial hair density for the treatment.
 * @property initialHairColor The initial hair color for the treatment.
 * @property reminderSettings The reminder settings for the treatment plan.
 * @property lastPrediction The last prediction for the treatment plan.
 * @property isNotificationActive Whether the reminder notification is active.
 */
@kotlinx.serialization.Serializable
data class TreatmentPlan(
    @kotlinx.serialization.Serializable(with = UUIDSerializer::class)
    val planId: UUID,
    val bodyPart: BodyPart,
    val treatmentPlanStatus : TreatmentPlanStatus,
    val treatmentGoal: TreatmentGoal,
    val initialHairDensity: HairDensity,
    val initialHairColor: HairColor,
    val reminderSettings: List<TreatmentPlanNotification>?,
    val lastPrediction: PlanDurationPrediction?
) {
    /**
     * Determines if the treatment plan reminder notification is active based on its [reminderSettings].
     * @return `true` if the notification is active, otherwise `false`.
     */
    val isNotificationActive: Boolean
        get() = reminderSettings != null

    /**
     * createDummyInstance also sets reminderSettings to an empty list, so its isNotificationActive
     * is true. Without an argument, its default planId is drawn anew on each call. Pass an ID when
     * the dummy must match an existing plan.
     */
    companion object {

        /**
         * Creates a Treatment Plan instance without specifying a plan ID.
         * A new plan ID will be generated automatically.
         *
         * @param bodyPart The body part associated with the Treatment Plan.
         * @param goal The treatment goal for the Treatment Plan.
         * @param density The initial hair density for the Treatment Plan.
         * @param color The initial hair color for the Treatment Plan.
         * @param notifications The reminder notification timestamps associated with the Treatment Plan.
         * @param initialDurationPrediction The initial duration prediction for the Treatment Plan.
         * @return A newly created Treatment Plan instance.
         */
        fun createNew(
            bodyPart: BodyPart,
            goal: TreatmentGoal,
            density: HairDensity,
            color: HairColor,
            notifications: List<TreatmentPlanNotification>,
            initialDurationPrediction : PlanDurationPrediction?
        ): TreatmentPlan {
            // Every new plan starts as STARTUP with a random planId, so two calls with equal
            // arguments give unequal plans. reminderSettings is never null here, so
            // isNotificationActive is true even when notifications is empty. It is false only for
            // a plan built with null reminderSettings.
            return TreatmentPlan(
                planId = UUID.randomUUID(),
                bodyPart = bodyPart,
                treatmentPlanStatus = TreatmentPlanStatus.STARTUP,
                treatmentGoal = goal,
                initialHairDensity = density,
                initialHairColor = color,
                reminderSettings = notifications,
                lastPrediction = initialDurationPrediction
            )
        }

        /**
         * Creates a dummy instance of a Treatment Plan.
         *
         * @param planId The plan ID for the dummy instance. If not provided, a new random plan ID will be generated.
         * @return A dummy instance of [TreatmentPlan] signifying a fallback or default state.
         */
        fun createDummyInstance(planId: UUID = UUID.randomUUID()) : TreatmentPlan = TreatmentPlan(
            planId = planId,
            bodyPart = BodyPart.FACE,
            treatmentPlanStatus = TreatmentPlanStatus.STARTUP,
            treatmentGoal = TreatmentGoal.EFFICIENT_RESULTS,
            initialHairDensity = HairDensity.SPARSE,
            initialHairColor = HairColor.BROWN,
            reminderSettings = emptyList(),
            lastPrediction = null
        )
    }
}
