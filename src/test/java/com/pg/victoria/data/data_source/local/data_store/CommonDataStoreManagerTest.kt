/*
 * Checks the common data store on Robolectric's application context: the content environment reads
 * MASTER until one is set, and each locale update reports whether it changed the stored value.
 */
package com.pg.victoria.data.data_source.local.data_store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.model.cms.EnvironmentType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonDataStoreManagerTest {
    private val dataStore = CommonDataStoreManager(ApplicationProvider.getApplicationContext())

    @Test
    fun environmentFallsBackToTheDefaultAndLocaleReportsChanges() = runBlocking {
        assertEquals(EnvironmentType.MASTER, dataStore.getContentfulEnvironment())
        dataStore.setContentfulEnvironment(EnvironmentType.STAGE)
        assertEquals(EnvironmentType.STAGE, dataStore.getContentfulEnvironment())

        // The first de-DE gives true, repeating the same tag gives false, and switching to en-US
        // gives true again.
        assertEquals(listOf(true, false, true), listOf("de-DE", "de-DE", "en-US").map { dataStore.updateContentManagementLocaleType(it) })
    }
}
