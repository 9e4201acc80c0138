/*
 * Maps the snake_case body part names found in serialized data to enum constants, then converts
 * each constant to the BodyPart model by its constant name.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.user_settings.BodyPart
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BodyPartEntity {
    @SerialName("fingers")
    FINGERS,
    @SerialName("face")
    FACE,
    @SerialName("armpits")
    ARMPITS,
    @SerialName("chest")
    CHEST,
    @SerialName("upper_arms")
    UPPER_ARMS,
    @SerialName("lower_arms")
    LOWER_ARMS,
    @SerialName("back")
    BACK,
    @SerialName("intimate_area")
    INTIMATE_AREA,
    @SerialName("upper_legs")
    UPPER_LEGS,
    @SerialName("lower_legs")
    LOWER_LEGS,
    @SerialName("toes")
    TOES,
    @SerialName("abs")
    ABS,
    @SerialName("glutes")
    GLUTES,
    @SerialName("stomach")
    STOMACH,
    @SerialName("custom")
    CUSTOM;

    /**
     * BodyPart.valueOf matches the Kotlin constant name, not the serial name, so each constant
     * here needs a same-named BodyPart entry or valueOf throws IllegalArgumentException.
     */
    fun toModel(): BodyPart {
        return BodyPart.valueOf(name)
    }
}
