package com.pg.victoria.feature.settings.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R

/**
 * Composable lambdas of the settings screen that capture nothing and are shared as single instances.
 */
internal object ComposableSingletons {

    /** Icon of the back navigation action. */
    val backNavigationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = c.a(R.string.action_back)
        )
    }

    /** Settings content filled with sample data and callbacks that do nothing. */
    val settingsContentSample: @Composable () -> Unit = {
        val viewState = SettingsViewModel.State(
            "jane.doe@mail.example",
            "Jane",
            "0.1.10",
            appVersion = "1.0.20"
        )
        val onUserLogOutCLicked: () -> Unit = {}
        val onPrivacyPolicyClicked: () -> Unit = {}
        val onTermsClicked: () -> Unit = {}
        val onContactClicked: () -> Unit = {}
        val onEditProfileClicked: () -> Unit = {}
        val onNotificationsClicked: () -> Unit = {}
        val onQNAClicked: () -> Unit = {}
        val onRateTheAppClicked: () -> Unit = {}
        val onAboutTheAppClicked: () -> Unit = {}
        val onAboutUsClicked: () -> Unit = {}
        val onOpenStore: () -> Unit = {}
        val onLegalClicked: () -> Unit = {}
        val onClinicalStudiesClicked: () -> Unit = {}
        val onNameClicked: () -> Unit = {}
        val onEmailClicked: () -> Unit = {}
        SettingsContent(
            viewState, onUserLogOutCLicked, onPrivacyPolicyClicked, onTermsClicked, onContactClicked, onEditProfileClicked,
            onNotificationsClicked,
            onQNAClicked, onRateTheAppClicked, onAboutTheAppClicked, onAboutUsClicked, onOpenStore, onLegalClicked,
            onClinicalStudiesClicked, onNameClicked, onEmailClicked, true
        )
    }
}
