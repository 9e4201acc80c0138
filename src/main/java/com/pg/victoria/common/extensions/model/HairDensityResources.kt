/*
 * Turns a HairDensity into an icon, a short label or a suffixed label resource. The icon lookup
 * branches first on HairDensityIconSetType and then on density, so the same density can map to a
 * different icon in each set. Every lookup throws IllegalArgumentException for a density it does
 * not list, and no state is shared between them.
 */
package com.pg.victoria.common.extensions.model

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.HairDensity

/**
 * Sets A and B cover the same six densities but assign different icons. DENSE gives
 * ic_hair_density_60 in A and ic_hair_density_40 in B, DENSEST gives 80 in A and 70 in B, and
 * NO_HAIR gives ic_hair_density_10 in both. The outer when on group has no else, so a new set type
 * must be mapped here before this compiles.
 */
fun HairDensity.getHairDensityIconRes(group: HairDensityIconSetType): Int =
    when (group) {
        HairDensityIconSetType.A ->
            when (this) {
                HairDensity.DENSEST -> R.drawable.ic_hair_density_80
                HairDensity.DENSER -> R.drawable.ic_hair_density_70
                HairDensity.DENSE -> R.drawable.ic_hair_density_60
                HairDensity.SPARSE -> R.drawable.ic_hair_density_40
                HairDensity.SPARSER -> R.drawable.ic_hair_density_30
                HairDensity.NO_HAIR -> R.drawable.ic_hair_density_10
                else -> throw IllegalArgumentException("Invalid HairDensityIconSetType")
            }
        HairDensityIconSetType.B ->
            when (this) {
                HairDensity.DENSEST -> R.drawable.ic_hair_density_70
                HairDensity.DENSER -> R.drawable.ic_hair_density_50
                HairDensity.DENSE -> R.drawable.ic_hair_density_40
                HairDensity.SPARSE -> R.drawable.ic_hair_density_30
                HairDensity.SPARSER -> R.drawable.ic_hair_density_20
                HairDensity.NO_HAIR -> R.drawable.ic_hair_density_10
                else -> throw IllegalArgumentException("Invalid HairDensityIconSetType")
            }
    }

/**
 * No return type is declared, so Kotlin infers Int from the R.string branches. The else branch
 * throws for any density not named.
 */
fun HairDensity.getHairDensityStringRes() =
    when (this) {
        HairDensity.DENSEST -> R.string.hair_density_densest
        HairDensity.DENSER -> R.string.hair_density_denser
        HairDensity.DENSE -> R.string.hair_density_dense
        HairDensity.SPARSE -> R.string.hair_density_sparse
        HairDensity.SPARSER -> R.string.hair_density_sparser
        HairDensity.NO_HAIR -> R.string.hair_density_no_hair
        else -> throw IllegalArgumentException("Invalid HairDensity StringRes")
    }

/**
 * Suffixed counterpart of getHairDensityStringRes. Each density follows the
 * density_hair_<level>_hair pattern, which is why NO_HAIR becomes density_hair_no_hair_hair.
 */
fun HairDensity.getHairDensityStringResWithSuffix() =
    when (this) {
        HairDensity.DENSEST -> R.string.density_hair_densest_hair
        HairDensity.DENSER -> R.string.density_hair_denser_hair
        HairDensity.DENSE -> R.string.density_hair_dense_hair
        HairDensity.SPARSE -> R.string.density_hair_sparse_hair
        HairDensity.SPARSER -> R.string.density_hair_sparser_hair
        HairDensity.NO_HAIR -> R.string.density_hair_no_hair_hair
        else -> throw IllegalArgumentException("Invalid HairDensity StringResWithSuffixHair")
    }
