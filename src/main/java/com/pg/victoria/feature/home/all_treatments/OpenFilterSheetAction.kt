package com.pg.victoria.feature.home.all_treatments

import kotlinx.coroutines.Job

/**
 * Handles the action to open the filter sheet.
 *
 * This class is responsible for opening the bottom sheet UI component.
 *
 * @property openBottomSheet Function to open the bottom sheet.
 */
class OpenFilterSheetAction(
    private val openBottomSheet: () -> Job
): () -> Unit {

    /**
     * Invokes the action to open the bottom sheet.
     */
    override fun invoke() {
        // The Job is dropped, so the caller cannot wait for the sheet to finish showing.
        openBottomSheet()
    }

}
