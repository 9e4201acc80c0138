/*
 * Hair colors carry integer codes, BLACK 1 up to RED 8 and UNDEFINED 0; a code map filled once in
 * the companion resolves numbers back to colors.
 */
package com.pg.victoria.model.feature.user_settings

enum class HairColor(val value: Int) {

    RED(8),
    WHITE(7),
    LIGHT_BLONDE(6),
    DARK_BLONDE(5),
    LIGHT_BROWN(4),
    BROWN(3),
    DARK_BROWN(2),
    BLACK(1),
    UNDEFINED(0);

    val id: String get() = name

    companion object {
        private val types = mutableMapOf<Int, HairColor>()

        init {
            entries.forEach {
                types[it.value] = it
            }
        }

        /**
         * Codes outside 0..8 throw IllegalArgumentException rather than returning UNDEFINED.
         */
        fun findByValue(value: Int): HairColor {
            if (types.containsKey(value)) {
                return types.getValue(value)
            }
            throw IllegalArgumentException("Value $value not found!")
        }

        val selectableHairColor get() = entries.filter { it != UNDEFINED }.toTypedArray()
    }
}
