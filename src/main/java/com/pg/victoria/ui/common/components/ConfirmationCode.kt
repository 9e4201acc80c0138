/*
 * Draws a numeric confirmation-code entry as a row of rounded bubbles backed by one invisible text
 * field. The hidden TextField holds the typed string and keyboard focus, and each change is passed
 * up through onValueChanged. CodeBubbles draws one SingleBubble per position from that string, and
 * tapping any bubble gives focus back to the field and shows the keyboard. SingleBubble draws a
 * character, or a blinking cursor in the next empty slot, with a border color chosen from the
 * error, focus and fill state.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.transparent
import com.uxcam.UXCamKt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
internal fun CodeBubbles(
    modifier: Modifier = Modifier,
    codeLength: Int = 6,
    initValue: String = "",
    onValueChanged: (String) -> Unit,
    isError: Boolean,
    focusManager: FocusManager
) {

    // Shared by the hidden field and every bubble's onClick, so tapping a bubble sends keyboard
    // input back to the field.
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested only once, when the component first enters composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Updated by the hidden field's focus listener; bubbles use it to decide whether to draw the
    // cursor and the accent border.
    var hasFocus by remember {
        mutableStateOf(false)
    }

    // Keyed on nothing, so initValue is read only on first composition; later changes to it are
    // ignored.
    val (textFieldValue, setTextFieldValue) = remember {
        mutableStateOf(initValue)
    }

    val view = LocalView.current

    TextField(
        value = textFieldValue,
        onValueChange = { newCode ->
            if (newCode.length <= codeLength) {
                // Edits longer than codeLength are dropped whole, so with codeLength 6 a seventh
                // digit leaves the value unchanged; trim also removes any spaces that were typed.
                setTextFieldValue(newCode.trim())
            }
        },
        modifier = Modifier
            .size(1.dp)
            .alpha(0f)
            .onFocusChanged {
                hasFocus = it.isFocused
            }
            .focusRequester(focusRequester)
            .semantics {
                contentDescription =
                    com.sydalio.android.c.c(context, R.string.multi_sku_get_ready_method_input_code)
            },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Companion.NumberPassword,
            imeAction = ImeAction.Companion.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            }
        )
    )

    // Restarts on every change of the code, so each new value, including initValue on the first
    // pass, reaches onValueChanged.
    LaunchedEffect(textFieldValue) {
        snapshotFlow { textFieldValue }.collectLatest { code ->
            onValueChanged(code)
        }
    }



    Column {
        // The bubbles are removed from the semantics tree, so accessibility services see only the
        // hidden field and its content description.
        Row(modifier = modifier
            .clearAndSetSemantics { }
            .onGloballyPositioned {
                // Asks UXCam to occlude this row from session capture, so the entered digits stay
                // out of recordings.
                UXCamKt.occludeSensitiveComposable(
                    "Confirmation code - bubble",
                    view,
                    it,
                    false
                )
            }) {
            // Bubble i shows character i; the cursor sits at index length, so "123" fills bubbles
            // 0 to 2 and puts the cursor in bubble 3, while a full code shows no cursor.
            repeat(codeLength) { index ->
                SingleBubble(
                    value = textFieldValue.getOrNull(index)?.toString() ?: "",
                    isCursorVisible = textFieldValue.length == index,
                    isError = isError,
                    hasFocus = hasFocus,
                    onClick = {
                        if (isError) setTextFieldValue("")
                        focusRequester.requestFocus()
                        keyboardController?.show()

                    }
                )
                // Adds spacers only between bubbles, so there are codeLength minus one of them.
                if (index < codeLength - 1) {
                    Spacer(modifier = Modifier.width(Dimens.size44))
                }
            }
        }
        // The error caption appears only while isError is true; tapping a bubble in that state
        // also empties the field.
        if (isError) {
            Spacer(modifier = Modifier.height(Dimens.size44))
            TextCaption1(
                text = com.sydalio.android.c.a(R.string.confirm_code_error),
                modifier = Modifier.padding(start = Dimens.size44),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Companion.Start,
            )
        }
    }
}

@Composable
private fun SingleBubble(
    modifier: Modifier = Modifier,
    value: String,
    isCursorVisible: Boolean,
    isError: Boolean,
    hasFocus: Boolean,
    onClick: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    var cursorSymbol by remember {
        mutableStateOf("")
    }

    // Keyed on cursorSymbol, so each toggle restarts the effect and schedules the next one 400 ms
    // later, which makes the cursor blink; once isCursorVisible is false, no new toggle is
    // scheduled.
    LaunchedEffect(key1 = cursorSymbol, key2 = isCursorVisible) {
        if (isCursorVisible) {
            val s = cursorSymbol
            coroutineScope.launch {
                delay(400)
                cursorSymbol = if (s.isEmpty()) "|" else ""
            }
        }
    }

    Box(
        modifier = modifier
            .size(44.dp, 64.dp)
            .clip(RoundedCornerShape(50))
            .background(
                color = MaterialTheme.colors.surface
            )
            .clickable(
                onClick = onClick
            )
            .border(
                width = 2.dp,
                color = when {
                    // The error color takes priority over focus, so an error border shows even on
                    // an empty or unfocused bubble.
                    isError -> MaterialTheme.colors.error
                    (value.isNotEmpty() || isCursorVisible) && hasFocus -> {
                        // Accent marks filled bubbles and the cursor slot, but only while the
                        // hidden field has focus.
                        MaterialTheme.colors.accent
                    }
                    else -> {
                        MaterialTheme.colors.transparent
                    }
                },
                shape = RoundedCornerShape(50)
            )
    ) {
        // The cursor bubble shows the blinking symbol only while focused; otherwise it shows its
        // value, which is empty for that slot.
        Text(
            text = if (isCursorVisible && hasFocus) cursorSymbol else value,
            modifier = Modifier.align(Alignment.Companion.Center),
            color = if (isCursorVisible) MaterialTheme.colors.accent else MaterialTheme.colors.textPrimary,
        )
    }
}
