/*
 * Builds the app's modal alert dialogs with Jetpack Compose. Each function that opens a Dialog
 * passes DialogProperties(false, false), so neither back press nor an outside tap dismisses it,
 * and then fills a rounded, centered Column with an optional icon, title, message,
 * divider-separated info text and buttons. DialogHeading supplies the shared icon, title and
 * message block for the error, info and custom-icon dialogs. InfoAlertDialog is the base that the
 * two-button helpers call with their own button lambdas. AlertDialog3 instead hands off to a
 * private content builder that can replace its default buttons.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNote
import com.pg.victoria.ui.theme.dialogBackground
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.Dimens

/**
 * Wraps InfoAlertDialog with a primary button stacked above a tertiary one, separated by
 * buttonSpacing; because buttonsContent is passed by name, iconClipShape keeps its CircleShape
 * default.
 */
@Composable
fun showTwoButtonAlertDialog(
    title: String? = null,
    message: String? = null,
    infoMessage: String? = null,
    @DrawableRes iconRes: Int? = null,
    buttonText: String,
    buttonSecondaryText: String,
    onConfirmButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit
) {
    InfoAlertDialog(title, message, infoMessage, iconRes, buttonsContent = {
        buttonPrimary(text = buttonText, onClick = onConfirmButtonClicked)
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        buttonTertiary(text = buttonSecondaryText, onClick = onSecondaryButtonClicked)
    })
}

/**
 * Opens a non-dismissable dialog whose body comes from AlertDialog3Content, letting callers inject
 * a top icon, extra content between the texts and buttons, or a full replacement for the buttons.
 */
@Composable
fun AlertDialog3(
    title: String? = null,
    message: String? = null,
    infoMessage: String? = null,
    buttonPrimaryText: String,
    buttonTertiaryText: String,
    onPrimaryButtonClicked: () -> Unit,
    onTertiaryButtonClicked: () -> Unit,
    customButtonsContent: (@Composable ColumnScope.() -> Unit)? = null,
    topIconContent: (@Composable ColumnScope.() -> Unit)? = null,
    customDialogContent: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // The two positional false values are dismissOnBackPress and dismissOnClickOutside, so the
    // dialog closes only when the caller stops composing it.
    Dialog(onDismissRequest = AlertDialog3EmptyAction, properties = DialogProperties(false, false)) {
        // No modifier or titleTextColor is forwarded, so those keep their defaults, and because
        // buttonTertiaryText is non-null the default layout always shows both buttons.
        AlertDialog3Content(
            title = title,
            message = message,
            infoMessage = infoMessage,
            buttonText = buttonPrimaryText,
            buttonSecondaryText = buttonTertiaryText,
            onConfirmButtonClicked = onPrimaryButtonClicked,
            onSecondaryButtonClicked = onTertiaryButtonClicked,
            customButtonsContent = customButtonsContent,
            topIconContent = topIconContent,
            customDialogContent = customDialogContent,
        )
    }
}

/**
 * Lays sections out top to bottom: icon, title, message, info block, custom content, then buttons.
 * Each optional section brings its own leading spacer, so absent sections leave no gaps.
 */
@Composable
private fun AlertDialog3Content(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleTextColor: Color = MaterialTheme.colors.textPrimary,
    message: String? = null,
    infoMessage: String? = null,
    buttonText: String,
    buttonSecondaryText: String? = null,
    onConfirmButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    customButtonsContent: (@Composable ColumnScope.() -> Unit)? = null,
    topIconContent: (@Composable ColumnScope.() -> Unit)? = null,
    customDialogContent: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
            .background(MaterialTheme.colors.surface)
            .padding(Dimens.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No spacer follows the icon; the 12 spacer in front of the title or message provides the
        // gap.
        topIconContent?.invoke(this)

        // Only null is checked here, so a title of "  " still produces a spacer and a header,
        // unlike DialogHeading, which skips blank text.
        title?.let { dialogTitle ->
            Spacer(modifier = Modifier.height(Dimens.size12))
            TextHeader(dialogTitle, color = titleTextColor, textAlign = TextAlign.Center)
        }
        message?.let { dialogMessage ->
            Spacer(modifier = Modifier.height(Dimens.size12))
            TextNormal(dialogMessage, textAlign = TextAlign.Center)
        }
        infoMessage?.let { info ->
            Spacer(modifier = Modifier.height(Dimens.size24))
            // The fixed 88.dp inset shortens the divider to a centered rule rather than a
            // full-width line.
            DividerItem(Modifier.padding(horizontal = 88.dp), MaterialTheme.colors.divider)
            Spacer(modifier = Modifier.height(Dimens.size16))
            TextNormal(info, textAlign = TextAlign.Center)
        }

        // Custom content sits after the info text and before the buttons, with 16 of space above
        // it.
        customDialogContent?.let {
            Spacer(modifier = Modifier.height(Dimens.size16))
            it.invoke(this)
        }
        Spacer(modifier = Modifier.height(Dimens.size16))
        // Default buttons are shown only when no custom buttons content is given
        customButtonsContent?.invoke(this) ?: run {
            buttonPrimary(
                text = buttonText,
                onClick = onConfirmButtonClicked
            )
            // When no secondary text is given, only the primary button is drawn and no spacing is
            // added below it.
            buttonSecondaryText?.let {
                Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
                buttonTertiary(
                    text = it,
                    onClick = onSecondaryButtonClicked
                )
            }
        }
    }
}

/**
 * Shows a fixed congratulation dialog that cannot be dismissed; the continue callback is the only
 * exit, and the caller must remove the dialog from composition there.
 */
@Composable
fun CongratulationDialogForNC(onContinueClicked: () -> Unit) {
    Dialog(onDismissRequest = CongratulationDialogForNCEmptyAction, properties = DialogProperties(false, false)) {
        DialogContent(onContinueClicked)
    }
}

/**
 * Uses dialogBackground and contentCornerRadius rather than the surface color and
 * dialogCornerRadius the other dialogs use. Every text is obtained by passing a string resource id
 * to a.
 */
@Composable
private fun DialogContent(onContinueClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.contentCornerRadius))
            .background(MaterialTheme.colors.dialogBackground)
            .padding(Dimens.size20),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_celebration),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.size16d),
            tint = MaterialTheme.colors.primary
        )
        Spacer(modifier = Modifier.height(Dimens.size12))
        // The header has no textAlign, unlike the description below it, so it is not explicitly
        // centered when it wraps.
        TextHeader(
            text = a(R.string.session_performance_convert_to_monthly_title),
            color = MaterialTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(Dimens.size12))
        TextNormal(
            text = a(R.string.session_performance_convert_to_monthly_description),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(Dimens.size16))
        buttonPrimary(
            text = a(R.string.action_continue),
            onClick = onContinueClicked
        )
        Spacer(modifier = Modifier.height(Dimens.size16))
        // The note appears below the button and is followed by a trailing 8 spacer before the
        // bottom padding.
        TextNote(text = a(R.string.ongoing_treatment_switching_phase_note))
        Spacer(modifier = Modifier.height(Dimens.size8))
    }
}

/**
 * Gives caller content the dialog card look without opening a Dialog, so it can be placed inside
 * one the caller creates.
 */
@Composable
fun DialogContentWrapper(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier is applied first, then clip, background and scroll. Because padding
    // comes after verticalScroll, it scrolls with the content while the clipped background stays
    // fixed.
    Column(
        modifier = modifier
            .then(
                Modifier
                    .clip(RoundedCornerShape(Dimens.contentCornerRadius))
                    .background(MaterialTheme.colors.surface)
                    .verticalScroll(rememberScrollState())
            ).padding(horizontal = Dimens.size20, vertical = Dimens.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

/**
 * Emits no container of its own; its children go straight into the caller's layout, so it relies
 * on an enclosing Column to stack and center them.
 */
@Composable
fun DialogHeading(
    title: String? = null,
    message: String? = null,
    iconClipShape: Shape = CircleShape,
    @DrawableRes iconRes: Int? = null,
) {
    // The icon gets no spacer above it and is clipped to iconClipShape after sizing, so a
    // CircleShape crops it to a circle of that size.
    iconRes?.let {
        Image(
            painter = painterResource(it),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.size16d)
                .clip(iconClipShape)
        )
    }
    // isNullOrBlank skips both null and whitespace-only titles, together with their spacer, so
    // passing "  " renders nothing here.
    if (!title.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(Dimens.size12))
        TextHeader(
            text = title,
            color = MaterialTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
    }
    if (!message.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(Dimens.size12))
        TextNormal(
            text = message,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Single-button, non-dismissable dialog: heading, a 16 spacer, then one primary button; the icon
 * uses DialogHeading's CircleShape default clip.
 */
@Composable
fun showErrorAlertDialog(
    title: String? = null,
    message: String? = null,
    @DrawableRes iconDrawableRes: Int? = null,
    confirmButtonTitle: String,
    onConfirmButtonClicked: () -> Unit
) {
    Dialog(onDismissRequest = ErrorAlertDialogEmptyAction, properties = DialogProperties(false, false)) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
                .background(MaterialTheme.colors.surface)
                .padding(Dimens.size16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogHeading(title = title, message = message, iconRes = iconDrawableRes)
            Spacer(modifier = Modifier.height(Dimens.size16))
            buttonPrimary(
                text = confirmButtonTitle,
                onClick = onConfirmButtonClicked
            )
        }
    }
}

@Composable
fun showInfoAlertDialogWithTwoButtons(
    title: String? = null,
    message: String? = null,
    infoMessage: String? = null,
    @DrawableRes iconRes: Int? = null,
    iconClipShape: Shape = CircleShape,
    buttonPrimaryText: String,
    buttonTertiaryText: String,
    onPrimaryButtonClicked: () -> Unit,
    onTertiaryButtonClicked: () -> Unit,
    primaryButtonTestTagRes: Int = R.string.test_tag_button_primary,
    tertiaryButtonTestTagRes: Int = R.string.test_tag_button_tertiary
) {
    // The trailing lambda sits in the sixth positional slot, where InfoAlertDialog declares
    // buttonsContent.
    InfoAlertDialog(title, message, infoMessage, iconRes, iconClipShape, {
        // Each button receives a test tag resource id, which defaults to the shared primary and
        // tertiary tag strings unless the caller overrides it.
        buttonPrimary(
            text = buttonPrimaryText,
            onClick = onPrimaryButtonClicked,
            testTag = primaryButtonTestTagRes
        )
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        buttonTertiary(
            text = buttonTertiaryText,
            onClick = onTertiaryButtonClicked,
            testTag = tertiaryButtonTestTagRes
        )
    })
}

/**
 * Base info dialog that the two-button helpers build on. Its padding is 20 horizontal and 12
 * vertical, unlike the uniform 16 used by the error and custom-icon dialogs.
 */
@Composable
fun InfoAlertDialog(
    title: String? = null,
    message: String? = null,
    infoMessage: String? = null,
    @DrawableRes iconRes: Int? = null,
    iconClipShape: Shape = CircleShape,
    buttonsContent: @Composable ColumnScope.() -> Unit
) {
    Dialog(onDismissRequest = InfoAlertDialogEmptyAction, properties = DialogProperties(false, false)) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = Dimens.size20, vertical = Dimens.size12),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogHeading(
                title = title,
                message = message,
                iconClipShape = iconClipShape,
                iconRes = iconRes
            )
            // The info block here uses 12 of space on both sides of the divider and a size40
            // inset, which is tighter than the 24, 16 and 88.dp used by AlertDialog3Content and
            // InfoAlertWithCustomIconDialog.
            infoMessage?.let { info ->
                Spacer(modifier = Modifier.height(Dimens.size12))
                DividerItem(
                    Modifier.padding(
                        horizontal = Dimens.size40
                    ),
                    MaterialTheme.colors.divider
                )
                Spacer(modifier = Modifier.height(Dimens.size12))
                TextNormal(
                    text = info,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(Dimens.size16))
            // buttonsContent runs in this Column's scope, so the buttons it emits stack vertically
            // and are centered horizontally.
            buttonsContent()
        }
    }
}

/**
 * Same layout as InfoAlertDialog, except the icon comes from a composable lambda instead of a
 * drawable id, so the caller controls its size, shape and tint.
 */
@Composable
fun InfoAlertWithCustomIconDialog(
    title: String? = null,
    message: String? = null,
    infoMessage: String? = null,
    icon: @Composable (ColumnScope.() -> Unit),
    buttonsContent: @Composable ColumnScope.() -> Unit
) {
    Dialog(onDismissRequest = InfoAlertWithCustomIconDialogEmptyAction, properties = DialogProperties(false, false)) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
                .background(MaterialTheme.colors.surface)
                .padding(Dimens.size16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            icon()
            // No iconRes is passed, so DialogHeading draws only the title and message, and its 12
            // spacer separates the custom icon from the first non-blank text.
            DialogHeading(
                title = title,
                message = message
            )
            // The info block here matches AlertDialog3Content's spacing: 24 above the divider, an
            // 88.dp inset, and 16 before the info text.
            infoMessage?.let { info ->
                Spacer(modifier = Modifier.height(Dimens.size24))
                DividerItem(
                    Modifier.padding(
                        horizontal = 88.dp
                    ),
                    MaterialTheme.colors.divider
                )
                Spacer(modifier = Modifier.height(Dimens.size16))
                TextNormal(
                    text = info,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(Dimens.size16))
            buttonsContent()
        }
    }
}
