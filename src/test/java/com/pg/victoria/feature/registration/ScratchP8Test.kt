package com.pg.victoria.feature.registration

import com.contentful.vault.Vault
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ScratchP8Test {
    @get:Rule val app = AppRig()
    companion object { @JvmStatic @BeforeClass fun hosts() = AppRig.startHosts() }

    private fun run(name: String) {
        val d = Vault.observeSyncResults().subscribe { println("SCRATCH $name sync ok=${it.isSuccessful} err=${it.error()}"); it.error()?.printStackTrace(System.out) }
        app.launch()
        app.awaitTag(R.string.test_tag_button_sign_up, 60_000)
        repeat(8) {
            println("SCRATCH $name status=" + runBlocking(Dispatchers.IO) { app.get<GetContentSynchronizationStatusUseCase>().executeNoParams().first() })
            val end = System.currentTimeMillis() + 1000; app.waitFor(3000) { if (System.currentTimeMillis() > end) true else null }; Unit
        }
        d.dispose()
    }

    @Test fun a() = run("a")
    @Test fun b() = run("b")
    @Test fun c() = run("c")
}
