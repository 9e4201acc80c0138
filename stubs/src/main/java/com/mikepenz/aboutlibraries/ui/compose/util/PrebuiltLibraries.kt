package com.mikepenz.aboutlibraries.ui.compose.util

/**
 * Stand-in for AboutLibraries compose 11's `prebuiltLibrariesJson` (not served): the library list
 * the build ships, read from the class-path resource aboutlibraries.json; null when there is none.
 */
fun prebuiltLibrariesJson(): String? =
    Thread.currentThread().contextClassLoader?.getResourceAsStream("aboutlibraries.json")?.use { it.readBytes().decodeToString() }
