/*
 * Builds white, flat app bars that sit below the status bar, plus a preview that renders three of
 * them. TopAppBarWithContent holds the shared layout: a Box with a navigation-and-start Row, a
 * full-size centered slot and an end-aligned actions Row, all stacked in the same space.
 * TopAppBarWithLogo fills those slots with an optional icon button and the logo.
 * TopAppBarWithLogoAndBackIcon, TopAppBarWithTitleAndBackButton and TopAppBarBigTitle each pass
 * fixed arguments to one of the first two.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * The three inner layers overlap inside one Box, drawn in order: nav/start row, centered box,
 * actions row. The centered slot fills the whole Box, so its content is centered on the full width
 * no matter how wide the navigation or actions are. Wide titles can run under those side slots.
 */
@Composable
fun TopAppBarWithContent(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier
        .height(32.dp),
    navigationIcon: @Composable () -> Unit,
    startContent: @Composable BoxScope.() -> Unit = {},
    centeredContent: @Composable BoxScope.() -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    val titleIconModifier = Modifier.fillMaxHeight()

    // Status bar insets are used as content padding, so the slots start below the system bar
    // instead of under it.
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = Color.White,
        elevation = 0.dp,
        contentPadding = WindowInsets.statusBars.asPaddingValues(),
    ) {
        // contentModifier sets the height of the inner area. It defaults to 32.dp, and a caller
        // that passes its own modifier replaces that height.
        Box(modifier = contentModifier) {
            // The navigation icon is given ContentAlpha.high, so it draws at full opacity whatever
            // alpha the surrounding theme provides.
            Row(
                modifier = titleIconModifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Navigation icon
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.high,
                    content = navigationIcon,
                )

                // Start content
                Box(
                    content = startContent,
                )
            }

            // fillMaxSize with center alignment puts centeredContent at the middle of the Box's
            // width and height.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
                content = centeredContent,
            )

            // Actions also get high alpha and are pinned to the end edge with End arrangement.
            // Several action items pack to the right in call order.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high,
            ) {
                // Actions
                Row(
                    modifier = Modifier.fillMaxHeight().align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                    content = actions,
                )
            }
        }
    }
}

@Suppress("detekt:LongParameterList")
@Composable
fun TopAppBarWithLogo(
    modifier: Modifier = Modifier,
    navigationIconVector: ImageVector? = null,
    navigationIconDescription: String? = null,
    navigationIconTintColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    navigationIconClicked: () -> Unit,
    isLogoVisible: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // startContent is left empty, so the start of the bar shows only the optional navigation
    // button.
    TopAppBarWithContent(
        modifier = modifier,
        navigationIcon = {
            navigationIconVector?.let { icon ->
                IconButton(
                    onClick = navigationIconClicked
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = navigationIconDescription,
                        tint = navigationIconTintColor,
                    )
                }
            }
        },
        startContent = {},
        centeredContent = {
            if (isLogoVisible) {
                // The logo has a fixed 50 by 22 dp size. A null contentDescription keeps it out of
                // accessibility output.
                Image(
                    modifier = Modifier.size(width = 50.dp, height = 22.dp),
                    painter = painterResource(id = R.drawable.victoria_logo),
                    contentDescription = null
                )
            }
        },
        actions = actions
    )
}

@Composable
fun TopAppBarWithLogoAndBackIcon(
    modifier: Modifier = Modifier,
    navigationIconClicked: () -> Unit,
    navigationIconTintColor: Color = MaterialTheme.colors.primary,
    isLogoVisible: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The navigation icon is fixed to the auto-mirrored back arrow. The tint defaults to the theme
    // primary color instead of the content color used by TopAppBarWithLogo.
    TopAppBarWithLogo(
        modifier = modifier,
        navigationIconVector = Icons.AutoMirrored.Filled.ArrowBack,
        navigationIconDescription = com.sydalio.android.c.a(R.string.action_back),
        navigationIconTintColor = navigationIconTintColor,
        navigationIconClicked = navigationIconClicked,
        isLogoVisible = isLogoVisible,
        actions = actions
    )
}

@Composable
fun TopAppBarWithTitleAndBackButton(
    modifier: Modifier = Modifier,
    title: String,
    onBackClicked: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBarWithContent(
        modifier = modifier
            .semantics {
                // The whole bar carries the title as its content description, in addition to the
                // title text drawn in the centered slot.
                contentDescription = title
            },
        navigationIcon = {
            BackButton(
                onClick = onBackClicked,
            )
        },
        centeredContent = {
            TextHeader3(
                text = title,
            )
        },
        actions = actions,
    )
}

@Composable
fun TopAppBarBigTitle(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The caller's modifier goes to contentModifier, not to the outer bar, so it replaces the
    // 32.dp default height. The title is placed in the start slot with start padding, and the
    // navigation slot is empty.
    TopAppBarWithContent(
        contentModifier = modifier,
        navigationIcon = {},
        startContent = {
            TextDisplay(
                modifier = titleModifier
                    .padding(
                        start = Dimens.size20b,
                    ),
                text = title,
            )
        },
        actions = actions,
    )
}

/**
 * Stacks three variants in a Column so they can be compared in the IDE preview. All click handlers
 * are empty.
 */
@Preview
@Composable
private fun TopAppBarPreview() {
    Column {
        // Base layout with a back arrow, centered text and an info action.
        TopAppBarWithContent(
            navigationIcon = {
                IconButton({}) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) }
            },
            centeredContent = { Text("Centered text") },
            actions = {
                IconButton({}) { Icon(Icons.Filled.Info, stringResource(R.string.action_learn_more)) }
            },
        )
        // Logo bar with the default back arrow and an info action.
        TopAppBarWithLogoAndBackIcon(navigationIconClicked = {}, actions = {
            IconButton({}) { Icon(Icons.Filled.Info, null) }
        })
        // Big-title bar with an info action.
        TopAppBarBigTitle(title = "All Done!", actions = {
            IconButton({}) { Icon(Icons.Filled.Info, null) }
        })
    }
}
