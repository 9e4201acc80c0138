/*
 * Converts the custom field types of the Room entities to TEXT columns and back. Device models are
 * stored by their cloud name, UUIDs and date-times as strings, and lists and nested objects as
 * kotlinx JSON. Each type has a writer and a reader that must stay symmetric, because Room calls
 * the writer on every write and the reader on every query. A null value maps to a null column and
 * back without running any converter body. Every JSON reader except the consent reader decodes
 * through Json.ignoreUnknownKeys(), while every writer uses plain Json.
 */
package com.pg.victoria.data.data_source.local.room

import androidx.room.TypeConverter
import com.pg.victoria.data.data_source.local.room.entities.PlanDurationPredictionDto
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.util.ignoreUnknownKeys
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

internal object DataConverters {
    private val isoLocalDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    @TypeConverter
    fun toCloudName(deviceModel: DeviceModel?): String? = deviceModel?.cloudName

    @TypeConverter
    fun deviceModelFromCloudName(cloudName: String?): DeviceModel? {
        // DeviceModel.fromCloudName alone decides what an unrecognised stored name yields, because
        // this reader adds no handling of its own.
        return cloudName?.let { DeviceModel.fromCloudName(it) }
    }

    @TypeConverter
    fun skinTestDataListToJson(value: List<SkinTestData>?): String? = value?.let {
        // An empty list is stored as [] and not as null, so an empty list and a missing one read
        // back differently.
        Json.encodeToString(
            ListSerializer(SkinTestData.serializer()),
            it,
        )
    }

    @TypeConverter
    fun skinTestDataListFromJson(value: String?): List<SkinTestData>? = value?.let {
        Json.ignoreUnknownKeys().decodeFromString(ListSerializer(SkinTestData.serializer()), it)
    }

    @TypeConverter
    fun stringListToJson(list: List<String>?): String? = list?.let {
        // For example, listOf("a", "b") is stored as ["a","b"] and read back as the same two
        // strings.
        Json.encodeToString(
            ListSerializer(String.serializer()),
            it,
        )
    }

    @TypeConverter
    fun stringListFromJson(value: String?): List<String>? = value?.let {
        Json.ignoreUnknownKeys().decodeFromString(ListSerializer(String.serializer()), it)
    }

    @TypeConverter
    fun treatmentPlanNotificationsToJson(list: List<TreatmentPlanNotification>?): String? {
        return list?.let {
            Json.encodeToString(ListSerializer(TreatmentPlanNotification.serializer()), it)
        }
    }

    @TypeConverter
    fun treatmentPlanNotificationsFromJson(value: String?): List<TreatmentPlanNotification>? {
        return value?.let {
            Json.ignoreUnknownKeys().decodeFromString(
                ListSerializer(TreatmentPlanNotification.serializer()),
                it,
            )
        }
    }

    @TypeConverter
    fun localDateTimeToString(time: LocalDateTime?): String? {
        return time?.let { CommonDateFormats.serializeLocalDateTime(it) }
    }

    @TypeConverter
    fun localDateTimeFromString(s: String?): LocalDateTime? {
        return s?.let { CommonDateFormats.deserializeLocalDateTime(it) }
    }

    @TypeConverter
    fun planDurationPredictionToJson(lastPrediction: PlanDurationPredictionDto?): String? {
        return lastPrediction?.let { Json.encodeToString<PlanDurationPredictionDto>(it) }
    }

    @TypeConverter
    fun planDurationPredictionFromJson(value: String?): PlanDurationPredictionDto? {
        return value?.let {
            // The reader asks for the nullable type, so a stored JSON null decodes to null instead
            // of throwing.
            Json.ignoreUnknownKeys()
                .decodeFromString<PlanDurationPredictionDto?>(it)
        }
    }

    @TypeConverter
    fun uuidToString(uuid: UUID?): String? {
        // UUID.toString gives the 36-character hyphenated form, and UUID.fromString in
        // uuidFromString parses that form back to an equal value.
        return uuid?.toString()
    }

    @TypeConverter
    fun uuidFromString(value: String?): UUID? {
        // If a column holds text that is not a UUID, UUID.fromString throws
        // IllegalArgumentException while Room maps the row.
        return value?.let { UUID.fromString(it) }
    }

    @TypeConverter
    fun userConsentToJson(value: UserConsent?): String? {
        return value?.let { Json.encodeToString(UserConsent.serializer(), it) }
    }

    /**
     * This reader uses plain Json, not Json.ignoreUnknownKeys(), so stored consent JSON with a key
     * UserConsent lacks throws a SerializationException. The nullable serializer turns the literal
     * null into null.
     */
    @TypeConverter
    fun userConsentFromJson(value: String?): UserConsent? {
        return value?.let {
            Json.decodeFromString(
                UserConsent.serializer().nullable,
                it,
            )
        }
    }

    @TypeConverter
    fun userEvaluationToJson(userEvaluation: UserEvaluation?): String? {
        return userEvaluation?.let { Json.encodeToString<UserEvaluation>(it) }
    }

    @TypeConverter
    fun userEvaluationFromJson(value: String?): UserEvaluation? {
        return value?.let {
            // Unlike planDurationPredictionFromJson, this asks for a non-null UserEvaluation, so a
            // stored JSON null throws instead of returning null.
            Json.ignoreUnknownKeys()
                .decodeFromString<UserEvaluation>(it)
        }
    }
}
