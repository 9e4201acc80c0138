/*
 * Holds the composable content lambdas for several navigation destinations as single stored
 * instances. Nested objects expose them under per-graph `lambda-N` names. AppUpdateRequiredGraphKt
 * maps to the force-update screen, and ScreenGuideGraphKt maps to the debug logs, testing plan and
 * skin test data update screens. Each getter returns the stored lambda rather than building a new
 * one, so repeated reads give the same instance.
 */
package com.pg.victoria.navigation

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.pg.victoria.feature.force_update.ForceUpdateScreen
import com.pg.victoria.feature.screen_guide.debug_logs.DebugLogsScreen
import com.pg.victoria.feature.screen_guide.skin_test_data_update.SkinTestDataUpdateScreen
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanScreen

public object ComposableSingletons {
    /**
     * Closing this screen finishes the hosting Activity. If the context is not an Activity, the
     * safe cast yields null and navBack does nothing.
     */
    internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { it: NavBackStackEntry ->
            val myActivity = LocalContext.current as? Activity
            ForceUpdateScreen(navBack = {
                myActivity?.finish()
            })
        }

    /**
     * None of the three screen-guide lambdas reads its back stack entry, since these screens take
     * no arguments.
     */
    internal val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { it: NavBackStackEntry ->
            DebugLogsScreen()
        }

    internal val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { it: NavBackStackEntry ->
            TestingPlanScreen()
        }

    internal val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { it: NavBackStackEntry ->
            SkinTestDataUpdateScreen()
        }

    internal object AppUpdateRequiredGraphKt {
        internal val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            @JvmName(name = "getLambda-1")
            get() = ComposableSingletons.lambda1
    }

    /**
     * Numbering is local to each nested object: here `lambda-1` reads lambda2, `lambda-2` reads
     * lambda3 and `lambda-3` reads lambda4.
     */
    internal object ScreenGuideGraphKt {
        internal val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            @JvmName(name = "getLambda-1")
            get() = ComposableSingletons.lambda2

        internal val `lambda-2`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            @JvmName(name = "getLambda-2")
            get() = ComposableSingletons.lambda3

        internal val `lambda-3`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            @JvmName(name = "getLambda-3")
            get() = ComposableSingletons.lambda4
    }
}
