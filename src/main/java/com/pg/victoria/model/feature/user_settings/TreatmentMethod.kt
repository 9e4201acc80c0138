/*
 * Names the two ways a treatment is applied: stamping or gliding.
 */
package com.pg.victoria.model.feature.user_settings

enum class TreatmentMethod {
    STAMPING,
    GLIDING
}
