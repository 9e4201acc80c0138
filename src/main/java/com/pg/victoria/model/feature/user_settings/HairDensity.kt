/*
 * Hair density levels carry codes from NO_HAIR at 0 to DENSEST at 5, with UNDEFINED set apart at
 * 99. Two maps, by code and by name, are filled once in the companion and back strict lookups that
 * throw on misses, while filter helpers give selectable subsets.
 */
package com.pg.victoria.model.feature.user_settings

enum class HairDensity(val value: Int) {

    DENSEST(5),
    DENSER(4),
    DENSE(3),
    SPARSE(2),
    SPARSER(1),
    NO_HAIR(0),
    UNDEFINED(99);

    val id: String get() = name

    companion object {
        private val types = mutableMapOf<Int, HairDensity>()
        private val names = mutableMapOf<String, HairDensity>()

        init {
            entries.forEach {
                types[it.value] = it
            }
            entries.forEach {
                names[it.name] = it
            }
        }

        /**
         * The name match is exact and case-sensitive.
         */
        fun findByName(name: String): HairDensity {
            if (names.containsKey(name)) {
                return names.getValue(name)
            }
            throw IllegalArgumentException("Name $name not found!")
        }

        fun findByValue(value: Int): HairDensity {
            if (types.containsKey(value)) {
                return types.getValue(value)
            }
            throw IllegalArgumentException("Value $value not found!")
        }

        fun valuesWithoutNoHairAndUndefined(): List<HairDensity> {
            return entries.filter { it != NO_HAIR && it != UNDEFINED }
        }

        fun valuesWithoutUndefined(): List<HairDensity> {
            return entries.filter { it != UNDEFINED }
        }

        /**
         * Skips UNDEFINED so that its 99 doesn't win; with the current entries this yields 5.
         */
        val highestDensityValue get() = valuesWithoutUndefined().maxOf { it.value }
    }
}
