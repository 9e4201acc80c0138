/*
 * Events from the OneTrust test screen; ScreenGuideOneTrustViewModel itself handles only
 * OneTrustTestOpened, passing the rest to its base class.
 */
package com.pg.victoria.feature.screen_guide.onetrust_sdk_test

import com.pg.victoria.core.CoreBase

sealed class OneTrustTestEvent : CoreBase {
    object OneTrustTestOpened : OneTrustTestEvent()
    object PrintStatus : OneTrustTestEvent()
    object ShowBanner : OneTrustTestEvent()
    object ShowPreferenceCenter : OneTrustTestEvent()
}
