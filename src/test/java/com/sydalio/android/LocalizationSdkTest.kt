package com.sydalio.android

import android.content.Context
import android.util.Xml
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.StringReader

/** J01/B13: the SDK's Application base starts it, and look-ups come from the app's own strings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = i::class)
class LocalizationSdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun appStartServesTheAppsStringsThroughTheSdk() {
        assertTrue(LocalizationManager.getInstance().isInitialized)
        val expected = context.getString(R.string.ID_SYDALIO_TITLE_ERROR)
        assertEquals(expected, c.a(R.string.ID_SYDALIO_TITLE_ERROR))
        assertEquals(expected, c.c(context, R.string.ID_SYDALIO_TITLE_ERROR))
        val wrapped = c.k(context)!!
        assertTrue(wrapped is SydalioContextWrapper)
        assertEquals(expected, wrapped.getString(R.string.ID_SYDALIO_TITLE_ERROR))
    }

    @Test
    fun missingKeyFallsBackToTheDefaultThenToTheKey() {
        val resolver = LocalizationManager.getInstance().stringResolver
        assertEquals("Fallback", resolver.getStringByKey(context, "no_such_key", "Fallback"))
        assertEquals("no_such_key", resolver.getStringByKey(context, "no_such_key", null))
        assertEquals(context.getString(R.string.ID_SYDALIO_TITLE_ERROR), resolver.getStringByKey(context, "ID_SYDALIO_TITLE_ERROR", "Fallback"))
    }

    @Test
    fun menuTitleRefersToAnIdThatComesAfterIt() {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader("""<Menu title="${'$'}id" id="action_save" layoutName="main"/>"""))
        parser.nextTag()
        assertEquals("action_save", MenuItemModel(parser).title)
    }
}
