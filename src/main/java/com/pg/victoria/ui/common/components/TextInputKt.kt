/*
 * Two Compose text fields. TextInput is an outlined pill-shaped field with several extras: a
 * background that changes with focus, an optional spinning progress icon, an eye toggle that masks
 * or shows the text when type is ItemStatus.ActiveStatus, and a row below for an error or hint
 * with an optional checklist. TextInput2 is a single-line field centred on wide letter spacing,
 * with a length cap, an error border and a round forward button. Both keep the typed text in
 * saveable local state seeded from initValue, and report every edit through textChanged.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.ui.unit.times
import androidx.compose.ui.tooling.preview.Preview
import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.SecondaryLight
import com.pg.victoria.ui.theme.Dimens.spacingBase
import com.pg.victoria.ui.theme.Dimens.spacingM
import com.pg.victoria.ui.theme.Dimens.spacingXxl
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.brandPrimary
import com.pg.victoria.ui.theme.disabledButton
import com.pg.victoria.ui.theme.inputText
import com.pg.victoria.ui.theme.unfocusedBorder

/**
 * Layout order is title, then the field over its background, then the hint area. The caller learns
 * of edits only through textChanged; isError, errorMessage, hint and completableHint are read as
 * given, and the component never computes them itself.
 */
@Composable
fun TextInput(
    title: String = "",
    initValue: String = "",
    hint: String = "",
    completableHint: List<Pair<Boolean,String>>? = null,
    errorMessage: String = "",
    isError: Boolean = false,
    isFocused: Boolean = true,
    type: ItemStatus,
    singleLine: Boolean = true,
    progress: Boolean = false,
    collapseHintSpace: Boolean = false,
    bgColorFocused: Color = MaterialTheme.colors.primary,
    bgColorUnfocused: Color = MaterialTheme.colors.primary,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.None,
        autoCorrect = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTagResInput: Int = R.string.test_tag_input,
    testTagResErrorLabel: Int = R.string.test_tag_error_invalid_input,
    textChanged: (String) -> Unit
) {
    // mergeDescendants makes the title, field, hint and checklist one accessibility node, so a
    // screen reader reads them together.
    Column(modifier = modifier.semantics(mergeDescendants = true) { }) {
        // The start padding of 6 * spacingBase matches the plain hint below, so checklist rows
        // line up with it. The negative y offset pulls each row up by 4 * spacingBase.
        val hintModifier = Modifier
            .padding(
                start = 6 * spacingBase,
                end = 8 * spacingBase
            )
            .offset(y = -4 * spacingBase)

        // A blank title adds no row at all, not an empty one.
        if (title.isNotEmpty()) {
            TitleText(
                text = title,
                modifier = Modifier.padding(
                    start = spacingBase,
                    end = spacingBase,
                    bottom = spacingBase
                )
            )
        }

        // This tracks real focus and drives only the background colour; the isFocused parameter is
        // separate and gates the checklist below.
        var hasFocus by remember { mutableStateOf(false) }

        // initValue only seeds this state. Because rememberSaveable has no keys, a later change to
        // initValue does not replace the text, while the text and selection survive recreation
        // through TextFieldValue.Saver.
        var textFieldValue: TextFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(
                TextFieldValue(
                    text = initValue
                )
            )
        }
        // contentDescription is set to title even when title is empty, and the test tag comes from
        // a string resource chosen by the caller.
        val modifiers = Modifier
            .fillMaxWidth()
            .testTag(stringResource(id = testTagResInput))
            .onFocusChanged { hasFocus = it.isFocused }
            .semantics {
                contentDescription = title
            }
        // The inner Box fills the outer Box's size and paints behind the field. It uses the same
        // RoundedCornerShape(50) as the field, so the fill matches the pill outline.
        Box(modifier = Modifier) {
            Box(modifier = Modifier
                .matchParentSize()
                .background(
                    color = if (hasFocus) bgColorFocused else bgColorUnfocused,
                    shape = RoundedCornerShape(50)
                ))
            // null when the field is not a password field
            var shouldRevealPassword by remember {
                // The value is false for a password field, which starts masked; otherwise it is
                // null. It is remembered without a key, so the value chosen on first composition
                // is kept.
                mutableStateOf(if (type is ItemStatus.ActiveStatus) false else null)
            }
            // Each edit is stored locally before textChanged is called, so the field shows the new
            // text whatever the callback does.
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                    textChanged(it.text)
                },
                modifier = modifiers,
                enabled = true,
                readOnly = false,
                textStyle = TypographyStyles.body().copy(
                    color = MaterialTheme.colors.inputText
                ),
                leadingIcon = null,
                trailingIcon = {
                    if (progress) {
                        // Progress indicator
                        val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
                        // The angle runs linearly from 0 to 360 over 1500 ms and then restarts,
                        // giving one full turn every 1.5 seconds.
                        val rotateAnimation by infiniteTransition.animateFloat(
                            initialValue = 0f,
                            targetValue = 360f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 1500, easing = LinearEasing),
                                repeatMode = RepeatMode.Restart
                            ),
                            label = "input field icon animation"
                        )
                        // While progress is true the spinner takes the trailing slot, so the eye
                        // toggle is hidden even on a password field.
                        Icon(
                            modifier = Modifier
                                .rotate(
                                    rotateAnimation
                                ),
                            painter = painterResource(id = R.drawable.ic_connectivity_progress),
                            contentDescription = stringResource(id = R.string.bottom_navigation_progress),
                            tint = MaterialTheme.colors.onSurface
                        )
                    } else {
                        // The eye toggle appears only for ItemStatus.ActiveStatus, the same case
                        // in which shouldRevealPassword starts as false rather than null.
                        if (type is ItemStatus.ActiveStatus) {
                            // If shouldRevealPassword is null, let skips the block and the click
                            // changes nothing; otherwise it flips false to true and back.
                            IconButton(onClick = {
                                shouldRevealPassword?.let {
                                    shouldRevealPassword = !it
                                }
                            }) {
                                // The open eye and the unhide description show while the text is
                                // revealed. The disabled eye shows while it is masked, which is
                                // also the start state.
                                Icon(
                                    painter = painterResource(
                                        id = if (shouldRevealPassword == true) R.drawable.ic_eye else R.drawable.ic_eye_disabled
                                    ), contentDescription = stringResource(
                                        id = if (shouldRevealPassword == true) R.string.secure_field_content_unhide else R.string.secure_field_content_hide
                                    ), tint = MaterialTheme.colors.onSurface
                                )
                            }
                        }
                    }
                },
                placeholder = null,
                label = null,
                isError = isError,
                visualTransformation =
                if (shouldRevealPassword != false) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else Integer.MAX_VALUE,
                interactionSource = remember { MutableInteractionSource() },
                shape = RoundedCornerShape(50),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    cursorColor = MaterialTheme.colors.brandPrimary,
                    focusedBorderColor = MaterialTheme.colors.brandPrimary,
                    unfocusedBorderColor = MaterialTheme.colors.unfocusedBorder,
                    errorBorderColor = MaterialTheme.colors.error
                )
            )
        }

        // When collapseHintSpace is false, the block is always laid out. When it is true, the
        // block is laid out only for an error, a non-blank hint or a non-null completableHint. For
        // example, collapseHintSpace true with hint " ", isError false and completableHint null
        // skips the block and both spacers.
        if ((if (collapseHintSpace) isError || !hint.isBlank() else true) || completableHint != null){
            Spacer(modifier = Modifier.height(spacingM))
            // An error replaces the plain hint, but it does not hide the checklist below.
            if (isError) {
                ErrorText(
                    modifier = Modifier
                        .padding(
                            start = 2 * spacingBase,
                            end = 2 * spacingBase
                        )
                        .testTag(stringResource(id = testTagResErrorLabel)),
                    text = errorMessage
                )
            } else {
                HintText(
                    modifier = Modifier
                        .padding(
                            start = 6 * spacingBase,
                            end = 2 * spacingBase
                        ),
                    text = hint
                )
            }
            // The checklist follows the isFocused parameter, not hasFocus; its default of true
            // shows the checklist whenever a list is passed. An empty list lays out nothing here.
            if (isFocused && completableHint != null) {
                completableHint.forEach {
                    // The first element marks a met item, drawn with the checkbox icon and
                    // brandPrimary text. An unmet item is plain hint text with the same row
                    // modifier, so both kinds line up.
                    if (it.first) {
                        Box(
                            modifier = hintModifier,
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The x offset of -3 * spacingBase moves the icon into the row's start
                            // padding, ahead of the text.
                            Icon(
                                modifier = Modifier
                                    .offset(
                                        x = -3 * spacingBase
                                    ),
                                painter = painterResource(id = R.drawable.ic_text_input_checkbox),
                                contentDescription = null,
                                tint = MaterialTheme.colors.brandPrimary
                            )
                            // This spacer sits in a Box, so it does not push the text sideways;
                            // only the icon's own offset places it.
                            Spacer(modifier = Modifier.width(spacingBase))
                            HintText(
                                text = it.second,
                                color = MaterialTheme.colors.brandPrimary
                            )
                        }
                    } else {
                        HintText(
                            modifier = hintModifier,
                            text = it.second
                        )
                    }
                }
            }

            // This closing spacer mirrors the one at the top, giving equal spacing above and below
            // the hint area.
            Spacer(modifier = Modifier.height(spacingM))
        }
    }
}

/**
 * Single-line code-style input. Text is capped at maxLength, isError shows an accent border and
 * message, and the forward button calls onButtonClick.
 */
@Composable
fun TextInput2(
    modifier: Modifier = Modifier,
    initValue: String = "",
    errorMessage: String = "",
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.None,
        autoCorrect = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
    maxLength: Int = Int.MAX_VALUE,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTagResInput: Int = R.string.test_tag_input,
    testTagResErrorLabel: Int = R.string.test_tag_error_invalid_input,
    testTagResButton: Int = R.string.test_tag_button_confirm,
    textChanged: (String) -> Unit,
    onButtonClick : () -> Unit
) {
    // As in TextInput, the field, button and error text merge into one accessibility node.
    Column(modifier = modifier.semantics(mergeDescendants = true) { }) {
        // initValue seeds the saved state only once; later values do not overwrite what was typed.
        var textFieldValue: TextFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(
                TextFieldValue(
                    text = initValue
                )
            )
        }
        // The border is always 2.dp wide and only turns transparent without an error, so toggling
        // isError changes colour but not size.
        val modifiersColumn =
            Modifier
                .border(
                    width = 2.dp,
                    color = if (isError) MaterialTheme.colors.accent else Color.Transparent,
                    shape = RoundedCornerShape(50)
                )
        Box(modifier = modifiersColumn) {
            val context = LocalContext.current
            // The content description comes from a fixed resource through the context, not from a
            // parameter.
            val modifiersText = Modifier
                .fillMaxWidth()
                .semantics {
                    val textInputString =
                        context.getString(R.string.multi_sku_get_ready_method_input_code)
                    contentDescription = textInputString
                }
                .testTag(stringResource(testTagResInput))
            // onValueChange trims the text with take(maxLength) before storing and reporting it.
            // With maxLength 6, pasting "1234567" stores and reports "123456", and a negative
            // maxLength would make take throw. The forward button is enabled only when isError is
            // false and initValue is non-empty. That reads the caller's initValue rather than the
            // typed text, so typing alone does not enable it.
            TextField(
                value = textFieldValue,
                onValueChange = {
                    val text = it.text.take(maxLength)
                    textFieldValue = it.copy(text = text)
                    textChanged(text)
                },
                modifier = modifiersText,
                enabled = true,
                readOnly = false,
                textStyle = TypographyStyles.body().copy(
                    color = SecondaryLight,
                    letterSpacing = 10.sp,
                    textAlign = TextAlign.Center
                ),
                leadingIcon = null,
                trailingIcon = {
                    val button =
                        isError.not() && initValue.isNotEmpty()
                    IconButton(
                        modifier = Modifier
                            .padding(end = spacingM)
                            .size(spacingXxl)
                            .clip(CircleShape)
                            .background(if (button) MaterialTheme.colors.brandPrimary else MaterialTheme.colors.disabledButton)
                            .testTag(stringResource(testTagResButton)),
                        enabled = button,
                        onClick = onButtonClick
                    ) {
                        // The icon's description names the button's action for screen readers; the
                        // button itself has no separate label.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_forward),
                            contentDescription = stringResource(id = R.string.multi_sku_tube_details_button_add_to_device)
                        )
                    }
                },
                placeholder = null,
                label = null,
                visualTransformation = VisualTransformation.None,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                interactionSource = remember { MutableInteractionSource() },
                shape = RoundedCornerShape(50),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = SecondaryLight.copy(alpha = 0.2f),
                    cursorColor = SecondaryLight,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )
        }
        // This spacer and the error text are always composed, so the error row is present whether
        // or not there is an error.
        Spacer(modifier = Modifier.height(spacingM))
        // The message is shown only when isError is true; otherwise the text is empty.
        ErrorText(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(stringResource(testTagResErrorLabel)),
            text = if (isError) errorMessage else "",
            color = MaterialTheme.colors.accent
        )
    }
}

/**
 * This preview shows both inputs at full width with no-op callbacks.
 */
@Preview
@Composable
private fun TextInputPreview() {
    Column {
        // ItemStatus.ClosedStatus leaves shouldRevealPassword null, so the text is unmasked and no
        // eye toggle appears.
        TextInput(initValue = "Some init value", type = ItemStatus.ClosedStatus, modifier = Modifier.fillMaxWidth()) {}
        TextInput2(modifier = Modifier.fillMaxWidth(), textChanged = {}, onButtonClick = {})
    }
}
