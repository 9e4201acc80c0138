/*
 * Declares the one user event this screen sends: tapping finish.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_finished

import com.pg.victoria.core.CoreBase

sealed class TestSkinFinishedEvent : CoreBase {

    object FinishClicked : TestSkinFinishedEvent()
}
