/*
 * Events the development screen guide can raise, covering dialogs, environment and flag changes,
 * session clearing and destination choices; the two restart-dialog replies share the
 * DevSubEventBase parent, so a handler can match both with one is-check.
 */
package com.pg.victoria.feature.screen_guide.screen_guide_development

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.cms.EnvironmentType

sealed class ScreenGuideDevEvent : CoreBase {
    object DismissDialog : ScreenGuideDevEvent()
    object DismissAlertDialog : ScreenGuideDevEvent()
    class EnvironmentChangedEvent(val environmentType: EnvironmentType) : ScreenGuideDevEvent()
    object ClearSessionData : ScreenGuideDevEvent()

    class DevDestinationEvent(val destination: ScreenGuideDevDestination) : ScreenGuideDevEvent()
    /**
     * Carries only the new on/off value; the event does not name which flag it sets.
     */
    class DevFlagEvent(val enabled: Boolean) : ScreenGuideDevEvent()

    sealed class DevSubEventBase : ScreenGuideDevEvent() {
        object DismissRestartAppDialog : DevSubEventBase()
        object ConfirmRestartApp : DevSubEventBase()
    }
}
