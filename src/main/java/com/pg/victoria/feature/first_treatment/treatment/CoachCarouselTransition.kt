/*
 * Supplies the AnimatedContent transition for Int-keyed content. The incoming item slides up from
 * below while fading in, and the outgoing item slides up out of view while fading out.
 */
package com.pg.victoria.feature.first_treatment.treatment

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

object CoachCarouselTransition : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    /**
     * Offsets are measured in full content heights. The incoming item starts at +fullHeight, and
     * the outgoing item ends at -fullHeight, whichever way the index changed.
     */
    override fun invoke(animatedContent: AnimatedContentTransitionScope<Int>): ContentTransform = (
        slideInVertically { fullHeight -> fullHeight } +
            fadeIn()
        ) togetherWith
        (
            slideOutVertically { fullHeight -> -fullHeight } +
                fadeOut()
            )
}
