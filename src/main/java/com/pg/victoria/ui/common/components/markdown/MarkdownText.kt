/*
 * Renders markdown in a classic TextView embedded in Compose, with Markwon doing the parsing.
 * Custom actions are first parsed out of the raw string, and the string is rewritten with
 * placeholders. Markwon renders the placeholder text, while MarkdownActionPlugin receives the
 * parsed action set and the type-to-handler callback and rewrites the spans once the text is set.
 */
package com.pg.victoria.ui.common.components.markdown

import android.content.Context
import android.os.Build
import android.widget.TextView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.pg.grooming.braun.ipl.R
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin

@Composable
fun MarkdownText(
    modifier: Modifier = Modifier,
    textWithMarkdown: String,
    textColor: Color = MaterialTheme.colors.primary,
    breakColor: Color = MaterialTheme.colors.background,
    headingMultipliers: FloatArray = floatArrayOf(1.4f, 1.25f, 1.1f, 1.0f, 0.83f, 0.67f),
    textSize: TextUnit? = null,
    lineHeight: TextUnit? = null,
    markdownCustomActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit> = { _ -> mapOf() }
) {
    // Blank or whitespace-only text returns before any view is emitted, so nothing takes space in
    // the layout.
    if (textWithMarkdown.isBlank()) {
        return
    }

    val context = LocalContext.current
    // Resources.getFont exists only from API 26 (O); older devices load the same font through
    // ResourcesCompat.
    val typeFace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        context.resources.getFont(R.font.helvetica_now_text)
    else
        ResourcesCompat.getFont(context, R.font.helvetica_now_text)

    val extractedCustomActions = parseActions(textWithMarkdown)
    val markdownTextWithPlaceholders = replaceWithMarkdown(textWithMarkdown, extractedCustomActions)

    // The factory only creates the TextView; typeface, colors, sizes and markdown are all applied
    // in update, which runs again when the composable recomposes.
    AndroidView(
        factory = { context: Context ->
            TextView(context)
        },
        update = { textView ->
            textView.apply {
                typeface = typeFace
                setTextColor(textColor.toArgb())
                // TextView.setTextSize(float) reads its argument as sp, so only the number of the
                // TextUnit is passed on, whatever its unit.
                textSize?.let {
                    setTextSize(it.value)
                }
                lineHeight?.let {
                    // setLineSpacing adds the value as extra pixels with a multiplier of 1, so a
                    // lineHeight of 4 adds 4 px between lines rather than setting the line height
                    // to 4.
                    setLineSpacing(it.value, 1f)
                }
                // A new Markwon instance with table support and the action plugin is built on each
                // update. setMarkdown then renders the placeholder text into this TextView, which
                // triggers the plugin's afterSetText.
                Markwon.builder(context)
                    .usePlugin(TablePlugin.create(context))
                    .usePlugin(
                        MarkdownActionPlugin(
                            headingMultipliers,
                            breakColor,
                            textColor,
                            extractedCustomActions,
                            markdownCustomActions
                        )
                    )
                    .build()
                    .setMarkdown(this, markdownTextWithPlaceholders)
            }
        },
        modifier = modifier
    )
}
