/*
 * Describes the CMS content for one screen type, meaning its text and grouped image, icon and
 * video assets, as serializable data. Each MediaAsset works out where it lives on disk from a root
 * directory, its screen type's id and its own id. It can then check whether that file is present.
 */
package com.pg.victoria.model.cms

import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import java.io.File
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * When updatedAt is absent from the input, it defaults to LocalDateTime.MIN rather than null.
 */
@Serializable
data class ScreenAssets(
    val screenType: ScreenType,
    val text: String? = null,
    val textVersion: Int? = null,
    val backgroundImage: MediaAsset? = null,
    val foregroundImages: List<MediaAsset>? = null,
    val icons: List<MediaAsset>? = null,
    val videos: List<MediaAsset>? = null,
    @Serializable(with = LocalDateTimeAsStringSerializer::class)
    val updatedAt: LocalDateTime? = LocalDateTime.MIN
) {
    enum class ScreenType(val id: String) {
        CA_NOTICE("CA-Notice"),
        CA_CONSENT("CA-Consent"),
        FT_G("FT-G"),
        FT_G_PL5_GLIDING("FT-G_PL5_Gliding"),
        FT_G_PL5_STAMPING("FT-G_PL5_Stamping"),
        FT_G_PL3_GLIDING("FT-G_PL3_Gliding"),
        FT_G_PL3_STAMPING("FT-G_PL3_Stamping"),
        FT_G_PL1_GLIDING("FT-G_PL1_Gliding"),
        FT_G_PL1_STAMPING("FT-G_PL1_Stamping"),
        FT_Q_STAMPING("FT-Q_Stamping"),
        FT_Q_GLIDING("FT-Q_Gliding"),
        FT_Q("FT-Q"),
        SK_I("SK-I"),
        SK_G("SK-G"),
        ST_R("ST-R"),
        ST_M("ST-M"),
        ST_P("ST-P");

        companion object {
            /**
             * Matches an id exactly and case-sensitively, and returns null when no constant
             * matches.
             */
            fun findByValue(value: String) = enumValues<ScreenType>().find {
                it.id == value
            }
        }
    }

    @Serializable
    data class MediaAsset(
        val id: String,
        val cmsAssetName: String,
        @Serializable(with = LocalDateTimeAsStringSerializer::class)
        val modified: LocalDateTime?,
        val url: String,
        val size: Double,
        val screenType: ScreenType,
        private val fileType: String?,
        private val rootAssetDirUri: String
    ) {

        /**
         * With id "a1" and fileType ".png" this gives "a1.png", and a null fileType leaves just
         * "a1".
         */
        val assetFileName: String
            get() = "$id${fileType.orEmpty()}"

        /**
         * With root "/data" and FT_Q, this gives "/data/FT-Q/a1.png".
         */
        val assetUri: String
            get() = rootAssetDirUri + "/" + screenType.id + "/" + assetFileName

        /**
         * A file that exists but is empty counts as not cached.
         */
        fun isAssetCached(): Boolean {
            val file = File(assetUri)
            return file.exists() && file.length() > 0
        }
    }
}
