package com.pg.victoria.feature.screen_guide.screen_guide_development

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.cms.EnvironmentType

/**
 * Objects carry no data. The classes hold a payload and are new instances each time, so match them
 * with is, not equality.
 */
sealed class ScreenGuideDevEvent : CoreBase {
    object ScreenGuideDevFirstAction : ScreenGuideDevEvent()
    object ScreenGuideDevSecondAction : ScreenGuideDevEvent()
    class EnvironmentChangedEvent(val value: EnvironmentType) : ScreenGuideDevEvent()
    object ScreenGuideDevThirdAction : ScreenGuideDevEvent()

    class DevDestinationEvent(val destination: ScreenGuideDevDestination) : ScreenGuideDevEvent()
    class DevFlagEvent(val value: Boolean) : ScreenGuideDevEvent()

    /**
     * The nested sealed base lets a handler match both sub-events with one is DevSubEventBase
     * branch.
     */
    sealed class DevSubEventBase : ScreenGuideDevEvent() {
        object DevSubEventFirst : DevSubEventBase()
        object DevSubEventSecond : DevSubEventBase()
    }
}
