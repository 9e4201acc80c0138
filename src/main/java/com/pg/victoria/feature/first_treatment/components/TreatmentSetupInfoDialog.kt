/*
 * Builds three information dialogs for first-treatment setup, covering device heads, energy
 * settings and treatment methods. Each public dialog function passes a content composable as the
 * first argument of ScrollableContentDialog and forwards the confirm callback unchanged. Each
 * content composable stacks a header, a subtitle and then item rows, separated by Spacer heights
 * taken from Dimens. Only the heads content depends on input, a list of owned head types. The
 * energy and method content is fixed.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.energyLevelRank
import com.pg.victoria.common.extensions.model.energyNameRes
import com.pg.victoria.common.extensions.model.modeIconRes
import com.pg.victoria.common.extensions.model.getIconRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.ScrollableContentDialog
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.dialogs.DialogTwoLineItem
import com.pg.victoria.ui.common.components.dialogs.DialogTwoLineItemWithIcon
import com.pg.victoria.ui.theme.Dimens

/**
 * Passes ownedHeadTypes straight to the content. A null list is accepted, and the dialog then
 * shows no head rows.
 */
@Composable
fun DeviceHeadsInfoDialog(
    ownedHeadTypes: List<HeadType>?,
    onConfirmButtonClicked: () -> Unit,
) {
    // The content lambda is the first positional argument. The confirm callback is the only other
    // argument and is passed by name.
    ScrollableContentDialog(
        {
            DeviceHeadsContent(ownedHeadTypes)
        },
        onConfirmButtonClicked = onConfirmButtonClicked
    )
}

/**
 * Lays out a header and subtitle, then one row per owned head in list order. A divider follows,
 * then fixed rows about removing and attaching a head.
 */
@Composable
internal fun DeviceHeadsContent(
    ownedHeadTypes: List<HeadType>?
) {
    TextHeader(
        text = c.a(R.string.head_setup_card_info_title),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size16b))
    TextNormal3(
        text = c.a(R.string.head_setup_card_info_subtitle),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size24e))

    // With a null or empty list the loop draws nothing, but the header, divider and
    // removing/attaching rows still appear. A duplicate head type produces a duplicate row.
    ownedHeadTypes?.forEachIndexed { index, headType ->
        val iconRes = headType.getIconRes()
        val name = c.a(headType.getNameRes()).capitalizeFirstChar()
        // This when is used as an expression and has no else branch, so it must cover every
        // HeadType value. Any new HeadType value needs its own description branch here.
        val description = when (headType) {
            HeadType.NORMAL -> {
                c.a(R.string.head_setup_card_info_normal_head_description)
            }

            HeadType.WIDE -> {
                c.a(R.string.head_setup_card_info_wide_head_description)
            }

            HeadType.PRECISION -> {
                c.a(R.string.head_setup_card_info_precision_head_description)
            }
        }

        DialogTwoLineItemWithIcon(
            icon = iconRes,
            title = name,
            description = description,
        )
        // Adds the gap only between rows, not after the last one. For three heads, lastIndex is 2,
        // so spacers follow indexes 0 and 1 only. The size16b spacer below then separates the last
        // row from the divider.
        if (index < ownedHeadTypes.lastIndex) {
            Spacer(modifier = Modifier.height(Dimens.size32))
        }
    }

    Spacer(modifier = Modifier.height(Dimens.size16b))
    DividerItem()
    Spacer(modifier = Modifier.height(Dimens.size24e))

    DialogTwoLineItem(
        title = c.a(R.string.head_setup_card_info_removing_head_title),
        subtitle = c.a(R.string.head_setup_card_info_removing_head_description),
    )
    Spacer(modifier = Modifier.height(Dimens.size32))
    DialogTwoLineItem(
        title = c.a(R.string.head_setup_card_info_attaching_head_title),
        subtitle = c.a(R.string.head_setup_card_info_attaching_head_description),
    )
}

/**
 * Takes no data. The energy content it shows is the same on every call.
 */
@Composable
fun EnergySettingsInfoDialog(
    onConfirmButtonClicked: () -> Unit,
) {
    ScrollableContentDialog(
        {
            EnergySettingsContent()
        },
        onConfirmButtonClicked = onConfirmButtonClicked
    )
}

/**
 * Shows three fixed rows in the order NORMAL, SENSITIVE, EXTRA_SENSITIVE. A closing paragraph
 * follows a divider.
 */
@Composable
internal fun EnergySettingsContent() {
    TextHeader(
        text = c.a(R.string.energy_setup_card_info_title),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size16b))
    TextNormal3(
        text = c.a(R.string.energy_setup_card_info_subtitle),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size24e))

    // The title has the form "<level name>: <indicator>". The indicator comes from c.b, called
    // with the level's indicator resource and its energyLevelRank. The other two rows repeat this
    // pattern for their own levels.
    DialogTwoLineItemWithIcon(
        icon = EnergyLevel.NORMAL.modeIconRes(),
        title = "${c.a(EnergyLevel.NORMAL.energyNameRes())}: ${
            c.b(
                EnergyLevel.NORMAL.energyIndicatorTextRes(),
                EnergyLevel.NORMAL.energyLevelRank()
            )
        }",
        description = c.a(R.string.energy_setup_card_info_normal_description)
    )

    Spacer(modifier = Modifier.height(Dimens.size32))
    DialogTwoLineItemWithIcon(
        icon = EnergyLevel.SENSITIVE.modeIconRes(),
        title = "${c.a(EnergyLevel.SENSITIVE.energyNameRes())}: ${
            c.b(
                EnergyLevel.SENSITIVE.energyIndicatorTextRes(),
                EnergyLevel.SENSITIVE.energyLevelRank()
            )
        }",
        description = c.a(R.string.energy_setup_card_info_sensitive_description)
    )

    Spacer(modifier = Modifier.height(Dimens.size32))
    DialogTwoLineItemWithIcon(
        icon = EnergyLevel.EXTRA_SENSITIVE.modeIconRes(),
        title = "${c.a(EnergyLevel.EXTRA_SENSITIVE.energyNameRes())}: ${
            c.b(
                EnergyLevel.EXTRA_SENSITIVE.energyIndicatorTextRes(),
                EnergyLevel.EXTRA_SENSITIVE.energyLevelRank()
            )
        }",
        description = c.a(R.string.energy_setup_card_info_extra_sensitive_description)
    )

    Spacer(modifier = Modifier.height(Dimens.size16b))
    DividerItem()

    Spacer(modifier = Modifier.height(Dimens.size24e))
    TextNormal3(text = c.a(R.string.energy_setup_card_info_energy_description))
}

// Plural-style indicator text: "multiple" wording for ranks above one.
@androidx.annotation.StringRes
private fun EnergyLevel.energyIndicatorTextRes(): Int {
    // A rank of 2 or more selects the multiple resource. A rank of 1, 0 or below falls to the
    // single resource.
    return when {
        energyLevelRank() > 1 -> R.string.energy_setup_indicator_multiple
        else -> R.string.energy_setup_indicator_single
    }
}

/**
 * Like the energy dialog, it takes only the confirm callback, and its content is fixed.
 */
@Composable
fun TreatmentMethodInfoDialog(
    onConfirmButtonClicked: () -> Unit,
) {
    ScrollableContentDialog(
        {
            TreatmentMethodContent()
        },
        onConfirmButtonClicked = onConfirmButtonClicked
    )
}

/**
 * Shows two method sections, gliding then stamping. Each has an image, a bold name, a subtitle and
 * a usage text.
 */
@Composable
internal fun TreatmentMethodContent() {
    // Both images share this modifier, so each fills the width at a fixed 212 dp height. Changing
    // it changes both images.
    val imageModifier = Modifier
        .fillMaxWidth()
        .height(212.dp)

    TextHeader(
        text = c.a(R.string.treatment_method_card_info_title),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size16b))
    TextNormal3(
        text = c.a(R.string.treatment_method_card_info_subtitle),
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(Dimens.size24e))
    // Passing null for contentDescription marks the image as decorative for accessibility
    // services. The bold name below gives the method's label in text.
    Image(
        painter = painterResource(id = R.drawable.img_gliding_method_guide),
        contentDescription = null,
        modifier = imageModifier,
        alignment = Alignment.Center
    )
    Spacer(modifier = Modifier.height(Dimens.size16b))
    TextNormal3(
        text = c.a(R.string.treatment_method_gliding),
        isBold = true
    )
    TextNormal3(
        text = c.a(R.string.treatment_method_card_info_gliding_subtitle)
    )
    Spacer(modifier = Modifier.height(Dimens.size8b))
    TextNormal3(
        text = c.a(R.string.treatment_method_card_info_gliding_usage)
    )

    Spacer(modifier = Modifier.height(Dimens.size24e))
    // Mirrors the gliding section above, using the stamping image and texts.
    Image(
        painter = painterResource(id = R.drawable.img_stamping_method_guide),
        contentDescription = null,
        modifier = imageModifier,
        alignment = Alignment.Center
    )
    Spacer(modifier = Modifier.height(Dimens.size16b))
    TextNormal3(
        text = c.a(R.string.treatment_method_stamping),
        isBold = true,
    )
    TextNormal3(text = c.a(R.string.treatment_method_card_info_stamping_subtitle))
    Spacer(modifier = Modifier.height(Dimens.size8b))
    TextNormal3(
        text = c.a(R.string.treatment_method_card_info_stamping_usage)
    )
}
