/*
 * Builds Compose checkbox rows in which the caller owns the checked state and each composable only
 * reports the new value through its callback. CheckBoxText stacks a title above a row made of a
 * checkbox and a description. CheckBoxCard puts a checkbox and free content inside a rounded,
 * padded card. The String overload of CheckBoxTerms marks each highlighted substring with a random
 * UUID annotation. It then hands that annotated text and a tag-to-label map to the AnnotatedString
 * overload, which routes both taps and accessibility actions back to the action for that tag.
 */
package com.pg.victoria.ui.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.material.Text
import android.content.ActivityNotFoundException
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.ui.theme.Dimens.cardCornerRadius
import com.pg.victoria.ui.theme.Dimens.cardPadding
import com.pg.victoria.ui.theme.checkBoxDisabled
import com.pg.victoria.ui.theme.checkBoxEnabled
import com.pg.victoria.ui.theme.Dimens.checkBoxEndPadding
import com.pg.victoria.ui.theme.Dimens.checkBoxSize
import com.pg.victoria.ui.theme.Dimens.titleBottomPadding

import java.util.UUID

import timber.log.Timber

@Composable
fun CheckBoxText(
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    isEnabled: Boolean = true,
    enabledColor: Color = MaterialTheme.colors.checkBoxEnabled,
    disabledColor: Color = MaterialTheme.colors.checkBoxDisabled,
    checkboxBorderColor: Color = MaterialTheme.colors.primary,
    titleContent: @Composable () -> Unit,
    descriptionContent: @Composable () -> Unit,
    onCheckBoxClicked: (Boolean) -> Unit,
    @StringRes testTagRes: Int,
) {
    // Merging descendants makes the whole column one accessibility node, and setting selected from
    // isChecked lets a screen reader announce the state for the group rather than only for the
    // checkbox.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                selected = isChecked
            }
    ) {
        titleContent()
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Unchecked boxes use the border colour, and disabledColor serves both the disabled
            // and the disabled-indeterminate states.
            val checkboxColors = CheckboxDefaults.colors(
                checkedColor = enabledColor,
                uncheckedColor = checkboxBorderColor,
                disabledColor = disabledColor,
                disabledIndeterminateColor = disabledColor
            )
            // The test tag is the resolved text of a string resource. Checkbox passes the new
            // checked value to onCheckBoxClicked and does not store it, so nothing changes on
            // screen until the caller recomposes with a new isChecked.
            Checkbox(
                modifier = Modifier
                    .padding(end = checkBoxEndPadding)
                    .size(checkBoxSize)
                    .testTag(stringResource(id = testTagRes)),
                checked = isChecked,
                onCheckedChange = onCheckBoxClicked,
                enabled = isEnabled,
                colors = checkboxColors
            )
            // The description sits beside the checkbox in the same full-width row, after it.
            descriptionContent()
        }
    }
}

@Composable
fun CheckBoxCard(
    modifier: Modifier,
    isEnabled: Boolean = true,
    backgroundColor: Color = Color.White,
    enabledColor: Color = MaterialTheme.colors.checkBoxEnabled,
    checkboxBorderColor: Color = MaterialTheme.colors.primary,
    disabledColor: Color = MaterialTheme.colors.checkBoxDisabled,
    isChecked: Boolean,
    @StringRes testTagRes: Int,
    onValueChanged: (Boolean) -> Unit,
    content: @Composable (RowScope.() -> Unit)
) {
    // Modifier order matters here: clipping comes before background so the fill is rounded, and
    // padding comes after background so the inset stays inside the coloured area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(cardCornerRadius))
            .background(backgroundColor)
            .padding(cardPadding)
            .semantics(mergeDescendants = true) {
                selected = isChecked
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val checkboxColors = CheckboxDefaults.colors(
            checkedColor = enabledColor,
            uncheckedColor = checkboxBorderColor,
            disabledColor = disabledColor,
            disabledIndeterminateColor = disabledColor
        )
        Checkbox(
            modifier = Modifier
                .size(checkBoxSize)
                .testTag(stringResource(id = testTagRes)),
            checked = isChecked,
            onCheckedChange = onValueChanged,
            enabled = isEnabled,
            colors = checkboxColors
        )
        // The gap between the checkbox and the content reuses cardPadding, so it matches the
        // card's inner margin.
        Spacer(modifier = Modifier.width(cardPadding))
        content()
    }
}

/**
 * Each key in tagLabelMap must equal a string-annotation tag inside description, and its value is
 * the label read out for that link.
 */
@Composable
fun CheckBoxTerms(
    modifier: Modifier,
    title: String,
    description: AnnotatedString,
    checkBoxState: Boolean,
    @StringRes testTagRes: Int = R.string.test_tag_button_privacy_policy,
    tagLabelMap: Map<String, String>,
    onTagClicked: (String) -> Unit,
    checkBoxPressed: (Boolean) -> Unit
) {
    CheckBoxText(
        modifier = modifier
            .semantics {
                // Each map entry becomes a custom accessibility action labelled with its value.
                // Running the action calls onTagClicked with the key and returns true to report
                // that it was handled.
                customActions = tagLabelMap.map { entry ->
                    CustomAccessibilityAction(entry.value) {
                        onTagClicked(entry.key)
                        true
                    }
                }
            },
        isChecked = checkBoxState,
        titleContent = {
            if (title.isNotBlank()) {
                // A blank title renders nothing, so no bottom padding is added above the row
                // either.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = titleBottomPadding),
                )
            }
        },
        onCheckBoxClicked = checkBoxPressed,
        descriptionContent = {
            ClickableText(
                text = description,
                style = TypographyStyles.body().copy(
                    color = MaterialTheme.colors.primary
                ),
                onClick = {
                    try {
                        // The click offset `it` is checked against every key as a tag. A match on
                        // any annotation covering that offset passes its item to onTagClicked,
                        // while a tap outside all annotated ranges does nothing.
                        tagLabelMap.forEach { entry ->
                            description.getStringAnnotations(entry.key, it, it).firstOrNull()?.let { tag ->
                                onTagClicked(tag.item)
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        // Only ActivityNotFoundException thrown by the callback is caught and
                        // logged here; any other exception still propagates.
                        Timber.d("No browser found: $e")
                    }
                }
            )
        },
        testTagRes = testTagRes
    )
}

/**
 * Each pair holds a substring of description to highlight and the action to run when it is tapped.
 */
@Composable
fun CheckBoxTerms(
    modifier: Modifier = Modifier,
    title: String,
    checkBoxState: Boolean,
    checkBoxPressed: (Boolean) -> Unit,
    description: String,
    textWithActions: List<Pair<String, () -> Unit>>
) {

    // Each highlighted text gets a unique tag used as its string annotation
    val highlightedTextTagsMap = textWithActions.associateBy { UUID.randomUUID().toString() }

    // The builder starts from the plain description, and each entry adds a bold, underlined style
    // plus an annotation over its own range.
    val descriptionAnnotated = AnnotatedString.Builder(description).apply {
        highlightedTextTagsMap.forEach { (tag, textWithAction) ->
            try {
                // indexOf finds only the first occurrence. For example, with description "Accept
                // Terms" and text "Terms", it returns 7, so the span covers 7 until 12.
                val startIndex = description.indexOf(textWithAction.first)
                // A substring that is absent gives -1, which fails this range check and goes to
                // the else branch.
                if (startIndex in 0..this.length) {
                    addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        ),
                        startIndex,
                        startIndex + textWithAction.first.length
                    )
                    // Tag and item are both the UUID, so the click handler of the other overload
                    // reports the UUID, and that UUID is then used to look up the pair.
                    addStringAnnotation(tag, tag, startIndex, startIndex + textWithAction.first.length)
                } else {
                    // The exception is caught just below, so the entry stays unstyled and the
                    // remaining entries are still processed.
                    throw IndexOutOfBoundsException("Creating spannable string failed:\nDescription: $this\nHighlighted text: $highlightedTextTagsMap")
                }
            } catch (e: Exception) {
                // The exception message and the exception itself are recorded through
                // AnalyticsUtils instead of reaching the caller.
                AnalyticsUtils.logCustomCrashlyticsEvent(e.message.orEmpty(), e)
            }
        }
    }

    // The label map sends each UUID to its highlighted text, which becomes the accessibility
    // action label. onTagClicked looks up the pair by UUID and runs its action, and an unknown tag
    // does nothing.
    CheckBoxTerms(
        modifier = modifier,
        title = title,
        description = descriptionAnnotated.toAnnotatedString(),
        checkBoxState = checkBoxState,
        tagLabelMap = highlightedTextTagsMap.map { it.key to it.value.first }.toMap(),
        onTagClicked = { highlightedTextTagsMap[it]?.second?.invoke() },
        checkBoxPressed = checkBoxPressed
    )
}
