/*
 * Maps each category constant to an icon drawable and a label string from the app's R resources.
 * Each constant overrides two abstract getters, so callers can read both resource IDs from any
 * value without branching.
 */
package com.pg.victoria.feature.progress_tracker.area_details

import com.pg.grooming.braun.ipl.R

enum class AreaDetail {
    HAIR_DENSITY {
        override val drawableRes: Int
            get() = R.drawable.ic_hair_density
        override val stringRes: Int
            get() = R.string.area_details_hair_density
    },
    COVERAGE {
        override val drawableRes: Int
            get() = R.drawable.ic_skin_contact
        override val stringRes: Int
            get() = R.string.area_details_coverage
    },
    SKIN_COMFORT {
        override val drawableRes: Int
            get() = R.drawable.ic_smileys_neutral
        override val stringRes: Int
            get() = R.string.area_details_skin_comfort
    },
    DEVICE_USAGE {
        override val drawableRes: Int
            get() = R.drawable.ic_device_usage_padded
        override val stringRes: Int
            get() = R.string.area_details_device_usage
    },
    SESSION_TIME {
        override val drawableRes: Int
            get() = R.drawable.ic_clock
        override val stringRes: Int
            get() = R.string.area_details_session_time
    },
    ENERGY_SETTING {
        override val drawableRes: Int
            get() = R.drawable.ic_energy_settings
        override val stringRes: Int
            get() = R.string.area_details_energy_settings
    },
    /**
     * The semicolon closes the constant list; Kotlin requires it before an enum body can declare
     * members.
     */
    ;
    /**
     * Both properties are abstract, so any new constant must override both or the enum will not
     * compile.
     */
    abstract val drawableRes: Int
    abstract val stringRes: Int
}
