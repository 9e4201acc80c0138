/*
 * Supplies an AnimatedContent transition for String content with no enter or exit animation. The
 * scope argument is ignored, so each new value replaces the old one at once.
 */
package com.pg.victoria.feature.first_treatment.treatment

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith

object AnimatedFlashesCountTransition : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(animatedContent: AnimatedContentTransitionScope<String>): ContentTransform =
        (EnterTransition.None togetherWith ExitTransition.None)
}
