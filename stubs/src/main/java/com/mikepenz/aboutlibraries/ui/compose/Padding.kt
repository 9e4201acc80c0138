package com.mikepenz.aboutlibraries.ui.compose

import androidx.compose.foundation.layout.PaddingValues

/**
 * Stand-in for AboutLibraries compose 11's `Padding` (not served; the served 10.9.1 takes a
 * [LibraryPadding]): the header padding goes around each library's name and version, the content
 * padding around its licence badges.
 */
fun Padding(headerPadding: PaddingValues, contentPadding: PaddingValues): LibraryPadding = object : LibraryPadding {
    override val namePadding = headerPadding
    override val versionPadding = headerPadding
    override val badgePadding = contentPadding
    override val badgeContentPadding = contentPadding
}
