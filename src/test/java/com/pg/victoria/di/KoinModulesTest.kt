package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.work.impl.WorkManagerImpl
import com.pg.victoria.start.AppRig
import com.pg.victoria.start.StandIns
import java.io.File
import java.lang.reflect.Modifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.NoBeanDefFoundException
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * VictoriaApp's Koin, as the app starts it: every view model class of the app (the nav graphs ask
 * for them by type) has a definition, and every definition resolves, so no screen, use case or
 * repository asks for a type that nothing provides, or gets one of the wrong kind.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    // Not AppRig: its compose rule would fail the test on what the view models' own start-up
    // coroutines throw when made outside their screens (a treatment screen with no treatment).
    @Before
    fun devices() = StandIns.bindDevices(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /** The app's compiled view model classes, found in its class folder. */
    private fun viewModelClasses(): List<Class<*>> {
        val root = System.getProperty("java.class.path").split(File.pathSeparator).map(::File)
            .first { File(it, "com/pg/victoria/MainActivity.class").isFile }
        return root.walk().filter { it.name.endsWith("ViewModel.class") }
            .map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader) }
            .filter { ViewModel::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
            .toList()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun `every view model and definition of the app resolves`() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val unbound = viewModelClasses()
            .filter { vm -> definitions.none { d -> (d.secondaryTypes + d.primaryType).any { it.java == vm } } }
            .map { "${it.simpleName}: no definition" }
        // A missing binding, or one of the wrong kind, counts; what a definition does with the nav
        // arguments (values: strings, models) a test can't hand it, and a screen's own start, don't.
        val made = ViewModelStore()
        val failures = definitions.mapNotNull { definition ->
            val error = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .onSuccess { if (it is ViewModel) made.put(definition.toString(), it) }.exceptionOrNull()
            generateSequence(error) { it.cause }.firstOrNull { e ->
                e is ClassCastException || e is NoBeanDefFoundException && !Regex("'(java|kotlin|com\\.pg\\.victoria\\.model)\\.").containsMatchIn(e.message!!)
            }?.let { "${definition.primaryType.simpleName} ${definition.qualifier ?: ""}: $it" }
        }
        made.clear()
        assertEquals(emptyList<String>(), unbound + failures)
    }
}
