package com.pg.victoria.model.feature.treatment.session_data

import com.pg.victoria.model.common.serializer.UserEvaluationRangeSerializer
import kotlinx.serialization.Serializable

/**
 * Represents the possible user evaluation range.
 */
@Serializable(with = UserEvaluationRangeSerializer::class)
enum class UserEvaluationRange(val value: Int) {

    /**
     * The user has skipped the evaluation.
     * @property value 0.
     */
    SKIPPED(0),

    /**
     * The user has rated the session as very bad.
     * @property value 1.
     */
    VERY_BAD(1),

    /**
     * The user has rated the session as bad.
     * @property value 2.
     */
    BAD(2),

    /**
     * The user has rated the session as average.
     * @property value 3.
     */
    AVERAGE(3),

    /**
     * The user has rated the session as good.
     * @property value 4.
     */
    GOOD(4),

    /**
     * The user has rated the session as very good.
     * @property value 5.
     */
    VERY_GOOD(5);

    companion object {

        /**
         * Returns the [UserEvaluationRange] instance for the given Int value.
         * @param value The integer representation of the evaluation range.
         * @return The [UserEvaluationRange] instance matching the given integer value.
         */
        fun getValueByInt(value:Int): UserEvaluationRange {
            // Unknown ints such as 6 or -1 throw NullPointerException instead of returning null,
            // so callers must pass only 0 to 5. values() builds a new array on each call and scans
            // it in order.
            return values().firstOrNull{ userEvaluationRange ->
                userEvaluationRange.value == value
            }?: throw NullPointerException("Value not found.")
        }

        /**
         * Returns a sorted list of [UserEvaluationRange] excluding [UserEvaluationRange.SKIPPED],
         * sorted by their integer value.
         * @return A sorted list of [UserEvaluationRange], excluding [UserEvaluationRange.SKIPPED].
         */
        fun getValuesExceptSkipped(): List<UserEvaluationRange> {
            // Returns VERY_BAD through VERY_GOOD, values 1 to 5. Sorting by value keeps this order
            // even if the declaration order changes.
            return UserEvaluationRange.values().filter { userEvaluationRange ->
                userEvaluationRange != UserEvaluationRange.SKIPPED
            }.sortedBy { userEvaluationRange ->
                userEvaluationRange.value
            }
        }
    }
}
