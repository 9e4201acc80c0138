package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.feature.first_treatment.treatment.model.TreatmentTip
import kotlinx.coroutines.delay

// Waits, then shows the next message, wrapping back to the first one.
suspend fun coachCarouselAdvance(
    currentIndex: Int,
    messages: List<TreatmentTip>,
    setCurrentIndex: (Int) -> Unit,
) {
    // Each message stays on screen for four seconds before advancing.
    delay(timeMillis = 4_000L)

    // Wraps at the end, e.g. index 2 of 3 messages resets to 0; an empty list (lastIndex -1) also
    // resets to 0.
    if (currentIndex + 1 > messages.lastIndex) {
        setCurrentIndex(0)
        return
    }

    if (currentIndex == messages.lastIndex) {
        setCurrentIndex(0)
    } else {
        setCurrentIndex(currentIndex + 1)
    }
}
