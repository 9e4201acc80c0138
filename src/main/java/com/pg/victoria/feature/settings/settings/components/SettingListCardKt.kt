/*
 * Builds the Jetpack Compose rows of a settings screen and the cards that hold them.
 * SettingsListItem draws one clickable row: a tinted icon, a title, an optional one-line subtitle
 * and a trailing action icon. The *CardContent functions stack these rows, with a DividerItem
 * between neighbours, into whatever ColumnScope calls them. SettingCardForDeviceInformation and
 * SettingCardWrapper are surface-coloured Columns that draw a header and then run a
 * caller-supplied content slot. No state is kept here: every click goes to a callback from the
 * caller, and a fromMultiSku flag hides rows and dividers in several functions.
 */
package com.pg.victoria.feature.settings.settings.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.SmallButtonTertiary
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.textPrimary
import java.util.Locale

// Horizontally inset modifier used for the dividers between list items.
val contentModifier: Modifier =
    Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimens.size40)

/**
 * Picks the device rows from deviceModel alone. For example, IPL3 shows just the heads row, while
 * IPL7 with fromMultiSku true shows nothing.
 */
@Composable
fun DeviceCardContent(
    deviceModel: DeviceModel,
    onDeviceHeadsItemClicked: () -> Unit,
    onDeviceFlashesItemClicked: () -> Unit,
    onConnectivityItemClicked: () -> Unit,
    fromMultiSku: Boolean
) {
    when (deviceModel) {
        DeviceModel.IPL7 -> {
            // The whole IPL7 group depends on fromMultiSku, so in multi-SKU mode this model has no
            // device rows. The IPL3/IPL5 branch ignores the flag.
            if (!fromMultiSku) {
                SettingsListItem(
                    modifier = Modifier.testTag(c.a(R.string.test_tag_item_go_device_information)),
                    itemImage = painterResource(id = R.drawable.ic_head_standard),
                    itemTitle = c.a(R.string.home_device_device_heads),
                    onSettingsItemClicked = onDeviceHeadsItemClicked
                )
                // Dividers are placed only between rows, so the last (connectivity) row has none
                // below it.
                DividerItem(contentModifier)

                SettingsListItem(
                    itemImage = painterResource(id = R.drawable.ic_device_usage),
                    itemTitle = c.a(R.string.home_device_flashes),
                    onSettingsItemClicked = onDeviceFlashesItemClicked
                )
                DividerItem(contentModifier)

                SettingsListItem(
                    modifier = Modifier.testTag(c.a(R.string.test_tag_item_go_device_connectivity)),
                    itemImage = painterResource(id = R.drawable.ic_connectivity),
                    itemTitle = c.a(R.string.home_device_connectivity),
                    onSettingsItemClicked = onConnectivityItemClicked
                )
            }
        }

        DeviceModel.IPL3, DeviceModel.IPL5 -> {
            SettingsListItem(
                modifier = Modifier.testTag(c.a(R.string.test_tag_item_go_device_information)),
                itemImage = painterResource(id = R.drawable.ic_head_standard),
                itemTitle = c.a(R.string.home_device_device_heads),
                onSettingsItemClicked = onDeviceHeadsItemClicked
            )
        }

        // IPL1_WHITE and every model not named above emit no rows.
        DeviceModel.IPL1_WHITE -> {}
        else -> {}
    }
}

/**
 * Personal info and account rows are always shown. The language and notifications rows are
 * conditional, and each of them draws its own leading divider inside its condition, so separators
 * stay between rows whichever optional rows appear.
 */
@Composable
fun PersonalCardContent(
    onPersonalInfoItemClicked: () -> Unit,
    onLanguageItemClicked: () -> Unit,
    onNotificationsItemClicked: () -> Unit,
    onAccountInformationItemClicked: () -> Unit,
    fromMultiSku: Boolean
) {
    SettingsListItem(
        modifier = Modifier.testTag(c.a(R.string.test_tag_item_go_personal_information)),
        itemImage = painterResource(id = R.drawable.ic_user),
        itemTitle = c.a(R.string.home_profile_personal_info),
        onSettingsItemClicked = onPersonalInfoItemClicked,
    )
    DividerItem(contentModifier)

    SettingsListItem(
        modifier = Modifier.testTag(c.a(R.string.test_tag_item_go_account_information)),
        itemImage = painterResource(id = R.drawable.ic_lock),
        itemTitle = c.a(R.string.home_profile_account_information),
        onSettingsItemClicked = onAccountInformationItemClicked,
    )

    // On releases below TIRAMISU (API 33) the language row and its divider are left out entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The subtitle is built from the first locale of the current resource configuration: its
        // display language, then its upper-cased country in parentheses. For example, en-US shows
        // as "English (US)" on an English display. A locale with no country gives empty
        // parentheses.
        val context = LocalContext.current

        DividerItem(contentModifier)
        SettingsListItem(
            itemImage = painterResource(id = R.drawable.ic_language),
            itemTitle = c.a(R.string.home_profile_language),
            itemSubtitle = "${context.resources.configuration.locales[0].displayLanguage} " +
                "(${context.resources.configuration.locales[0].country.uppercase(Locale.ROOT)})",
            onSettingsItemClicked = onLanguageItemClicked,
        )
    }

    // The notifications row and its divider share this condition, so hiding the row in multi-SKU
    // mode leaves no stray divider.
    if (!fromMultiSku) {
        DividerItem(contentModifier)

        SettingsListItem(
            itemImage = painterResource(id = R.drawable.ic_bell),
            itemTitle = c.a(R.string.home_profile_notifications),
            onSettingsItemClicked = onNotificationsItemClicked
        )
    }
}

/**
 * Draws the device header: image, a fixed title, deviceName and an optional version line on the
 * left, with a switch-device button on the right. An optional divider and section spacing follow,
 * then the content slot.
 */
@Composable
fun SettingCardForDeviceInformation(
    deviceModel: DeviceModel,
    modifier: Modifier = Modifier,
    deviceName: String,
    deviceVersion: String,
    deviceImage: Painter,
    onSwitchDeviceClicked: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    fromMultiSku: Boolean
) {
    Column(
        modifier = modifier
            .background(color = MaterialTheme.colors.surface)
            .fillMaxWidth()
            .padding(top = Dimens.size6)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.size40, vertical = Dimens.size12b),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this block only the width the button leaves free, so the button
            // keeps its size at the row's end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = deviceImage,
                    contentDescription = null,
                    modifier = Modifier.height(Dimens.size64b)
                )
                Spacer(modifier = Modifier.width(Dimens.size12b))
                Column(verticalArrangement = Arrangement.Center) {
                    TextHeader3(c.a(R.string.setting_device_name_title), textAlign = TextAlign.Start)
                    Spacer(modifier = Modifier.height(Dimens.size2b))
                    TextNormal3(deviceName, textAlign = TextAlign.Start)

                    // This spacer is drawn even when the version line below is hidden, so the
                    // column height includes it either way.
                    Spacer(modifier = Modifier.height(Dimens.size2b))
                    // The version appears only if isNonConnected is false for the model's category
                    // and the card is not in multi-SKU mode.
                    if (!deviceModel.category.isNonConnected() && !fromMultiSku) {
                        TextNormal3(deviceVersion, textAlign = TextAlign.Start)
                    }
                }
            }

            SmallButtonTertiary(
                text = c.a(R.string.action_switch_device),
                onClick = onSwitchDeviceClicked
            )
        }

        // The divider is left out for IPL1_WHITE and whenever fromMultiSku is true. For
        // IPL1_WHITE, DeviceCardContent also draws no rows.
        if (deviceModel != DeviceModel.IPL1_WHITE && !fromMultiSku) DividerItem(contentModifier)

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // The slot runs inside this Column's scope, so rows it emits stack below the header.
        content()
    }
}

/**
 * A generic card: title, spacing, then a subtitle centred through an explicit TextAlign.Center,
 * then the content slot below itemSpacing.
 */
@Composable
fun SettingCardWrapper(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .background(color = MaterialTheme.colors.surface)
            .fillMaxWidth()
            .padding(top = Dimens.size32)
    ) {
        TextHeader3(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = Dimens.size40)
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        TextNormal3(
            text = subtitle,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = Dimens.size40),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))

        content()
    }
}

/**
 * The whole row is the tap target. The trailing icon defaults to a chevron, and the title is bold
 * unless titleEmphasized is false.
 */
@Composable
fun SettingsListItem(
    modifier: Modifier = Modifier,
    itemImage: Painter,
    itemTitle: String,
    itemSubtitle: String? = null,
    itemActionIcon: Painter = painterResource(id = R.drawable.ic_chevron_right),
    titleEmphasized: Boolean = true,
    onSettingsItemClicked: () -> Unit
) {
    // clickable comes before padding in the chain, so the padded area is part of the touch target
    // and ripple.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onSettingsItemClicked() }
            .padding(horizontal = Dimens.size40, vertical = Dimens.size12b),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted with onSurface, so the drawable's own colours are replaced by
            // that single tint.
            Icon(
                painter = itemImage,
                contentDescription = null,
                modifier = Modifier.size(Dimens.size32b),
                tint = MaterialTheme.colors.onSurface
            )
            Spacer(modifier = Modifier.width(Dimens.size12b))
            // SpaceBetween pushes a subtitle to the right end of the text area, just before the
            // trailing icon.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                TextNormal3(
                    text = itemTitle,
                    isBold = titleEmphasized,
                    color = MaterialTheme.colors.textPrimary
                )
                // A null subtitle draws nothing. A present one is capped at one line with an
                // ellipsis, while the title has no line limit.
                if (itemSubtitle != null) {
                    TextNormal3(
                        text = itemSubtitle,
                        modifier = Modifier.padding(horizontal = Dimens.innerSpacing),
                        isBold = false,
                        color = MaterialTheme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        Icon(
            painter = itemActionIcon,
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16b),
            tint = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Four fixed support rows separated by dividers. A fifth row is added only when
 * isScreenGuideAvailable is true.
 */
@Composable
fun SupportCardContent(
    isScreenGuideAvailable: Boolean,
    onFaqItemClicked: () -> Unit,
    onLegalItemClicked: () -> Unit,
    onPrivacyItemClicked: () -> Unit,
    onSupportItemClicked: () -> Unit,
    onScreenGuideItemClicked: () -> Unit
) {
    SettingsListItem(
        itemImage = painterResource(id = R.drawable.ic_question_mark_circle),
        itemTitle = c.a(R.string.home_app_info_faq),
        onSettingsItemClicked = onFaqItemClicked
    )
    DividerItem(contentModifier)

    SettingsListItem(
        itemImage = painterResource(id = R.drawable.ic_legal),
        itemTitle = c.a(R.string.home_app_info_legal),
        onSettingsItemClicked = onLegalItemClicked
    )
    DividerItem(contentModifier)

    SettingsListItem(
        itemImage = painterResource(id = R.drawable.ic_settings),
        itemTitle = c.a(R.string.home_app_info_privacy),
        onSettingsItemClicked = onPrivacyItemClicked
    )
    DividerItem(contentModifier)

    SettingsListItem(
        itemImage = painterResource(id = R.drawable.ic_information),
        itemTitle = c.a(R.string.settings_support_title),
        onSettingsItemClicked = onSupportItemClicked
    )
    if (isScreenGuideAvailable) {
        DividerItem(contentModifier)

        // This row is labelled with a literal rather than a string resource like the others, and
        // it calls onScreenGuideItemClicked when tapped.
        SettingsListItem(
            itemImage = painterResource(id = R.drawable.ic_star),
            itemTitle = "Developer Menu",
            onSettingsItemClicked = onScreenGuideItemClicked
        )
    }
}
