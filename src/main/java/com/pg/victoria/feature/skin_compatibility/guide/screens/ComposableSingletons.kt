/*
 * Keeps Compose content as lambda values inside nested objects, one per guide screen: the skin
 * compatibility intro, the find-skin-tone flow and the skin test. Each value is built once, when
 * its enclosing object is first used, and the same instance is returned on every later access. The
 * lambdas share no state and need no call order. Each one lays out headers from string resources,
 * or calls a screen composable with fixed inputs and callbacks that do nothing. Because each
 * lambda is typed @Composable, it can only run inside a composition.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.feature.skin_test.SkinToneType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.TextHeader3
import androidx.compose.ui.text.style.TextAlign
import com.pg.victoria.ui.theme.Dimens

/**
 * Stored composable lambdas used by the skin compatibility guide screens.
 */
public object ComposableSingletons
{
    // Content for the intro screen: a padded description block and a call of the intro screen
    // itself.
    public object SkinCompatIntroScreenLambdas
    {
        // Pads the description evenly on all four sides with Dimens.size20d, then shows it in a
        // TextHeader3.
        public val lambda1: @Composable () -> Unit = {
            val compInstant20Padding: Modifier = Modifier.padding(
                horizontal = Dimens.size20d,
                vertical = Dimens.size20d,
            )

            Column(
                modifier = compInstant20Padding,
            ) {
                // The resource id goes through c.b together with the extra argument 15, unlike the
                // single-argument c.a calls used for the other headers.
                TextHeader3(
                    text = c.b(
                        R.string.skin_compat_description,
                        15,
                    ),
                )
            }
        }

        // Renders the whole intro screen, passing it no arguments.
        public val lambda2: @Composable () -> Unit = {
            SkinCompatIntroScreen()
        }
    }

    // Content for the find-skin-tone flow: a message, an empty slot, instructions, a scanning
    // state and a result card.
    public object FindSkinToneScreenLambdas
    {
        // Padding differs per axis: Dimens.size40 left and right, Dimens.size24e top and bottom.
        public val lambda1: @Composable () -> Unit = {
            val compInstant40Padding: Modifier = Modifier.padding(
                horizontal = Dimens.size40,
                vertical = Dimens.size24e,
            )

            Column(
                modifier = compInstant40Padding,
            ) {
                // The message is set to TextAlign.Start explicitly instead of relying on the
                // header's own alignment.
                TextHeader3(
                    text = c.a(
                        R.string.find_skin_tone_message,
                    ),
                    textAlign = TextAlign.Start,
                )
            }
        }

        // An empty content slot: invoking it emits nothing, so whatever receives it draws no UI in
        // that place.
        public val lambda2: @Composable () -> Unit = {}

        // Builds ScreenAssets from the SK_G screen type alone, passing no other fields.
        public val lambda3: @Composable () -> Unit = {
            Instructions(
                screenAssets = ScreenAssets(screenType = ScreenAssets.ScreenType.SK_G),
            )
        }

        // The scan animation shows, and the stop callback is a no-op, so leaving the preview
        // ends no session.
        public val lambda4: @Composable () -> Unit = {
            FindingProcess(
                isFindingAnimationVisible = true,
                onDispose = {},
            )
        }

        // Fixed inputs: a light skin tone and the armpits body part with its matching icon and one
        // skin tone colour. The sensor info callback does nothing, so the card has no effect here.
        public val lambda5: @Composable () -> Unit = {
            SkinCompatibility(
                skinToneType = SkinToneType.LIGHT,
                bodyPart = BodyPart.ARMPITS,
                bodyPartIcon = R.drawable.ic_armpits,
                skinToneColor = Color(
                    0xFFD0AA8D,
                ),
                onSensoAdaptClick = {},
            )
        }
    }

    // Content for the skin test screen, including two full-screen states that differ only in BLE
    // state and progress step.
    public object TestSkinScreenLambdas
    {
        // Lambda with a PaddingValues receiver that draws nothing, whatever padding it is given.
        public val lambda1: @Composable PaddingValues.() -> Unit = {}

        // Merges the header and body into one semantics node, so accessibility services read the
        // instructions as a single item. The empty semantics block adds no properties of its own.
        public val lambda2: @Composable () -> Unit = {
            val compInstant40Modifier: Modifier = Modifier.padding(
                Dimens.size40,
            )
            val setSemanticsModifier: Modifier = compInstant40Modifier.semantics(
                mergeDescendants = true,
            ) {}

            Column(
                modifier = setSemanticsModifier,
            ) {
                TextHeader3(
                    text = c.a(
                        R.string.skin_test_instructions_header,
                    ),
                )
                // Keeps Dimens.size24e of vertical space between the header and the body text.
                Spacer(
                    modifier = Modifier.height(
                        Dimens.size24e,
                    ),
                )
                // Like the intro description, the body text is resolved through c.b with the
                // argument 15.
                BodyText(
                    text = c.b(
                        R.string.skin_test_instructions,
                        15,
                    ),
                )
            }
        }

        // Fills all available space with the theme background colour and shows the test screen at
        // its instructions step with the device disconnected.
        public val lambda3: @Composable (PaddingValues) -> Unit = {
            val backgroundAlphaColor: Color = MaterialTheme.colors.background

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundAlphaColor),
            ) {
                // Every callback is empty, so tapping flash, finish, stop, retry or next runs no
                // code here.
                TestSkinScreen(
                    content = TestSkinContent(
                        bleState = BleConnectionState.Ready.Disconnected,
                        progress = TestSkinContent.ContentProgress.INSTRUCTIONS,
                    ),
                    onSkinTestFlashClicked = {},
                    onSkinTestFinishClicked = {},
                    onStop = {},
                    onRetryClicked = {},
                    onNextClicked = {},
                )
            }
        }

        // Same layout as lambda3, but the content is connected and at the testing step, which
        // gives the in-progress view.
        public val lambda4: @Composable (PaddingValues) -> Unit = {
            val backgroundAlphaColor: Color = MaterialTheme.colors.background

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundAlphaColor),
            ) {
                // Only the content differs from lambda3; all five callbacks are again empty.
                TestSkinScreen(
                    content = TestSkinContent(
                        bleState = BleConnectionState.Ready.Connected,
                        progress = TestSkinContent.ContentProgress.TESTING_PROCESS,
                    ),
                    onSkinTestFlashClicked = {},
                    onSkinTestFinishClicked = {},
                    onStop = {},
                    onRetryClicked = {},
                    onNextClicked = {},
                )
            }
        }
    }
}
