/*
 * Shows the open-source libraries bundled with the app and their licences, with back navigation
 * routed through the view model. The public LicencesScreen collects commands from
 * LicencesViewModel. A back press goes out as a LicencesEvent, comes back as a NavigateBack
 * command, and only then calls navBack. The internal overload draws a scaffold with a top bar and
 * fills the body from the prebuilt library JSON, using LibraryItem as each library's licence
 * dialog body.
 */
package com.pg.victoria.feature.settings.licences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.sydalio.android.c
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.ui.compose.LibrariesContainer
import com.mikepenz.aboutlibraries.ui.compose.Padding
import com.mikepenz.aboutlibraries.ui.compose.util.prebuiltLibrariesJson
import com.mikepenz.aboutlibraries.ui.compose.util.stable
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.translation
import com.pg.victoria.feature.settings.licences.LicencesViewModel.LicencesCommand.Navigation
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens
import com.pg.grooming.braun.ipl.R

import org.koin.androidx.compose.koinViewModel

@Composable
fun LicencesScreen(
    viewModel: LicencesViewModel = koinViewModel(),
    navBack: () -> Unit
) {
    // Holds the latest command from the view model, so navigation waits for the view model's
    // answer rather than reacting to the click directly.
    val command = viewModel.collectCommandAsState()

    // Keyed on the command, so the effect restarts and evaluates the when again whenever a
    // different command value arrives.
    LaunchedEffect(command) {
        when (command) {
            // Only NavigateBack leads anywhere; every other value falls to the empty branch below.
            Navigation.NavigateBack -> navBack.invoke()
            else -> {}
        }
    }

    // The stateless overload takes just the callback, so it can be drawn without a view model.
    LicencesScreen(onBackClicked = {
        viewModel.sendEvent(LicencesEvent.BackClicked)
    })
}

@Composable
internal fun LicencesScreen(
    onBackClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                onBackClicked = onBackClicked,
                title = c.a(R.string.settings_legal_title_licenses),
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { paddingValues ->
        val libraries = remember(paddingValues) {
            // The parse is remembered per paddingValues, so the JSON is read again only when the
            // scaffold padding changes.
            prebuiltLibrariesJson()?.let {
                Libs.Builder().withJson(it).build()
            }
        }

        // If the bundled JSON is absent, the let is skipped, libraries stays null and nothing is
        // drawn under the top bar.
        if (libraries != null) {
            // Scaffold padding is applied as an outer top and bottom modifier, while
            // contentPadding adds the 16b side margins. The header padding is absolute, so its
            // left and right do not swap in right-to-left layouts.
            LibrariesContainer(
                libraries = libraries.stable,
                modifier = Modifier
                    .padding(
                        bottom = paddingValues.calculateBottomPadding(),
                        top = paddingValues.calculateTopPadding(),
                    ),
                lazyListState = rememberLazyListState(),
                showLicenseBadges = true,
                contentPadding = PaddingValues(
                    start = Dimens.size16b,
                    end = Dimens.size16b,
                ),
                padding = Padding(
                    headerPadding = PaddingValues.Absolute(
                        left = Dimens.size0,
                        right = Dimens.size8b,
                        top = Dimens.size16b,
                        bottom = Dimens.size8b,
                    ),
                    contentPadding = PaddingValues(
                        start = Dimens.size0,
                        end = Dimens.size8b,
                    )
                ),
                licenseDialogConfirmText = "dialog_ok_button".translation(),
                onLibraryClick = { },
                licenseDialogBody = { library ->
                    LibraryItem(
                        name = library.library.name,
                        artifactId = library.library.uniqueId,
                        licences = library.library.licenses
                    )
                },
                header = {
                    item {
                        TextNormal2(
                            text = "settings_legal_title_info".translation(),
                            isBold = true,
                        )
                    }
                }
            )
        }
    }
}

/**
 * Lays out one library's details in a column: its name in bold, its unique id, then one line per
 * licence. With an empty licence set, only the name and id appear.
 */
@Composable
internal fun LibraryItem(
    name: String,
    artifactId: String,
    licences: Set<License>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        TextNormal3(
            modifier = Modifier.padding(vertical = Dimens.size8b),
            text = name,
            isBold = true,
        )
        TextNormal3(
            modifier = Modifier.padding(bottom = Dimens.size8b),
            text = artifactId,
        )
        // Each licence shows its URL when one is set, otherwise its name, so a licence with a null
        // url prints only its name.
        licences.forEach { licence ->
            when (val licenceUrl = licence.url) {
                null -> {
                    TextNormal3(
                        text = licence.name,
                    )
                }
                else -> {
                    TextNormal3(
                        text = licenceUrl,
                    )
                }
            }
            // Padding on an empty Spacer gives it height, leaving an 8b gap after every licence,
            // including the last.
            Spacer(modifier = Modifier.padding(bottom = Dimens.size8b))
        }
    }
}
