package com.pg.victoria.feature.skin_compatibility

import com.pg.victoria.core.CoreBase

/**
 * Defines all possible user interactions that can occur within the skin compatibility feature.
 * These are the "input" events that drive the feature's business logic.
 */
internal sealed class SkinCompatEvent: CoreBase {
    /**
     * Dispatched when the user taps the primary "Start" button.
     */
    object BeginClicked : SkinCompatEvent()
}
