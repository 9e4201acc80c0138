/*
 * Holds one screenAssets entry: its screen id, text, text version and links to background,
 * foreground, icon and video assets. toScreenAsset converts it into the app's ScreenAssets,
 * sending every linked asset through toMediaAsset with the same root directory and reading file
 * name and size from the asset's file map. Dates are parsed with CommonDateFormats.dtfIso.
 */
package com.pg.victoria.data.data_source.local.cms.models

import com.contentful.vault.Asset
import com.contentful.vault.ContentType
import com.contentful.vault.Field
import com.contentful.vault.Resource
import com.pg.victoria.data.data_source.local.cms.common.ContentTypes
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import java.time.LocalDateTime

/**
 * This type id must equal the key mapped to this class in VaultSpace$$SpaceHelper's types.
 */
@ContentType(ContentTypes.SCREEN_ASSETS)
data class ScreenAssetsModel(
    @Field(`ScreenAssetsModel$Fields`.SCREEN)
    @JvmField
    var screen: String = "",
    @Field(`ScreenAssetsModel$Fields`.TEXT)
    @JvmField
    var text: String = "",
    @Field(`ScreenAssetsModel$Fields`.TEXT_VERSION)
    @JvmField
    var textVersion: Int? = null,
    @Field(`ScreenAssetsModel$Fields`.BACKGROUND)
    @JvmField
    var background: Asset? = null,
    @Field(`ScreenAssetsModel$Fields`.FOREGROUND)
    @JvmField
    var foreground: List<Asset>? = null,
    @Field(`ScreenAssetsModel$Fields`.ICONS)
    @JvmField
    var icons: List<Asset>? = null,
    @Field(`ScreenAssetsModel$Fields`.VIDEO)
    @JvmField
    var video: List<Asset>? = null
) : Resource() {

    /**
     * Null when the asset has no file map; if the map lacks a fileName key, getValue throws
     * NoSuchElementException.
     */
    private fun getAssetFileName(asset: Asset): String? {
        return asset.file()?.getValue("fileName") as String?
    }

    /**
     * Reads file.details.size; a missing file, details map or size, or a null size, all give 0.0.
     * For details {size=2048.0} the result is 2048.0.
     */
    private fun getAssetFileSize(asset: Asset): Double {
        return asset.file()?.let { file ->
            val details = file["details"]
            if (details != null) {
                (details as LinkedHashMap<String, Any>).getOrDefault("size", 0.0) as Double?
            } else null
        } ?: 0.0
    }

    /**
     * An unknown screen throws IllegalArgumentException, which stops the whole toScreenAsset call.
     * The mime value is the lower-cased name from the first dot onward: "Intro.MP4" gives ".mp4",
     * and "a.b.PNG" gives ".b.png". A name with no dot leaves it null.
     */
    private fun toMediaAsset(asset: Asset, rootAssetDirUri: String) = ScreenAssets.MediaAsset(
        id = asset.remoteId(),
        screenType = ScreenAssets.ScreenType.findByValue(screen)
            ?: throw IllegalArgumentException("There is not screen with ID $screen"),
        // file extension taken from the dot onwards, lower-cased
        fileType = getAssetFileName(asset)
            ?.takeIf { it.contains('.') }
            ?.let { fileName ->
                fileName.lowercase(getNormalizedDefaultLocale())
                    .substring(fileName.indexOf('.'), fileName.length)
            },
        cmsAssetName = asset.title(),
        modified = LocalDateTime.parse(asset.updatedAt(), CommonDateFormats.dtfIso),
        url = asset.url(),
        size = getAssetFileSize(asset),
        rootAssetDirUri = rootAssetDirUri
    )

    /**
     * The screen is checked first, so an unknown screen throws before any asset is converted. Null
     * link lists stay null rather than becoming empty, and an updatedAt that does not match dtfIso
     * throws DateTimeParseException.
     */
    fun toScreenAsset(rootAssetDirUri: String) = ScreenAssets(
        screenType = ScreenAssets.ScreenType.findByValue(screen)
            ?: throw IllegalArgumentException("There is not screen with ID $screen"),
        text = text,
        textVersion = textVersion,
        backgroundImage = background?.let { toMediaAsset(it, rootAssetDirUri) },
        foregroundImages = foreground?.map { toMediaAsset(it, rootAssetDirUri) },
        icons = icons?.map { toMediaAsset(it, rootAssetDirUri) },
        videos = video?.map { toMediaAsset(it, rootAssetDirUri) },
        updatedAt = LocalDateTime.parse(updatedAt(), CommonDateFormats.dtfIso)
    )
}
