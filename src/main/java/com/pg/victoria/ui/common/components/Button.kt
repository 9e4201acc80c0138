/*
 * Wraps the Material Button, TextButton and IconButton in themed composables, so screens choose a
 * role (primary, secondary, tertiary, bottom bar, link, back) instead of setting colors each time.
 * Each full-size role builds a ButtonColors and passes it, with its text, enabled flag and test
 * tag resource id, to ButtonVictoria. The small roles go through SmallButtonVictoria, which sets a
 * lower minimum height, its own padding and button typography. Among these wrappers, only
 * ButtonVictoria routes onClick through debouncedClick; SmallButtonVictoria, both link buttons and
 * BackButton hand onClick straight to the Material component.
 */
package com.pg.victoria.ui.common.components

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.utils.debouncedClick
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.TypographyStyles
import com.pg.victoria.ui.theme.linkButtonBackground
import com.pg.victoria.ui.theme.primaryDisabled
import com.pg.victoria.ui.theme.secondaryButton
import com.pg.victoria.ui.theme.secondaryDisabled
import com.pg.victoria.ui.theme.tertiaryButton

/**
 * Shared by ButtonVictoria and used as the default padding of both link buttons. The vertical
 * inset is Dimens.size0, which leaves the height to the heightIn minimum and the label.
 */
val buttonContentPadding = PaddingValues(
    horizontal = Dimens.buttonPaddingHorizontal,
    vertical = Dimens.size0
)

/**
 * Filled button with an onPrimary background and a primary label. When disabled, the background
 * switches to primaryDisabled while the label keeps primary.
 */
@Composable
fun buttonPrimary(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    @StringRes testTag: Int = R.string.test_tag_button_primary,
    onClick: () -> Unit
) {
    // The modifier is passed by position, which matches ButtonVictoria's first parameter.
    ButtonVictoria(
        modifier,
        text = text,
        isEnabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.onPrimary,
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.primaryDisabled,
            disabledContentColor = MaterialTheme.colors.primary
        ),
        testTag = testTag,
        onClick = onClick
    )
}

/**
 * Unlike the other filled roles, the background can be overridden by the caller and defaults to
 * secondaryButton. Text comes first here, so positional callers must not assume the modifier-first
 * order of buttonPrimary.
 */
@Composable
fun buttonSecondary(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.secondaryButton,
    enabled: Boolean = true,
    @StringRes testTag: Int = R.string.test_tag_button_secondary,
    onClick: () -> Unit
) {
    ButtonVictoria(
        text = text,
        modifier = modifier,
        isEnabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = MaterialTheme.colors.primaryDisabled
        ),
        testTag = testTag,
        onClick = onClick,
    )
}

@Composable
fun buttonTertiary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @StringRes testTag: Int = R.string.test_tag_button_tertiary,
    onClick: () -> Unit
) {
    // As with buttonSecondary, the disabled background comes from ButtonDefaults, not from
    // tertiaryButton.
    ButtonVictoria(
        modifier,
        text = text,
        isEnabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.tertiaryButton,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = MaterialTheme.colors.primaryDisabled
        ),
        testTag = testTag,
        onClick = onClick
    )
}

// Internal, provide defaults and is only to be invoked by composables in this file
@Composable
fun ButtonVictoria(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    colors: ButtonColors,
    @StringRes testTag: Int = R.string.test_tag_button_primary,
    onClick: () -> Unit
) {
    // debouncedClick runs on each recomposition with the current onClick, and the lambda given to
    // Button calls the returned wrapper rather than onClick itself.
    val clickable = debouncedClick(onClick)
    // Default and pressed elevation are both zero, so the button never lifts when pressed.
    // heightIn only sets a minimum, so wrapped text can still make the button taller. The test tag
    // modifier is chained after the caller's modifier.
    Button(
        { clickable() },
        modifier.heightIn(min = Dimens.size38)
            .testTag(c.a(testTag)),
        enabled = isEnabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        contentPadding = buttonContentPadding,
        colors = colors
    ) {
        // Centered alignment keeps each line of a wrapped label centered inside the button.
        Text(text, style = TypographyStyles.body(), textAlign = TextAlign.Center)
    }
}

/**
 * Uses the same colors as buttonPrimary but renders through SmallButtonVictoria, so it gets the
 * smaller height, padding and typography.
 */
@Composable
fun smallButtonPrimary(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    @StringRes testTag: Int = R.string.test_tag_button_primary,
    onClick: () -> Unit
) {
    SmallButtonVictoria(
        modifier,
        text = text,
        isEnabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.onPrimary,
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.primaryDisabled,
            disabledContentColor = MaterialTheme.colors.primary
        ),
        testTag = testTag,
        onClick = onClick
    )
}

/**
 * Unlike buttonSecondary, it has no background parameter, so the background is always
 * secondaryButton.
 */
@Composable
fun smallButtonSecondary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    @StringRes testTag: Int = R.string.test_tag_button_secondary,
    onClick: () -> Unit
) {
    SmallButtonVictoria(
        text = text,
        modifier = modifier,
        isEnabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondaryButton,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = MaterialTheme.colors.primaryDisabled
        ),
        testTag = testTag,
        onClick = onClick
    )
}

/**
 * There is no testTag parameter, so this button is always tagged with SmallButtonVictoria's
 * default, test_tag_button_primary.
 */
@Composable
fun SmallButtonTertiary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The modifier is passed by position, which matches SmallButtonVictoria's first parameter.
    SmallButtonVictoria(
        modifier,
        text = text,
        isEnabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.tertiaryButton,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = MaterialTheme.colors.primaryDisabled
        ),
        onClick = onClick
    )
}

// Internal, provide defaults and is only to be invoked by the small button composables above
@Composable
fun SmallButtonVictoria(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    colors: ButtonColors,
    @StringRes testTag: Int = R.string.test_tag_button_primary,
    onClick: () -> Unit
) {
    // onClick reaches Button without the debouncedClick wrapper that ButtonVictoria adds. Padding
    // is built on every call from Dimens.size10e instead of reusing buttonContentPadding.
    Button(
        onClick,
        modifier
            .heightIn(min = Dimens.size28b)
            .testTag(c.a(testTag)),
        enabled = isEnabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = Dimens.size10e,
            vertical = Dimens.size0
        )
    ) {
        // No textAlign is set here, unlike ButtonVictoria, so wrapped labels keep Text's default
        // alignment.
        Text(
            text,
            style = TypographyStyles.button()
        )
    }
}

/**
 * The icon-only back control has no modifier parameter, so callers can change only its tint and
 * click handler. The content description and the test tag are both resource ids passed through
 * c.a.
 */
@Composable
fun BackButton(
    tint: Color = MaterialTheme.colors.onPrimary,
    onClick: () -> Unit,
) {
    // The tag is always test_tag_button_back and cannot be overridden.
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag(c.a(R.string.test_tag_button_back)),
    ) {
        // The AutoMirrored arrow flips horizontally in right-to-left layouts, so the icon points
        // the right way in either direction.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = c.a(R.string.action_back),
            tint = tint,
        )
    }
}

/**
 * No testTag is passed, so this button carries the primary test tag and can't be told apart
 * from buttonPrimary by tag alone.
 */
@Composable
fun BottomAppBarButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Unlike buttonSecondary, it sets a disabled background of secondaryDisabled and keeps the
    // label onPrimary when disabled, so only the background shows the disabled state.
    ButtonVictoria(
        modifier,
        text = text,
        isEnabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondaryButton,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledBackgroundColor = MaterialTheme.colors.secondaryDisabled,
            disabledContentColor = MaterialTheme.colors.onPrimary
        ),
        onClick = onClick
    )
}

/**
 * A text button with an underlined label.
 */
@Composable
fun ButtonLink(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    contentColorDisabled: Color = MaterialTheme.colors.onPrimary.copy(
        alpha = ContentAlpha.medium
    ),
    contentPadding: PaddingValues = buttonContentPadding,
    onClick: () -> Unit
) {
    // No test tag is applied and onClick is not wrapped by debouncedClick. The disabled label
    // defaults to onPrimary at ContentAlpha.medium unless the caller supplies
    // contentColorDisabled.
    TextButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = Dimens.size38),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colors.linkButtonBackground,
            contentColor = contentColor,
            disabledContentColor = contentColorDisabled
        ),
        contentPadding = contentPadding,
    ) {
        // The underline is what marks this as a link, because the background is the theme's
        // linkButtonBackground rather than a button fill.
        Text(
            text,
            style = TypographyStyles.body(),
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * It keeps the same Dimens.size38 minimum height as ButtonLink. It differs in using button
 * typography, fixed colors and no centered label.
 */
@Composable
fun SmallButtonLink(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    contentPadding: PaddingValues = buttonContentPadding,
    onClick: () -> Unit
) {
    // Colors cannot be overridden: the enabled label is onPrimary and the disabled label is
    // onPrimary at ContentAlpha.medium.
    TextButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = Dimens.size38),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colors.linkButtonBackground,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = MaterialTheme.colors.onPrimary.copy(
                alpha = ContentAlpha.medium
            )
        ),
        contentPadding = contentPadding
    ) {
        // Without textAlign, a multi-line label keeps Text's default alignment instead of being
        // centered.
        Text(
            text,
            style = TypographyStyles.button(),
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * The modifier goes to the inner buttonPrimary rather than to AnimatedVisibility. No testTag is
 * passed, so buttonPrimary's default primary tag applies.
 */
@Composable
fun PrimaryButtonAnimated(
    modifier: Modifier = Modifier,
    visible: Boolean,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Enter and exit both use a 300 ms tween, so hiding takes as long as showing. When visible
    // turns false, the button stays composed until the fade-out ends and is then removed.
    AnimatedVisibility(
        visible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300
            )
        )
    ) {
        // The enabled flag is passed as isEnabled. The click still goes through ButtonVictoria's
        // debouncedClick wrapper.
        buttonPrimary(
            modifier = modifier,
            text = text,
            isEnabled = enabled,
            onClick = onClick
        )
    }
}
