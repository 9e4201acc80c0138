/*
 * Wraps a chosen ScreenGuideDestination for ScreenGuideViewModel to turn into a navigate state.
 */
package com.pg.victoria.feature.screen_guide.screen_guide

import com.pg.victoria.core.CoreBase

sealed class ScreenGuideEvent : CoreBase {
    class ScreenGuideNavigateEvent(val destination: ScreenGuideDestination) : ScreenGuideEvent()
}
