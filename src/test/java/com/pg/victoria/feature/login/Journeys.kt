package com.pg.victoria.feature.login

import androidx.annotation.StringRes
import androidx.compose.ui.test.performTextReplacement
import com.pg.victoria.start.AppRig

/** Types [text] into the field tagged [tag], as the keyboard does. */
internal fun AppRig.type(@StringRes tag: Int, text: String) = awaitTag(tag).performTextReplacement(text)
