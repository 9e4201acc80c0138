/*
 * Three genders; FEMALE is the default, and the non-diverse array excludes DIVERSE.
 */
package com.pg.victoria.model.feature.user_settings

enum class Gender {

    FEMALE,
    MALE,
    DIVERSE;

    val id: String get() = name

    companion object {
        val defaultValue get() = FEMALE
        val gendersNonDiverse get() = arrayOf(FEMALE, MALE)
    }
}
