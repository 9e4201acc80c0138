/*
 * Builds a treatment row for the home screen by layering two composables over LabelItem.
 * TreatmentListItem turns session and plan data into display values: a localized, capitalized
 * body-part title, a session subtitle, a clickable flag and a status icon whose alpha depends on
 * the session status. It passes these to TreatmentItem, which adds a leading icon chosen by gender
 * and body part and forwards everything else to LabelItem unchanged. No state is kept, so every
 * value is recomputed from the parameters on each recomposition.
 */
package com.pg.victoria.feature.home.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getStatusAlpha
import com.pg.victoria.common.extensions.model.getStatusIconRes
import com.pg.victoria.common.extensions.model.getStatusLabelAlpha
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.feature.home.components.list_item.LabelItem
import com.pg.victoria.feature.home.components.list_item.ListItemHeight
import com.pg.victoria.feature.home.components.list_item.RightIconContentInLabelItem
import com.pg.victoria.model.feature.treatment.session_data.SessionStatusInfo
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.IconInBox
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.treatmentItemContent
import com.pg.victoria.ui.theme.treatmentItemBgDefault

/**
 * The leading icon is the only content this function decides itself; the title, subtitle, badge,
 * clickability and trailing content all come from the caller.
 */
@Composable
fun TreatmentItem(
    labelItemSize: ListItemHeight = ListItemHeight.TallHeight.instance,
    modifier: Modifier,
    backgroundColor: Color = MaterialTheme.colors.treatmentItemBgDefault,
    gender: Gender,
    bodyPart: BodyPart,
    title: String,
    subtitle: String,
    badgeText: String? = null,
    isClickable: Boolean,
    rightContent: @Composable BoxScope.() -> Unit,
    onClick: () -> Unit,
) {
    // The icon box takes its size from the height of labelItemSize, so the leading icon follows
    // whatever row height the caller picks.
    val imageContent: @Composable BoxScope.() -> Unit = {
        IconInBox(
            iconRes = gender.getBodyPartIconRes(bodyPart),
            boxSize = labelItemSize.getHeight(),
            iconSizeMultiplier = 1.0,
            iconTint = MaterialTheme.colors.treatmentItemContent
        )
    }

    LabelItem(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        badgeText = badgeText,
        labelItemSize = labelItemSize,
        backgroundColor = backgroundColor,
        isClickable = isClickable,
        onClick = onClick,
        mainIconContent = imageContent,
        rightContent = rightContent
    )
}

/**
 * isClickable is true only for the ReadyToStart and Edit statuses. A row with any other status is
 * still drawn but gets isClickable false, while onClick is passed through either way.
 */
@Composable
fun TreatmentListItem(
    labelItemSize: ListItemHeight = ListItemHeight.TallHeight.instance,
    modifier: Modifier,
    backgroundColor: Color = MaterialTheme.colors.treatmentItemBgDefault,
    sessionStatusInfo: SessionStatusInfo,
    gender: Gender,
    bodyPart: BodyPart,
    treatmentPlanStatus: TreatmentPlanStatus,
    sessionNumber: Int,
    sessionCount: Int,
    iconTint: Color = MaterialTheme.colors.treatmentItemContent,
    badgeText: String? = null,
    onClick: () -> Unit,
) {
    // The test tag uses the same localized body-part string as the title but without
    // capitalization, so tests match the resource text in the current locale.
    TreatmentItem(
        modifier = modifier.testTag(stringResource(bodyPart.getTreatmentAreaResId())),
        gender = gender,
        bodyPart = bodyPart,
        labelItemSize = labelItemSize,
        backgroundColor = backgroundColor,
        title = stringResource(bodyPart.getTreatmentAreaResId()).capitalizeFirstChar(),
        subtitle = if (treatmentPlanStatus == TreatmentPlanStatus.STARTUP) {
            // During STARTUP the subtitle shows progress through the plan. For example,
            // sessionNumber 3 and sessionCount 8 are both formatted into
            // home_treatment_number_and_count.
            stringResource(
                id = R.string.home_treatment_number_and_count,
                sessionNumber,
                sessionCount
            )
        } else {
            // Outside STARTUP, sessionCount is ignored and only the session number is formatted.
            stringResource(R.string.home_treatment_number, sessionNumber)
        },
        badgeText = badgeText,
        isClickable = sessionStatusInfo == SessionStatusInfo.ReadyToStart
                || sessionStatusInfo == SessionStatusInfo.Edit,
        onClick = onClick,
        rightContent = {
            RightIconContentInLabelItem(
                modifier = Modifier.alpha(sessionStatusInfo.getStatusLabelAlpha()),
                iconResId = sessionStatusInfo.getStatusIconRes(),
                ovalSize = Dimens.size32b,
                ovalBackground = Color.White.copy(alpha = 0.25f),
                rightIconTint = iconTint.copy(alpha = sessionStatusInfo.getStatusAlpha())
            )
        }
    )
}
