package com.pg.victoria.feature.settings.legal

import android.content.Intent
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.feature.settings.settings.awaitPage
import com.pg.victoria.feature.settings.settings.awaitViewText
import com.pg.victoria.feature.settings.settings.back
import com.pg.victoria.feature.settings.settings.openSettings
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.cms.CmsServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J36: from the settings tab, the FAQ, and the legal page with licences, imprint, terms of use and the privacy policy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LegalJourneyTest {
    @get:Rule
    val app = AppRig()

    companion object {
        /** This class's own CMS stand-in: a test that stops its own clears the endpoint setting the app reads. */
        private val cms by lazy { CmsServer().start() }

        @JvmStatic
        @BeforeClass
        fun hosts() {
            AppRig.startHosts()
            cms
        }
    }

    /**
     * The CMS as a new process finds it: the setting points at a running stand-in (AppRig lets go of the earlier
     * test's CMS database).
     */
    @Before
    fun freshCms() {
        System.setProperty(ContentManagementSystem.ENDPOINT_PROPERTY, cms.endpoint)
    }

    @Test
    fun `the FAQ, imprint and terms show the CMS texts, licences open, and the US privacy policy opens in the browser`() {
        app.signedInUser()
        val scenario = app.openSettings()
        // The start synchronises the CMS content the pages show.
        app.awaitContentSynchronised()
        app.tap(R.string.home_app_info_faq)
        app.awaitPage(R.string.settings_faq_title)
        app.awaitViewText(scenario, "How often should I treat?")
        scenario.back()

        app.tap(R.string.home_app_info_legal)
        app.awaitPage(R.string.settings_legal_title_legal)
        val pages = listOf(
            R.string.settings_legal_title_licenses to null,
            R.string.settings_legal_title_imprint to "Example Street 1",
            R.string.settings_legal_title_terms_of_use to "These terms govern your use",
        )
        for ((page, text) in pages) {
            app.tap(page)
            app.awaitPage(page)
            text?.let { app.awaitViewText(scenario, it) }
            scenario.back()
            app.awaitPage(R.string.settings_legal_title_legal)
        }

        while (shadowOf(app.app).nextStartedActivity != null) Unit
        app.tap(R.string.settings_legal_title_privacy_policy)
        // The screen starts it from its effect once the view model has the link: the compose clock has to run meanwhile,
        // and the activity's record is read on the main thread.
        fun started(): Intent? { var intent: Intent? = null; scenario.onActivity { intent = shadowOf(it).peekNextStartedActivity() }; return intent }
        app.compose.waitUntil(30_000) { started() != null }
        val browser = started()!!
        assertEquals(Intent.ACTION_VIEW to "https://privacypolicy.company.example/en-us/us", browser.action to browser.dataString)
    }
}
