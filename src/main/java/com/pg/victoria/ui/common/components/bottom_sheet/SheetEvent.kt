package com.pg.victoria.ui.common.components.bottom_sheet

import com.pg.victoria.core.CoreListener

/**
 * An interface that works as listener of all events would be fired in BottomSheet
 */
sealed interface SheetEvent : CoreListener {
    /** @see BottomSheetAction **/
    val action: BottomSheetAction?

    /**
     * A class can be used to build any custom Action
     */
    sealed class BaseEvent : SheetEvent

    /**
     * An [SheetEvent] carrying the [BottomSheetAction.ConfirmAction]
     * @param action [BottomSheetAction.ConfirmAction]
     */
    class ActionEvent(override val action: BottomSheetAction.ConfirmAction = BottomSheetAction.ConfirmAction) :
        SheetEvent
}
