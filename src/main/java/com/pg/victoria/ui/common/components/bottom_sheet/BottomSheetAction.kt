package com.pg.victoria.ui.common.components.bottom_sheet

/**
 * A class to define BottomSheet selection action
 */
sealed class BottomSheetAction {
    /**
     * An object to show confirmation action
     */
    object ConfirmAction : BottomSheetAction()

    /**
     * An object to show cancel action
     */
    object CancelAction : BottomSheetAction()
}
