/*
 * Holds Compose lambdas that render a licences list: a bold header block followed by one row per
 * library that the AboutLibraries builder finds. The main lambda takes scaffold padding, builds
 * the library metadata once and feeds it to a LazyColumn. The other two lambdas are previews: one
 * shows a single placeholder item and the other shows the whole screen.
 */
package com.pg.victoria.feature.settings.licences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sydalio.android.c
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.withContext
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Composable lambdas shared by the licences screen and its previews.
 */
object `ComposableSingletons$LicencesScreenKt` {

    /**
     * The Libs data is built from the current Context inside remember, so the library metadata is
     * read once and kept across recompositions. contentPadding is applied before the horizontal
     * inset so the list clears the scaffold bars.
     */
    val licencesContent: @Composable (PaddingValues) -> Unit = { contentPadding ->
        val context = LocalContext.current
        val data = remember { Libs.Builder().withContext(context).build() }
        val textSpace = remember { Dimens.size8b }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = Dimens.size20b)
        ) {
            // The four header lines share one lazy item, so they scroll together as the first row,
            // each bold with textSpace below it.
            item {
                Column {
                    TextNormal2(
                        text = c.a(R.string.settings_legal_content_header_app_name),
                        modifier = Modifier
                            .padding(bottom = textSpace),
                        isBold = true
                    )
                    TextNormal2(
                        text = c.a(R.string.settings_legal_content_header_category),
                        modifier = Modifier
                            .padding(bottom = textSpace),
                        isBold = true
                    )
                    TextNormal2(
                        text = c.a(R.string.settings_legal_content_header_licences),
                        modifier = Modifier
                            .padding(bottom = textSpace),
                        isBold = true
                    )
                    // The revision text uses the parsed date's full month name in the device's
                    // default locale, then a comma and the year.
                    with(receiver = LocalDate.parse("2025-03-14")) {
                        TextNormal2(
                            text = c.b(R.string.settings_legal_content_header_last_revised, month.getDisplayName(TextStyle.FULL, Locale.getDefault()) + ", " + year),
                            modifier = Modifier
                                .padding(bottom = textSpace),
                            isBold = true
                        )
                    }

                }
            }
            // Adds one row per library, in the order data.libraries returns them, and passes its
            // licences on to LibraryItem unchanged.
            items(data.libraries) { library ->
                LibraryItem(
                    library.name,
                    library.uniqueId,
                    library.licenses,
                )
            }
        }
    }

    @JvmField
    val libraryItemPreview: @Composable () -> Unit = {
        LibraryItem(
            "Library Name",
            "this:artifact:1.2.3",
            emptySet()
        )
    }

    /**
     * The padding argument is ignored here and the screen is given an empty trailing lambda.
     */
    @JvmField
    val licencesScaffoldPreview: @Composable (PaddingValues) -> Unit = {
        LicencesScreen {}
    }
}
