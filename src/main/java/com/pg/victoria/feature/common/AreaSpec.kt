/*
 * Models a body area as a sealed hierarchy where each Area carries a body part and x, y
 * coordinates, and its gender is fixed by the branch it sits under. Callers can match exhaustively
 * on the male and female bases.
 */
package com.pg.victoria.feature.common

import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

sealed interface AreaSpec {
    val bodyPart: BodyPart
    val gender: Gender
    val x: Float
    val y: Float

    sealed class MaleAreaBase : AreaSpec {
        data class Area(
            override val bodyPart: BodyPart,
            override val x: Float,
            override val y: Float,
        ) : MaleAreaBase() {
            /**
             * Declared in the body, not the constructor, so gender is left out of equals,
             * hashCode, toString and copy.
             */
            override val gender: Gender = Gender.MALE
        }
    }

    sealed class FemaleAreaBase : AreaSpec {
        data class Area(
            override val bodyPart: BodyPart,
            override val x: Float,
            override val y: Float,
        ) : FemaleAreaBase() {
            override val gender: Gender = Gender.FEMALE
        }
    }
}
