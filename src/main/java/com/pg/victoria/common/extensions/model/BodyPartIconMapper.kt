/*
 * Maps a Gender and a BodyPart to drawable and string resource ids, and gives each gender a list
 * of body-part spots with x and y positions. Each function is a stateless when-lookup with no
 * shared state. DIVERSE uses the FEMALE drawable and the FEMALE spot lists everywhere except the
 * gender icon and the gender string, which have their own DIVERSE entries. Both body-part icon
 * lookups fall back to a face icon for any part they do not name, so they never throw.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.common.AreaSpec.FemaleAreaBase.Area as FemaleArea
import com.pg.victoria.feature.common.AreaSpec.MaleAreaBase.Area as MaleArea
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

/**
 * Returns the large icon. Only CHEST, INTIMATE_AREA and ABS differ by gender here: MALE with ABS
 * gives ic_stomach_male_big, while FEMALE or DIVERSE with ABS gives ic_stomach_female_big. FACE,
 * and any other part not named, falls through to ic_face_big.
 */
fun Gender.getBigBodyPartIconRes(bodyPart: BodyPart): Int {
    return when (bodyPart) {
        BodyPart.CHEST -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_chest_male_big
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_chest_female_big
            }
        }

        BodyPart.ARMPITS -> R.drawable.ic_armpits_big
        BodyPart.LOWER_LEGS -> R.drawable.ic_lower_legs_big
        BodyPart.UPPER_LEGS -> R.drawable.ic_upper_legs_big
        BodyPart.LOWER_ARMS -> R.drawable.ic_lower_arms_big
        BodyPart.FINGERS -> R.drawable.ic_fingers_big
        BodyPart.UPPER_ARMS -> R.drawable.ic_upper_arms_big
        BodyPart.BACK -> R.drawable.ic_back_big
        BodyPart.INTIMATE_AREA -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_intimate_area_male_big
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_intimate_area_female_big
            }
        }

        BodyPart.TOES -> R.drawable.ic_toes_big
        BodyPart.GLUTES -> R.drawable.ic_glutes_big
        BodyPart.ABS -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_stomach_male_big
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_stomach_female_big
            }
        }

        else -> R.drawable.ic_face_big
    }
}

/**
 * Small-icon counterpart of getBigBodyPartIconRes, with a different gender split. CHEST,
 * LOWER_LEGS, UPPER_LEGS, BACK and INTIMATE_AREA are gendered, while ABS uses the single
 * ic_stomach icon for every gender, unlike the large set. Unlisted parts such as FACE fall back to
 * ic_face.
 */
fun Gender.getBodyPartIconRes(bodyPart: BodyPart): Int {
    return when (bodyPart) {
        BodyPart.CHEST -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_chest_male
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_chest_female
            }
        }

        BodyPart.ARMPITS -> R.drawable.ic_armpits
        BodyPart.LOWER_LEGS -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_lower_legs_male
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_lower_legs_female
            }
        }

        BodyPart.UPPER_LEGS -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_upper_legs_male
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_upper_legs_female
            }
        }

        BodyPart.LOWER_ARMS -> R.drawable.ic_lower_arms
        BodyPart.FINGERS -> R.drawable.ic_fingers
        BodyPart.UPPER_ARMS -> R.drawable.ic_upper_arms
        BodyPart.BACK -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_back_male
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_back_female
            }
        }

        BodyPart.INTIMATE_AREA -> {
            when (this) {
                Gender.MALE -> R.drawable.ic_intimate_area_male
                Gender.FEMALE, Gender.DIVERSE -> R.drawable.ic_intimate_area_female
            }
        }

        BodyPart.TOES -> R.drawable.ic_toes
        BodyPart.GLUTES -> R.drawable.ic_glutes
        BodyPart.ABS -> R.drawable.ic_stomach
        else -> R.drawable.ic_face
    }
}

/**
 * MALE and DIVERSE have their own icons. The else branch takes every remaining value, which, given
 * the three genders matched in getGenderStringRes, is only FEMALE.
 */
fun Gender.getGenderIconRes(): Int {
    @DrawableRes val genderIcon =
        when (this) {
            Gender.MALE -> R.drawable.ic_gender_male
            Gender.DIVERSE -> R.drawable.ic_gender_diverse
            else -> R.drawable.ic_gender_female
        }
    return genderIcon
}

/**
 * The when names all three genders and has no else, so adding a Gender value stops this from
 * compiling until it is mapped. getGenderIconRes would instead send a new value to the female icon
 * without notice.
 */
fun Gender.getGenderStringRes(): Int {
    @StringRes val genderName =
        when (this) {
            Gender.MALE -> R.string.gender_male
            Gender.FEMALE -> R.string.gender_female
            Gender.DIVERSE -> R.string.gender_diverse
        }
    return genderName
}

/**
 * Short list of four spots for the teaser. MALE shows CHEST where FEMALE and DIVERSE show ARMPITS.
 * Both lists also hold LOWER_ARMS, LOWER_LEGS and UPPER_LEGS, but at different x and y values.
 */
fun Gender.getTeaserBodyPartSpots(): List<AreaSpec> {
    return when (this) {
        Gender.MALE ->
            listOf(
                MaleArea(BodyPart.CHEST, 0.6f, 0.37f),
                MaleArea(BodyPart.LOWER_ARMS, 0.24f, 0.065f),
                MaleArea(BodyPart.LOWER_LEGS, 0.3f, 0.94f),
                MaleArea(BodyPart.UPPER_LEGS, 0.7f, 0.74f),
            )

        Gender.FEMALE, Gender.DIVERSE ->
            listOf(
                FemaleArea(BodyPart.ARMPITS, 0.52f, 0.25f),
                FemaleArea(BodyPart.LOWER_ARMS, 0.2f, 0.08f),
                FemaleArea(BodyPart.LOWER_LEGS, 0.4f, 0.8f),
                FemaleArea(BodyPart.UPPER_LEGS, 0.73f, 0.62f),
            )
    }
}

/**
 * Full spot list: twelve MaleArea entries for MALE, and thirteen FemaleArea entries for FEMALE and
 * DIVERSE, the extra one being FACE. Each entry gives a BodyPart, then x, then y, and every value
 * here lies between 0 and 1. Callers receive the entries as plain AreaSpec, so the subtype is what
 * carries the gender. UPPER_LEGS is the only part with the same position, 0.368 by 0.69, in both
 * lists.
 */
fun Gender.getBodyPartSpots(): List<AreaSpec> {
    return when (this) {
        Gender.MALE ->
            listOf(
                MaleArea(
                    BodyPart.ARMPITS,
                    x = 0.45f,
                    y = 0.245f,
                ),
                MaleArea(BodyPart.FINGERS, 0.05f, 0.075f),
                MaleArea(BodyPart.CHEST, 0.37f, 0.37f),
                MaleArea(BodyPart.UPPER_ARMS, 0.223f, 0.478f),
                MaleArea(BodyPart.ABS, 0.537f, 0.44f),
                MaleArea(BodyPart.LOWER_ARMS, 0.913f, 0.39f),
                MaleArea(BodyPart.LOWER_LEGS, 0.285f, 0.84f),
                MaleArea(
                    BodyPart.UPPER_LEGS,
                    x = 0.368f,
                    y = 0.69f,
                ),
                MaleArea(BodyPart.TOES, 0.51f, 0.965f),
                MaleArea(BodyPart.BACK, 0.733f, 0.23f),
                MaleArea(BodyPart.GLUTES, 0.733f, 0.44f),
                MaleArea(BodyPart.INTIMATE_AREA, 0.52f, 0.58f),
            )

        Gender.FEMALE, Gender.DIVERSE ->
            listOf(
                FemaleArea(BodyPart.ARMPITS, 0.325f, 0.25f),
                FemaleArea(BodyPart.FINGERS, 0.05f, 0.07f),
                FemaleArea(BodyPart.FACE, 0.137f, 0.3f),
                FemaleArea(BodyPart.CHEST, 0.388f, 0.379f),
                FemaleArea(BodyPart.UPPER_ARMS, 0.25f, 0.47f),
                FemaleArea(BodyPart.ABS, 0.545f, 0.455f),
                FemaleArea(BodyPart.INTIMATE_AREA, 0.48f, 0.58f),
                FemaleArea(
                    BodyPart.LOWER_ARMS,
                    x = 0.54f,
                    y = 0.19f,
                ),
                FemaleArea(BodyPart.LOWER_LEGS, 0.27f, 0.85f),
                FemaleArea(
                    BodyPart.UPPER_LEGS,
                    x = 0.368f,
                    y = 0.69f,
                ),
                FemaleArea(
                    BodyPart.TOES,
                    x = 0.547f,
                    y = 0.95f,
                ),
                FemaleArea(BodyPart.BACK, 0.77f, 0.235f),
                FemaleArea(BodyPart.GLUTES, 0.72f, 0.385f),
            )
    }
}
