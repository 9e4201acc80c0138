/*
 * Derives skin test state from a list of SkinTestData entries and treats the last entry as the
 * current test, so the list should be ordered as sortByExecutionDate orders it. getCountdownType
 * picks SHORT or LONG from the list size and the first entry's mode. getCountdownEndTime turns
 * that type into an end time. getPhase combines the end time with the latest result to choose a
 * SkinTestPhaseType. startCountdownTimer reports the remaining time each second while the
 * countdown runs, and withResult writes a result and may append the next test.
 */
package com.pg.victoria.common.extensions.model

import com.pg.victoria.common.SkinTestPhaseType
import com.pg.victoria.feature.common.CountdownType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Timer
import java.util.TimerTask

/**
 * Returns null without scheduling anything when the list is empty or has more than three entries.
 * The task runs at once and then every 1000 ms on the Timer's own thread. It reports a value on
 * every tick, including the last one, and then cancels only the task. The returned Timer stays
 * with the caller.
 */
fun List<SkinTestData>.startCountdownTimer(onTimerValueChanged: (Duration) -> Unit): Timer? {
    val latestDate = getLatestData() ?: return null
    val countdownType = getCountdownType() ?: return null
    return Timer().apply {
        schedule(
            object : TimerTask() {
                override fun run() {
                    val isCountdownRunning = getPhase() == SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING
                    onTimerValueChanged(latestDate.getRemainingTime(countdownType))
                    if (isCountdownRunning.not()) {
                        cancel()
                    }
                }
            },
            0, 1000
        )
    }
}

/**
 * A zero or negative duration means the end time has passed, and it is replaced by
 * SkinTestData.defaultRemainingTime, so callers never get a non-positive value here.
 */
fun SkinTestData.getRemainingTime(countdownType: CountdownType): Duration {
    val remainingTime = Duration.between(
        LocalDateTime.now(),
        getCountdownEndTime(countdownType)
    ).takeIf { time -> time.isNegative.not() && time.isZero.not() }

    return remainingTime ?: SkinTestData.defaultRemainingTime
}

fun List<SkinTestData>.getLatestData(): SkinTestData? = lastOrNull()

/**
 * Example: one entry gives SHORT. Two entries give SHORT if the first is NORMAL or SENSITIVE and
 * LONG otherwise. Three entries give LONG, and zero or four or more give null.
 */
fun List<SkinTestData>.getCountdownType(): CountdownType? = when {
    size == 1 || (size == 2 && first().isNormalOrSensitive()) -> CountdownType.SHORT
    (size == 2 && first().isNormalOrSensitive().not()) || size == 3 -> CountdownType.LONG
    else -> null
}

/**
 * The result is read only from the last entry. Earlier entries matter only through the list size
 * and, via getCountdownType, the first entry's mode.
 */
fun List<SkinTestData>?.getPhase() = when {
    this.isNullOrEmpty() || isSkinTestDone() -> SkinTestPhaseType.SKIN_TEST_DONE
    else -> {
        val latestData = last()
        val result = latestData.result
        val countdownType = getCountdownType()

        when {
            // Checked first, so the result is ignored while the countdown runs. Null, empty and
            // done lists were already mapped to SKIN_TEST_DONE.
            countdownType != null && LocalDateTime.now().isBefore(
                latestData.getCountdownEndTime(countdownType)
            ) -> SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING
            // Reached only once the countdown has ended or has no type. A null type falls into the
            // long-countdown wait.
            result == null -> when (countdownType) {
                CountdownType.SHORT -> SkinTestPhaseType.SKIN_TEST_WAITING_FOR_RESULT_AFTER_SHORT_COUNTDOWN
                else -> SkinTestPhaseType.SKIN_TEST_WAITING_FOR_RESULT_AFTER_LONG_COUNTDOWN
            }
            // Redness on the first test leads to a repeat for NORMAL or SENSITIVE mode and to a
            // wait for any other mode.
            result == SkinTestResult.REDNESS && size == 1 -> when {
                latestData.isNormalOrSensitive() -> SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_REPEAT
                else -> SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_WAITING
            }

            // Three entries always give LONG, so the later size-2 branch only catches two entries
            // whose first is NORMAL or SENSITIVE, which is the SHORT case.
            result == SkinTestResult.REDNESS && (size == 2 || size == 3)
                    && countdownType == CountdownType.LONG -> SkinTestPhaseType.SKIN_TEST_DONE_CONTACT_SUPPORT

            result == SkinTestResult.REDNESS && size == 2 -> SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_WAITING
            else -> SkinTestPhaseType.SKIN_TEST_DONE
        }
    }
}

/**
 * Only whole seconds of the countdown duration are added, so any sub-second part is dropped.
 */
fun SkinTestData.getCountdownEndTime(countdownType: CountdownType): LocalDateTime =
    executionDate.plusSeconds(countdownType.duration.seconds)

/**
 * Any other EnergyLevel counts as false, and this decides between a repeat and a wait after
 * redness.
 */
fun SkinTestData.isNormalOrSensitive(): Boolean = when (treatmentMode) {
    EnergyLevel.NORMAL, EnergyLevel.SENSITIVE -> true
    else -> false
}

/**
 * True only for a list with exactly one entry whose phase is COUNTDOWN_RUNNING. The !! is reached
 * only after the && has ruled out null.
 */
fun List<SkinTestData>?.isCountdownRunning(): Boolean =
    this.isNullOrEmpty().not() && this?.size!! <= 1 && getPhase() == SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING

// True when there is no latest entry or its result is NONE
fun List<SkinTestData>?.isSkinTestDone() =
    this?.getLatestData()?.let { it.result == SkinTestResult.NONE } ?: true

/**
 * Returns null for a null or empty list and for one whose latest result is NONE; otherwise it
 * returns the date part of the last execution.
 */
fun getLatestExecutionDate(skinTestData: List<SkinTestData>?): LocalDate? =
    skinTestData?.takeIf { it.isSkinTestDone().not() }?.lastOrNull()?.executionDate?.toLocalDate()

fun List<SkinTestData>?.sortByExecutionDate(): List<SkinTestData>? = this?.sortedBy { it.executionDate }

/**
 * Null or empty input gives null. Otherwise the last entry is replaced in place by a copy that
 * carries the new result.
 */
fun List<SkinTestData>?.withResult(result: SkinTestResult): List<SkinTestData>? =
    (if (isNullOrEmpty()) null else this)?.let { testResults ->
        val resultsMutable = testResults.toMutableList()

        resultsMutable.lastOrNull()?.copy(result = result)?.let { dataWithResult ->
            resultsMutable.removeAt(resultsMutable.lastIndex)
            resultsMutable.add(resultsMutable.size, dataWithResult)
        }

        // Example: a single entry that is not NORMAL or SENSITIVE, with its countdown over, is
        // marked REDNESS. It reaches REDNESS_WITH_WAITING, so a new entry dated now with the same
        // body part is appended. While the countdown still runs, nothing is appended.
        if (result == SkinTestResult.REDNESS && resultsMutable.getPhase() == SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_WAITING) {
            resultsMutable.lastOrNull()?.let { lastItem ->
                resultsMutable.add(
                    SkinTestData(executionDate = LocalDateTime.now(), bodyPart = lastItem.bodyPart)
                )
            }
        }

        resultsMutable.toList()
    }
