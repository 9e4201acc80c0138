/*
 * Lists five skin tone categories, each exposing its constant name as its id.
 */
package com.pg.victoria.model.feature.skin_test

enum class SkinToneType {
    LIGHT,
    MEDIUM_LIGHT,
    MEDIUM,
    MEDIUM_DARK,
    DARK;

    val id: String get() = name

}
