package com.pg.victoria.feature.login

import androidx.annotation.StringRes
import androidx.compose.ui.test.performTextReplacement
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Types [text] into the field tagged [tag], as the keyboard does. */
internal fun AppRig.type(@StringRes tag: Int, text: String) = awaitTag(tag).performTextReplacement(text)

/**
 * Waits until the start's CMS sync has succeeded. The sign-up's first page reads the sync's status only until it
 * resumes (its Accepted event stops the check), and its Next goes on only with a status of success: opened while
 * the sync still runs, its Next drops every tap.
 */
internal fun AppRig.awaitContentSynchronised() {
    val status = { runBlocking(Dispatchers.IO) { get<ContentManagementRepository>().getSynchronizationStatus().first() } }
    runCatching { waitFor(60_000) { status().takeIf { it == CmsSynchronizationStatus.Success } } }
        .onFailure { throw AssertionError("CMS sync: ${status()}", it) }
}
