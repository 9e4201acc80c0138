/*
 * Hosts the app's single Compose screen tree. onCreate shows the splash screen, starts UXCam
 * session recording, then draws MainContent inside VictoriaTheme from the state held by
 * MainViewModel. User actions and lifecycle events flow back into the view model as events.
 * One-shot navigation commands collected from the view model become NavHostController navigations.
 * The base context and view inflation are also passed through calls into com.sydalio.android.c.
 */
package com.pg.victoria

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.sendGlobalEvent
import com.pg.victoria.feature.main.MainViewModel
import com.pg.victoria.feature.main.Navigation
import com.pg.victoria.feature.main.MainContent
import com.pg.victoria.navigation.AppRoute
import com.pg.victoria.ui.theme.VictoriaTheme
import com.uxcam.UXCam
import com.uxcam.datamodel.UXConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    /**
     * Provided by Koin and scoped to this activity, so its state survives configuration changes.
     */
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Resolved lazily from Koin; the first read happens in initUxCam during onCreate.
     */
    private val uxConfig: UXConfig by inject()

    @Composable
    fun SetUiSystem() {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition, so the bar colors are re-applied
        // whenever this composable recomposes. The status bar is white with dark icons and the
        // navigation bar is black with light icons.
        SideEffect {
            systemUiController.setStatusBarColor(
                color = Color.White,
                darkIcons = true
            )
            systemUiController.setNavigationBarColor(
                Color.Black,
                false
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the splash screen is set up before the window is
        // created.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        initUxCam()
        setContent {
            // Lets content draw behind the status and navigation bars, leaving insets to the
            // composables.
            WindowCompat.setDecorFitsSystemWindows(window, false)

                SetUiSystem()

                VictoriaTheme {
                    val state = mainViewModel.collectStateAsState()

                    // Looked up on each recomposition of this block and passed down to
                    // MainContent.
                    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
                    // Continue on the dialog sends Navigation.Back to the view model. Close app
                    // finishes the activity and removes its task from recents.
                    MainContent(
                        sensorManager,
                        isBleDebugEnabled = state.bleDebugEnabled,
                        connectionStatus = state.connectionStatus,
                        isRaspDialogVisible = state.raspContent.raspDialogVisible,
                        raspDialogContinueClicked = { mainViewModel.sendEvent(Navigation.Back) },
                        raspDialogCloseAppClicked = { finishAndRemoveTask() },
                        globalUiType = state.globalUiType,
                        onGlobalEvent = { mainViewModel.sendGlobalEvent(it) },
                        onLifecycleEvent = { mainViewModel.sendEvent(it) },
                    ) { navController: NavHostController ->
                        val screenNavigation = mainViewModel.collectCommandAsState()

                        // Keyed on the collected command, so the effect restarts and navigates
                        // once each time a different command value arrives. An equal value does
                        // not trigger it again.
                        LaunchedEffect(screenNavigation) {
                            // A null command means nothing is pending, so no navigation happens.
                            val navigation = screenNavigation ?: return@LaunchedEffect
                            when (navigation) {
                                is MainViewModel.NavigationEvent.ScreenNavigation.CloseScreen -> {
                                    navController.navigate(AppRoute.ScreenRoutes.PrivacyNoticeRoute.route)
                                }
                                is MainViewModel.NavigationEvent.ScreenNavigation.OpenScreen -> {
                                    navController.navigate(AppRoute.ScreenRoutes.TermsOfUseRoute.route)
                                }
                            }
                        }
                    }
                }
        }
    }

    private fun initUxCam() {
        // Runs after super.onCreate and before setContent, so recording starts before any UI is
        // composed.
        UXCam.startWithConfiguration(uxConfig)
        UXCam.addVerificationListener(UxCamVerificationListener())
    }

    override fun attachBaseContext(newBase: Context?) {
        // The activity builds on whatever com.sydalio.android.c.k returns for newBase, which may
        // be null here.
        super.attachBaseContext(com.sydalio.android.c.k(newBase))
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // com.sydalio.android.c.f is given each view name, context and attributes before normal
        // inflation. Its result is ignored and the standard view is returned.
        com.sydalio.android.c.f(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

}
