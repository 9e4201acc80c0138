package com.pg.victoria.feature.home.calendar

import com.pg.victoria.common.extensions.model.isSkinTestDone

/**
 * UI state of the home calendar list.
 */
data class HomeListContent(
    val otaUpdate: SkinTestSection.OtaUpdate? = null,
    val skinTest: SkinTestSection.SkinTest = SkinTestSection.SkinTest(),
    val overdueSessions: SkinTestSection.SessionsContent.OverdueSessions? = null,
    val selectedDaySessions: SkinTestSection.SessionsContent.SelectedDaySessions? = null,
    val firstUpcomingDaySessions: SkinTestSection.SessionsContent.UpcomingSessions? = null,
    val hasTreatmentSessions: Boolean = false,
) {
    /**
     * Skin test first, then OTA. The skin test is left out when its data is null or empty, or when
     * the test is done.
     */
    val sections: List<SkinTestSection>
        get() = listOfNotNull(
            skinTest.skinTestData?.let { if (it.isNotEmpty() && !it.isSkinTestDone()) skinTest else null },
            otaUpdate,
        )

    /**
     * Empty unless there is an OTA update, a skin test that sections lists or a treatment session.
     */
    val isEmptyState: Boolean
        get() = otaUpdate == null &&
            (skinTest.skinTestData.isNullOrEmpty() || skinTest.skinTestData.isSkinTestDone()) &&
            !hasTreatmentSessions
}
