/*
 * Maps a raw skin sensor reading to one of ten skin tone ranges, each tied to a tone type and a
 * display color. It also maps each tone type to its title string resource. Callers look up a range
 * with findToneForSensorValue and then pass its type to getTitleResId.
 */
package com.pg.victoria.feature.common

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.skin_test.SkinToneType

object SkinToneRanges {

    /**
     * Ranges run downward from 15000 to 4650 with no gaps or overlaps, so any value in that span
     * matches exactly one entry. Higher readings give lower ids and lighter types, and each type
     * covers two consecutive ids.
     */
    val skinTones = setOf(
        SkinToneRange(
            id = 1,
            type = SkinToneType.LIGHT,
            sensorDataRange = 10150..15000,
            color = Color(0xFFF5C9AD)
        ),
        SkinToneRange(
            id = 2,
            type = SkinToneType.LIGHT,
            sensorDataRange = 9540..10149,
            color = Color(0xFFEBC5A3)
        ),
        SkinToneRange(
            id = 3,
            type = SkinToneType.MEDIUM_LIGHT,
            sensorDataRange = 8930..9539,
            color = Color(0xFFDEB698)
        ),
        SkinToneRange(
            id = 4,
            type = SkinToneType.MEDIUM_LIGHT,
            sensorDataRange = 8320..8929,
            color = Color(0xFFD0AA8D)
        ),
        SkinToneRange(
            id = 5,
            type = SkinToneType.MEDIUM,
            sensorDataRange = 7710..8319,
            color = Color(0xFFCAA68A)
        ),
        SkinToneRange(
            id = 6,
            type = SkinToneType.MEDIUM,
            sensorDataRange = 7090..7709,
            color = Color(0xFFC3A080)
        ),
        SkinToneRange(
            id = 7,
            type = SkinToneType.MEDIUM_DARK,
            sensorDataRange = 6480..7089,
            color = Color(0xFFC19C7A)
        ),
        SkinToneRange(
            id = 8,
            type = SkinToneType.MEDIUM_DARK,
            sensorDataRange = 5870..6479,
            color = Color(0xFFB69571)
        ),
        SkinToneRange(
            id = 9,
            type = SkinToneType.DARK,
            sensorDataRange = 5260..5869,
            color = Color(0xFFAD8D6A)
        ),
        SkinToneRange(
            id = 10,
            type = SkinToneType.DARK,
            sensorDataRange = 4650..5259,
            color = Color(0xFF937656)
        )
    )

    /**
     * Returns the first range containing the value, or null when it lies outside 4650..15000.
     * Since ranges don't overlap, set order doesn't change the result. For example, 9000 falls in
     * 8930..9539 and gives id 3, MEDIUM_LIGHT.
     */
    fun findToneForSensorValue(sensorValue: Int) =
        skinTones.find { it.sensorDataRange.contains(sensorValue) }

    @StringRes
    fun SkinToneType.getTitleResId(): Int {
        // The when has no else branch, so adding a SkinToneType constant fails to compile until it
        // gets a title here.
        return when (this) {
            SkinToneType.LIGHT -> R.string.skin_compatibility_skin_tone_done_title_light
            SkinToneType.MEDIUM_LIGHT -> R.string.skin_compatibility_skin_tone_done_title_medium_light
            SkinToneType.MEDIUM -> R.string.skin_compatibility_skin_tone_done_title_medium
            SkinToneType.MEDIUM_DARK -> R.string.skin_compatibility_skin_tone_done_title_medium_dark
            SkinToneType.DARK -> R.string.skin_compatibility_skin_tone_done_title_dark
        }
    }

    /**
     * As a data class, two entries with equal fields would collapse into one inside the set.
     */
    data class SkinToneRange(
        val id: Int,
        val type: SkinToneType,
        val sensorDataRange: IntRange,
        val color: Color
    )
}
