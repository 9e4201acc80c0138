/*
 * Defines the two user actions the welcome screen can send.
 */
package com.pg.victoria.feature.login.welcome

import com.pg.victoria.core.CoreBase

sealed class WelcomeEvent: CoreBase {
    object ContinueEvent: WelcomeEvent()
    object SkipEvent: WelcomeEvent()
}
