/*
 * Lists body parts whose id equals the constant name, with a null-returning lookup from a name.
 */
package com.pg.victoria.model.feature.user_settings

enum class BodyPart {
    FINGERS,
    FACE,
    ARMPITS,
    CHEST,
    UPPER_ARMS,
    LOWER_ARMS,
    BACK,
    INTIMATE_AREA,
    UPPER_LEGS,
    LOWER_LEGS,
    TOES,
    ABS,
    GLUTES;

    val id: String
        get() = name

    companion object {

        /**
         * Exact, case-sensitive match; a null or unknown name yields null.
         */
        fun getByName(name: String?): BodyPart? {
            for (bodyPart in values()) {
                if (bodyPart.name == name) {
                    return bodyPart
                }
            }
            return null
        }
    }
}
