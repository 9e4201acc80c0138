/*
 * Serializable record of one skin test, holding its execution date, the body part and optional
 * result details.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so input may omit them; the execution date and body part
 * are required.
 */
@Serializable
data class SkinTestDataDto(
    @Serializable(LocalDateTimeAsStringSerializer::class)
    val executionDate: LocalDateTime,
    val bodyPart: String,
    val hairColor: Int? = null,
    val result: String? = null,
    val treatmentMode: String? = null,
    val skinTone: Int? = null
)
