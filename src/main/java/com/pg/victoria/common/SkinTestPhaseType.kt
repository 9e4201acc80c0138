/*
 * Enumerates seven skin-test phases; the enum carries no data or behavior, so only the constant
 * names tell them apart.
 */
package com.pg.victoria.common

enum class SkinTestPhaseType {
    SKIN_TEST_COUNTDOWN_RUNNING,
    SKIN_TEST_WAITING_FOR_RESULT_AFTER_SHORT_COUNTDOWN,
    SKIN_TEST_WAITING_FOR_RESULT_AFTER_LONG_COUNTDOWN,
    SKIN_TEST_REDNESS_WITH_REPEAT,
    SKIN_TEST_REDNESS_WITH_WAITING,
    SKIN_TEST_DONE_CONTACT_SUPPORT,
    SKIN_TEST_DONE,
}
