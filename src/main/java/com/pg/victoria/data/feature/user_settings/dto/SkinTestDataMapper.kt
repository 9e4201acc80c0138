/*
 * Maps skin test data between the model and its DTO, storing enums by name, hair color by its
 * value and the treatment mode through a conversion chain. Reading back parses each field and
 * returns null instead of throwing when any field fails.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.data.migrate.EnergyLevelMapper
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import timber.log.Timber

fun SkinTestData.toDto(): SkinTestDataDto =
    SkinTestDataDto(
        executionDate = this.executionDate,
        bodyPart = this.bodyPart.name,
        hairColor = this.hairColor?.value,
        result = this.result?.name,
        treatmentMode = this.treatmentMode?.toTreatmentMode()?.name,
        skinTone = this.skinTone
    )

/**
 * BodyPart.valueOf and SkinTestResult.valueOf throw IllegalArgumentException when no constant
 * matches the stored name; the catch turns that, or any other throwable, into a logged null.
 */
fun SkinTestDataDto.toModel(): SkinTestData? {
    return try {
        SkinTestData(
            executionDate = this.executionDate,
            bodyPart = BodyPart.valueOf(this.bodyPart),
            hairColor = this.hairColor?.let { HairColor.findByValue(it) },
            result = this.result?.let { SkinTestResult.valueOf(it) },
            treatmentMode = this.treatmentMode?.let {
                EnergyLevelMapper.parseEnergyLevel(it)
            },
            skinTone = this.skinTone
        )
    } catch (e: Throwable) {
        Timber.e(e, "Mapping to SkinTestData failed!")
        null
    }
}
