package com.pg.victoria.data.data_source.local.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.UserConsent
import java.util.UUID

/**
 Entity model used by Room to store user settings
 @property id the index of the table row, defaults to 1
 @property consumerId the UUID of the user
 @property email the email of the user
 @property termsAndConditions indicates if the user agrees with the app terms and conditions
 @property givenName the first name of the user
 @property familyName the last name of the user
 @property timezone the time zone of the user
 @property country the user's country
 @property gender indicates the user gender
 @property ownedHeads contains the hex codes of the heads that the user owns
 @property skinTestData contains the data captured from the user's skin test
 @property skinCompatibilityCompleted indicates if the user has completed the skin compatibility test
 @property shouldDisplayTutorial indicates if the app should display the tutorial to the user
 @property consent indicates the user's consent
 @property deviceType indicates the device model owned by the user
 @property skippedWifi states if the user skipped the wifi connection step in the device setup process
 */
@Entity(tableName = "user_settings")
data class UserSettingsEntity(
    @PrimaryKey
    val id: Int? = 1,

    @ColumnInfo(name = "consumerId")
    val consumerId: UUID? = null,

    @ColumnInfo(name = "email")
    val email: String? = null,

    @ColumnInfo(name = "termsAndConditions")
    val termsAndConditions: Boolean? = null,

    @ColumnInfo(name = "givenName")
    val givenName: String? = null,

    @ColumnInfo(name = "familyName")
    val familyName: String? = null,

    @ColumnInfo(name = "timeZone")
    val timezone: Double? = null,

    @ColumnInfo(name = "country")
    val country: String? = null,

    @ColumnInfo(name = "gender")
    val gender: Gender? = null,

    @ColumnInfo(name = "ownedHeads")
    val ownedHeads: List<String>? = null,

    @ColumnInfo(name = "skinTestData")
    val skinTestData: List<SkinTestData>? = null,

    @ColumnInfo(name = "skinCompatibilityCompleted")
    val skinCompatibilityCompleted: Boolean? = null,

    @ColumnInfo(name = "shouldDisplayTutorial")
    val shouldDisplayTutorial: Boolean? = null,

    @ColumnInfo(name = "userConsent")
    val consent: UserConsent? = null,

    @ColumnInfo(name = "deviceType")
    val deviceType: DeviceModel? = null,

    @ColumnInfo(name = "skippedWifi")
    val skippedWifi: Boolean? = null

)
