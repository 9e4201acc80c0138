/*
 * Entries of the development screen guide, each paired with a name string; DevDestinationEvent
 * carries one chosen entry.
 */
package com.pg.victoria.feature.screen_guide.screen_guide_development

enum class ScreenGuideDevDestination(
    val destinationName: String,
) {
    SKIN_TEST_DATA_UPDATE("Skin Test Data Update"),
    TESTING_PLAN_CREATION("Testing Plan Creation"),
    DEBUG_LOGS("Debug Logs"),
    CLEAR_SESSIONS("Clear cloud+local sessions"),
    DELETE_DATA("Delete App Data"),
    LOGOUT("Logout"),
    /**
     * Unlike the other names, this one keeps underscores.
     */
    LOGOUT_WITHOUT_CLEARING_LOCAL_DATA("Logout_without_clearing_local_data"),
    ONE_TRUST_TESTING("OneTrust testing")
}
