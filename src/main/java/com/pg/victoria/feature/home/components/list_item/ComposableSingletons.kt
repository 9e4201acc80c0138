/*
 * Holds fixed composable lambdas for the skin test label item: icon content drawn inside a
 * BoxScope, plus whole-item renderings of the active and done states. Each value is created once,
 * when its object is first initialized, and then reused. As a result, every caller and
 * recomposition shares the same lambda instance.
 */
package com.pg.victoria.feature.home.components.list_item

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.IconInBox
import com.pg.victoria.ui.theme.Dimens
import java.time.Duration

object ComposableSingletons {

    // Shared composable content of the skin test label item and its previews.
    object SkinTestLabelItemKt {

        /**
         * Dims the device icon to 0.8 alpha and sizes its box to the tall list item height.
         */
        val iconLambda: @Composable BoxScope.() -> Unit = {
            IconInBox(
                modifier = Modifier.alpha(0.8f),
                boxSize = ListItemHeight.TallHeight.height,
                iconRes = R.drawable.ic_device_usage
            )
        }

        /**
         * The test tag is c.a applied to a string resource id, so UI tests can locate this
         * chevron.
         */
        val openSkinTestLambda: @Composable BoxScope.() -> Unit = {
            RightIconContentInLabelItem(
                modifier = Modifier
                    .testTag(c.a(R.string.test_tag_button_open_skin_test)),
                iconResId = R.drawable.ic_chevron_right,
                rightIconTint = MaterialTheme.colors.onBackground,
                rightIconWidth = Dimens.size16c
            )
        }

        /**
         * Renders an active item from fixed inputs and a no-op click, so it needs no caller state.
         */
        val labelLambda: @Composable () -> Unit = {
            SkinTestLabelItemActive(
                Duration.ofSeconds(1024),
                true,
                onClick = {}
            )
        }

        /**
         * Same content as iconLambda, held as a separate instance.
         */
        val deviceIconLambda: @Composable BoxScope.() -> Unit = {
            IconInBox(
                modifier = Modifier.alpha(0.8f),
                boxSize = ListItemHeight.TallHeight.height,
                iconRes = R.drawable.ic_device_usage
            )
        }

        /**
         * Unlike the chevron content, this sets no test tag and tints the icon with onBackground
         * at 0.8 alpha.
         */
        val checkIconLambda: @Composable BoxScope.() -> Unit = {
            RightIconContentInLabelItem(
                iconResId = R.drawable.ic_check_circle_border,
                rightIconTint = MaterialTheme.colors.onBackground.copy(alpha = 0.8f),
                rightIconWidth = Dimens.size32b
            )
        }

        /**
         * Renders the done state with no arguments.
         */
        val previewLambda: @Composable () -> Unit = {
            SkinTestLabelItemDone()
        }
    }
}
