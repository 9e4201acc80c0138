/*
 * Draws a fixed-height bottom bar in Compose with a thin progress line across its top and three
 * slots below it: a round back icon on the left, a continue button in the middle and a skip label
 * on the right. The caller owns all state, passing in the progress fraction, the visibility and
 * enabled flags and the three click callbacks. The bar keeps nothing of its own except the
 * animated progress value. Progress changes glide instead of jumping, and the continue and skip
 * slots fade in and out when their flags change.
 */
package com.pg.victoria.ui.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.bottomAppBarIconBg

/**
 * The three click callbacks have no defaults and must always be supplied. Progress defaults to 0f,
 * which shows an empty track. The opt-in is needed for invisibleToUser on the progress line.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomAppBar(
    @DrawableRes backButtonIcon: Int = R.drawable.ic_back_appbar_bottom,
    continueButtonTitle: String = com.sydalio.android.c.a(R.string.action_next),
    continueButtonEnabled: Boolean = true,
    continueButtonVisible: Boolean = true,
    backButtonVisible: Boolean = true,
    skipButtonVisible: Boolean = true,
    onBackButtonClicked: () -> Unit,
    onSkipButtonClicked: () -> Unit,
    onContinueButtonClicked: () -> Unit,
    progress: Float = 0f

) {
    // The fully qualified name makes this call the Material bar, not this function of the same
    // name. Zero horizontal content padding lets the progress line span the full width. Merging
    // descendants makes accessibility treat the bar's children as one node.
    androidx.compose.material.BottomAppBar(
        modifier = Modifier
            .height(70.dp)
            .semantics(mergeDescendants = true) {},
        backgroundColor = MaterialTheme.colors.onPrimary,
        elevation = 0.dp,
        contentPadding = PaddingValues(horizontal = 0.dp)
    ) {

        Column {

            // The animated value is remembered across recompositions and moves toward each new
            // target. For example, if progress changes from 0.25f to 0.5f, the indicator slides
            // over rather than snapping.
            val animatedProgress = animateFloatAsState(
                targetValue = progress,
                label = "linear progress animation"
            )

            // The indicator is hidden from accessibility so only the controls are announced. The
            // track is primary at 20% alpha, so the filled part stands out against it.
            LinearProgressIndicator(
                progress = animatedProgress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { invisibleToUser() },
                color = MaterialTheme.colors.primary,
                backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.2f),
            )

            // The Box lets the three columns overlap and be placed by align, so the continue
            // button stays centered whether or not the side slots are shown.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.size20b,vertical = Dimens.size14)
            ) {
                Column(
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    // When this flag is false, nothing is composed here. Unlike the other two
                    // slots, the back button appears and disappears at once, without a fade.
                    if (backButtonVisible) {
                        // The clip comes before background so the 38dp fill is drawn as a circle.
                        IconButton(
                            onClick = onBackButtonClicked,
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape)
                                .background(
                                    color = MaterialTheme.colors.bottomAppBarIconBg
                                ),
                            content = {
                                Icon(
                                    painter = painterResource(backButtonIcon),
                                    contentDescription = com.sydalio.android.c.a(R.string.action_back),
                                    modifier = androidx.compose.ui.Modifier
                                        .height(16.dp),
                                    tint = MaterialTheme.colors.primary
                                )
                            }
                        )
                    }
                }

                Column(
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // When continueButtonVisible turns false, the button fades out and then leaves
                    // the composition. continueButtonEnabled is only passed on to
                    // BottomAppBarButton.
                    AnimatedVisibility(
                        modifier = Modifier,
                        visible = continueButtonVisible,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        BottomAppBarButton(
                            modifier = Modifier,
                            text = continueButtonTitle,
                            enabled = continueButtonEnabled,
                            onClick = onContinueButtonClicked
                        )
                    }
                }

                Column(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    AnimatedVisibility(
                        modifier = Modifier,
                        visible = skipButtonVisible,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Skip is a clickable Text, not a button, so its touch area is only the
                        // text's own bounds.
                        Text(
                            modifier = Modifier
                                .clickable(onClick = onSkipButtonClicked),
                            text = com.sydalio.android.c.a(R.string.action_skip),
                            color = MaterialTheme.colors.primary,
                            style = TypographyStyles.body(),
                        )
                    }
                }
            }
        }

    }
}
