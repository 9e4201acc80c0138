/*
 * Lists the two hair-density icon sets, A and B, that a Recommendation names.
 */
package com.pg.victoria.model.feature.treatment

enum class HairDensityIconSetType {
    A,
    B,
}
