/*
 * Full-screen markdown page: a Scaffold with a titled top bar and back button, whose body is a
 * vertically scrolling Box holding one MarkdownText. The caller's action callback goes straight
 * through to MarkdownText. The title defaults to empty and the back handler to a no-op.
 */
package com.pg.victoria.ui.common.components.markdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens

@Composable
fun MarkdownScaffold(
    textWithMarkdown: String,
    screenTitle: String = "",
    onBackClicked: () -> Unit = {},
    markdownCustomActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>
) {
    // The Scaffold's contentPadding keeps the body clear of the top bar. Because verticalScroll is
    // applied before both paddings, those insets lie inside the scrolled content and move with the
    // text.
    Scaffold(
        topBar = { TopAppBarWithTitleAndBackButton(title = screenTitle, onBackClicked = onBackClicked) },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(contentPadding)
                .padding(horizontal = Dimens.size20b)
        ) {
            // Vertical padding adds space above and below the text inside the scroll area.
            MarkdownText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.size20d),
                textWithMarkdown = textWithMarkdown,
                markdownCustomActions = markdownCustomActions
            )
        }
    }
}
